/*
 * Gives UI code its view of the picture catalog. It turns known English category names into
 * localized strings. It also wraps PicRepository loads for type 1, so each result, including null,
 * is handed to the caller on the UI thread through AppUtils.runOnUiThread.
 */
package app.picture;

import com.model.xsh.R;
import com.model.xsh.base.XshBaseApp;
import com.model.xsh.xshnet.bean.XshPicBean;
import com.model.xsh.xshnet.bean.XshPicGroup;

import app.ads.ResultCallback2;
import app.helper.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class PicCatalog {

    private static PicCatalog instance;

    /**
     * Lazily created singleton using double-checked locking on the class.
     */
    public static PicCatalog getInstance() {
        if (instance == null) {
            synchronized (PicCatalog.class) {
                if (instance == null) {
                    instance = new PicCatalog();
                }
            }
        }
        return instance;
    }

    /**
     * Matching ignores case, so "scenery" and "SCENERY" both give xsh_str_057. Any other name,
     * including null, is returned unchanged.
     */
    public String localizeCategory(Integer id, String category) {
        if ("All".equalsIgnoreCase(category)) {
            return XshBaseApp.cur().getString(R.string.xsh_str_004);
        } else if ("Character".equalsIgnoreCase(category)) {
            return XshBaseApp.cur().getString(R.string.xsh_str_052);
        } else if ("Cartoon".equalsIgnoreCase(category)) {
            return XshBaseApp.cur().getString(R.string.xsh_str_053);
        } else if ("Animal".equalsIgnoreCase(category)) {
            return XshBaseApp.cur().getString(R.string.xsh_str_054);
        } else if ("World Cup".equalsIgnoreCase(category)) {
            return XshBaseApp.cur().getString(R.string.xsh_str_055);
        } else if ("Cute".equalsIgnoreCase(category)) {
            return XshBaseApp.cur().getString(R.string.xsh_str_056);
        } else if ("Scenery".equalsIgnoreCase(category)) {
            return XshBaseApp.cur().getString(R.string.xsh_str_057);
        } else if ("Food".equalsIgnoreCase(category)) {
            return XshBaseApp.cur().getString(R.string.xsh_str_058);
        } else if ("Items".equalsIgnoreCase(category)) {
            return XshBaseApp.cur().getString(R.string.xsh_str_059);
        }
        return category;
    }

    /**
     * Loads groups of type 1, cache first. Both branches post to the UI thread, so callers receive
     * null there too when no source had data.
     */
    public void loadGroups(ResultCallback2<ArrayList<XshPicGroup>> callback) {
        PicRepository.getInstance().loadGroupsAsync(1, new ResultCallback2<ArrayList<XshPicGroup>>() {
            @Override
            public void onResult(ArrayList<XshPicGroup> data) {
                if (null != data) {
                    AppUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != callback) {
                                callback.onResult(data);
                            }
                        }
                    });
                } else {
                    AppUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != callback) {
                                callback.onResult(null);
                            }
                        }
                    });
                }
            }
        });
    }


    public void loadMaterials(int categoryId, int page, ResultCallback2<List<XshPicBean>> callback) {
        // Uses type 1 and page size 32; note that the repository takes pageSize before page.
        // isSync false selects loadMaterialsCached. Its silent network refresh posts a
        // PicListEvent instead of calling back, so listeners must subscribe to that event to see
        // updated pages.
        PicRepository.getInstance().loadMaterials(1, categoryId, 32, page, false, new ResultCallback2<List<XshPicBean>>() {
            @Override
            public void onResult(List<XshPicBean> data) {
                // Runs for null results as well, so the callback must handle null.
                AppUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != callback) {
                            callback.onResult(data);
                        }
                    }
                });
            }
        });
    }
}
