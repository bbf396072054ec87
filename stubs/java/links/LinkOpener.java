// Stand-in for the framework's link opener: opens the link in the app that handles it (browser,
// store) from the app's context.
package links;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.common.common.UserApp;

public class LinkOpener {
    private static final String TAG = "LinkOpener";

    public static void open(int type, String pkg, String kind, String link, String[] extras) {
        Context context = UserApp.curApp();
        Log.i(TAG, "open type:" + type + " kind:" + kind + " link:" + link);
        if (context == null || TextUtils.isEmpty(link)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no app opens " + link);
        }
    }
}
