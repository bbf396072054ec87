/*
 * Serves a banner slot for Google Mobile Ads mediation by loading and rendering a native ad. load
 * reads the ad unit from the server parameters and initialises the SDK; on success it starts an
 * AdLoader that calls back into this object both as native-ad listener and as AdListener.
 * onNativeAdLoaded turns down ads that lack a headline, call-to-action or image, or that carry
 * video. Otherwise it builds a NativeAdView, wraps it in a NativeAdRenderer, and tells the
 * mediation callback of success only once rendering succeeds. Impressions, clicks, opens and load
 * errors go to the banner callback and to ReportManager, tagged with ad unit, response id and
 * union id.
 */
package banner;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.ads.ReportManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jh.adapters.AdmobInitManager;
import com.jh.adapters.AdmobRequestHelper;
import com.jh.adapters.SdkInitManager;

import app.ads3.LogUtil;

import app.nativead.NativeAdRenderer;

public class AdmobBannerAdapter extends AdListener implements MediationBannerAd, NativeAd.OnNativeAdLoadedListener {
    /**
     * Read from the "parameter" server value in load; it is null until then, so any report sent
     * earlier carries null.
     */
    private String adUnitId;
    /**
     * Assigned only in onRenderSuccess from the mediation callback's onSuccess; event handlers
     * null-check it because impressions or clicks may arrive without it.
     */
    private MediationBannerAdCallback bannerCallback;
    /**
     * Set in load; onNativeAdLoaded and the init success callback return early while it is null.
     */
    private Context context;
    private MediationBannerAdConfiguration mediationBannerAdConfiguration;
    private MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback;
    private NativeAd nativeAd;
    private NativeAdView nativeAdView;
    /**
     * Returned by getView; it stays null until onNativeAdLoaded accepts an ad and builds the
     * renderer.
     */
    private NativeAdRenderer renderedView = null;
    /**
     * Makes whichever of onAdClicked and onAdOpened fires first report the click; it is reset only
     * when a new native ad is accepted.
     */
    private boolean reported = false;
    /**
     * Taken from the mediation extras key "admobUnionId" (null when absent) and passed through to
     * every ReportManager call.
     */
    private String unionId;

    public AdmobBannerAdapter(@NonNull MediationBannerAdConfiguration mediationBannerAdConfiguration, @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        this.mediationBannerAdConfiguration = mediationBannerAdConfiguration;
        this.mediationAdLoadCallback = mediationAdLoadCallback;
        this.unionId = mediationBannerAdConfiguration.getMediationExtras().getString("admobUnionId");
    }

    private AdRequest createAdRequest(Context context) {
        return AdmobRequestHelper.getInstance().getRequest(context, null, "");
    }

    private void logDebug(String message) {
        LogUtil.LogDByDebug(" AdmobCollaspBannerAdapter " + message);
    }

    @Override
    @NonNull
    public View getView() {
        return this.renderedView;
    }

    /**
     * Reports at most one click per accepted ad, to both the banner callback and ReportManager.
     */
    @Override
    public void onAdClicked() {
        logDebug("onAdClicked");
        if (this.reported) {
            return;
        }
        this.reported = true;
        if (this.bannerCallback != null) {
            this.bannerCallback.reportAdClicked();
        }
        // The response id falls back to an empty string when the ad or its response info is
        // missing.
        String responseId = "";
        if (this.nativeAd != null && this.nativeAd.getResponseInfo() != null) {
            responseId = this.nativeAd.getResponseInfo().getResponseId();
        }
        ReportManager.getInstance().reportClickAd(this.adUnitId, responseId, this.unionId);
    }

    @Override
    public void onAdClosed() {
        logDebug("onAdClosed");
    }

