// Stand-in for the SDK framework's logcat/test-mode provider interface
// (com.common.route.logcat.LogcatProvider): the members e.LogcatProviderImpl implements.
package com.common.route.logcat;

public interface LogcatProvider {
    void showLogcatView();

    void hideLogcatView();

    void initPing();

    boolean getPingResult();

    void gameCheckTestMode(LogcatManagerCallback managerCallback);
}
