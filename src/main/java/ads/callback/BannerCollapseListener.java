/*
 * A single no-argument callback that reports a banner collapse result.
 */
package ads.callback;

/**
 * 当banner可以收齐的监听
 */
public interface BannerCollapseListener {
    void onCollaspBannerResult();
}
