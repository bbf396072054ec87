// Stand-in for the SDK framework's crash-report provider interface
// (com.common.route.statistic.bugly.BuglyProvider): the members e.BuglyProviderImpl implements.
package com.common.route.statistic.bugly;

import android.content.Context;

import java.util.Map;

public interface BuglyProvider {
    void initBugly(Context context);

    boolean isHappenException();

    void postCatchedException(Throwable throwable);

    void reportException(int crashType, String message, String stackTrace, String buglyExceptionUrl, boolean quitApp);

    void setExceptionExtrasFromGameStatic(String method, String extra);

    void reportActiveEvent(String linkType, Map extra);
}
