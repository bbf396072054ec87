/*
 * Full-screen, transparent dialog that lists three ShopItems in a two-column grid and returns one
 * of them to the caller. The first item is preselected, and taps on cells replace selectedItem
 * through the adapter's click listener. A tap on the background view closes the dialog and passes
 * the current selectedItem to resultCallback. The dialog cannot be cancelled by touching outside,
 * so that background tap is the path shown that reports a result.
 */
package com.model.xsh.xshdialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.xsh.R;
import com.model.xsh.xshview.XshRVDecoration;

import app.ads.GameStats;
import app.ads.ResultCallback2;
import app.reward.dialog.BaseDialog;
import app.helper.AppUtils;
import app.shop.ShopItem;

import java.util.ArrayList;

public class XshDaojuSelectDialog extends BaseDialog {

    /**
     * Null until initRecyclerView runs; after that it always holds an item, because the first item
     * is assigned before any click.
     */
    private ShopItem selectedItem = null;
    private final ResultCallback2<ShopItem> resultCallback;

    public XshDaojuSelectDialog(@NonNull Context context, ResultCallback2<ShopItem> resultCallback) {
        super(context);
        this.resultCallback = resultCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xsh_dialog_daoju_select);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Records that the "daojuSelect" screen was opened, with no extra parameters.
        GameStats.reportUiOpen(null, "daojuSelect", "");
        setCanceledOnTouchOutside(false);
        setupListeners();

    }

    private void setupListeners() {
        //点击任意地方关闭弹窗
        findViewById(R.id.gift_ad_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isFastClick()) {
                    return;
                }
                // The dialog closes before the callback runs, and the callback receives either the
                // last clicked item or the preselected first one.
                dismiss();
                if (resultCallback != null) {
                    resultCallback.onResult(selectedItem);
                }
            }
        });
        // Looks up the list in the decor view, which works only because setContentView ran in
        // onCreate before this call.
        initRecyclerView(getWindow().getDecorView());
    }

    private void initRecyclerView(View view) {
        RecyclerView rv = view.findViewById(R.id.gift_rv);
        // Two columns with three items give two rows, with the third item alone in the second row.
        GridLayoutManager layoutManager = new GridLayoutManager(AppUtils.getContext(), 2, RecyclerView.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        // The Rect is in left, top, right, bottom order: 1dp on three sides and 10dp on top, each
        // converted to pixels.
        rv.addItemDecoration(new XshRVDecoration(new Rect(AppUtils.dpToPx(1.0f), AppUtils.dpToPx(10.0f), AppUtils.dpToPx(1.0f), AppUtils.dpToPx(1.0f))));
        ArrayList<ShopItem> shopItems = new ArrayList<>();

        // Preselecting the first item means a dismissal with no tap still returns an item rather
        // than null.
        selectedItem = new ShopItem(1, 2, 0, 0.8f);
        shopItems.add(selectedItem);
        shopItems.add(new ShopItem(2, 2, 0, 0.5f));
        shopItems.add(new ShopItem(3, 2, 0, 0.5f));
        XshDaojuSelectAdapter adapter = new XshDaojuSelectAdapter(shopItems);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new XshDaojuSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ShopItem item) {
                // Only records the choice; the dialog stays open until the background is tapped.
                selectedItem = item;
            }
        });
    }
}
