/*
 * Runnable posted to the UI thread that builds and shows a fresh forced-upgrade dialog for a given
 * checker.
 */
package app.dialogs;

import android.app.Activity;

import app.widget.ForceUpdateDialog;

class ShowDialogTask implements Runnable {
    final Activity activity;
    final ForceUpgradeChecker checker;

    public ShowDialogTask(ForceUpgradeChecker checker, Activity activity) {
        this.checker = checker;
        this.activity = activity;
    }

    @Override
    public void run() {
        ForceUpgradeChecker.setDialog(checker, new ForceUpdateDialog(activity));
        // The dismiss listener is attached before show() so that no dismissal is missed, and the
        // show event is reported before the dialog appears.
        ForceUpgradeChecker.getDialog(checker).setOnDismissListener(new UpgradeDismissListener(this));
        ForceUpgradeChecker.callReportShow(checker);
        ForceUpgradeChecker.getDialog(checker).show();
    }
}
