/*
 * Checks that ScarQueryGenerator reports one signal per ad format to the listener and leaves the
 * DispatchGroup once for each load. Each loadAd is paired with an enter on the group, and the
 * notify runnable runs only after both loads have left. Idling the main looper delivers what the
 * loads posted.
 */
package app.privoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.unity3d.scar.adapter.common.DispatchGroup;
import com.unity3d.scar.adapter.common.scarads.UnityAdFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import app.requests.AdRequestFactory;
import app.signals.SignalsListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScarQueryGeneratorTest {

    @Test
    public void eachFormatsSignalReachesTheListenerBeforeTheGroupIsDone() {
        final Map<String, String> signals = new HashMap<>();
        // An array holds the flag so the anonymous runnable can set it.
        final boolean[] done = new boolean[1];
        SignalsListener listener = new SignalsListener() {
            @Override
            public void onSignalsCollected(String adUnitId, String signal) {
                signals.put(adUnitId, signal);
            }

            @Override
            public void onSignalsCollectionFailed(String error) {
                // A failure is stored under the key "error", which the size and key checks below
                // would reveal.
                signals.put("error", error);
            }
        };
        DispatchGroup group = new DispatchGroup();
        ScarQueryGenerator generator = new ScarQueryGenerator(new AdRequestFactory());

        group.enter();
        generator.loadAd(RuntimeEnvironment.getApplication(), UnityAdFormat.BANNER, group, listener);
        group.enter();
        generator.loadAd(RuntimeEnvironment.getApplication(), UnityAdFormat.REWARDED, group, listener);
        group.notify(new Runnable() {
            @Override
            public void run() {
                done[0] = true;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(done[0]);
        // Signals are keyed by the lower-case format name, and each one carries its own format.
        assertEquals(2, signals.size());
        assertTrue(signals.get("banner").contains("format=BANNER"));
        assertTrue(signals.get("rewarded").contains("format=REWARDED"));
    }
}
