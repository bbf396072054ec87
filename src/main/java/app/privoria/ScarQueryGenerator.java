/*
 * Generates Google Mobile Ads query info, used as signals, for Unity SCAR ad formats. loadAd
 * resolves the ad unit ID for the format and hands off to generateQueryInfo, which builds an
 * AdRequest from the injected factory and starts asynchronous generation, with the outcome
 * reported to the SignalsListener through a DispatchGroup-aware callback.
 */
package app.privoria;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.DispatchGroup;
import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

import app.requests.AdRequestFactory;
import app.signals.QueryInfoCollector;
import app.signals.QueryInfoListener;
import app.signals.SignalResultCallback;
import app.signals.SignalsListener;

public class ScarQueryGenerator extends QueryInfoCollector {
    private AdRequestFactory requestFactory;

    public ScarQueryGenerator(AdRequestFactory requestFactory) {
        this.requestFactory = requestFactory;
    }

    @Override
    public void loadAd(Context context, UnityAdFormat unityAdFormat, DispatchGroup dispatchGroup, SignalsListener gmaSignalListener) {
        String adUnitId = getAdUnitId(unityAdFormat);
        generateQueryInfo(context, adUnitId, unityAdFormat, dispatchGroup, gmaSignalListener);
    }

    @Override
    public void generateQueryInfo(Context context, String adUnitId, UnityAdFormat unityAdFormat,
                    DispatchGroup dispatchGroup, SignalsListener gmaSignalListener) {

        // A new AdRequest is created from the factory on every generation call.
        AdRequest adRequest = requestFactory.createAdRequest();
        // The result flows QueryInfo → QueryInfoCallback → SignalResultCallback → gmaSignalListener.
        QueryInfoListener callback = new SignalResultCallback<>(dispatchGroup, gmaSignalListener);
        QueryInfoCallback signalCallback = new QueryInfoCallback(adUnitId, callback);
        QueryInfo.generate(context, toAdFormat(unityAdFormat), adRequest, signalCallback);
    }

    public AdFormat toAdFormat(UnityAdFormat unityAdFormat) {
        // Only BANNER and REWARDED map to formats of their own; every other value, interstitial
        // included, maps to INTERSTITIAL.
        switch (unityAdFormat) {
            case BANNER:
                return AdFormat.BANNER;
            case REWARDED:
                return AdFormat.REWARDED;
            default:
                return AdFormat.INTERSTITIAL;
        }
    }
}
