/*
 * Dialog base whose content is inflated from the layout resource a subclass returns from
 * getLayoutRes. The constructor builds the window through GdprDialog, keeps the caller's
 * DialogCallback, routes every dismissal to its onClosed, then runs the onInit hook;
 * getOrientation reports the host activity's orientation.
 */
package app.gdpr;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 由布局资源创建内容的对话框基类
 */
public abstract class GdprBaseDialog extends GdprDialog {
    public GdprBaseDialog.DialogCallback callback;
    public WeakReference<Context> contextRef;// 使用弱引用持有Context

    // 对话框回调接口
    public interface DialogCallback {

        public boolean onOptionSelected(int type,int btnType);

        void onClosed();
    }

    /**
     * The context must be an Activity, since it is cast before use; the callback field is read
     * only when the dialog is dismissed, so reassigning it later changes who receives onClosed.
     */
    public GdprBaseDialog(Context activity, GdprBaseDialog.DialogCallback callback) {
        super((Activity) activity);
        this.contextRef = new WeakReference<>(activity);
        this.callback = callback;
        setDismissCallback(new DismissCallback() {
            @Override
            public void onDismiss() {
                GdprBaseDialog.this.callback.onClosed();
            }
        });
        // onInit runs after GdprDialog has already built the content view, but before any subclass
        // field initializers run.
        onInit();
    }

    public abstract int getLayoutRes();

    private View inflateView(Context context,int layout) {
        return View.inflate(context, layout, null);
    }

    @Override
    public View createView(Context context) {
        return inflateView(context,getLayoutRes());
    }

    public void onInit() {
    }

    /**
     * Falls back to portrait once the weakly held activity has been collected.
     */
    public int getOrientation() {
        return getActivity() == null ? Configuration.ORIENTATION_PORTRAIT : getActivity().getResources().getConfiguration().orientation;
    }

}
