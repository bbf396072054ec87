/*
 * Builds finger touch events for a view under Robolectric and moves time forward so the view's
 * gestures and animations progress. touch sends one event straight to onTouchEvent and remembers
 * the gesture's down time, so every later event up to the next ACTION_DOWN carries it. waitFor
 * pumps the main looper and the animation thread's looper until a condition holds. Both rely on
 * the main looper's idleFor, which moves SystemClock forward and gives successive events distinct
 * times.
 */
package app.gl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Touches on a canvas view, and waiting while the main looper and the animation thread run. */
public final class Fingers {

    private final View view;
    /**
     * Set only by ACTION_DOWN, so a touch sent with no earlier down uses 0.
     */
    private long downTime;

    public Fingers(View view) {
        this.view = view;
    }

    /** One event with a finger at each (x, y) pair; the main looper then runs for 10 ms. */
    public void touch(int action, float... xy) {
        // Coordinates come in pairs, so (400, 500, 600, 500) makes two pointers with ids 0 and 1,
        // and an odd trailing value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        // The trailing arguments are meta and button state 0, x and y precision 1, then device,
        // edge flags, source and flags all 0.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, props, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
        view.onTouchEvent(event);
        // The event goes back to the pool once the view has handled it, so it is never kept.
        event.recycle();
        // Advancing 10 ms after each event lets handlers the view posted run, and it spaces the
        // event times apart for velocity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /**
     * Runs the main looper and the animation thread ("glAnimXsh") until done; the GL thread runs
     * the queued renderer updates by itself.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // This deadline is ten seconds of real time, not looper time; once it passes, the
        // assertion below fails.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // The thread is looked up by name on every round, so it may appear after the wait
                // has begun; the cast requires it to be a HandlerThread.
                if (thread.getName().equals("glAnimXsh")) {
                    shadowOf(((HandlerThread) thread).getLooper()).idle();
                }
            }
            // A short real sleep lets the GL thread, which this loop does not drive, run its
            // queued work.
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }
}
