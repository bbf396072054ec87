/*
 * Video ad events that each pass the BG_2 instance: load, load failure with error text, click,
 * start, completion, reward info, close and bid price.
 */
package ads.callback;

import com.jh.adapters.BG_2;

/**
 * BG 广告监听器接口
 */
public interface BgVideoAdListener {
    void onVideoAdLoaded(BG_2 ad);
    void onVideoAdFailedToLoad(BG_2 ad, String error);
    void onVideoAdClicked(BG_2 ad);
    void onVideoStarted(BG_2 ad);
    void onVideoCompleted(BG_2 ad);
    void onVideoRewarded(BG_2 ad, String rewardInfo);
    void onVideoAdClosed(BG_2 ad);
    void onBidPrice(BG_2 ad);
}
