/*
 * Reacts to any dismissal of the forced-upgrade dialog by reporting a jump and sending the user to
 * a store page. The target is taken from the checker when the dismissal happens.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.common.common.utils.StoreUtil;
import com.common.common.utils.DebugLogger;

class UpgradeDismissListener implements DialogInterface.OnDismissListener {
    private final ShowDialogTask task;

    public UpgradeDismissListener(ShowDialogTask task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        //取消则跳转
        ForceUpgradeChecker.callReportForceJump(task.checker);
        if (TextUtils.isEmpty(ForceUpgradeChecker.getUpgradeAppId(task.checker))) {
            DebugLogger.logWithTag(ForceUpgradeChecker.getTag(), "onDismiss:  跳转自己的商店页面 ");
            StoreUtil.openStorePage(task.activity);
        } else {
            DebugLogger.logWithTag(ForceUpgradeChecker.getTag(), "onDismiss: 跳转指定的页面 " + ForceUpgradeChecker.getUpgradeAppId(task.checker));
            // Passes the same id that was just checked as non-empty.
            ForceUpgradeChecker.jumpToMarket(task.checker, task.activity, ForceUpgradeChecker.getUpgradeAppId(task.checker));
        }
    }
}
