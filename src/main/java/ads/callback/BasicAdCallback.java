/*
 * Basic ad callbacks for load success or failure with a description, showing, a click and a close.
 */
package ads.callback;

/**
 * 基础广告回调
 */
public interface BasicAdCallback {
    void onReceiveAdSuccess();
    void onReceiveAdFailed(String errorDesc);
    void onShowAd();
    void onClickAd();
    void onCloseAd();
}
