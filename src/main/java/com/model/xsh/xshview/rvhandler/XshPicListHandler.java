/*
 * Wires an XshMoreRV into a two-column vertical grid of XshPicBean tiles and keeps the list behind
 * it. The constructor builds the layout manager, adapter, 1 dp spacing and tap handling once. The
 * items list is the same object the XshSourceAdapter reads, so addItems and replaceItems only
 * change it and then call notifyDataSetChanged. Scroll position can be captured with saveState and
 * reapplied through replaceItems. Taps are passed to AppUtils.handleColorTap together with
 * sourceKey.
 */
package com.model.xsh.xshview.rvhandler;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcelable;

import androidx.recyclerview.widget.GridLayoutManager;

import com.model.xsh.xshnet.bean.XshPicBean;
import com.model.xsh.xshview.XshMoreRV;
import com.model.xsh.xshview.XshRVDecoration;

import java.util.ArrayList;
import java.util.List;

import me.jingbin.library.ByRecyclerView;

import app.helper.AppUtils;

public class XshPicListHandler {
    private final Context context;
    private final String sourceKey;
    private final XshMoreRV recyclerView;
    /**
     * Shared with the adapter by reference, so every change here needs a notify call before the
     * grid redraws.
     */
    private ArrayList<XshPicBean> items;
    private XshSourceAdapter adapter;
    private GridLayoutManager layoutManager;

    public XshPicListHandler(Context context, String sourceKey, XshMoreRV recyclerView) {
        this.context = context;
        this.sourceKey = sourceKey;
        this.recyclerView = recyclerView;
        setup();
    }

    private void setup() {
        items = new ArrayList<>();
        adapter = new XshSourceAdapter(items);

        // Two spans, so each row holds two tiles and the list scrolls vertically in the normal,
        // non-reversed direction.
        layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

        XshRVDecoration decoration = new XshRVDecoration(new Rect(
                AppUtils.dpToPx(1.0F), AppUtils.dpToPx(1.0F), AppUtils.dpToPx(1.0F),
                AppUtils.dpToPx(1.0F)
        ));
        recyclerView.addItemDecoration(decoration);

        adapter.setListener(new XshSourceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Guards against a stale position: a tap at position 5 after replaceItems left 3
                // items is ignored.
                if (position < items.size()) {
                    AppUtils.handleColorTap(items.get(position), sourceKey);
                }
            }
        });
    }

    public void addItems(List<XshPicBean> newItems) {
        // Ends the load-more state on every call, even when a page comes back empty; only a
        // non-empty page triggers a redraw.
        recyclerView.finishLoadMore();
        if (!newItems.isEmpty()) {
            items.addAll(newItems);
            adapter.notifyDataSetChanged();
        }
    }

    public Parcelable saveState() {
        return layoutManager != null ? layoutManager.onSaveInstanceState() : null;
    }

    public boolean replaceItems(List<XshPicBean> newItems, Parcelable state) {
        // Returns false without touching items, so the caller can tell that nothing was replaced.
        if (recyclerView == null || adapter == null || layoutManager == null) {
            return false;
        }
        items.clear();
        items.addAll(newItems);
        adapter.notifyDataSetChanged();
        // The restore runs after the notify so the saved scroll position applies to the new data;
        // a null state keeps the current position.
        if (state != null) {
            layoutManager.onRestoreInstanceState(state);
        }
        return true;
    }

    public void setOnLoadMoreListener(ByRecyclerView.OnLoadMoreListener listener) {
        // A null listener turns load-more off; a non-null one is only registered and does not
        // itself call setLoadMoreEnabled(true).
        if (listener == null) {
            recyclerView.setLoadMoreEnabled(false);
        } else {
            recyclerView.setOnLoadMoreListener(listener);
        }
    }
}
