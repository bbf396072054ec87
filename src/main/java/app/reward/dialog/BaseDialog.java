/*
 * A base dialog that gives every subclass one theme, an enter and exit animation, and an immersive
 * fullscreen window. onCreate first sets the animation and then calls applyFullscreen.
 * applyFullscreen makes the window non-focusable, registers a show listener that clears that flag,
 * hides the system bars, and listens for later visibility changes so it can hide them again. Any
 * later setOnShowListener call replaces that listener, so the flag would never be cleared.
 */
package app.reward.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.model.xsh.R;

public class BaseDialog extends Dialog{
    public BaseDialog(@NonNull Context context) {
        super(context, R.style.Theme_Light_NoTitle_Dialog);
    }

    // The window is kept non-focusable until shown so the system bars stay hidden
    private static void clearFlagOnShow(Window window, DialogInterface di) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * The flags argument is ignored. Any reported change reapplies the whole immersive flag set,
     * so bars that reappear are hidden again.
     */
    private void onSystemUiChanged(int flags) {

        hideSystemUi();
    }

    private void hideSystemUi() {
        View windowView = getWindow().getDecorView();
        // Hides both the status and navigation bars in immersive mode. The two layout flags keep
        // the content laid out as if the bars were absent, so it does not jump as they come and
        // go.
        int uiFlags = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        windowView.setSystemUiVisibility(uiFlags);
    }

    public void applyDialogAnimation(Window window) {
        if (window == null) {
            return;
        }
        window.setWindowAnimations(R.style.dialog_in_out_anim);
    }

    public void applyFullscreen() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        setOnShowListener((dialog)-> clearFlagOnShow(window,dialog));
        hideSystemUi();
        window.getDecorView().setOnSystemUiVisibilityChangeListener((visibility)->onSystemUiChanged(visibility));
    }

    public void applyCutoutMode(Window window) {
        if (window == null) {
            return;
        }
        // layoutInDisplayCutoutMode exists only from API 28 (P). On older versions neither the
        // cutout mode nor the visibility value is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(1280);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDialogAnimation(getWindow());

        // An exception from the fullscreen setup is printed rather than thrown, so the dialog is
        // still created, just without immersive mode.
        try {
            applyFullscreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
