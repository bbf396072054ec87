// Stand-in for the framework's keyboard watcher: reports the soft keyboard's height from the window's
// layout changes (the part of the screen the visible frame leaves uncovered at the bottom).
package com.common.game;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardStatusHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnKeyboardStatusChangeListener {
        void onKeyboardShow(int height);

        void onKeyboardHide(int height);
    }

    private final Activity activity;
    private OnKeyboardStatusChangeListener listener;
    private View root;
    private boolean shown;

    public KeyboardStatusHelper(Activity activity) {
        this.activity = activity;
    }

    public void register() {
        root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void release() {
        if (root != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            root = null;
        }
    }

    public void setOnKeyboardStatusChangeListener(OnKeyboardStatusChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        if (root == null) {
            return;
        }
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int screen = root.getRootView().getHeight();
        int height = screen - visible.bottom;
        // Less than a sixth of the screen is a navigation bar, not a keyboard.
        boolean open = height > screen / 6;
        if (open != shown) {
            shown = open;
            if (listener != null) {
                if (open) {
                    listener.onKeyboardShow(height);
                } else {
                    listener.onKeyboardHide(0);
                }
            }
        }
    }
}
