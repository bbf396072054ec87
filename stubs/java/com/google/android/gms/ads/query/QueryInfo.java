// Stand-in for Google Mobile Ads' QueryInfo (com.google.android.gms.ads.query): the signal query string for one
// ad format and request. generate() builds it from its inputs (format, the app's package, the request's
// keywords and content URL) and answers the callback on the main thread; missing inputs fail it.
package com.google.android.gms.ads.query;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

public class QueryInfo {
    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context == null || format == null || request == null) {
                callback.onFailure("Cannot generate query info: context, format and request are required");
                return;
            }
            // The query is built locally from format, package, keywords and content URL; the
            // public generate() instead gets an opaque signal string from the Mobile Ads SDK.
            Uri.Builder query = new Uri.Builder()
                    .appendQueryParameter("format", format.name())
                    .appendQueryParameter("app", context.getPackageName());
            if (!request.getKeywords().isEmpty()) {
                query.appendQueryParameter("keywords", TextUtils.join(",", request.getKeywords()));
            }
            if (!TextUtils.isEmpty(request.getContentUrl())) {
                query.appendQueryParameter("content_url", request.getContentUrl());
            }
            callback.onSuccess(new QueryInfo(query.build().getEncodedQuery()));
        });
    }
}
