package com.model.xsh.xshview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XshFloatAdCountdownViewTest {

    @Test
    public void theBadgeReportsFinishOnceItsRingHasCountedDown() {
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(1, finishedAt.size());
        assertTrue(finishedAt.get(0) - start >= 1000);
    }
}
