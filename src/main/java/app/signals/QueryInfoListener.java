/*
 * Callback pair for one signal request: either a failure message, or the unit's query string with
 * its QueryInfo.
 */
package app.signals;

import com.google.android.gms.ads.query.QueryInfo;

/**
 * Result of one query-info (SCAR signal) generation for an ad unit.
 */
public interface QueryInfoListener {
    void onFailure(String error);

    void onQueryInfo(String adUnitId, String query, QueryInfo queryInfo);
}
