package ads.callback;

/**
 * 广告事件
 */
public interface  PlainAdListener {
    
    /**
     * 广告加载成功/拉取成功
     */
    void onReceiveAdSuccess();
    
    /**
     * 广告加载失败/拉取失败
     */
    void onReceiveAdFailed(String errorDesc);
    
    /**
     * 广告展示成功
     */
    void onShowAd();
    
    /**
     * 广告点击
     */
    void onClickAd();
    
    /**
     * 广告关闭
     */
    void onCloseAd();
    
}
