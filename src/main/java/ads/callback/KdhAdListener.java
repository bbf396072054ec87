/*
 * Ad events that each carry the kdh_2 instance: load success, failure with a message, show, click,
 * close and a bid price notice.
 */
package ads.callback;

import com.jh.adapters.kdh_2;

/**
 * Kdh 广告监听器接口
 */
public interface KdhAdListener {
    void onReceiveAdSuccess(kdh_2 ad);
    void onReceiveAdFailed(kdh_2 ad, String message);
    void onShowAd(kdh_2 ad);
    void onClickAd(kdh_2 ad);
    void onCloseAd(kdh_2 ad);
    void onBidPrice(kdh_2 ad);
}
