package app.library.ui;

import com.model.xsh.R;
import com.model.xsh.xshbean.XshLibTabBean;

import java.util.ArrayList;

import app.ads.ResultCallback2;
import app.page.PageArgs;
import app.helper.StringFormatUtils;

public class LibraryTabsPresenter extends PageArgs {
    /**
     * Index of the highlighted tab, written by LibraryView when a tab is selected.
     */
    public int selectedTab = 0;

    public LibraryTabsPresenter(String tag) {
        super(tag);
    }

    /**
     * Delivers exactly two fixed tabs, ids 1 and 2, synchronously before returning.
     */
    public void loadTabs(final ResultCallback2<ArrayList<XshLibTabBean>> callback) {
        ArrayList<XshLibTabBean> tabList = new ArrayList<>();

        XshLibTabBean collectTab = new XshLibTabBean();
        collectTab.gId = 1;
        collectTab.gName = StringFormatUtils.getString(R.string.xsh_str_027);
        tabList.add(collectTab);

        XshLibTabBean foxTab = new XshLibTabBean();
        foxTab.gId = 2;
        foxTab.gName = StringFormatUtils.getString(R.string.xsh_str_028);
        tabList.add(foxTab);

        callback.onResult(tabList);
    }
}
