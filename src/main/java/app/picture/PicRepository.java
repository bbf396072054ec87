package app.picture;

import android.text.TextUtils;

import com.model.xsh.base.XshBaseApp;
import com.model.xsh.xshnet.bean.XshPicBean;
import com.model.xsh.xshnet.bean.XshPicGroup;
import com.model.xsh.xshnet.bean.XshTempPicGroup;
import com.model.xsh.xshnet.bean.XshTempPixBean;

import app.ads.ResultCallback2;
import app.game.AssetLoader;
import app.game.ThreadManager;
import app.helper.AppUtils;

import events.PicListEvent;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PicRepository {

    private static PicRepository instance;

    private PicRepository() { }

    public static PicRepository getInstance() {
        if (instance == null) {
            synchronized (PicRepository.class) {
                if (instance == null) {
                    instance = new PicRepository();
                }
            }
        }
        return instance;
    }

    public ArrayList<XshPicBean> parseMaterials(boolean fetched, int page, int pageSize, String body, String cacheKey, ResultCallback2<List<XshPicBean>> callback) {
        try {
            // parse
            XshTempPixBean.Child temp = AppUtils.getGson().fromJson(body, XshTempPixBean.Child.class);
            if (null == temp || temp.materialInfoDTOList == null) {
                if (null != callback) {
                    callback.onResult(null);
                }
                return null;
            }
            // cache
            ArrayList<XshPicBean> list = temp.materialInfoDTOList;
            DiskCache.getInstance().put(cacheKey, list);
            // result
            if (null != callback) {
                callback.onResult(list);
            } else if(fetched) {
                PicListEvent event = new PicListEvent(page, pageSize, list);
                EventBus.getDefault().post(event);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            if (null != callback) {
                callback.onResult(null);
            }
        }
        return null;
    }

    public String assetPath(String cacheKey) {
        return "json/" + cacheKey + ".json";
    }

    public void fetchMaterials(int category, int page, int pageSize, int diff, String cacheKey, ResultCallback2<List<XshPicBean>> callback) {
        if (page == -1) {
            PicApi.getInstance().fetchRandom(category, pageSize, diff, new ResultCallback2<String>() {
                @Override
                public void onResult(String body) {
                    if (!TextUtils.isEmpty(body)) {
                        // save
                        DiskCache.getInstance().save(cacheKey, body);
                        if (!TextUtils.isEmpty(body)) {
                            parseMaterials(true, page, pageSize, body, cacheKey, callback);
                        }
                    } else if (null != callback) {
                        callback.onResult(null);
                    }
                }
            });
            return;
        }
        PicApi.getInstance().fetchMaterials(category, page, pageSize, diff, new ResultCallback2<String>() {
            @Override
            public void onResult(String body) {
                if (!TextUtils.isEmpty(body)) {
                    // save
                    DiskCache.getInstance().save(cacheKey, body);
                    if (!TextUtils.isEmpty(body)) {
                        parseMaterials(true, page, pageSize, body, cacheKey, callback);
                    }
                } else if (null != callback) {
                    callback.onResult(null);
                }
            }
        });
    }

    public void fetchGroups(int category, String cacheKey, ResultCallback2<ArrayList<XshPicGroup>> callback) {
        PicApi.getInstance().fetchGroups(category, new ResultCallback2<String>() {
            @Override
            public void onResult(String body) {
                if (!TextUtils.isEmpty(body)) {
                    // save cache
                    DiskCache.getInstance().save(cacheKey, body);
                    parseGroups(body, cacheKey, callback);
                } else if (null != callback) {
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * 异步加载：缓存 → 网络 → 本地文件兜底
     */
    public void loadMaterialsAsync(int category, int page, int pageSize, int diff, ResultCallback2<List<XshPicBean>> callback) {
        ThreadManager.getInstance().executeNormal(new MaterialLoadTask(this, category, page, pageSize, diff, callback));
    }

    public void loadGroupsAsync(int category, ResultCallback2<ArrayList<XshPicGroup>> callback) {
        ThreadManager.getInstance().executeNormal(new Runnable() {
            @Override
            public void run() {
                // cached
                String cacheKey = "g_" + category;
                ArrayList<XshPicGroup> list = (ArrayList<XshPicGroup>) DiskCache.getInstance().get(cacheKey);
                if (null == list) {
                    String body = DiskCache.getInstance().readFile(cacheKey);
                    if (TextUtils.isEmpty(body)) {
                        body = AssetLoader.getInstance().readAsset(XshBaseApp.cur(), assetPath(cacheKey));
                    }
                    if (TextUtils.isEmpty(body)) {
                        fetchGroups(category, cacheKey, callback);
                    } else {
                        parseGroups(body, cacheKey, callback);
                        fetchGroups(category, cacheKey, null);
                    }
                } else if (null != callback) {
                    callback.onResult(list);
                }
            }
        });
    }

    public void parseGroups(String body, String cacheKey, ResultCallback2<ArrayList<XshPicGroup>> callback) {
        try {
            XshTempPicGroup.Child temp = AppUtils.getGson().fromJson(body, XshTempPicGroup.Child.class);
            if (null == temp || temp.colorBookMainGroupDTOList == null) {
                if (null != callback) {
                    callback.onResult(null);
                }
                return;
            }
            // cache
            ArrayList<XshPicGroup> list = temp.colorBookMainGroupDTOList;
            DiskCache.getInstance().put(cacheKey, list);
            // callback
            if (null != callback) {
                callback.onResult(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null != callback) {
                callback.onResult(null);
            }
        }
    }

    public void loadMaterials(int category, int page, int pageSize, int diff, boolean isSync, ResultCallback2<List<XshPicBean>> callback) {
        if (isSync) {
            loadMaterialsAsync(category, page, diff, pageSize, callback);
        } else {
            loadMaterialsCached(category, page, diff, pageSize, callback);
        }
    }

    public void loadMaterialsCached(int category, int page, int pageSize, int diff, ResultCallback2<List<XshPicBean>> callback) {
        ThreadManager.getInstance().executeNormal(new Runnable() {
            @Override
            public void run() {
                String cacheKey = "mate_" + category + "_" + page + "_" + pageSize;
                ArrayList<XshPicBean> list = (ArrayList<XshPicBean>) DiskCache.getInstance().get(cacheKey);
                if (null == list) {
                    String body = DiskCache.getInstance().readFile(cacheKey);
                    if (TextUtils.isEmpty(body)) {
                        body = AssetLoader.getInstance().readAsset(XshBaseApp.cur(), assetPath(cacheKey));
                    }
                    if (!TextUtils.isEmpty(body)) {
                        parseMaterials(false, page, pageSize, body, cacheKey, callback);
                        fetchMaterials(category, page, pageSize, diff, cacheKey, null);
                    } else {
                        fetchMaterials(category, page, pageSize, diff, cacheKey, callback);
                    }
                } else if (null != callback) {
                    callback.onResult(list);
                }
            }
        });
    }

}
