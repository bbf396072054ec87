/*
 * Adapter that shows shop items in a RecyclerView, with every row built from one layout and one
 * view type. Binding a row sets its count, price and a derived pre-discount price. It also sets a
 * discount badge, an icon and name chosen by item type, and a background and price colour that
 * depend on whether current gold covers the price. Row taps are debounced through
 * AppUtils.isFastClick. They are then forwarded with the row's item icon view, which lets the
 * listener animate from it. The affordability look is only recomputed when rows are rebound, for
 * example after notifyDataSetChanged.
 */
package com.model.xsh.xshui.shop;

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

import app.game.GoldManager;
import app.helper.AppUtils;
import app.shop.ShopItem;

public class XshShopAdapter extends RecyclerView.Adapter<XshShopAdapter.ItemViewHolder> {

    private List<ShopItem> items;
    private ItemClickListener itemClickListener;

    public XshShopAdapter(List<ShopItem> items) {
        this.items = items;
    }

    /**
     * A tap is dropped when isFastClick reports true or no listener is set. Otherwise the holder's
     * item icon view is passed instead of the tapped row view.
     */
    private void onItemClicked(ItemViewHolder viewHolder, ShopItem item, View view) {
        if (AppUtils.isFastClick()) {
            return;
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(ItemViewHolder.getDjIcon(viewHolder), item);
        }
    }

    @NonNull
    @NotNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(XshBaseApp.cur()).inflate(R.layout.xsh_adapter_shop, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ShopItem item = items.get(position);
        // The lambda captures the item for this position at bind time; each rebind replaces the
        // listener.
        holder.itemView.setOnClickListener(v -> onItemClicked(holder, item, v));
        holder.bindItem(item);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows rather than failing.
        return null == items ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public interface ItemClickListener {
        void onItemClick(View view, ShopItem item);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView bgIcon;
        private final ImageView offIcon;
        private final ImageView djIcon;
        private final TextView numText;
        private final TextView nameText;
        private final TextView priceText;
        private final TextView oldPriceText;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            bgIcon = itemView.findViewById(R.id.daoju_select_item_icon);
            offIcon = itemView.findViewById(R.id.shop_item_off);
            djIcon = itemView.findViewById(R.id.daoju_select_dj_icon);
            numText = itemView.findViewById(R.id.daoju_select_dj_num_tv);
            nameText = itemView.findViewById(R.id.daoju_name_tv);
            oldPriceText = itemView.findViewById(R.id.shop_item_dj_old_price_tv);
            priceText = itemView.findViewById(R.id.shop_item_dj_price_tv);
        }

        /**
         * This static accessor lets the enclosing adapter reach the private icon field.
         */
        public static ImageView getDjIcon(ItemViewHolder holder) {
            return holder.djIcon;
        }

        public void bindItem(ShopItem item) {
            // Discount thresholds give these results: 0.9 shows badge two, 0.6 shows badge one,
            // and 0.4 hides the badge.
            if (item.discount >= 0.8) {
                offIcon.setVisibility(View.VISIBLE);
                offIcon.setImageResource(R.mipmap.img_mall_discount_two);
            } else if (item.discount >= 0.5) {
                offIcon.setVisibility(View.VISIBLE);
                offIcon.setImageResource(R.mipmap.img_mall_discount_one);
            } else {
                offIcon.setVisibility(View.GONE);
            }
            numText.setText(item.count + "");
            priceText.setText(item.price + "");
            // The old price is the price divided by the discount, truncated toward zero. For
            // example, price 80 with discount 0.8 gives 100, and price 50 with discount 0.6 gives
            // 83.33, shown as 83.
            int oldPrice = (int) (item.price / item.discount);
            oldPriceText.setText(oldPrice + "");
            // The default branch covers every type other than 2 and 3, including 1.
            switch (item.type) {
                default:
                    djIcon.setImageResource(R.mipmap.icon_paint_hint_pre);
                    nameText.setText(R.string.xsh_str_008);
                    break;
                case 2:
                    djIcon.setImageResource(R.mipmap.icon_paint_magic_pre);
                    nameText.setText(R.string.xsh_str_009);
                    break;
                case 3:
                    djIcon.setImageResource(R.mipmap.icon_paint_bomb_pre);
                    nameText.setText(R.string.xsh_str_010);
                    break;
            }
            // Gold at or above the price gets the normal background and white price text. Anything
            // less gets the alternate background and red text.
            if (GoldManager.getInstance().getGold() >= item.price) {
                bgIcon.setImageResource(R.mipmap.img_mall_buy_bg);
                priceText.setTextColor(Color.parseColor("#ffffff"));
            } else {
                bgIcon.setImageResource(R.mipmap.img_mall_buy_bg_two);
                priceText.setTextColor(Color.parseColor("#FF5858"));
            }
        }
    }
}
