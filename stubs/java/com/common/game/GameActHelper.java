// Stand-in for the framework's static game helper: game id and scene events are logged, ad calls go
// to the ad stand-in (AdsManagerHelper), the in-app review opens the store page.
package com.common.game;

import android.app.Activity;
import android.util.Log;

import com.common.common.UserApp;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.StoreUtil;

public class GameActHelper {
    private static final String TAG = "GameActHelper";
    private static int gameId;

    public static void setGameId(int id) {
        gameId = id;
        Log.i(TAG, "setGameId " + id);
    }

    public static void gameFirstSenceLoadEnd() {
        Log.i(TAG, "gameFirstSenceLoadEnd game:" + gameId);
    }

    public static void onEventHomeApp() {
        Log.i(TAG, "onEventHomeApp game:" + gameId);
    }

    public static void showBannerStatic(int gravity, boolean autoHide) {
        AdsManagerHelper.getInstance().showBanner(gravity, autoHide);
    }

    public static void hideBannerStatic() {
        AdsManagerHelper.getInstance().hideBanner();
    }

    public static void showInterstitialStatic(String type, String name) {
        AdsManagerHelper.getInstance().showInterstitial(type, name);
    }

    /**
     * Shows a rewarded video; its result comes later as the main activity's "afterVideo" callback.
     */
    public static void showVideoStatic(int videoFlag) {
        AdsManagerHelper.getInstance().showVideo(videoFlag);
    }

    public static boolean isVideoReadyStatic() {
        return AdsManagerHelper.getInstance().isVideoReady();
    }

    public static void trackVideoStatic(int state) {
        AdsManagerHelper.getInstance().trackVideo(state);
    }

    public static void inAppReviewStatic() {
        Activity act = UserApp.curApp() == null ? null : UserApp.curApp().getMainAct();
        if (act != null) {
            StoreUtil.openStorePage(act);
        }
    }
}
