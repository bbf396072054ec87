/*
 * The same five ad events as the basic callback: load result, show, click and close.
 */
package ads.callback;

/**
 * 基础广告回调
 */
public interface BasicAdListener {
    void onReceiveAdSuccess();
    void onReceiveAdFailed(String errorDesc);
    void onShowAd();
    void onClickAd();
    void onCloseAd();

}
