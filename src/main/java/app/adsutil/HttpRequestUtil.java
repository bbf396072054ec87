package app.adsutil;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Client of the ad API: initParams logs when the app's package info cannot be read.
 */
public class HttpRequestUtil {
    private static final String TAG = "HttpRequestUtil";

    public void initParams(Context context) {
        try {
            context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            AdsLogger.LogD(TAG, "initParams " + e);
        }
    }
}
