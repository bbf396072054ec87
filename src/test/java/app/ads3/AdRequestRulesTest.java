/*
 * Tests two ad-request rules. AdsNetController holds timed request tasks on a low-memory device
 * while it is offline and runs one when the network returns. ErrorMsgManager counts load errors
 * against thresholds taken from settings and asks for the config again once a threshold is
 * reached. Both tests change FrameworkSettings, so restoreSettings reloads them after each test to
 * keep the values from leaking into later tests.
 */
package app.ads3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.common.BaseActivityHelper;
import com.common.common.utils.FrameworkSettings;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AdRequestRulesTest {

    @After
    public void restoreSettings() {
        FrameworkSettings.reload();
    }

    @Test
    public void aRequestOfALowMemoryDeviceWaitsOfflineAndGoesOnceTheNetworkIsBack() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 2L << 30 is 2 GiB of total memory, which this test treats as a low-memory device.
        memory.totalMem = 2L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network is kept so it can be restored after the offline phase.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // The controller interval set here goes with the two-second looper idles below.
        FrameworkSettings.set("online.net_controller_time", "2");
        AtomicInteger requests = new AtomicInteger();

        // Two tasks go in under the same key "banner", yet only one request is made once online. A
        // duplicate key does not add a second request.
        AdsNetController.getInstance().addTimeTask("banner", requests::incrementAndGet);
        AdsNetController.getInstance().addTimeTask("banner", requests::incrementAndGet);
        // Two seconds of main-looper time pass while disconnected, and no task may run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, requests.get());

        // Restoring connectivity lets the held request go out on the next idle.
        shadowOf(cm).setActiveNetworkInfo(connected);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, requests.get());
    }

    @Test
    public void codeZeroErrorsAreCountedUntilAThresholdAsksForTheConfigOnce() {
        // A comma-separated threshold list read by init. The reports below reach one of these
        // thresholds, which triggers the config request.
        FrameworkSettings.set("online.admob_request_error_msg_count", "0,0,0,2");
        ErrorMsgManager errors = ErrorMsgManager.getInstance();
        errors.init();

        // The same text is sent with code 0 and code 3. As the JSON shows, errorCode0 and
        // fail_load each reach 1, while net_error and connect_error stay 0.
        errors.reportErrorMsg(new ErrorMsgManager.ErrorMessage(0, "FailedToLoad = 0"));
        errors.reportErrorMsg(new ErrorMsgManager.ErrorMessage(3, "FailedToLoad = 0"));
        // Parsing both sides makes the comparison ignore key order and spacing.
        assertEquals(JsonParser.parseString("{\"net_error\":0,\"connect_error\":0,\"errorCode0\":1,\"fail_load\":1}"),
                JsonParser.parseString(errors.getErrorMsgJson()));
        errors.reportAdSuccess();
        errors.reportErrorMsg(new ErrorMsgManager.ErrorMessage(0, "FailedToLoad = 0"));
        errors.reportErrorMsg(new ErrorMsgManager.ErrorMessage(0, "other"));
        errors.reportErrorMsg(new ErrorMsgManager.ErrorMessage(0, "FailedToLoad = 0"));

        // the config was asked for again: the setting made here is gone
        assertEquals("", BaseActivityHelper.getOnlineConfigParams("admob_request_error_msg_count"));
        // Reports made after the config was asked for are still counted, as the final JSON shows.
        errors.reportErrorMsg(new ErrorMsgManager.ErrorMessage(0, "FailedToLoad = 0"));
        assertEquals(JsonParser.parseString("{\"net_error\":0,\"connect_error\":0,\"errorCode0\":3,\"fail_load\":2}"),
                JsonParser.parseString(errors.getErrorMsgJson()));
    }
}
