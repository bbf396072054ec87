/*
 * showDialog builds the dialog on the app context, attaches the caller's dismiss listener and
 * shows it. onCreate then inflates the shop layout and stretches the window to a transparent full
 * screen. It also reports the shop opening and hands the root view to ShopPanel, whose back action
 * dismisses the dialog.
 */
package com.model.xsh.xshui.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.model.xsh.R;

import app.ads.GameStats;
import app.helper.AppUtils;
import app.reward.dialog.BaseDialog;

/**
 * Full-screen shop over the current activity. ShopPanel runs the screen; its back button closes
 * the dialog, and the caller's listener hears the dismiss.
 */
public class ShopDialog extends BaseDialog {

    public ShopDialog(@NonNull Context context) {
        super(context);
    }

    public static void showDialog(DialogInterface.OnDismissListener onDismissListener) {
        // The context comes from AppUtils.getContext rather than a parameter, so callers supply
        // only the dismiss listener.
        ShopDialog dialog = new ShopDialog(AppUtils.getContext());
        dialog.setOnDismissListener(onDismissListener);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = getLayoutInflater().inflate(R.layout.xsh_dialog_shop, null);
        setContentView(rootView);
        Window window = getWindow();
        // getWindow can return null; the window styling is then skipped.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // This is set after setContentView so the dialog spans the whole screen instead of
            // wrapping its content.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        GameStats.reportUiOpen(null, "shop", "");
        // Touches outside the content do not close the shop.
        setCanceledOnTouchOutside(false);
        // The panel is not kept in a field; its back listener is its only link to this dialog.
        new ShopPanel(rootView).setBackListener(this::dismiss);
    }
}
