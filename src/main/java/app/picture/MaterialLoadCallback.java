/*
 * Finishes a network load of one materials page for its MaterialLoadTask. A non-null list goes
 * straight to the task's callback. A null list means the fetch or the parse failed, so it reads
 * the raw body saved on disk under the same key, then the bundled asset, and parses whichever is
 * non-empty. Null reaches the callback only when both are empty.
 */
package app.picture;

import com.model.xsh.base.XshBaseApp;
import com.model.xsh.xshnet.bean.XshPicBean;

import app.ads.ResultCallback2;
import app.game.AssetLoader;

import android.text.TextUtils;

import java.util.List;

public class MaterialLoadCallback implements ResultCallback2<List<XshPicBean>> {

    public final MaterialLoadTask task;
    public final String cacheKey;

    public MaterialLoadCallback(MaterialLoadTask task, String cacheKey) {
        this.task = task;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onResult(List<XshPicBean> data) {
        if (null == data) {
            String body = DiskCache.getInstance().readFile(cacheKey);
            // read fallback
            if (TextUtils.isEmpty(body)) {
                body = AssetLoader.getInstance().readAsset(XshBaseApp.cur(), task.repository.assetPath(cacheKey));
            }
            if (!TextUtils.isEmpty(body)) {
                // Parsing with fetched false also re-caches the list under cacheKey. If this parse
                // fails, the callback still gets null.
                task.repository.parseMaterials(false, task.groupId, task.page, body, cacheKey, task.callback);
            } else if (null != task.callback) {
                task.callback.onResult(null);
            }
        } else if (null != task.callback) {
            task.callback.onResult(data);
        }
    }
}
