/*
 * Binds a picture presenter to a load-more RecyclerView. initViews finds the empty state and
 * builds the list handler, loadData fills the list from the presenter's current page and restores
 * the saved scroll position, and each load-more request fetches the next page and appends it.
 * Async results are dropped once isAlive reports false, and onSaveState writes the scroll state
 * back to the presenter for the next loadData.
 */
package app.picpage;

import android.os.Handler;
import android.view.View;

import com.model.xsh.R;
import com.model.xsh.xshnet.bean.XshPicBean;
import com.model.xsh.xshview.XshMoreRV;
import com.model.xsh.xshview.rvhandler.XshPicListHandler;

import java.util.List;

import app.ads.ResultCallback2;
import app.helper.AppUtils;
import app.page.BaseColorView;
import me.jingbin.library.ByRecyclerView;

public class PicPageView extends BaseColorView<View,PicPagePresenter> {
    private XshPicListHandler loadMoreHandler; // 列表及加载更多处理
    private View emptyView; // 内容空状态

    public PicPageView(Handler handler, PicPagePresenter presenter){
        super(handler,presenter);
    }
    // 初始化空状态View
    private void findEmptyView() {
        emptyView = findView(R.id.lib_page_empty);
    }

    // 初始化RecyclerView（配置加载更多）
    private void setupRecycler() {
        XshMoreRV vrv = (XshMoreRV) findView(R.id.lib_page_rv);
        loadMoreHandler = new XshPicListHandler(AppUtils.getContext(),"unlockPic",vrv);
        // 监听"加载更多"事件（触发分页加载）
        loadMoreHandler.setOnLoadMoreListener(new ByRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more calls loadPage directly, skipping the cache lookup and appending only
                // the new page. currentPage advances only on a non-empty result, so an empty reply
                // retries the same next page, and after three empty replies for the category
                // loadPage answers empty without a request.
                int nextPage = game.currentPage + 1;
                game.loadPage(game.categoryId, nextPage, new ResultCallback2<List<XshPicBean>>() {
                    @Override
                    public void onResult(List<XshPicBean> result) {
                        if(!isAlive()){
                            return;
                        }
                        boolean hasMore = result != null && !result.isEmpty();
                        if (hasMore) {
                            game.currentPage++; 
                        }
                        loadMoreHandler.addItems(result); // 追加结果到列表
                    }
                });
            }
        });
    }

    // 延迟加载数据
    @Override
    public void loadDataDelayed() {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // loadData runs 200 ms after this call, on the view's Handler.
                loadData();
            }
        }, 200);
    }

    @Override
    public void initViews() {
        // emptyView and loadMoreHandler are set only here, so loadData and load-more depend on
        // initViews having run.
        findEmptyView();
        setupRecycler();
    }

    @Override
    public void onSaveState() {
        super.onSaveState();
        // The scroll state is kept on the presenter, which loadData passes back to replaceItems.
        if(loadMoreHandler != null)
            game.scrollState = loadMoreHandler.saveState();
    }

    @Override
    public void onDestroy() {

    }

    public void loadData() {
        // A cached current page comes back as pages 1 through currentPage merged, and replaceItems
        // swaps in the whole list, so the restored scrollState can point past the first page.
        game.fetchPage(game.categoryId, game.currentPage, new ResultCallback2<List<XshPicBean>>() {
            @Override
            public void onResult(List<XshPicBean> result) {
                if(!isAlive()){
                    return;
                }
                emptyView.setVisibility(View.GONE); // 隐藏空状态
                // 替换列表并恢复滚动位置
                loadMoreHandler.replaceItems(result, game.scrollState);
            }
        });

    }
}
