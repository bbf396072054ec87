package app.library.ui;

import com.model.xsh.R;
import com.model.xsh.xshbean.XshLibTabBean;

import java.util.ArrayList;

import app.ads.ResultCallback2;
import app.page.PageArgs;
import app.helper.StringFormatUtils;

public class MineTabsPresenter extends PageArgs {
    /**
     * Index of the highlighted tab, written by MineView when a tab is selected.
     */
    public int selectedTab = 0;

    public MineTabsPresenter(String pageName) {
        super(pageName);
    }

    /**
     * Delivers exactly two fixed tabs, ids 1 and 2, synchronously before returning.
     */
    public void loadTabs(final ResultCallback2<ArrayList<XshLibTabBean>> callback) {
        ArrayList<XshLibTabBean> tabList = new ArrayList<>();

        XshLibTabBean inProgressTab = new XshLibTabBean();
        inProgressTab.gId = 1;
        inProgressTab.gName = StringFormatUtils.getString(R.string.xsh_str_027);
        tabList.add(inProgressTab);

        XshLibTabBean completedTab = new XshLibTabBean();
        completedTab.gId = 2;
        completedTab.gName = StringFormatUtils.getString(R.string.xsh_str_028);
        tabList.add(completedTab);

        callback.onResult(tabList);
    }
}
