// Stand-in for Google Mobile Ads' ResponseInfo (com.google.android.gms.ads): identifies the response that
// served a loaded ad.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String responseId;

    ResponseInfo(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseId() {
        return responseId;
    }
}
