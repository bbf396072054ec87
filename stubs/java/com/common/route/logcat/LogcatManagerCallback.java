// Stand-in for the SDK framework's test-mode callback type (com.common.route.logcat.LogcatManagerCallback);
// the code only passes it on, so it has no member.
package com.common.route.logcat;

public interface LogcatManagerCallback {
}
