// Stand-in for the framework's ad pop-up: a plain ad stand-in that loads no pop-up ad, so none is
// ever ready and a show is only logged (the close callback runs at once).
package helpers;

import android.app.Activity;
import android.util.Log;

public class AdPopupHelper {

    public static void show(Activity act, int type, String name, Runnable onClosed) {
        Log.i("AdPopupHelper", "show type:" + type + " name:" + name + ": no pop-up ad loaded");
        if (onClosed != null) {
            onClosed.run();
        }
    }

    public static boolean isReady() {
        return false;
    }
}
