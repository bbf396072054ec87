// Stand-in for Google Mobile Ads' NativeAdView (com.google.android.gms.ads.nativead): the container of a native
// ad's asset views. Once it holds an ad and is attached to a window it records the ad's impression; a click on
// a registered asset view reports a click of the ad.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class NativeAdView extends FrameLayout {
    private final List<View> assetViews = new ArrayList<>();
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setMediaView(MediaView mediaView) {
        registerAsset(mediaView);
    }

    public void setHeadlineView(View view) {
        registerAsset(view);
    }

    public void setBodyView(View view) {
        registerAsset(view);
    }

    public void setCallToActionView(View view) {
        registerAsset(view);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        for (View view : assetViews) {
            view.setOnClickListener(v -> {
                if (this.nativeAd != null) {
                    this.nativeAd.performClick(new Bundle());
                }
            });
        }
        // The impression is recorded once the view holds the ad and is attached, whether or not it
        // is on screen; the public SDK waits for the ad to be visible.
        if (nativeAd != null && isAttachedToWindow()) {
            nativeAd.recordImpression(new Bundle());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nativeAd != null) {
            nativeAd.recordImpression(new Bundle());
        }
    }

    private void registerAsset(View view) {
        if (view != null && !assetViews.contains(view)) {
            assetViews.add(view);
        }
    }
}
