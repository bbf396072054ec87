// Stand-in for Unity's SCAR adapter UnityAdFormat (com.unity3d.scar.adapter.common.scarads): the ad formats
// signals are collected for.
package com.unity3d.scar.adapter.common.scarads;

public enum UnityAdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED
}
