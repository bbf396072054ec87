// Stand-in for Google Mobile Ads' AdFormat (com.google.android.gms.ads): the ad formats a query is generated for.
package com.google.android.gms.ads;

/**
 * Fewer constants than Google's AdFormat, which also has NATIVE.
 */
public enum AdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED
}
