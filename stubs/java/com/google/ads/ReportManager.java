// Stand-in for the ad framework's ReportManager (com.google.ads, not public; not part of Google's SDK): the ad
// statistics of the adapters. Each report writes its event name and parameter map to Android's log.
package com.google.ads;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReportManager {
    private static final String TAG = "ReportManager";
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void reportRequestAd(String adUnitId, String unionId) {
        report("request_ad", params(adUnitId, unionId));
    }

    public void reportRequestAdScucess(String adUnitId, String unionId) {
        report("request_ad_success", params(adUnitId, unionId));
    }

    public void reportRequestAdError(String adUnitId, int code, String message, String unionId) {
        Map<String, Object> params = params(adUnitId, unionId);
        params.put("code", code);
        params.put("message", message);
        report("request_ad_error", params);
    }

    public void reportShowAd(String adUnitId, String responseId, String unionId) {
        Map<String, Object> params = params(adUnitId, unionId);
        params.put("responseId", responseId);
        report("show_ad", params);
    }

    public void reportClickAd(String adUnitId, String responseId, String unionId) {
        Map<String, Object> params = params(adUnitId, unionId);
        params.put("responseId", responseId);
        report("click_ad", params);
    }

    private static Map<String, Object> params(String adUnitId, String unionId) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("adUnitId", adUnitId);
        params.put("unionId", unionId);
        return params;
    }

    private static void report(String event, Map<String, Object> params) {
        Log.i(TAG, event + " " + params);
    }
}
