/*
 * Robolectric tests of two providers taken from ProviderRegistry. The first sets the package info,
 * ANDROID_ID and memory info through shadows and points Bugly's uploads at loopback. It then swaps
 * in a no-op default crash handler, runs initBugly, sets a game extra and crashes a thread.
 * Afterwards it checks the user id, isHappenException and the logged report. The second test flips
 * the active network and expects getPingResult to follow it.
 */
package e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;

import com.common.route.logcat.LogcatProvider;
import com.common.route.statistic.bugly.BuglyProvider;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.route.ProviderRegistry;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    @Test
    public void aCrashAfterInitIsReportedWithTheDeviceMemoryAndTheGameExtras() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // The package info gets its version name and metadata before initBugly runs, so they are
        // there when init reads the package.
        info.versionName = "1.0";
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("BUGLY_ID", "test-app-id");
        // The expected Bugly user id at the end is this ANDROID_ID.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3L << 30 is 3 GiB, which is 3072 MiB, and 1L << 29 is 512 MiB; these are the
        // device_memory_size and device_avail_memory_size values the Statistic log must contain.
        memory.totalMem = 3L << 30;
        memory.availMem = 1L << 29;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // nothing leaves this machine: Bugly's uploads go to a closed port on loopback
        CrashReport.setServerUrl("http://127.0.0.1:9/");
        BuglyProvider bugly = ProviderRegistry.getInstance().get(BuglyProvider.class);
        // Bugly hands a crash on to the handler it found, after its own report; this one keeps the JVM alive
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // With a no-op handler, the crash that Bugly passes on after its report stops at the
        // thread and the test JVM keeps running.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
        try {
            bugly.initBugly(app);
            bugly.setExceptionExtrasFromGameStatic("level", "7");
            Thread crash = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            crash.start();
            // The wait is capped at ten seconds, so a stuck report cannot hang the test; the
            // assertions then decide the outcome.
            crash.join(10000);
        } finally {
            // Restored in finally, so later tests get the previous handler even if init or the
            // crash throws.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }

        assertEquals("a1b2c3", CrashReport.getUserId());
        assertTrue(bugly.isHappenException());
        assertTrue(ShadowLog.getLogsForTag("Statistic").stream().anyMatch(l -> l.msg.startsWith("app_exception")
                && l.msg.contains("device_memory_size=3072") && l.msg.contains("device_avail_memory_size=512")));
        // After level= the report must show a run of digits, dashes, spaces and colons ending in
        // :7, the value given to setExceptionExtrasFromGameStatic.
        assertTrue(ShadowLog.getLogsForTag("CrashReport").stream().anyMatch(l -> l.msg.matches(".*level=[-0-9 :]+:7.*")));
    }

    @Test
    public void thePingAnswersWhetherTheNetworkIsConnected() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        LogcatProvider logcat = ProviderRegistry.getInstance().get(LogcatProvider.class);
        // Robolectric's default active network is connected, so the ping is expected to be true
        // before any change.
        assertTrue(logcat.getPingResult());

        // A DISCONNECTED Wi-Fi network becomes the active one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        assertFalse(logcat.getPingResult());
    }
}
