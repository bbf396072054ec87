/*
 * Ad events that each carry the TID_2 instance: load success, failure with a message, show, click,
 * close and a bid price notice.
 */
package ads.callback;

import com.jh.adapters.TID_2;

/**
 * Tid 广告监听器接口
 */
public interface TidAdListener {
    void onReceiveAdSuccess(TID_2 ad);
    void onReceiveAdFailed(TID_2 ad, String message);
    void onShowAd(TID_2 ad);
    void onClickAd(TID_2 ad);
    void onCloseAd(TID_2 ad);
    void onBidPrice(TID_2 ad);
}
