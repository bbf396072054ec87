/*
 * Builds and caches the picture library's tab list. The first loadTabs call asks PicCatalog for
 * its groups and turns them into tab beans headed by an All tab with gId -1. Later calls hand back
 * the cached list at once. selectedTab holds the position the tab view last selected.
 */
package app.library;

import app.ads.ResultCallback2;
import app.page.PageArgs;
import app.picture.PicCatalog;
import com.model.xsh.xshbean.XshLibTabBean;
import com.model.xsh.xshnet.bean.XshPicGroup;

import java.util.ArrayList;

public class LibraryPresenter extends PageArgs {
    private ArrayList<XshLibTabBean> tabs = new ArrayList<>();
    public int selectedTab = 0;

    public LibraryPresenter(String key) {
        super(key);
    }

    /**
     * 加载Tab标签
     */
    public void loadTabs(ResultCallback2<ArrayList<XshLibTabBean>> callback) {
        // A null or empty cache starts a load. If the catalog yields no groups, tabs stays empty
        // and the callback still receives that empty list, so the next call tries again.
        if (tabs == null || tabs.isEmpty()) {
            PicCatalog.getInstance().loadGroups(new ResultCallback2<ArrayList<XshPicGroup>>() {
                @Override
                public void onResult(final ArrayList<XshPicGroup> groups) {
                    if (groups != null && !groups.isEmpty()) {
                        tabs.clear();
                        tabs = new ArrayList<>();

                        // 添加"全部"分类
                        XshLibTabBean allTab = new XshLibTabBean();
                        allTab.gId = -1;  // 使用-1表示"全部"分类
                        allTab.gName = PicCatalog.getInstance().localizeCategory(allTab.gId, "All");
                        tabs.add(allTab);

                        // 添加其他分组
                        for (int i = 0; i < groups.size(); i++) {
                            // Group order is kept after the All tab, so groups [A, B] give tabs
                            // [All, A, B], and tab position n shows group n-1.
                            XshPicGroup group = groups.get(i);
                            XshLibTabBean tab = new XshLibTabBean();
                            tab.gId = group.id;
                            tab.gName = PicCatalog.getInstance().localizeCategory(group.id, group.groupName);
                            tabs.add(tab);
                        }
                    }
                    if (callback != null) {
                        callback.onResult(tabs);
                    }
                }
            });
        } else {
            callback.onResult(tabs);
        }
    }
}
