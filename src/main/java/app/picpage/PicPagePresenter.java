/*
 * Holds paging state for one picture category and loads pages of XshPicBean through PicCatalog.
 * Non-empty pages are cached by page number, filtered first when the filter is on, and fetchPage
 * answers for a cached page with all pages from 1 up to it merged, or loads the page otherwise.
 * Empty results are counted per category, and after three of them loadPage answers with an empty
 * list without asking PicCatalog. currentPage and scrollState are public fields that PicPageView
 * advances and restores.
 */
package app.picpage;

import android.os.Parcelable;
import android.text.TextUtils;

import com.model.xsh.xshnet.bean.XshPicBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads.ResultCallback2;
import app.config.ItemThresholdConfig;
import app.page.PageArgs;
import app.picture.PicCatalog;

public class PicPagePresenter extends PageArgs {
    private Map<Integer,Integer> emptyRetryCounts = new HashMap<>(); // 每个分类返回空结果的次数
    /**
     * Keyed by page number only, not by category.
     */
    private Map<Integer,List<XshPicBean>> pageCache = new HashMap<>();
    public int currentPage = 1; // 当前页码（用于分页加载）
    public final Integer categoryId; // 分类ID
    public final String title; // 页面标题
    public Parcelable scrollState; // 滚动位置（用于恢复）

    public PicPagePresenter(String fragmentName,Integer categoryId,String title){
        super(fragmentName);
        this.categoryId = categoryId;
        this.title = title;
    }

    // 收集页面数据（合并1~page的所有页）
    private ArrayList<XshPicBean> collectPages(int page) {
        // Pages missing from the cache are skipped; with pages 1 and 3 cached, collectPages(3)
        // returns page 1's items followed by page 3's.
        ArrayList<XshPicBean> allItems = new ArrayList<>();
        for (int i = 1; i <= page; i++) {
            if(pageCache != null && pageCache.get(i) != null)
                allItems.addAll(pageCache.get(i));
        }
        return allItems;
    }

    // 加载单页数据
    public void loadPage(int categoryId,int page,ResultCallback2<List<XshPicBean>> callback) {
        // 该分类空结果超过2次后不再请求，直接返回空列表
        if(emptyRetryCounts != null && emptyRetryCounts.containsKey(categoryId) && emptyRetryCounts.get(categoryId) != null && emptyRetryCounts.get(categoryId) > 2) {
            // Example: three empty results raise the count to 1, 2 and 3; the fourth call sees 3 >
            // 2 and returns here without a request. Non-empty results never lower the count.
            callback.onResult(new ArrayList<>());
            return;
        }
        PicCatalog.getInstance().loadMaterials(categoryId, page, new ResultCallback2<List<XshPicBean>>() {
            @Override
            public void onResult(List<XshPicBean> res) {
                // A null result becomes an empty list, so the callback never receives null; empty
                // results are not cached.
                if(res == null) res = new ArrayList<>();
                else if(!res.isEmpty()){
                    // 开启过滤时只缓存author与recall_path都为空的数据
                    if (ItemThresholdConfig.isFilterEnabled()) {
                        List<XshPicBean> itemList = new ArrayList<>();
                        for (XshPicBean itemCheck : res) {
                            if (TextUtils.isEmpty(itemCheck.author) && TextUtils.isEmpty(itemCheck.recall_path)) {
                                itemList.add(itemCheck);
                            }
                        }
                        // The callback below receives the same filtered list that is cached.
                        pageCache.put(page, itemList);
                        res = itemList;
                    }else{
                        pageCache.put(page, res);
                    }
                }
                // The callback runs before the empty count is updated, so a call made from inside
                // it still sees the old count.
                callback.onResult(res);
                if  (res.isEmpty()) {
                    if(emptyRetryCounts == null)
                        emptyRetryCounts = new HashMap<>();
                    Integer count = 0;
                    if (emptyRetryCounts.containsKey(categoryId))
                        count = emptyRetryCounts.get(categoryId);
                    if (count != null)
                        count+=1;
                    emptyRetryCounts.put(categoryId,count);
                }
            }
        });
    }

    /**
     * Replaces only a page that is already cached, and only with a non-null list; it never adds a
     * new page.
     */
    public void cachePage(int page,ArrayList<XshPicBean> res) {
        if (pageCache != null && pageCache.get(page) != null) {
            if(res != null)
                pageCache.put(page, res);
        }
    }

    public void fetchPage(int categoryId,int page,ResultCallback2<List<XshPicBean>> callback) {
        List<XshPicBean> cacheData =  pageCache.get(page);
        // The cached branch returns pages 1 through page merged, while the uncached branch returns
        // only that page's items from loadPage.
        if (cacheData != null) {// 情况1：已缓存，直接收集并处理
            ArrayList<XshPicBean> allItems = collectPages(page);
            if (callback != null) callback.onResult(allItems);
        } else {// 情况2：未缓存，加载数据
            loadPage(categoryId,page, callback);
        }
    }
}
