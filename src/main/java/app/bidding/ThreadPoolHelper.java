/*
 * Runnables go to a cached pool that reuses idle threads and creates new ones when all are busy.
 */
package app.bidding;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for the ad glue's background work.
 */
public class ThreadPoolHelper {
    /**
     * Never shut down here, so it lives as long as the process.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void runOnThreadPool(Runnable runnable) {
        POOL.execute(runnable);
    }
}
