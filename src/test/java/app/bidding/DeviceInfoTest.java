/*
 * Checks the fields DeviceInfo puts into a bid request on a simulated tablet on an LTE mobile
 * network. It expects device type 2, connection type 6 and the server root read from
 * url.adsbidding. The settings are reloaded after the test.
 */
package app.bidding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.common.common.utils.FrameworkSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @After
    public void restoreSettings() {
        FrameworkSettings.reload();
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void aBidRequestDescribesTheTabletItsNetworkAndTheConfiguredServer() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected mobile network of subtype LTE, which getConnectionType reports as 6.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        // The URL is only compared as a string, and it must come back unchanged.
        FrameworkSettings.set("url.adsbidding", "http://127.0.0.1:8931/bid/");
        DeviceInfo device = DeviceInfo.getInstance();

        assertEquals(2, device.getDeviceType());
        assertEquals(6, device.getConnectionType());
        assertEquals("http://127.0.0.1:8931/bid/", device.getBidS2SRootUrl());
    }
}
