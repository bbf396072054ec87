/*
 * Non-cancelable AlertDialog with a title, a message and one positive button; the caller shows it
 * and reacts in its dismiss listener.
 */
package app.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.model.xsh.R;

/**
 * Tells the user that this version must be updated. Its only way out is the update button, which
 * dismisses it; the owner's dismiss listener then opens the store.
 */
public class ForceUpdateDialog extends AlertDialog {
    public ForceUpdateDialog(Activity activity) {
        super(activity);
        setTitle(R.string.xsh_update_title);
        setMessage(activity.getString(R.string.xsh_update_message));
        // Even with a null click listener, tapping an AlertDialog button still dismisses the
        // dialog, and that dismissal fires the owner's dismiss listener.
        setButton(BUTTON_POSITIVE, activity.getString(R.string.xsh_update_button), (DialogInterface.OnClickListener) null);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
