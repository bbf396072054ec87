/*
 * Checks that AdsConfigManager has no config right after initSDK and that one appears later while
 * the test only polls. Loading therefore finishes after the call returns.
 */
package app.ads2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsConfigManagerTest {

    @Test
    public void theBundledConfigIsReadAfterTheFirstLaunchDelay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdsConfigManager ads = AdsConfigManager.getInstance();

        ads.initSDK(app);
        assertNull(ads.getConfig(app));
        // Polls every 100 ms for at most 100 rounds, about 10 seconds, and stops as soon as a
        // config comes back. The assert below fails only if none arrived in that time.
        for (int i = 0; i < 100 && ads.getConfig(app) == null; i++) {
            Thread.sleep(100);
        }

        assertNotNull(ads.getConfig(app));
    }
}
