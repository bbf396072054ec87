package app.adsutil;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Client of the ad API: initParams gathers the parameters that go with every request.
 */
public class HttpRequestUtil {
    private static final String TAG = "HttpRequestUtil";
    private final Map<String, String> commonParams = new HashMap<>();

    public void initParams(Context context) {
        commonParams.put("pkg", context.getPackageName());
        commonParams.put("os_ver", String.valueOf(Build.VERSION.SDK_INT));
        commonParams.put("model", Build.MODEL);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            commonParams.put("app_ver", info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            AdsLogger.LogD(TAG, "initParams " + e);
        }
    }
}
