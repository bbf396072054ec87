/*
 * Adapts the Google Mobile Ads query-info generation callback to a QueryInfoListener: on success
 * it passes the ad unit ID, the query string and the QueryInfo, and on failure only the error
 * text.
 */
package app.privoria;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import app.signals.QueryInfoListener;

public class QueryInfoCallback extends QueryInfoGenerationCallback {
  private String adUnitId;
  private QueryInfoListener listener;

  public QueryInfoCallback(String adUnitId, QueryInfoListener listener) {
    this.adUnitId = adUnitId;
    this.listener = listener;
  }

  @Override
  public void onFailure(String error) {
    listener.onFailure(error);
  }

  @Override
  public void onSuccess(QueryInfo queryInfo) {
    String query = queryInfo.getQuery();
    listener.onQueryInfo(adUnitId, query, queryInfo);
  }
}
