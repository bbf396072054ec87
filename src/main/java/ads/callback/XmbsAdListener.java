/*
 * Ad events that each carry the xmBS instance: load success, failure with a message, show, click,
 * close and a bid price notice.
 */
package ads.callback;

import com.jh.adapters.xmBS;

/**
 * XmbsAd 广告监听器接口
 */
public interface XmbsAdListener {
    void onReceiveAdSuccess(xmBS ad);
    void onReceiveAdFailed(xmBS ad, String message);
    void onShowAd(xmBS ad);
    void onClickAd(xmBS ad);
    void onCloseAd(xmBS ad);
    void onBidPrice(xmBS ad);
}
