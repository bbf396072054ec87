package app.picture;

import com.common.common.net.ServerUrlManager;
import com.model.xsh.base.XshBaseApp;

import app.ads.ResultCallback;
import app.ads.ResultCallback2;
import app.ads.SdkHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Client of the picture catalogue server. The server URL ("catalogue") and the key of its encrypted
 * answers (online param "catalogueKey") are settings of the framework. Each call hands the decrypted
 * body to its callback, or null when the request failed.
 */
public class PicApi {

    private static PicApi instance;

    private PicApi() { }

    public static PicApi getInstance() {
        if (instance == null) {
            synchronized (PicApi.class) {
                if (instance == null) {
                    instance = new PicApi();
                }
            }
        }
        return instance;
    }

    public void fetchGroups(int type, ResultCallback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        post("/group", params, callback);
    }

    public void fetchMaterials(int type, int groupId, int page, int pageSize, ResultCallback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("groupId", groupId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        post("/material", params, callback);
    }

    /**
     * Random pictures of every group, for the "All" tab.
     */
    public void fetchRandom(int type, int page, int pageSize, ResultCallback2<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page);
        params.put("pageSize", pageSize);
        post("/random", params, callback);
    }

    private void post(String path, Map<String, Object> params, ResultCallback2<String> callback) {
        String url = ServerUrlManager.getInstance().getUrl("catalogue") + path;
        String key = SdkHelper.getOnlineConfig(XshBaseApp.cur(), "catalogueKey", "");
        NetClient.postJson(url, params, key, new ResultCallback() {
            @Override
            public void onSuccess(String str) {
                callback.onResult(str);
            }

            @Override
            public void onError(int type, String str) {
                callback.onResult(null);
            }
        });
    }
}
