// Stand-in for the framework's policy pages: opens the privacy policy / terms URL from
// framework.properties ("url.privacy", "url.terms") in a browser.
package helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.common.common.net.ServerUrlManager;

public class PolicyHelper {

    public static void gotoPrivacyPolicyStatic(Activity act) {
        open(act, "privacy");
    }

    public static void gotoTermsServiceStatic(Activity act) {
        open(act, "terms");
    }

    private static void open(Activity act, String key) {
        String url = ServerUrlManager.getInstance().getUrl(key);
        if (TextUtils.isEmpty(url)) {
            Log.w("PolicyHelper", "no url." + key + " in the settings");
            return;
        }
        try {
            act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.w("PolicyHelper", "no browser for " + url);
        }
    }
}