    /**
     * Load errors from AdLoader go both to ReportManager, with the SDK code and message, and to
     * the mediation callback.
     */
    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        logDebug("FailedToLoad = " + loadAdError.getCode());
        ReportManager.getInstance().reportRequestAdError(this.adUnitId, loadAdError.getCode(), loadAdError.getMessage(), this.unionId);
        if (this.mediationAdLoadCallback != null) {
            this.mediationAdLoadCallback.onFailure(loadAdError);
        }
    }

    /**
     * Impressions have no guard flag, so each call reports again.
     */
    @Override
    public void onAdImpression() {
        logDebug("onAdImpression");
        if (this.bannerCallback != null) {
            this.bannerCallback.reportAdImpression();
        }
        String responseId = "";
        if (this.nativeAd != null && this.nativeAd.getResponseInfo() != null) {
            responseId = this.nativeAd.getResponseInfo().getResponseId();
        }
        ReportManager.getInstance().reportShowAd(this.adUnitId, responseId, this.unionId);
    }

    @Override
    public void onAdLoaded() {
        logDebug("onAdLoaded");
    }

    /**
     * Shares the reported flag with onAdClicked, so an open followed by a click, or the reverse,
     * counts once.
     */
    @Override
    public void onAdOpened() {
        logDebug("Opened");
        if (this.reported) {
            return;
        }
        this.reported = true;
        if (this.bannerCallback != null) {
            this.bannerCallback.reportAdClicked();
        }
        String responseId = "";
        if (this.nativeAd != null && this.nativeAd.getResponseInfo() != null) {
            responseId = this.nativeAd.getResponseInfo().getResponseId();
        }
        ReportManager.getInstance().reportClickAd(this.adUnitId, responseId, this.unionId);
    }

    /**
     * The checks run in order and the first one that fails decides: an ad with headline and
     * call-to-action but video media is turned down at the third check even if it has images.
     */
    @Override
    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        if (this.context == null) {
            logDebug("context == null");
            return;
        }
        logDebug("requestNativeAds unifiedNativeAd " + nativeAd);
        logDebug("requestNativeAds unifiedNativeAd.getImages() " + nativeAd.getImages());
        logDebug("requestNativeAds unifiedNativeAd.getHeadline() " + nativeAd.getHeadline());
        logDebug("requestNativeAds unifiedNativeAd.getIcon() " + nativeAd.getIcon());
        logDebug("requestNativeAds unifiedNativeAd.getCallToAction() " + nativeAd.getCallToAction());
        logDebug("requestNativeAds unifiedNativeAd.getBody() " + nativeAd.getBody());
        // Each rejection calls onFailure with code 0 and reports the same message to
        // ReportManager, and the ad is not kept.
        if (nativeAd.getHeadline() == null) {
            logDebug("requestNativeAds unifiedNativeAd.getHeadline() is null");
            this.mediationAdLoadCallback.onFailure(new AdError(0, "requestNativeAds unifiedNativeAd.getHeadline() is null", ""));
            ReportManager.getInstance().reportRequestAdError(this.adUnitId, 0, "requestNativeAds unifiedNativeAd.getHeadline() is null", this.unionId);
        } else if (nativeAd.getCallToAction() == null) {
            logDebug("requestNativeAds unifiedNativeAd.getCallToAction() is null");
            this.mediationAdLoadCallback.onFailure(new AdError(0, "requestNativeAds unifiedNativeAd.getCallToAction() is null", ""));
            ReportManager.getInstance().reportRequestAdError(this.adUnitId, 0, "requestNativeAds unifiedNativeAd.getCallToAction() is null", this.unionId);
        } else if (nativeAd.getMediaContent() != null && nativeAd.getMediaContent().hasVideoContent()) {
            logDebug("mediaView getMediaContent " + nativeAd.getMediaContent().hasVideoContent());
            this.mediationAdLoadCallback.onFailure(new AdError(0, "mediaView getMediaContent " + nativeAd.getMediaContent().hasVideoContent(), ""));
            ReportManager.getInstance().reportRequestAdError(this.adUnitId, 0, "mediaView getMediaContent " + nativeAd.getMediaContent().hasVideoContent(), this.unionId);
        } else if (nativeAd.getImages() == null || nativeAd.getImages().size() == 0) {
            logDebug("requestNativeAds unifiedNativeAd.getImages() is null");
            this.mediationAdLoadCallback.onFailure(new AdError(0, "requestNativeAds unifiedNativeAd.getImages() is null", ""));
            ReportManager.getInstance().reportRequestAdError(this.adUnitId, 0, "requestNativeAds unifiedNativeAd.getImages() is null", this.unionId);
        } else {
            logDebug("requestNativeAds success");
            this.nativeAd = nativeAd;
            // Cleared so the newly accepted ad can report its own single click.
            this.reported = false;
            // The asset views are registered on the NativeAdView before setNativeAd, so the SDK
            // can attach the ad's click handling to them.
            this.nativeAdView = new NativeAdView(this.context);
            MediaView mediaView = new MediaView(this.context);
            mediaView.setMediaContent(this.nativeAd.getMediaContent());
            this.nativeAdView.setMediaView(mediaView);
            TextView headlineView = new TextView(this.context);
            this.nativeAdView.setHeadlineView(headlineView);
            TextView bodyView = new TextView(this.context);
            this.nativeAdView.setBodyView(bodyView);
            TextView callToActionView = new TextView(this.context);
            this.nativeAdView.setCallToActionView(callToActionView);
            this.nativeAdView.setNativeAd(this.nativeAd);
            // The description falls back to the headline when the body is null or empty; the main
            // drawable is the first image, which the earlier check ensures exists.
            this.renderedView = new NativeAdRenderer.Builder().setRenderType(1).setNativeAdLayout(this.nativeAdView).setMediaView(mediaView).setTitle(this.nativeAd.getHeadline()).setTitleView(headlineView).setDesc(!TextUtils.isEmpty(this.nativeAd.getBody()) ? this.nativeAd.getBody() : this.nativeAd.getHeadline()).setDescView(bodyView).setCtaText(this.nativeAd.getCallToAction()).setActionView(callToActionView).setMediaLayoutType(0).setFixType(2).setMainDrawable(this.nativeAd.getImages().get(0).getDrawable()).setBannerType(1).build(this.context);
            // The mediation callback's onSuccess is called only here, after rendering succeeds, so
            // success is never reported before the view exists.
            this.renderedView.render(new NativeAdRenderer.RenderCallback() {
                @Override
                public void onRenderSuccess(NativeAdRenderer nativeAdRenderer) {
                    logDebug("onRenderSuccess " + mediationAdLoadCallback);
                    if (mediationAdLoadCallback != null) {
                        // The callback returned here becomes bannerCallback, which the impression
                        // and click handlers use.
                        bannerCallback = mediationAdLoadCallback.onSuccess(AdmobBannerAdapter.this);
                        logDebug("bannerAdCallback " + bannerCallback);
                    }
                    ReportManager.getInstance().reportRequestAdScucess(adUnitId, unionId);
                }

                @Override
                public void onRenderFail(String msg) {
                    logDebug("render fail");
                    if (mediationAdLoadCallback != null) {
                        mediationAdLoadCallback.onFailure(new AdError(0, "render fail", ""));
                    }
                    ReportManager.getInstance().reportRequestAdError(adUnitId, 0, "render fail", unionId);
                }
            });
        }
    }

    /**
     * Must run before any SDK callback, because it sets the context and adUnitId those callbacks
     * read.
     */
    public void load() {
        this.context = this.mediationBannerAdConfiguration.getContext();
        Bundle requestBundle = this.mediationBannerAdConfiguration.getServerParameters();
        // Logs every server parameter to help debug the mediation setup.
        for (String key : requestBundle.keySet()) {
            logDebug("key = " + key + " value = " + requestBundle.get(key));
        }
        this.adUnitId = requestBundle.getString("parameter");
        logDebug("parameter = " + this.adUnitId);
        // The ad request starts only from the init success path; an init failure reports "init
        // fail" to the mediation callback and ReportManager.
        AdmobInitManager.getInstance().initSDK(this.context, "", new SdkInitManager.InitListener() {
            @Override
            public void onInitSucceed(Object object) {
                if (context == null) {
                    return;
                }
                AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
                // This object is registered as both native-ad listener and AdListener. Image URLs
                // are not requested, so the SDK supplies drawables, which
                // getImages().get(0).getDrawable() relies on later.
                builder.forNativeAd(AdmobBannerAdapter.this).withAdListener(AdmobBannerAdapter.this).withNativeAdOptions(new NativeAdOptions.Builder().setReturnUrlsForImageAssets(false).setMediaAspectRatio(2).setRequestMultipleImages(true).setAdChoicesPlacement(0).build());
                builder.build().loadAd(createAdRequest(context));
                // The request is reported to ReportManager right after loadAd is issued, before
                // any result comes back.
                ReportManager.getInstance().reportRequestAd(adUnitId, unionId);
            }

            @Override
            public void onInitFail(Object object) {
                mediationAdLoadCallback.onFailure(new AdError(0, "init fail", ""));
                ReportManager.getInstance().reportRequestAdError(adUnitId, 0, "init fail", unionId);
            }
        });
    }
}
