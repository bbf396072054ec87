// Stand-in for the framework's logcat/test-mode utility: the ping result is whether the network is
// connected; the stand-in keeps no test-device list, so the test-mode check only logs.
package com.common.common.utils.logcat;

import android.content.Context;
import android.util.Log;

import com.common.common.net.NetworkMonitor;
import com.common.route.logcat.LogcatManagerCallback;

public class LogcatUtil {
    private static final String TAG = "LogcatUtil";
    private final Context context;

    private LogcatUtil(Context context) {
        this.context = context;
    }

    public static LogcatUtil getInstance(Context context) {
        return new LogcatUtil(context.getApplicationContext());
    }

    public boolean getPingResult() {
        return NetworkMonitor.getInstance().isConnected(context);
    }

    public void gameCheckTestMode(LogcatManagerCallback callback) {
        Log.d(TAG, "gameCheckTestMode: not a test device");
    }
}
