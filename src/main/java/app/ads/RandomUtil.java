/*
 * Static helpers that share only one Random; getUserKey creates its key lazily through PrefsHelper
 * and returns the stored value on every later call.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.Random;
import java.util.UUID;

/**
 * Small helpers: debug logging, short toasts, the per-user key of the review prefs and random
 * integers.
 */
public class RandomUtil {
    private static final String TAG = "App";
    private static final String KEY_USER = "userKey";
    private static final Random random = new Random();

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A random key made on first use and kept in prefs, so the review prefs stay per install.
     */
    public static String getUserKey(Context context) {
        String key = PrefsHelper.getString(context, KEY_USER, "");
        // An empty stored value counts as missing, so the default "" leads to creation; once
        // stored, every later call returns the same key.
        if (TextUtils.isEmpty(key)) {
            // A UUID without dashes is 32 lowercase hex digits; only the first 8 are kept.
            key = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
            PrefsHelper.putString(context, KEY_USER, key);
        }
        return key;
    }

    /**
     * Uniform in [min, max], both ends included.
     */
    public static int randomInt(int min, int max) {
        // max - min + 1 must be positive, else nextInt throws; e.g. randomInt(3, 5) calls
        // nextInt(3), giving 0..2, plus 3 gives 3..5.
        return min + random.nextInt(max - min + 1);
    }
}
