/*
 * Tracks one player's progress on a picture. Each paint call adds to the painted item count,
 * lowers the remaining count of the touched color group, picks the next unfinished group, tells a
 * PaintListener what changed, and saves the color data through UserColorCache. getColorBean loads
 * or creates that color data once, and the paint methods and reward setters all change that same
 * object. PicDataManager's color id and size lists line up by index with unPaintColorSizes.
 * requestUnlock loads picture data and reports the outcome through UnlockCallback, while markStart
 * and reportPlayTime bracket a play session.
 */
package app.colorpaint;

import com.model.xsh.base.XshBaseApp;
import com.model.xsh.xshbean.XshPlateBean;
import com.model.xsh.xshbean.XshUserColorBean;
import com.model.xsh.xshnet.bean.XshPicBean;

import app.config.ItemThresholdConfig;

import app.ads.GameStats;
import app.ads.ResultCallback2;
import app.ads.SdkHelper;

import app.game.PicDataManager;
import app.game.UserColorCache;
import app.game.UserDataManager;

import app.page.PageArgs;

import app.helper.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ColorPaintGame extends PageArgs {
    public final XshPicBean picBean;
    /**
     * Zero means no session is running; reportPlayTime skips reporting then.
     */
    public long startTime;
    /**
     * Boxed so that null means isEnoughItems has not computed it yet.
     */
    private Boolean enoughItems;
    private XshUserColorBean colorBean;
    /**
     * Built once by getPlates and cached; later paint calls do not rebuild it.
     */
    private ArrayList<XshPlateBean> plates;
    public boolean finished = false;
    public int gridSize = 20;
    /**
     * Makes loadData call toggleIngPaint at most once per instance.
     */
    private boolean loaded = false;

    public ColorPaintGame(String id, XshPicBean picBean) {
        super(id);
        this.picBean = picBean;
    }

    /**
     * Moves the picture from the in-progress list to the done list; every path that reaches full
     * progress calls it.
     */
    private void finishPaint() {
        finished = true;
        UserDataManager.getInstance().removeIngPaint(picBean);
        UserDataManager.getInstance().addDonePaint(picBean);
    }

    public boolean getRewardProgressGift50() {
        XshUserColorBean color = getColorBean();
        return color.rewardProgressGift50;
    }

    /**
     * itemIds holds one entry per painted item, so a group id may repeat. paintedItems and
     * plateProgresses keep one slot per distinct id, with 2.0 marking a finished group. Example:
     * itemIds [5, 5] with group 5 of size 4 and 3 left ends with 1 left and plate progress (4 - 1)
     * / 4 = 0.75.
     */
    public void paintItems(ArrayList<Integer> itemIds, PaintListener listener) {
        XshUserColorBean color = getColorBean();
        color.haveDraw = true;
        // 检查图片是否完成
        color.paintedItemCount += itemIds.size();
        // Reaching or passing the total ends the picture at once. The count is clamped so progress
        // never exceeds 1, and per-group counts are left untouched.
        if (color.paintedItemCount >= color.totalItemCount) {
            color.paintedItemCount = color.totalItemCount;
            color.progress = 1;
            color.unPaintGroupIds = new ArrayList<>();
            finishPaint();
            listener.onAllPainted(1);
        } else {
            // Integer count over a double, so 30 of 120 gives 0.25 rather than 0.
            color.progress = color.paintedItemCount / (color.totalItemCount * 1.0);
            ArrayList<Integer> colorIds = PicDataManager.getInstance().getColorIds(picBean);
            ArrayList<Integer> colorSizes = PicDataManager.getInstance().getColorSizes(picBean);
            int finishSize = 0;
            // Position in unPaintGroupIds of the last group finished in this batch. After that
            // group is removed, the same position holds the group that followed it.
            int currentIndex = 0;
            // 根据itemIds中item个数, 逐个减去unPaintColorSizes相应位置
            ArrayList<Integer> paintedItems = new ArrayList<>();
            ArrayList<Double> plateProgresses = new ArrayList<>();
            for (Integer id : itemIds) {
                if (!paintedItems.contains(id)) {
                    paintedItems.add(id);
                    // Placeholder that the code below always overwrites for this id.
                    plateProgresses.add(2.0);
                }
                // 计算选中组的下标
                int index = colorIds.indexOf(id);
                int count = colorSizes.get(index);
                int leftCount = color.unPaintColorSizes.get(index);
                // A remaining count of 1 or less finishes the group, and it is set to 0 rather
                // than decremented.
                if (leftCount > 1) {
                    color.unPaintColorSizes.set(index, leftCount - 1);
                    plateProgresses.set(paintedItems.indexOf(id),
                            (count - (leftCount - 1)) / (count * 1.0));
                } else {
                    color.unPaintColorSizes.set(index, 0);
                    plateProgresses.set(paintedItems.indexOf(id), 2.0);
                    finishSize++;
                    currentIndex = color.unPaintGroupIds.indexOf(id);
                    // remove(Object) with an Integer removes the value id, not the element at
                    // position id.
                    color.unPaintGroupIds.remove(id);
                }
            }
            // If the finished group was last in the list, or no group finished, this wraps to the
            // first remaining group.
            if (currentIndex >= color.unPaintGroupIds.size() || currentIndex < 0) {
                currentIndex = 0;
            }
            // The group list can empty before paintedItemCount reaches the total; that still
            // finishes the picture.
            if (!color.unPaintGroupIds.isEmpty()) {
                Integer nextId = color.unPaintGroupIds.get(currentIndex);
                listener.onGroupFinished(color.progress, paintedItems, plateProgresses, finishSize,
                        nextId);
            } else {
                color.progress = 1;
                color.unPaintGroupIds = new ArrayList<>();
                finishPaint();
                listener.onAllPainted(1);
            }
        }
        // Runs on every path, including completion, so progress is persisted after each call.
        UserColorCache.getInstance().save(picBean);
    }

    public void loadData() {
        if (!loaded) {
            UserDataManager.getInstance().toggleIngPaint(picBean);
            loaded = true;
        }
    }

    /**
     * Paints consume items of one group. Example: group size 10 with 6 left and consume 2 leaves
     * 4, and plate progress is (10 - 4) / 10 = 0.6. A consume of 6 or more zeroes the group and
     * switches to the next group.
     */
    public void paintSingle(Integer id, int consume, PaintListener listener) {
        XshUserColorBean color = getColorBean();
        ArrayList<Integer> colorIds = PicDataManager.getInstance().getColorIds(picBean);
        int index = colorIds.indexOf(id);
        // An unknown id returns here. Nothing is counted, the listener is not called and nothing
        // is saved.
        if (index < 0) return;
        color.haveDraw = true;
        color.paintedItemCount += consume;
        if (color.paintedItemCount >= color.totalItemCount) {
            color.paintedItemCount = color.totalItemCount;
            color.progress = 1;
            color.unPaintGroupIds = new ArrayList<>();
            finishPaint();
            listener.onAllPainted(1);
        } else {
            color.progress = color.paintedItemCount / (color.totalItemCount * 1.0);
            ArrayList<Integer> colorSizes = PicDataManager.getInstance().getColorSizes(picBean);
            int count = colorSizes.get(index);
            int leftCount = color.unPaintColorSizes.get(index);
            if (leftCount > consume) {
                color.unPaintColorSizes.set(index, leftCount - consume);
                listener.onItemPainted(color.progress, id, (count - (leftCount - consume)) / (count * 1.0));
            } else {
                color.unPaintColorSizes.set(index, 0);
                // Index taken before removal, so after removal it points at the following group.
                int currentIndex = color.unPaintGroupIds.indexOf(id);
                color.unPaintGroupIds.remove(id);
                if (currentIndex >= color.unPaintGroupIds.size() || currentIndex < 0) {
                    currentIndex = 0;
                }
                if (!color.unPaintGroupIds.isEmpty()) {
                    Integer nextId = color.unPaintGroupIds.get(currentIndex);
                    listener.onGroupSwitched(color.progress, id, nextId);
                } else {
                    color.progress = 1;
                    color.unPaintGroupIds = new ArrayList<>();
                    finishPaint();
                    listener.onAllPainted(1);
                }
            }
        }
        UserColorCache.getInstance().save(picBean);
    }

    /**
     * 获取颜色组列表
     */
    public ArrayList<XshPlateBean> getPlates() {
        if (plates == null) {
            plates = new ArrayList<>();
            ArrayList<Integer> colorIds = PicDataManager.getInstance().getColorIds(picBean);
            ArrayList<Integer> colorSizes = PicDataManager.getInstance().getColorSizes(picBean);
            XshUserColorBean color = getColorBean();
            ArrayList<Integer> unPaintIds = color.unPaintGroupIds;
            // 未画完的颜色组
            for (int i = 0; i < unPaintIds.size(); i++) {
                Integer id = unPaintIds.get(i);
                // 计算选中组的下标
                int index = colorIds.indexOf(id);
                int count = colorSizes.get(index);
                int leftCount = color.unPaintColorSizes.get(index);

                XshPlateBean plate = new XshPlateBean();
                // One-based position in the color id list. An id at index 2 becomes group 3.
                plate.setGroup(index + 1);
                plate.setOriginColor(id);
                // Example: size 8 with 2 left gives (8 - 2) / 8 = 0.75.
                plate.setProgress((count - leftCount) / (count * 1.0));
                plate.setSelected(i == 0);
                plates.add(plate);
            }
        }
        return plates;
    }

    /**
     * Prefers saved data for this picture. If none is saved, it creates fresh data through
     * createColorData(picBean, true), and either result is kept for later calls.
     */
    public XshUserColorBean getColorBean() {
        if (colorBean == null) {
            colorBean = UserColorCache.getInstance().load(picBean);
            if (colorBean == null) {
                colorBean = UserColorCache.getInstance().createColorData(picBean, true);
            }
        }
        return colorBean;
    }

    public void requestUnlock(ResultCallback2<Boolean> callback) {
        // Captured before loading starts so ReportRunnable can measure load duration.
        final long time = System.currentTimeMillis();
        ResultCallback2<String> loadPicCallback = new UnlockCallback(this, time, callback);
        PicDataManager.getInstance().loadPicData(picBean, loadPicCallback);
    }

    public boolean getRewardProgressGift100() {
        XshUserColorBean color = getColorBean();
        return color.rewardProgressGift100;
    }

    public void markStart() {
        startTime = System.currentTimeMillis();
    }

    public void setRewardProgressGift50(boolean boo) {
        getColorBean().rewardProgressGift50 = boo;
        UserColorCache.getInstance().save(picBean);
    }

    public double getProgress() {
        return getColorBean().progress;
    }

    /**
     * Finishes a whole group in one step by adding all of its remaining items to the painted
     * count. Example: 7 left with 50 of 100 painted gives 57 and progress 0.57.
     */
    public void consumeItem(Integer id, PaintListener listener) {
        XshUserColorBean color = getColorBean();
        color.haveDraw = true;
        ArrayList<Integer> colorIds = PicDataManager.getInstance().getColorIds(picBean);
        int index = colorIds.indexOf(id);
        Integer leftCount = color.unPaintColorSizes.get(index);
        color.unPaintColorSizes.set(index, 0);
        color.paintedItemCount += leftCount;
        if (color.paintedItemCount >= color.totalItemCount) {
            color.paintedItemCount = color.totalItemCount;
            color.progress = 1;
            color.unPaintGroupIds = new ArrayList<>();
            finishPaint();
            listener.onAllPainted(1);
        } else {
            color.progress = color.paintedItemCount / (color.totalItemCount * 1.0);
            int currentIndex = color.unPaintGroupIds.indexOf(id);
            color.unPaintGroupIds.remove(id);
            if (currentIndex >= color.unPaintGroupIds.size() || currentIndex < 0) {
                currentIndex = 0;
            }
            if (!color.unPaintGroupIds.isEmpty()) {
                Integer nextId = color.unPaintGroupIds.get(currentIndex);
                listener.onGroupSwitched(color.progress, id, nextId);
            } else {
                color.progress = 1;
                color.unPaintGroupIds = new ArrayList<>();
                finishPaint();
                listener.onAllPainted(1);
            }
        }
        UserColorCache.getInstance().save(picBean);
    }

    public void setRewardProgressGift100(boolean boo) {
        getColorBean().rewardProgressGift100 = boo;
        UserColorCache.getInstance().save(picBean);
    }

    public void reportPlayTime() {
        // Needs markStart to have run and the color data to be loaded.
        if (startTime > 0 && colorBean != null && picBean != null) {
            long ts = System.currentTimeMillis() - startTime;
            int ms = (int) ts;
            if (ms > 0) {
                SdkHelper.reportOldEventDuration(XshBaseApp.cur(), "playtime",
                        GameStats.gameName, ms);
                HashMap<String, Object> params = AppUtils.buildReportParams(picBean);
                // Whole seconds, truncated, so 2999 ms reports as 2.
                int s = ms / 1000;
                GameStats.reportLevelGaming(params, s);
                GameStats.reportGameProgress(AppUtils.buildReportParams(picBean),
                        (int) (colorBean.progress * 1000), s);
            }
        }
        // Always reset, so a new session needs markStart again.
        startTime = 0;
    }

    public boolean isEnoughItems() {
        if (enoughItems == null) {
            // True when the picture has more color groups than the configured threshold. It is
            // computed once per instance.
            enoughItems = PicDataManager.getInstance().getColorIds(picBean).size() > ItemThresholdConfig.getThreshold().intValue();
        }
        return enoughItems;
    }
}
