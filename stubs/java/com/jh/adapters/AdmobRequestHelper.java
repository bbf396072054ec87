// Stand-in for the ad framework's AdmobRequestHelper (com.jh.adapters, not public): builds the Google Mobile Ads
// AdRequest for a load from the given keywords (may be null) and content URL (may be empty).
package com.jh.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

import java.util.List;

public class AdmobRequestHelper {
    private static final AdmobRequestHelper INSTANCE = new AdmobRequestHelper();

    public static AdmobRequestHelper getInstance() {
        return INSTANCE;
    }

    public AdRequest getRequest(Context context, List<String> keywords, String contentUrl) {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (keywords != null) {
            for (String keyword : keywords) {
                builder.addKeyword(keyword);
            }
        }
        if (!TextUtils.isEmpty(contentUrl)) {
            builder.setContentUrl(contentUrl);
        }
        return builder.build();
    }
}
