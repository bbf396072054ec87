// Stand-in for the SDK framework's age-gate answer callback (com.common.route.age.ShowAgeCallBack).
package com.common.route.age;

public interface ShowAgeCallBack {
    void ageFinish(Boolean isAbove13, Boolean isCloud);
}
