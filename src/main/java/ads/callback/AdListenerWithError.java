/*
 * Ad callbacks for the load result, showing, a show failure with a message, a click and a close.
 */
package ads.callback;

/**
 * 广告回调，支持展示错误
 */
public interface AdListenerWithError {
    void onReceiveAdSuccess();
    void onReceiveAdFailed(String errorDesc);
    void onShowAd();
    void onShowAdError(String errorDesc);
    void onClickAd();
    void onCloseAd();
}
