package app.requests;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the AdRequest that goes with each SCAR signal generation.
 */
public class AdRequestFactory {
    public AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }
}
