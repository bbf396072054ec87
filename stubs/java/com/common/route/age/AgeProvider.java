// Stand-in for the SDK framework's age-gate provider interface (com.common.route.age.AgeProvider):
// the members app.dialogs.AgeVerifier implements.
package com.common.route.age;

import android.app.Activity;

public interface AgeProvider {
    boolean getAgeVaule();

    void showAge(Activity activity, String text, ShowAgeCallBack callback);
}
