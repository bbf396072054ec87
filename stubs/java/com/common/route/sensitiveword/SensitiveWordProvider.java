// Stand-in for the SDK framework's sensitive-word provider interface
// (com.common.route.sensitiveword.SensitiveWordProvider): the members its implementations in app/ implement.
package com.common.route.sensitiveword;

import com.common.common.utils.ResultListener;

public interface SensitiveWordProvider {
    void init();

    void checkThirdSensitiveInfo(int type, String packageName, String extra, ResultListener<String> listener);
}
