// Stand-in for Google Mobile Ads' MediationBannerAd (com.google.android.gms.ads.mediation): a banner loaded by a
// mediation adapter, giving mediation the view to place.
package com.google.android.gms.ads.mediation;

import android.view.View;

public interface MediationBannerAd {
    View getView();
}
