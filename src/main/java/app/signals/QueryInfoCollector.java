/*
 * Base class of the signal collectors. Subclasses implement loadAd and generateQueryInfo. Both
 * report to a SignalsListener and take a DispatchGroup that tracks the pending collection.
 * getAdUnitId gives every subclass the same default key.
 */
package app.signals;

import android.content.Context;

import com.unity3d.scar.adapter.common.DispatchGroup;
import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

import java.util.Locale;

/**
 * Collects the SCAR signal of an ad format: loadAd resolves the format's unit key and
 * generateQueryInfo produces the signal for it.
 */
public abstract class QueryInfoCollector {

    public abstract void loadAd(Context context, UnityAdFormat unityAdFormat, DispatchGroup dispatchGroup, SignalsListener listener);

    public abstract void generateQueryInfo(Context context, String adUnitId, UnityAdFormat unityAdFormat,
                                           DispatchGroup dispatchGroup, SignalsListener listener);

    /**
     * The key a format's header-bidding signal is collected under: the format's name.
     */
    public String getAdUnitId(UnityAdFormat unityAdFormat) {
        // Locale.US keeps the lowercasing independent of the device locale, so an 'I' never
        // becomes a dotless Turkish 'ı'; e.g. a constant named INTERSTITIAL would give
        // interstitial.
        return unityAdFormat.name().toLowerCase(Locale.US);
    }
}
