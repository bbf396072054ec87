/*
 * RecyclerView adapter that shows ShopItem entries as cells with a "+count" label, a name and an
 * icon chosen by item type. Each cell is drawn highlighted or plain depending on whether its type
 * equals the adapter's selectedType. A click, unless dropped as a fast repeat, sets selectedType
 * to the clicked item's type, redraws every cell and then tells the optional listener. Because
 * selection is keyed by type and not by position, all items that share a type highlight together.
 */
package com.model.xsh.xshdialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.model.xsh.R;
import com.model.xsh.base.XshBaseApp;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.helper.AppUtils;
import app.shop.ShopItem;

public class XshDaojuSelectAdapter extends RecyclerView.Adapter<XshDaojuSelectAdapter.ItemViewHolder> {
    private final List<ShopItem> items;
    /**
     * Starts at 1, so before any click the cells whose type is 1 are drawn as selected.
     */
    private       int            selectedType = 1;

    public XshDaojuSelectAdapter(List<ShopItem> items) {
        this.items = items;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView  nameText;
        private final TextView  numText;
        private final ImageView djIcon;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.daoju_select_item_icon);
            djIcon = itemView.findViewById(R.id.daoju_select_dj_icon);
            numText = itemView.findViewById(R.id.daoju_select_dj_num_tv);
            nameText = itemView.findViewById(R.id.daoju_name_tv);
        }

        /**
         * Only types 2 and 3 have their own string and icons; every other type, including 1, falls
         * into the else branches and gets xsh_str_008 and the hint icons. For example, if
         * selectedType is 3, a type-3 item gets the pressed background, white text and
         * icon_paint_bomb_pre.
         */
        public void bind(ShopItem item, int selectedType) {
            numText.setText("+" + item.count);
            if(item.type==2){
                nameText.setText(R.string.xsh_str_009);
            }else if(item.type==3){
                nameText.setText(R.string.xsh_str_010);
            }else{
                nameText.setText(R.string.xsh_str_008);
            }
            if (item.type == selectedType) {
                iconView.setImageResource(R.mipmap.img_pop_property_bg_pre);
                nameText.setTextColor(Color.parseColor("#ffffff"));
                if(item.type==2){
                    djIcon.setImageResource(R.mipmap.icon_paint_magic_pre);
                }else if(item.type==3){
                    djIcon.setImageResource(R.mipmap.icon_paint_bomb_pre);
                }else{
                    djIcon.setImageResource(R.mipmap.icon_paint_hint_pre);
                }
            } else {
                iconView.setImageResource(R.mipmap.img_pop_property_bg);
                // In #AARRGGBB form the 88 alpha makes unselected names semi-transparent white.
                nameText.setTextColor(Color.parseColor("#88ffffff"));
                if(item.type==2){
                    djIcon.setImageResource(R.mipmap.icon_paint_magic);
                }else if(item.type==3){
                    djIcon.setImageResource(R.mipmap.icon_paint_bomb);
                }else{
                    djIcon.setImageResource(R.mipmap.icon_paint_hint);
                }
            }

        }
    }

    @NonNull
    @NotNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(XshBaseApp.cur())
                .inflate(R.layout.xsh_adapter_daoju_select, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ShopItem item = items.get(position);
        // The listener is set again on every bind so that it captures the item now shown at this
        // position, since holders are recycled.
        holder.itemView.setOnClickListener(v -> onItemClicked(item, holder, v));
        holder.bind(item, selectedType);
    }

    private void onItemClicked(ShopItem item, ItemViewHolder holder, View v) {
        // When AppUtils.isFastClick() reports true, the click is dropped: selection stays the same
        // and the listener is not called.
        if (AppUtils.isFastClick()) {
            return;
        }
        selectedType = item.type;
        // Rebinding every cell is needed so that the cell selected before loses its highlight;
        // refreshing only the clicked cell would leave two highlighted.
        notifyDataSetChanged();
        // The listener is optional; without it a click changes only the highlight.
        if (clickListener != null) {
            clickListener.onItemClick(holder.itemView, item);
        }
    }


    @Override
    public int getItemCount() {
        // A null list yields zero cells, so onBindViewHolder never reads from it.
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ShopItem item);
    }

    private OnItemClickListener clickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }


    @Override
    public int getItemViewType(int position) {
        // All cells share one layout, so a single view type is returned.
        return 0;
    }
}
