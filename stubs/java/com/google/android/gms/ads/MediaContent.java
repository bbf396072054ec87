// Stand-in for Google Mobile Ads' MediaContent (com.google.android.gms.ads): the main media of a native ad.
package com.google.android.gms.ads;

public interface MediaContent {
    boolean hasVideoContent();
}
