/*
 * Loads picture groups and material pages from four sources: DiskCache's object cache (get/put),
 * raw response bodies saved to disk (save/readFile), JSON assets shipped with the app, and the
 * network through PicApi. Loading runs on ThreadManager threads. Raw bodies are saved before
 * parsing, and every successful parse refreshes the object cache under the same key. When local
 * data answers first, a second network fetch with a null callback refreshes the caches in the
 * background. For materials, that refresh announces its result as a PicListEvent.
 */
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

    /**
     * Double-checked singleton. The constructor is private, so this method is the only way to get
     * an instance.
     */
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

    /**
     * Parses a body into material beans, caches the list under cacheKey and returns it. It returns
     * null when the JSON lacks materialInfoDTOList or fails to parse. A callback that is present
     * always gets exactly one result.
     */
    public ArrayList<XshPicBean> parseMaterials(boolean fetched, int groupId, int page, String body, String cacheKey, ResultCallback2<List<XshPicBean>> callback) {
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
                PicListEvent event = new PicListEvent(groupId, page, list);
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

    /**
     * For example, "mate_1_5_2" maps to the asset "json/mate_1_5_2.json" and "g_1" maps to
     * "json/g_1.json".
     */
    public String assetPath(String cacheKey) {
        return "json/" + cacheKey + ".json";
    }

    public void fetchMaterials(int type, int groupId, int page, int pageSize, String cacheKey, ResultCallback2<List<XshPicBean>> callback) {
        // A groupId of -1 means no specific group: PicApi.fetchRandom is used and groupId is not
        // sent.
        if (groupId == -1) {
            PicApi.getInstance().fetchRandom(type, page, pageSize, new ResultCallback2<String>() {
                @Override
                public void onResult(String body) {
                    if (!TextUtils.isEmpty(body)) {
                        // save
                        DiskCache.getInstance().save(cacheKey, body);
                        if (!TextUtils.isEmpty(body)) {
                            parseMaterials(true, groupId, page, body, cacheKey, callback);
                        }
                    } else if (null != callback) {
                        callback.onResult(null);
                    }
                }
            });
            return;
        }
        PicApi.getInstance().fetchMaterials(type, groupId, page, pageSize, new ResultCallback2<String>() {
            @Override
            public void onResult(String body) {
                if (!TextUtils.isEmpty(body)) {
                    // save
                    DiskCache.getInstance().save(cacheKey, body);
                    if (!TextUtils.isEmpty(body)) {
                        parseMaterials(true, groupId, page, body, cacheKey, callback);
                    }
                } else if (null != callback) {
                    // An empty body gives null, which MaterialLoadCallback treats as the signal to
                    // try disk and asset data.
                    callback.onResult(null);
                }
            }
        });
    }

    /**
     * Fetches groups over the network, saves the raw body and then parses it. With a null callback
     * it only refreshes the caches, since no event is posted for groups.
     */
    public void fetchGroups(int type, String cacheKey, ResultCallback2<ArrayList<XshPicGroup>> callback) {
        PicApi.getInstance().fetchGroups(type, new ResultCallback2<String>() {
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
    public void loadMaterialsAsync(int type, int groupId, int page, int pageSize, ResultCallback2<List<XshPicBean>> callback) {
        // The order here is cache, then network, then saved body or asset, as implemented by
        // MaterialLoadTask and MaterialLoadCallback.
        ThreadManager.getInstance().executeNormal(new MaterialLoadTask(this, type, groupId, page, pageSize, callback));
    }

    public void loadGroupsAsync(int type, ResultCallback2<ArrayList<XshPicGroup>> callback) {
        ThreadManager.getInstance().executeNormal(new Runnable() {
            @Override
            public void run() {
                // cached
                String cacheKey = "g_" + type;
                ArrayList<XshPicGroup> list = (ArrayList<XshPicGroup>) DiskCache.getInstance().get(cacheKey);
                if (null == list) {
                    String body = DiskCache.getInstance().readFile(cacheKey);
                    if (TextUtils.isEmpty(body)) {
                        body = AssetLoader.getInstance().readAsset(XshBaseApp.cur(), assetPath(cacheKey));
                    }
                    // With no local body, the network is the only source and answers the callback.
                    // Otherwise the local copy answers at once, and a callback-less fetch
                    // refreshes the caches for next time.
                    if (TextUtils.isEmpty(body)) {
                        fetchGroups(type, cacheKey, callback);
                    } else {
                        parseGroups(body, cacheKey, callback);
                        fetchGroups(type, cacheKey, null);
                    }
                } else if (null != callback) {
                    callback.onResult(list);
                }
            }
        });
    }

    /**
     * Parses a groups body, caches colorBookMainGroupDTOList under cacheKey and hands the list to
     * the callback. A missing list or a parse exception gives null.
     */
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

    /**
     * isSync true uses the network-first MaterialLoadTask path; false uses the local-first
     * loadMaterialsCached path. Both paths run on a ThreadManager thread.
     */
    public void loadMaterials(int type, int groupId, int pageSize, int page, boolean isSync, ResultCallback2<List<XshPicBean>> callback) {
        if (isSync) {
            loadMaterialsAsync(type, groupId, page, pageSize, callback);
        } else {
            loadMaterialsCached(type, groupId, page, pageSize, callback);
        }
    }

    /**
     * The order is cache, then saved body or asset, then network. When local data is found, the
     * callback gets it, and a second fetch with no callback refreshes the cache and posts a
     * PicListEvent.
     */
    public void loadMaterialsCached(int type, int groupId, int page, int pageSize, ResultCallback2<List<XshPicBean>> callback) {
        ThreadManager.getInstance().executeNormal(new Runnable() {
            @Override
            public void run() {
                String cacheKey = "mate_" + type + "_" + groupId + "_" + page;
                ArrayList<XshPicBean> list = (ArrayList<XshPicBean>) DiskCache.getInstance().get(cacheKey);
                if (null == list) {
                    String body = DiskCache.getInstance().readFile(cacheKey);
                    if (TextUtils.isEmpty(body)) {
                        body = AssetLoader.getInstance().readAsset(XshBaseApp.cur(), assetPath(cacheKey));
                    }
                    if (!TextUtils.isEmpty(body)) {
                        parseMaterials(false, groupId, page, body, cacheKey, callback);
                        // parseMaterials has already called back, so this refresh must not call
                        // back again. Its result arrives only as an event.
                        fetchMaterials(type, groupId, page, pageSize, cacheKey, null);
                    } else {
                        fetchMaterials(type, groupId, page, pageSize, cacheKey, callback);
                    }
                } else if (null != callback) {
                    callback.onResult(list);
                }
            }
        });
    }

}
