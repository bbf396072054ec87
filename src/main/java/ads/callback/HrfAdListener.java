/*
 * Ad events that each carry the HRf instance: load success, failure with a message, show, click,
 * close and bid price.
 */
package ads.callback;

import com.jh.adapters.HRf;

/**
 * HRf 广告监听器接口
 */
public interface HrfAdListener {
    void onReceiveAdSuccess(HRf ad);
    void onReceiveAdFailed(HRf ad, String message);
    void onShowAd(HRf ad);
    void onClickAd(HRf ad);
    void onCloseAd(HRf ad);
    void onBidPrice(HRf ad);
}
