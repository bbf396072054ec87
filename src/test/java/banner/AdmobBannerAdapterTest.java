/*
 * Loads a banner through AdmobBannerAdapter with a mediation configuration built from a server
 * bundle and an extras bundle. It then checks the texts of the view handed to the mediation
 * callback, which shows that the loaded native ad is rendered as a banner. A load failure fails
 * the test at once through onFailure.
 */
package banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdmobBannerAdapterTest {

    @Test
    public void mediationGetsTheNativeAdRenderedAsABanner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The server bundle's parameter is the ad unit id, and it must show up in the rendered
        // second text.
        Bundle server = new Bundle();
        server.putString("parameter", "banner-unit");
        Bundle extras = new Bundle();
        extras.putString("admobUnionId", "union");
        final MediationBannerAd[] loaded = new MediationBannerAd[1];
        MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediation =
                new MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>() {
                    @Override
                    public MediationBannerAdCallback onSuccess(MediationBannerAd ad) {
                        loaded[0] = ad;
                        // Returning null gives the adapter no event callback; only the loaded ad
                        // is needed here.
                        return null;
                    }

                    @Override
                    public void onFailure(AdError adError) {
                        fail(adError.getMessage());
                    }
                };

        // load() works through the main looper, so the looper is idled before loaded[0] is read;
        // without it the array would still be empty.
        new AdmobBannerAdapter(new MediationBannerAdConfiguration(activity, server, extras), mediation).load();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = new ArrayList<>();
        collectTexts(loaded[0].getView(), texts);
        // The three texts are the headline, a body naming the unit id, and the action button, in
        // view-tree order.
        assertEquals(Arrays.asList("Sample ad", "Placeholder ad for unit banner-unit", "Open"), texts);
    }

    /**
     * Depth-first and in child order, so texts come out in the order they sit in the layout; views
     * that are neither text nor group add nothing.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
