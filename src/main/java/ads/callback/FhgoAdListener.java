/*
 * Ad events that each carry the FHGO instance: load success, failure with a message, show, click,
 * close and bid price.
 */
package ads.callback;

import com.jh.adapters.FHGO;

public interface FhgoAdListener {
    void onReceiveAdSuccess(FHGO ad);
    void onReceiveAdFailed(FHGO ad, String message);
    void onShowAd(FHGO ad);
    void onClickAd(FHGO ad);
    void onCloseAd(FHGO ad);
    void onBidPrice(FHGO ad);
}
