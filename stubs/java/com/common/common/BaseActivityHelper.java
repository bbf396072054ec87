// Stand-in for the framework's activity helper: online config parameters (from framework.properties),
// the feedback page (the registered FeedBackProvider) and the navigation-bar hiding.
package com.common.common;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.common.common.utils.FrameworkSettings;
import com.common.route.feedback.FeedBackProvider;

import app.route.ProviderRegistry;

public class BaseActivityHelper {
    private static final String TAG = "BaseActivityHelper";

    /**
     * The online parameter name, or "" when the settings don't have it.
     */
    public static String getOnlineConfigParams(String name) {
        return FrameworkSettings.get("online." + name, "");
    }

    public static void showFeedback(Activity act) {
        FeedBackProvider provider = ProviderRegistry.getInstance().get(FeedBackProvider.class);
        if (provider != null && provider.isShowFeedback()) {
            provider.showFeedback(act);
        } else {
            Log.i(TAG, "showFeedback: no feedback provider");
        }
    }

    /**
     * Hides the navigation bar; it comes back for a while on a swipe from the edge.
     */
    public static void hideVirtualNavigation(Activity act) {
        View decor = act.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }
}
