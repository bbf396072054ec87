/*
 * Shows one of the user's picture lists in a recycler view, with an empty placeholder when the
 * list has no items. updateEmptyView creates the list handler on its first call, and
 * loadDataDelayed then fills it 200 ms later, passing the saved state back. onSaveState stores the
 * handler's state into the args so it can be restored on the next load.
 */
package app.pics;

import android.os.Handler;
import android.view.View;

import com.model.xsh.R;
import com.model.xsh.xshnet.bean.XshPicBean;
import com.model.xsh.xshview.XshMoreRV;
import com.model.xsh.xshview.rvhandler.XshPicListHandler;

import java.util.List;

import app.helper.AppUtils;
import app.page.BaseColorView;

public class PicListView extends BaseColorView<View, PicListArgs> {

    /**
     * Stays null until updateEmptyView first runs.
     */
    private XshPicListHandler rvHandler;

    public PicListView(Handler handler, PicListArgs args) {
        super(handler, args);
    }

    @Override
    public void onPause() {
    }

    private void initRecyclerView() {
        XshMoreRV rvList = (XshMoreRV) findView(R.id.lib_page_rv);
        rvHandler = new XshPicListHandler(AppUtils.getContext(), "unlockPic", rvList);
    }

    @Override
    public void loadDataDelayed() {
        // Needs rvHandler to exist by the time this runs, so updateEmptyView must have been called
        // first.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rvHandler.replaceItems(game.getPicList(), game.savedState);
            }
        }, 200);
    }

    @Override
    public void updateEmptyView() {
        // Builds the list handler once, so a refresh adds no second item decoration. The empty
        // check re-reads the list instead of using a cached copy.
        if (rvHandler == null) {
            initRecyclerView();
        }
        View emptyView = findView(R.id.lib_page_empty);
        List<XshPicBean> picList = game.getPicList();
        // Either a null or an empty list shows the placeholder.
        if (picList == null || picList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveState() {
        super.onSaveState();
        // Skipped when the handler was never created, which leaves any earlier saved state as it
        // was.
        if (rvHandler != null) {
            game.savedState = rvHandler.saveState();
        }
    }

}
