/*
 * Posts one EventBus EventMessage(2, 1) after a delay on a Handler the caller supplies, and lets
 * the wait be paused and restarted. start posts tickRunnable and records the time; pause removes
 * it and stores the time elapsed since start; schedule posts it again with that stored delay. Pass
 * the same Handler to each call, because removeCallbacks only affects that handler's queue.
 */
package app.helper;

import android.os.Handler;

import org.greenrobot.eventbus.EventBus;
import events.EventMessage;

public class RefreshTimer {


    public long lastStartTime = 0;
    public int currentDelay = 0;
    private boolean started = false;
    private boolean paused = false;


    /**
     * Does nothing unless pause has run since start, and it clamps the delay to 10–40 s.
     */
    public void schedule(Handler handler) {

        if (!started || !paused) {
            return;
        }
        paused = false;
        // 延迟限制在 10s ~ 40s
        if (currentDelay > 40000) {
            currentDelay = 40000;
        }
        if (currentDelay < 10000) {
            currentDelay = 10000;
        }
        handler.postDelayed(tickRunnable, currentDelay);
    }

    public void pause(Handler handler) {
        long current = System.currentTimeMillis();
        long delayTime = current - lastStartTime;
        // Stores the time elapsed since start, not the time left; schedule clamps it later.
        // Example: a pause 3 s after start gives 3000, which is raised to 10000.
        currentDelay = (int) delayTime;
        handler.removeCallbacks(tickRunnable);
        paused = true;
    }

    public void start(Handler handler, long delayTime) {

        lastStartTime = System.currentTimeMillis();

        // Removing first keeps repeated start calls from stacking ticks.
        handler.removeCallbacks(tickRunnable);

        handler.postDelayed(tickRunnable, delayTime);

        started = true;
    }



    /**
     * One shared Runnable instance, so removeCallbacks can match it.
     */
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            onTick();
        }
    };


    private void onTick() {
        sendEvent();
    }

    private void sendEvent() {
        EventMessage message = new EventMessage(2, 1);
        EventBus.getDefault().post(message);
    }
}
