// Stand-in for Google Mobile Ads' MediationBannerAdCallback (com.google.android.gms.ads.mediation): how a
// mediation banner reports its clicks and impressions back to mediation.
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdCallback {
    void reportAdClicked();

    void reportAdImpression();
}
