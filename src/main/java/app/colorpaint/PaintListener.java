package app.colorpaint;

import java.util.ArrayList;

/**
 * 绘画监听
 */
public abstract class PaintListener {
    /**
     * 绘画完成回调
     *
     * @param totalProgress 当前画板总进度
     */
    public abstract void onAllPainted(double totalProgress);

    /**
     * 切换颜色组回调
     *
     * @param totalProgress  当前画板总进度
     * @param paintedItemIds 单次画完的item id
     * @param plateProgress  每个颜色组的绘画进度
     * @param finishSize     新完成颜色组的数量
     * @param nextGroupId    当前需要画的颜色组id
     */
    public void onGroupFinished(double totalProgress, ArrayList<Integer> paintedItemIds,
                                ArrayList<Double> plateProgress, int finishSize, Integer nextGroupId) {
    }

    /**
     * item涂色完成回调
     *
     * @param totalProgress 当前画板总进度
     * @param paintedItemId 单次画完的item id
     * @param plateProgress 当前颜色组的绘画进度
     */
    public void onItemPainted(double totalProgress, Integer paintedItemId, double plateProgress) {
    }

    /**
     * 切换颜色组回调
     *
     * @param totalProgress  当前画板总进度
     * @param paintedItemId  单次画完的item id
     * @param currentGroupId 当前需要画的颜色组id
     */
    public void onGroupSwitched(double totalProgress, Integer paintedItemId,
                                Integer currentGroupId) {
    }
}
