// Stand-in for Google Mobile Ads' AdLoader (com.google.android.gms.ads): loads a native ad for an ad unit. No
// network is asked: the ad is built from plain placeholder assets (text and solid-colour images shaped by the
// NativeAdOptions) and handed to the OnNativeAdLoadedListener on the main thread; a request without ad unit or
// without native listener fails through AdListener.onAdFailedToLoad. Impressions and clicks that NativeAdView
// reports reach the AdListener.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class AdLoader {
    private static final String DOMAIN = "com.google.android.gms.ads";
    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    private final Context context;
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;
    private final NativeAdOptions options;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AdLoader(Builder builder) {
        this.context = builder.context;
        this.adUnitId = builder.adUnitId;
        this.nativeAdListener = builder.nativeAdListener;
        this.adListener = builder.adListener;
        this.options = builder.options != null ? builder.options : new NativeAdOptions.Builder().build();
    }

    /**
     * Unlike Google's AdLoader, no ad request goes over the network. The outcome is posted to the
     * main thread and is always either a placeholder ad or an invalid-request error.
     */
    public void loadAd(AdRequest adRequest) {
        mainHandler.post(() -> deliver(adRequest));
    }

    private void deliver(AdRequest adRequest) {
        String error = null;
        if (context == null) {
            error = "Context is null";
        } else if (TextUtils.isEmpty(adUnitId)) {
            error = "Ad unit id is empty";
        } else if (adRequest == null) {
            error = "Ad request is null";
        } else if (nativeAdListener == null) {
            error = "No native ad listener";
        }
        if (error != null) {
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(ERROR_CODE_INVALID_REQUEST, error, DOMAIN));
            }
            return;
        }
        // The ad handed over is a fixed placeholder with headline "Sample ad" and solid-colour
        // images. Google's loader delivers an ad served for the unit instead.
        nativeAdListener.onNativeAdLoaded(new PlaceholderNativeAd(adUnitId, options, adListener));
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;
        private NativeAdOptions options;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    private static final class PlaceholderImage extends NativeAd.Image {
        private final Drawable drawable;

        PlaceholderImage(Drawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public Drawable getDrawable() {
            return drawable;
        }
    }

    private static final class PlaceholderNativeAd extends NativeAd {
        private final String adUnitId;
        private final AdListener adListener;
        /**
         * The response id is a random UUID made here, not one returned by an ad server.
         */
        private final ResponseInfo responseInfo = new ResponseInfo(UUID.randomUUID().toString());
        private final Image icon;
        // The placeholder media is an image, never a video.
        private final MediaContent mediaContent = () -> false;
        private final List<Image> images;
        private boolean impressionRecorded;

        PlaceholderNativeAd(String adUnitId, NativeAdOptions options, AdListener adListener) {
            this.adUnitId = adUnitId;
            this.adListener = adListener;
            // With URLs requested for image assets the SDK leaves the drawables unloaded.
            boolean drawables = !options.shouldReturnUrlsForImageAssets();
            // Solid-colour drawables take the place of images that Google's SDK would download for
            // the ad.
            this.icon = new PlaceholderImage(drawables ? solid(Color.GRAY, 64, 64) : null);
            List<Image> list = new ArrayList<>();
            int count = options.shouldRequestMultipleImages() ? 2 : 1;
            int[] colours = {Color.LTGRAY, Color.DKGRAY};
            for (int i = 0; i < count; i++) {
                list.add(new PlaceholderImage(drawables ? mainImage(colours[i], options.getMediaAspectRatio()) : null));
            }
            this.images = Collections.unmodifiableList(list);
        }

        /** Sized as the media aspect ratio asks: 2 landscape, 3 portrait, anything else square. */
        private static Drawable mainImage(int colour, int aspectRatio) {
            switch (aspectRatio) {
                case 2:
                    return solid(colour, 320, 180);
                case 3:
                    return solid(colour, 180, 320);
                default:
                    return solid(colour, 240, 240);
            }
        }

        private static Drawable solid(int colour, int width, int height) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(colour);
            drawable.setSize(width, height);
            return drawable;
        }

        @Override
        public String getHeadline() {
            return "Sample ad";
        }

        @Override
        public String getBody() {
            return "Placeholder ad for unit " + adUnitId;
        }

        @Override
        public String getCallToAction() {
            return "Open";
        }

        @Override
        public Image getIcon() {
            return icon;
        }

        @Override
        public List<Image> getImages() {
            return images;
        }

        @Override
        public MediaContent getMediaContent() {
            return mediaContent;
        }

        @Override
        public ResponseInfo getResponseInfo() {
            return responseInfo;
        }

        @Override
        public boolean recordImpression(Bundle params) {
            if (impressionRecorded) {
                return false;
            }
            impressionRecorded = true;
            if (adListener != null) {
                adListener.onAdImpression();
            }
            return true;
        }

        @Override
        public void performClick(Bundle params) {
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }
    }
}
