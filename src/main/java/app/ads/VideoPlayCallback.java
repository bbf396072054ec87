package app.ads;

/**
 * Reports the outcome of showReward and passes the same result on to the original showVideo
 * callback. A play report is always sent first.
 */
public class VideoPlayCallback implements ResultCallback2<Integer> {
    public final VideoLoadCallback loadCallback;

    public VideoPlayCallback(VideoLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onResult(Integer result) {
        AdManager.playReport(loadCallback.manager, loadCallback.videoName, loadCallback.gameName, loadCallback.position);
        if (result==2){
            AdManager.noAdsReport(loadCallback.manager, loadCallback.videoName, loadCallback.gameName, loadCallback.position);
        } else if (result==1){
            AdManager.successReport(loadCallback.manager, loadCallback.videoName, loadCallback.gameName, loadCallback.position);
            // The old-style reward event carries showVideo's gameName.
            SdkHelper.reportOldEvent(loadCallback.activity, "videoreward", loadCallback.gameName);
        } else if (result == 0){
            AdManager.failReport(loadCallback.manager, loadCallback.videoName, loadCallback.gameName, loadCallback.position);
        }
        if (loadCallback.callback!=null)
            loadCallback.callback.onResult(result);
    }
}
