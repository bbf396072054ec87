// Stand-in for the framework's ads manager: a plain ad stand-in that shows nothing. Banner and
// interstitial calls are logged; a rewarded video is ready while video is on and a main activity
// exists, and when shown hands its result to the main activity as the "afterVideo" callback.
package com.common.common.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.common.common.UserApp;
import com.common.game.MainGameAct;

import java.util.HashMap;

public class AdsManagerHelper {
    private static final String TAG = "AdsManagerHelper";
    /** afterVideo result: the video was watched and the reward earned. */
    private static final int VIDEO_REWARDED = 0;
    /** afterVideo result: no video was watched. */
    private static final int VIDEO_FAILED = 1;

    private static final AdsManagerHelper instance = new AdsManagerHelper();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean videoOn = true;

    public static AdsManagerHelper getInstance() {
        return instance;
    }

    /**
     * Switches the stand-in between having rewarded videos (the default) and having none.
     */
    public void setVideoOn(boolean on) {
        videoOn = on;
    }

    public boolean isAllowShowVideo() {
        return videoOn;
    }

    public boolean isVideoReady() {
        return videoOn && UserApp.curApp() != null && UserApp.curApp().getMainAct() instanceof MainGameAct;
    }

    /**
     * "Plays" a rewarded video: the result goes to the main activity on the main thread after the
     * caller has returned, rewarded when a video was ready.
     */
    public void showVideo(final int videoFlag) {
        final int result = isVideoReady() ? VIDEO_REWARDED : VIDEO_FAILED;
        Log.i(TAG, "showVideo flag:" + videoFlag + " result:" + result);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Activity act = UserApp.curApp() == null ? null : UserApp.curApp().getMainAct();
                if (act instanceof MainGameAct) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("videoFlag", videoFlag);
                    map.put("result", result);
                    ((MainGameAct) act).commonCallbackByMap("afterVideo", map);
                }
            }
        });
    }

    public void trackVideo(int state) {
        Log.i(TAG, "trackVideo state:" + state);
    }

    public void showBanner(int gravity, boolean autoHide) {
        Log.i(TAG, "showBanner gravity:" + gravity + " autoHide:" + autoHide);
    }

    public void hideBanner() {
        Log.i(TAG, "hideBanner");
    }

    public void showInterstitial(String type, String name) {
        Log.i(TAG, "showInterstitial type:" + type + " name:" + name);
    }
}
