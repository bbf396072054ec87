/*
 * Builds a JsBridge around HostCallbacks that record each call as a string. It calls the bridge's
 * JS-facing methods in turn and expects each one to reach the matching host method with its
 * argument unchanged, in call order.
 */
package js.bridge;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import js.host.HostCallbacks;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeTest {

    @Test
    public void thePageReachesItsHostThroughTheBridge() {
        final List<String> calls = new ArrayList<>();
        JsBridge bridge = new JsBridge(new HostCallbacks() {
            @Override
            public String getAppName() {
                return "Colour";
            }

            @Override
            public void finishActivity() {
                calls.add("finish");
            }

            @Override
            public void showToast(String msg) {
                calls.add("toast " + msg);
            }

            @Override
            public void reportEvent(String eventName, String eventValue) {
                calls.add(eventName + "=" + eventValue);
            }
        });

        assertEquals("Colour", bridge.jsCallMobileGetAppName());
        bridge.jsCallMobileShowToast("saved");
        // The JSON payload is expected to reach reportEvent as the event value, character for
        // character.
        bridge.onNewEvent("page_open", "{\"from\":\"menu\"}");
        bridge.jsCallMobileFinishActivity();

        // The main looper is never idled, so each bridge call must reach the host before it
        // returns for this order to hold.
        assertEquals(Arrays.asList("toast saved", "page_open={\"from\":\"menu\"}", "finish"), calls);
    }
}
