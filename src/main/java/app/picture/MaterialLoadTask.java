/*
 * Runnable that loads one materials page cache-first on whatever thread runs it. A hit in
 * DiskCache.get is returned at once. A miss hands the work to PicRepository.fetchMaterials with a
 * MaterialLoadCallback, which adds the disk and asset fallbacks.
 */
package app.picture;

import com.model.xsh.xshnet.bean.XshPicBean;

import app.ads.ResultCallback2;

import java.util.ArrayList;
import java.util.List;

public class MaterialLoadTask implements Runnable {

    public final PicRepository repository;
    public final int type;
    public final int groupId;
    public final int page;
    public final int pageSize;
    public final ResultCallback2<List<XshPicBean>> callback;

    public MaterialLoadTask(PicRepository repository, int type, int groupId, int page, int pageSize, ResultCallback2<List<XshPicBean>> callback) {
        this.repository = repository;
        this.type = type;
        this.groupId = groupId;
        this.page = page;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Type 1, group 5, page 2 give "mate_1_5_2". loadMaterialsCached builds the same key, so
        // both load paths share cache entries.
        String cacheKey = "mate_" + type + "_" + groupId + "_" + page;
        ArrayList<XshPicBean> list = (ArrayList<XshPicBean>) DiskCache.getInstance().get(cacheKey);
        if (null == list) {
            repository.fetchMaterials(type, groupId, page, pageSize, cacheKey, new MaterialLoadCallback(this, cacheKey));
        } else if (null != callback) {
            callback.onResult(list);
        }
    }
}
