/*
 * Binds a list of XshPicBean to grid tiles, each inflated from xsh_adapter_source and drawn by an
 * XshViewCardCover. The list is kept by reference, not copied, so its owner changes it and then
 * notifies this adapter. Taps pass through a fast-click check and reach a single
 * OnItemClickListener, set via setListener, as adapter positions.
 */
package com.model.xsh.xshview.rvhandler;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.model.xsh.R;
import com.model.xsh.base.XshBaseApp;
import com.model.xsh.xshnet.bean.XshPicBean;
import com.model.xsh.xshview.XshViewCardCover;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.helper.AppUtils;

public class XshSourceAdapter extends RecyclerView.Adapter<XshSourceAdapter.PicViewHolder> {
    private List<XshPicBean> items;
    private OnItemClickListener listener;

    // 构造器
    public XshSourceAdapter(List<XshPicBean> items) {
        this.items = items;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NotNull
    @Override
    public PicViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Inflates with the context from XshBaseApp.cur() rather than the parent's. The parent is
        // still passed so layout params are built, and attachToRoot is false because RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(XshBaseApp.cur()).inflate(R.layout.xsh_adapter_source, parent, false);
        return new PicViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so there is one view type, 0.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull PicViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Set click listener for the entire item
        holder.itemView.setOnClickListener(v -> {
            // A tap for which AppUtils.isFastClick() reports true is dropped before it reaches the
            // listener.
            if (AppUtils.isFastClick()) {
                return;
            }

            if (listener != null) {
                // The position is the one captured at bind time, so the receiver must bounds-check
                // it against the current list.
                listener.onItemClick(position);
            }
        });

        // Get the item and bind the data
        XshPicBean item = items.get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return items != null ? items.size() : 0;
    }

    // ViewHolder class to hold view references
    static class PicViewHolder extends RecyclerView.ViewHolder {
        private final XshViewCardCover cover;

        public PicViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover_view);
        }

        public void bind(XshPicBean item) {
            // Cover data is set first, then label and progress are refreshed from the same item.
            cover.setData(item);
            cover.updateLabel(item);
            cover.updateProgress(item);
        }
    }

    // 点击接口
    public interface OnItemClickListener {
        /**
         * Receives the bound adapter position, not the item itself.
         */
        void onItemClick(int position);
    }
}
