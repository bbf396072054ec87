package app.ads;

import android.app.Activity;

/**
 * Continues showVideo after loadVideo. State 2 moves on to showReward. Any other state, including
 * null, reports no ads and ends the flow with 2 (no fill).
 */
public class VideoLoadCallback implements ResultCallback2<Integer> {
    public final AdManager manager;
    public final Activity activity;
    public final String videoName;
    public final String gameName;
    public final String position;
    public final ResultCallback2<Integer> callback;

    public VideoLoadCallback(AdManager manager, Activity activity, String videoName, String gameName, String position, ResultCallback2<Integer> callback) {
        this.manager = manager;
        this.activity = activity;
        this.videoName = videoName;
        this.gameName = gameName;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public void onResult(Integer result) {
        if (result != null && result == 2) {
            manager.showReward(activity, new VideoPlayCallback(this));
            return;
        }

        AdManager.noAdsReport(manager, videoName, gameName, position);

        if (callback != null) {
            callback.onResult(2);
        }
    }
}
