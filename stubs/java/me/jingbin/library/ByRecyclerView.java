// Stand-in for ByRecyclerView (me.jingbin.library): a RecyclerView that shows its load-more footer
// (setLoadingMoreView) after the adapter's items while the footer or load-more is enabled, and calls
// OnLoadMoreListener.onLoadMore() once when the list comes to rest scrolled to its end; finishLoadMore() ends
// that load, so the next scroll to the end asks again.
package me.jingbin.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ByRecyclerView extends RecyclerView {
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE;

    private BaseLoadMore loadingMoreView;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private boolean footViewEnabled;
    private boolean loading;
    private WrapAdapter wrapAdapter;

    public ByRecyclerView(Context context) {
        super(context);
    }

    public ByRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ByRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoadingMoreView(BaseLoadMore view) {
        loadingMoreView = view;
        footerChanged();
    }

    public void setFootViewEnabled(boolean enabled) {
        footViewEnabled = enabled;
        footerChanged();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (!enabled) {
            finishLoadMore();
        }
        footerChanged();
    }

    /** Sets the listener and turns load-more on. */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        setLoadMoreEnabled(true);
    }

    public void finishLoadMore() {
        loading = false;
        if (loadingMoreView != null) {
            loadingMoreView.setState(BaseLoadMore.STATE_COMPLETE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = adapter != null ? new WrapAdapter(adapter) : null;
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || !loadMoreEnabled || loadMoreListener == null || loading) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        boolean atEnd = layoutManager != null && (layoutManager.canScrollVertically()
                ? !canScrollVertically(1) : !canScrollHorizontally(1));
        if (atEnd) {
            loading = true;
            if (loadingMoreView != null) {
                loadingMoreView.setState(BaseLoadMore.STATE_LOADING);
            }
            loadMoreListener.onLoadMore();
        }
    }

    private boolean hasFooter() {
        return loadingMoreView != null && (footViewEnabled || loadMoreEnabled);
    }

    private void footerChanged() {
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** The app's adapter followed by the footer row, which spans a grid's full width. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private final class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start, count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start, count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start, count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start, count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        private boolean isFooter(int position) {
            return position >= inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return isFooter(position) ? TYPE_LOAD_MORE : inner.getItemViewType(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType != TYPE_LOAD_MORE) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            if (loadingMoreView.getParent() instanceof ViewGroup) {
                ((ViewGroup) loadingMoreView.getParent()).removeView(loadingMoreView);
            }
            loadingMoreView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(loadingMoreView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (!isFooter(position)) {
                inner.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
            LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager grid = (GridLayoutManager) layoutManager;
                GridLayoutManager.SpanSizeLookup itemSpans = grid.getSpanSizeLookup();
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isFooter(position) ? grid.getSpanCount() : itemSpans.getSpanSize(position);
                    }
                });
            }
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
