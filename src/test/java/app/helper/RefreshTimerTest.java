/*
 * Drives RefreshTimer on the main looper and counts the EventMessage posts it makes on the default
 * EventBus. The test registers itself as the subscriber, so every EventMessage counts as one tick.
 */
package app.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import events.EventMessage;

/** The colouring page's float-ad timer, as XshColorFrag drives it. */
@RunWith(RobolectricTestRunner.class)
public class RefreshTimerTest {

    private int ticks;

    @Subscribe
    public void onTick(EventMessage message) {
        ticks++;
    }

    @Test
    public void theFirstFloatAdWaitsThePagesDelayAndAPauseResumesTheRest() {
        EventBus.getDefault().register(this);
        Handler handler = new Handler(Looper.getMainLooper());
        RefreshTimer timer = new RefreshTimer();

        // initViews, then the first onResume
        timer.start(handler, 160_000L);
        // start sets a 160 s delay and schedule posts it, so 150 s gives no tick and 161 s gives
        // one.
        timer.schedule(handler);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(150));
        assertEquals(0, ticks);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(1, ticks);

        // onPause 20 s into the next round, then onResume
        timer.start(handler, 40_000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // The timer is paused 20 s into a 40 s round and then scheduled again. Only 21 more
        // seconds bring the second tick, well before a fresh 40 s would.
        timer.pause(handler);
        timer.schedule(handler);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals(2, ticks);
        EventBus.getDefault().unregister(this);
    }
}
