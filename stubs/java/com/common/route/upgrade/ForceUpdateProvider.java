// Stand-in for the SDK framework's force-update provider interface
// (com.common.route.upgrade.ForceUpdateProvider): the members app.dialogs.ForceUpgradeChecker implements.
package com.common.route.upgrade;

import android.app.Activity;

public interface ForceUpdateProvider {
    boolean isShowing();

    void startCheck(Activity activity);
}
