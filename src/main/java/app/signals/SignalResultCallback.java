/*
 * Adapts QueryInfoListener to SignalsListener. Each outcome is forwarded first and then the
 * dispatch group is left once, so the group's count drops only after the listener holds the
 * result. The QueryInfo object is dropped; only the query string reaches the listener.
 */
package app.signals;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.DispatchGroup;

/**
 * Hands one generated signal (or its failure) to the SignalsListener and leaves the dispatch
 * group that the collection entered for it. T is the kind of ad the signal is collected for.
 */
public class SignalResultCallback<T> implements QueryInfoListener {
    private final DispatchGroup dispatchGroup;
    private final SignalsListener listener;

    public SignalResultCallback(DispatchGroup dispatchGroup, SignalsListener listener) {
        this.dispatchGroup = dispatchGroup;
        this.listener = listener;
    }

    @Override
    public void onFailure(String error) {
        listener.onSignalsCollectionFailed(error);
        // Leave comes after notifying; each enter made for a collection expects exactly one of
        // these two callbacks.
        dispatchGroup.leave();
    }

    @Override
    public void onQueryInfo(String adUnitId, String query, QueryInfo queryInfo) {
        listener.onSignalsCollected(adUnitId, query);
        dispatchGroup.leave();
    }
}
