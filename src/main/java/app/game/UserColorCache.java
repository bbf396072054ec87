/*
 * Caches per-picture colouring progress in memory, keyed by picture id as a string, and stores it
 * through PrefsHelper under "userColorData_" plus the id. load fills the cache lazily from stored
 * JSON, createColorData builds a fresh record from PicDataManager counts, and save serializes
 * whatever load returns.
 */
package app.game;

import android.text.TextUtils;

import app.ads.PrefsHelper;
import app.helper.AppUtils;

import com.model.xsh.xshbean.XshUserColorBean;
import com.model.xsh.xshnet.bean.XshPicBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserColorCache {
    private static UserColorCache instance;
    // 保存所有用户已经涂色图片的的uid-》涂色数据
    public Map<String, XshUserColorBean> cache;

    private UserColorCache(){

    }

    public static UserColorCache getInstance() {
        if (instance == null) {
            synchronized (UserColorCache.class) {
                if (instance == null) {
                    instance = new UserColorCache();
                }
            }
        }
        return instance;
    }

    /**
     * 从缓存加载用户涂色数据，如果已有数据就根据PictBean重新创建一个并标记为已涂色
     */
    public XshUserColorBean loadAndMarkDrawn(XshPicBean picBean) {
        // Returns null when no record exists. Otherwise the old record is replaced:
        // createColorData puts a fresh one in the cache, the flags are set on that same object,
        // and save reads it back from the cache and writes it.
        XshUserColorBean userColorBean = load(picBean);
        if (null != userColorBean){
            userColorBean = createColorData(picBean, false);

            // 标记为已涂色
            userColorBean.haveDraw = true;
            userColorBean.reDraw = true;
            userColorBean.isContinue = true;
            userColorBean.rewardProgressGift50 = true;
            userColorBean.rewardProgressGift100 = true;

            // 保存到sp
            save(picBean);
        }

        return userColorBean;
    }

    /**
     * cache is created only in load, so load must have run once before this call; the new record
     * overwrites any cached one for the id.
     */
    public XshUserColorBean createColorData(XshPicBean picBean, boolean save) {
        XshUserColorBean colorData = new XshUserColorBean();
        colorData.materialName = picBean.materialName;
        colorData.totalItemCount = PicDataManager.getInstance().getTotalColorCount(picBean);
        colorData.unPaintGroupIds = new ArrayList<>();
        colorData.unPaintGroupIds.addAll(PicDataManager.getInstance().getColorIds(picBean));

        colorData.unPaintColorSizes = new ArrayList<>();
        colorData.unPaintColorSizes.addAll(PicDataManager.getInstance().getColorSizes(picBean));

        cache.put(picBean.id + "", colorData);

        if (save){
            save(picBean);
        }

        return colorData;
    }

    /**
     * 保存用户涂色的状态
     */
    public void save(XshPicBean picBean) {
        // Writes nothing when no record is cached or stored.
        XshUserColorBean colorData = load(picBean);
        if (colorData != null) {
            PrefsHelper.putString(AppUtils.getContext(), "userColorData_" + picBean.id, AppUtils.getGson().toJson(colorData));
        }
    }

    /**
     * A stored record is parsed once and then served from the cache, so later changes to the
     * stored string are not reread.
     */
    public XshUserColorBean load(XshPicBean picBean) {
        if (cache == null) {
            cache = new HashMap<>();
        }
        if (cache.containsKey(picBean.id+"")){
            return cache.get(picBean.id+"");
        }else{
            String colorDataJson = PrefsHelper.getString(AppUtils.getContext(), "userColorData_" + picBean.id, "");
            if (!TextUtils.isEmpty(colorDataJson)) {
                XshUserColorBean userColorData = AppUtils.getGson().fromJson(colorDataJson, XshUserColorBean.class);
                cache.put(picBean.id+"" , userColorData);
                return userColorData;
            }
        }
        return null;
    }
}
