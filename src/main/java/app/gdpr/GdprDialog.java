/*
 * Wraps an Android Dialog built against a weakly held Activity. The constructor asks subclass
 * hooks whether to go full screen and whether the dialog may be cancelled, sizes and styles the
 * window to match, and installs the view that createView returns. show and dismiss skip a missing
 * or already-visible dialog, and setDismissCallback forwards each dismissal to one
 * DismissCallback. Because the abstract hooks are called from this constructor, subclass overrides
 * run before subclass constructors and field initializers.
 */
package app.gdpr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.common.gdpr.R;

import java.lang.ref.WeakReference;

/**
 * 对话框基础类
 */
public abstract class GdprDialog {
    public WeakReference<Activity> activityRef;// 使用弱引用持有Activity
    public Dialog dialog;
    private DismissCallback dismissCallback;

    public GdprDialog(Activity activity) {
        activityRef = new WeakReference<>(activity);
        dialog = new Dialog(activity);
        Window window = dialog.getWindow();
        // The no-title feature has to be requested before setContentView further down, or Android
        // rejects the request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        //设置弹窗大小
        if(isFullScreenSupported()) {
            // Full screen lays the window out edge to edge, hides status and navigation bars in
            // sticky immersive mode, makes the status bar transparent from Lollipop on and extends
            // into display cutouts from P on.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }

        } else {
            // 不支持全屏时弹窗按内容大小显示
            createState();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        window.setWindowAnimations(R.style.DialogNoAnimation);
        // Pushes the size and cutout settings chosen above to the window before the content view
        // is set.
        window.setAttributes(lp);
        // createContentView delegates to the subclass createView, which therefore runs while this
        // constructor is still executing.
        dialog.setContentView(createContentView(activity));
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        dialog.setCancelable(isCancelable());
        //背景透明
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public static final class State {    }

    public abstract State createState();

    // 设置弹窗是否支持全屏
    public abstract boolean isFullScreenSupported();

    // 设置弹窗是否可以取消
    public abstract boolean isCancelable();

    // 设置弹窗是否可以点击屏幕关闭
    public abstract boolean isCanceledOnTouchOutside();

    //创建弹窗内容
    public abstract View createView(Context context);

    public View createContentView(Context context) {
        return createView(context);
    }

    // 关闭弹窗
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Returns null once the activity has been garbage collected, so callers must check the result.
     */
    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public void show() {
        // Calling show while the dialog is already visible does nothing.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * Replaces any earlier callback along with the dialog's dismiss listener; the callback fires
     * on every dismissal, whether from dismiss(), a back press or an outside touch.
     */
    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                GdprDialog.this.dismissCallback.onDismiss();
            }
        });
    }

}
