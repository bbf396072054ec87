/*
 * Ad events that each carry the KKtLb_2 instance: load success, failure with a message, show,
 * click, close and a bid price notice.
 */
package ads.callback;

import com.jh.adapters.KKtLb_2;

/**
 * KktLb 广告监听器接口
 */
public interface KktLbAdListener {
    void onReceiveAdSuccess(KKtLb_2 ad);
    void onReceiveAdFailed(KKtLb_2 ad, String message);
    void onShowAd(KKtLb_2 ad);
    void onClickAd(KKtLb_2 ad);
    void onCloseAd(KKtLb_2 ad);
    void onBidPrice(KKtLb_2 ad);
}
