/*
 * Tests the floating ad countdown badge. The first test runs a one-second countdown on the paused
 * main looper and records the uptime at which onFinish fires. The second test attaches the badge
 * to a main activity and taps it well before a 40 s countdown could end, then checks the callbacks
 * and the badge's visibility.
 */
package com.model.xsh.xshview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import android.view.View;

import com.model.xsh.XshMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import catalogue.CatalogueServer;

@RunWith(RobolectricTestRunner.class)
public class XshFloatAdCountdownViewTest {

    @Test
    public void theBadgeReportsFinishOnceItsRingHasCountedDown() {
        // No activity is needed here; the countdown alone is under test.
        XshFloatAdCountdownView badge = new XshFloatAdCountdownView(RuntimeEnvironment.getApplication());
        List<Long> finishedAt = new ArrayList<>();
        badge.setCallback(new XshFloatAdCountdownView.AdCountdownCallback() {
            @Override
            public void onFinish() {
                finishedAt.add(SystemClock.uptimeMillis());
            }

            @Override
            public void onClick() {
            }
        });

        long start = SystemClock.uptimeMillis();
        badge.startCountdown(1000);
        // Under the paused looper, idleFor moves SystemClock forward with it, so three seconds
        // pass without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // Exactly one finish, even though three times the countdown elapsed.
        assertEquals(1, finishedAt.size());
        assertTrue(finishedAt.get(0) - start >= 1000);
    }

    @Test
    public void aTapOnTheBadgePlaysTheVideoThenHidesItAndReportsTheClick() throws Exception {
        CatalogueServer.start();
        XshMainActivity activity = Robolectric.buildActivity(XshMainActivity.class).setup().get();
        XshFloatAdCountdownView badge = new XshFloatAdCountdownView(activity);
        List<String> calls = new ArrayList<>();
        badge.setCallback(new XshFloatAdCountdownView.AdCountdownCallback() {
            @Override
            public void onFinish() {
                calls.add("finish");
            }

            @Override
            public void onClick() {
                calls.add("click");
            }
        });
        // 40 s is far longer than the 500 ms idled below, so finish cannot fire in this test.
        badge.startCountdown(40_000);

        // a tap within 200 ms of the previous one is dropped as a double tap
        Thread.sleep(250);
        badge.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(List.of("click"), calls);
        // After the video the badge is hidden, and only the click is reported.
        assertEquals(View.GONE, badge.getVisibility());
    }
}
