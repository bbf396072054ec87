package app.picture;

import com.model.xsh.xshnet.bean.XshPicBean;

import app.ads.ResultCallback2;

import java.util.ArrayList;
import java.util.List;

public class MaterialLoadTask implements Runnable {

    public final PicRepository repository;
    public final int categoryId;
    public final int page;
    public final int pageSize;
    public final int diff;
    public final ResultCallback2<List<XshPicBean>> callback;

    public MaterialLoadTask(PicRepository repository, int categoryId, int page, int pageSize, int diff, ResultCallback2<List<XshPicBean>> callback) {
        this.repository = repository;
        this.categoryId = categoryId;
        this.page = page;
        this.pageSize = pageSize;
        this.diff = diff;
        this.callback = callback;
    }

    @Override
    public void run() {
        String cacheKey = "mate_" + categoryId + "_" + page + "_" + pageSize;
        ArrayList<XshPicBean> list = (ArrayList<XshPicBean>) DiskCache.getInstance().get(cacheKey);
        if (null == list) {
            repository.fetchMaterials(categoryId, page, pageSize, diff, cacheKey, new MaterialLoadCallback(this, cacheKey));
        } else if (null != callback) {
            callback.onResult(list);
        }
    }
}
