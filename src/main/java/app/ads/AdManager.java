/*
 * Wraps an ad SDK behind one shared instance. An enabled flag, off until enable() is called, gates
 * most play and query calls, and while it is off they return without ever calling back. showVideo
 * logs a click and then calls loadVideo, which asks SdkHelper for the video state. A
 * VideoLoadCallback goes on to showReward for state 2, and showReward keeps the caller's callback
 * in pendingCallbacks until the SDK reports progress. Results use 1 for ok, 0 for fail and 2 for
 * no fill, and the static report methods pass each outcome on to GameStats.
 */
package app.ads;

import android.app.Activity;

import com.common.game.GameActHelper;

import java.util.HashMap;
import java.util.Map;

public class AdManager {

    // region 单例+初始化
    private static AdManager instance;
    /**
     * Static and shared by all callers. When true, showVideo and showReward answer 1 without
     * touching the SDK, loadVideo answers 2 and isVideoReady returns true.
     */
    public static boolean adsRemoved;

    private AdManager() {}

    public static AdManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public void enable() { enabled = true; }
    public void disable() { enabled = false; }
    /**
     * Starts false, so every gated method does nothing until enable() runs.
     */
    private boolean enabled = false;
    // endregion

    // region 上报
    public static void playReport(AdManager manager, String videoName, String gameName, String position) {
        manager.doPlayReport(videoName, gameName, position);
    }

    public static void failReport(AdManager manager, String videoName, String gameName, String position) {
        manager.doFailReport(videoName, gameName, position);
    }

    public static void successReport(AdManager manager, String videoName, String gameName, String position) {
        manager.doSuccessReport(videoName, gameName, position);
    }

    public static void noAdsReport(AdManager manager, String videoName, String gameName, String position) {
        manager.doNoAdsReport(videoName, gameName, position);
    }

    /**
     * This and the other do*Report methods forward only videoName to GameStats; gameName and
     * position are accepted but not passed on.
     */
    private void doSuccessReport(String videoName, String gameName, String position) {
        GameStats.reportVideoSuccess(videoName, null);
    }

    private void doPlayReport(String videoName, String gameName, String position) {
        GameStats.reportVideoPlay(videoName, null);
    }

    private void doNoAdsReport(String videoName, String gameName, String position) {
        GameStats.reportVideoNoAds(videoName, null);
    }

    private void doFailReport(String videoName, String gameName, String position) {
        GameStats.reportVideoFail(videoName, null);
    }
    // endregion

    // region 播放
    public void sendEvent(String event){
        if (!enabled)
            return;
        // The event string is passed straight to SdkHelper.showInterstitial, and nothing is shown
        // while disabled.
        SdkHelper.showInterstitial(event);
    }

    // Shows the main screen's banner, 3 s after start; preloadAds hides it again at destroy.
    public void showInterstitial(Activity act){
        if (!enabled)
            return;
        SdkHelper.showBanner(1, true, 0);
    }

    public void playVideo(Activity act, String videoName, ResultCallback2<Integer> callback) {
        // Passes "1" as both gameName and position, so the video_click event logs game_name "1".
        showVideo(act, videoName, "1", "1", callback);
    }

    public void preloadAds() {
        // Not gated by enabled, so the banner is hidden even after disable().
        SdkHelper.hideBanner();
    }

    /**
     * Maps each in-flight ProgressCallback to the caller's callback. An entry is removed once
     * progress 0 or 1 arrives and stays in the map otherwise.
     */
    public Map<ProgressCallback, ResultCallback2<Integer>> pendingCallbacks = new HashMap<>();
    public void loadVideo(ResultCallback2<Integer> callback) {
        if (!enabled)
            return;
        // The flag is reset on every load and is one field on the shared instance, so only the
        // first state reported after the latest loadVideo reaches a callback.
        resultSent = false;
        if (adsRemoved) {
            // Answers 2, the state VideoLoadCallback treats as ready to show.
            callback.onResult(2);
            return;
        }
        SdkHelper.queryVideoState(new StateCallback() {
            @Override
            public void onState(int state) {
                // Only the first onState after the reset is delivered, and any later state updates
                // are dropped.
                if (!resultSent) {
                    resultSent = true;
                    callback.onResult(state);
                } else {
                    resultSent = true;
                }
            }
        });
    }

    public boolean isVideoReady() {
        if (!enabled)
            return false;
        if (adsRemoved)
            return true;
        return GameActHelper.isVideoReadyStatic();
    }

    // ok=1, fail=0, nofill=2
    public void showVideo(Activity act, String videoName, String gameName, String position, ResultCallback2<Integer> callback) {
        if (!enabled)
            return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("video_name", videoName);
        map.put("game_name", gameName);
        // The click is logged before the adsRemoved check, so it is sent even when no ad will
        // play.
        SdkHelper.reportEvent("video_click", map);
        GameActHelper.trackVideoStatic(3);
        if (adsRemoved) {
            // Succeeds at once with 1 and skips loadVideo, showReward and the GameStats reports.
            callback.onResult(1);
            return;
        }
        // 先加载广告并等待准备就绪
        loadVideo(new VideoLoadCallback(this, act, videoName, gameName, position, callback));
    }

    // 上报视频广告状态
    public void reportVideoStatus(){
        if (!enabled)
            return;
        // Any exception from tracking or from the readiness check is printed and swallowed, so the
        // caller carries on.
        try {
            GameActHelper.trackVideoStatic(1);
            // 不用带任何参数,如果广告已就绪即上报,否则不上报
            if (isVideoReady())
                GameActHelper.trackVideoStatic(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // endregion

    // region 回调
    public boolean resultSent = false;

    // endregion

    public void showReward(Activity act, ResultCallback2<Integer> callback) {
        if (!enabled)
            return;
        // Rebuilds the map if a caller has set the public field to null.
        if (pendingCallbacks==null)
            pendingCallbacks = new HashMap<>();

        if (adsRemoved) {
            callback.onResult(1);
            return;
        }

        // Each call makes a new anonymous callback, which the map compares by identity, so
        // overlapping shows keep separate entries.
        ProgressCallback progressCallback = new ProgressCallback() {
            @Override
            public void onProgress(int progress) {
                // Progress values other than 0 and 1 leave the entry in place, so the caller gets
                // no answer until one of those arrives.
                if (pendingCallbacks.containsKey(this)) {
                    ResultCallback2<Integer> cb = pendingCallbacks.get(this);
                    if (cb != null) {
                        // SDK progress 0 becomes result 1 (ok) and progress 1 becomes result 0
                        // (fail). Removing the entry makes the callback fire only once.
                        if (progress==0) {
                            cb.onResult(1);
                            pendingCallbacks.remove(this);
                            return;
                        }
                        if (progress==1) {
                            cb.onResult(0);
                            pendingCallbacks.remove(this);
                            return;
                        }
                    }
                }
            }
        };
        // The entry is stored before SdkHelper.showVideo, so a progress event delivered during
        // that call still finds it.
        pendingCallbacks.put(progressCallback, callback);
        SdkHelper.showVideo(act, 1, progressCallback);
    }
}
