/*
 * Video ad events with no ad instance: load, load failure message, click, start, completion,
 * reward with a config string, and close.
 */
package ads.callback;

/**
 * 视频广告监听器
 */
public interface VideoAdListener {
    void onVideoAdLoaded();
    void onVideoAdFailedToLoad(String errorMessage);
    void onVideoAdClick();
    void onVideoStarted();
    void onVideoCompleted();
    void onVideoRewarded(String adPlatConfig);
    void onVideoAdClosed();
}
