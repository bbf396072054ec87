/*
 * Builds the shop screen from an already inflated root view: it shows the current gold and the
 * tip, brush and boom counts, and fills a two-column grid with the shop items from GoldManager. A
 * tap on a grid item buys it when gold covers the price. The purchase spends gold, adds the item's
 * count, reports both changes to GameStats, and refreshes the texts and the grid. It then flies a
 * copy of the item's icon to the matching counter and, if enabled, plays a coin sound. The back
 * button only forwards to a listener supplied from outside.
 */
package com.model.xsh.xshui.shop;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.xsh.R;
import com.model.xsh.xshview.XshRVDecoration;

import app.ads.GameStats;
import app.game.GoldManager;
import app.game.SettingsManager;
import app.game.SoundManager;
import app.game.ThreadManager;
import app.game.UserDataManager;
import app.helper.AppUtils;
import app.helper.ViewAnimations;
import app.shop.ShopItem;

public class ShopPanel {
    private XshShopAdapter adapter;
    private TextView goldText;
    private TextView tipText;
    private TextView brushText;
    private TextView boomText;
    private ImageView heroImage;
    private ImageView tipIcon;
    private ImageView brushIcon;
    private ImageView boomIcon;

    public ShopPanel(View rootView) {
        initViews(rootView);
    }

    private void setupRecycler(View rv) {
        RecyclerView recyclerView = rv.findViewById(R.id.shop_mid_rv);
        // Two columns in a vertical grid.
        recyclerView.setLayoutManager(new GridLayoutManager(AppUtils.getContext(), 2, GridLayoutManager.VERTICAL, false));
        // The Rect passes 1dp left and right values and 5dp top and bottom values to the
        // decoration.
        recyclerView.addItemDecoration(new XshRVDecoration(new Rect(AppUtils.dpToPx(1.0F), AppUtils.dpToPx(5.0F), AppUtils.dpToPx(1.0F), AppUtils.dpToPx(5.0F))));
        // The adapter keeps the list returned by GoldManager, so its rows show whatever that list
        // holds at bind time.
        adapter = new XshShopAdapter(GoldManager.getInstance().getShopItems());
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new XshShopAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, ShopItem item) {
                // Gold equal to the price is enough; with less, the else branch runs and nothing
                // changes but a toast.
                if (GoldManager.getInstance().getGold() >= item.price) {
                    // The values returned by spendGold and addItemCount feed the two stats reports
                    // that follow.
                    int cur = GoldManager.getInstance().spendGold(item.price);
                    int num = UserDataManager.getInstance().addItemCount(item.type, item.count);

                    GameStats.reportItemCost(null, 0, item.price, cur, "costGoldShop");
                    GameStats.reportItemGet(null, item.type, item.count, num, "getDjShop");
                    // The texts and the grid are refreshed after the purchase; the grid rebind
                    // makes each row re-check affordability against the new gold.
                    updateGold();
                    updateItemCounts();
                    refreshAdapter();
                    // view is the tapped row's item icon, as passed by the adapter, so the
                    // animation starts from that icon.
                    flyPropIcon(view, item);
                    if (SettingsManager.getInstance().isBeeEnabled()) {
                        // The sound is played inside a runnable handed to ThreadManager, and only
                        // when the bee setting is on.
                        ThreadManager.getInstance().executeDeep(new Runnable() {
                            @Override
                            public void run() {
                                SoundManager.getInstance().play(R.raw.gold_cast);
                            }
                        });
                    }
                } else {
                    AppUtils.showToast(R.string.xsh_str_011);
                }
            }
        });
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Type 1 flies to the tip counter and type 2 to the brush counter; any other type falls to the
     * boom counter. heroImage gets the matching picture, is made visible, and is animated from the
     * source view to that target.
     */
    private void flyPropIcon(View view, ShopItem item) {
        ImageView target;
        switch (item.type) {
            case 1:
                target = tipIcon;
                heroImage.setImageResource(R.mipmap.icon_paint_hint_pre);
                break;
            case 2:
                target = brushIcon;
                heroImage.setImageResource(R.mipmap.icon_paint_magic_pre);
                break;
            default:
                target = boomIcon;
                heroImage.setImageResource(R.mipmap.icon_paint_bomb_pre);
        }
        heroImage.setVisibility(View.VISIBLE);
        ViewAnimations.animateFlyToView(heroImage, view, target);
    }

    /**
     * updateItemCounts writes into the three text views, so the findViewById assignments above
     * must come first.
     */
    private void bindViews(View rootView) {
        tipIcon = rootView.findViewById(R.id.shop_tip_iv);
        brushIcon = rootView.findViewById(R.id.shop_brush_iv);
        boomIcon = rootView.findViewById(R.id.shop_boom_iv);
        tipText = rootView.findViewById(R.id.shop_tip_tv);
        brushText = rootView.findViewById(R.id.shop_brush_tv);
        boomText = rootView.findViewById(R.id.shop_boom_tv);
        updateItemCounts();
    }

    /**
     * goldText is assigned before updateGold and the counter views before setupRecycler, because
     * both the refresh calls and the purchase handler read these fields.
     */
    private void initViews(View rootView) {
        rootView.findViewById(R.id.shop_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the back tap does nothing.
                if (backListener != null) {
                    backListener.onBack();
                }
            }
        });
        heroImage = rootView.findViewById(R.id.shop_dj_hero);
        goldText = rootView.findViewById(R.id.shop_gold_tv);
        updateGold();
        bindViews(rootView);
        setupRecycler(rootView);
    }

    /**
     * This field is public, and setBackListener writes to the same field.
     */
    public BackListener backListener;

    public void updateGold() {
        goldText.setText(GoldManager.getInstance().getGold() + "");
    }

    public void updateItemCounts() {
        tipText.setText(UserDataManager.getInstance().getTipCount() + "");
        brushText.setText(UserDataManager.getInstance().getBrushCount() + "");
        boomText.setText(UserDataManager.getInstance().getBoomCount() + "");
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public interface BackListener {
        void onBack();
    }
}
