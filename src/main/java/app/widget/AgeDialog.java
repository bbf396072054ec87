/*
 * Builds and shows a new modal AlertDialog on the given activity each time show is called. The two
 * buttons map to ageFinish with true or false as the first argument; the second argument is always
 * false. The activity is the only state kept.
 */
package app.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.common.route.age.ShowAgeCallBack;
import com.model.xsh.R;

/**
 * Age gate: asks whether the user is 13 or older and answers ageFinish with the choice. It can
 * only be closed by answering; the answer is the user's own, never one from the cloud.
 */
public class AgeDialog {
    private final Activity activity;

    public AgeDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(final ShowAgeCallBack callBack) {
        // setCancelable(false) stops back presses and outside taps from closing the dialog, so the
        // callback is reached through one of the two buttons.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.xsh_age_title)
                .setMessage(R.string.xsh_age_question)
                .setCancelable(false)
                .setPositiveButton(R.string.xsh_age_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An AlertDialog button also dismisses the dialog after this handler runs.
                        callBack.ageFinish(true, false);
                    }
                })
                .setNegativeButton(R.string.xsh_age_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.ageFinish(false, false);
                    }
                })
                .show();
    }
}
