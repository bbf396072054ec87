/*
 * Provides three lazily created background lanes: a HandlerThread for animation work and two
 * single-thread executors for deep and normal tasks. Each lane runs its tasks one at a time in
 * submission order. Because the lanes are separate, a long task on one lane leaves the others
 * free. Nothing in this class shuts a lane down once it has started.
 */
package app.game;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadManager {
    private static ThreadManager instance;
    private Handler animHandler;
    private ExecutorService deepExecutor;
    private ExecutorService normalExecutor;
    private HandlerThread animThread;

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    /**
     * The thread and its Handler are created on the first post. The Handler is bound to that
     * thread's looper, so runnables run there rather than on the caller's thread.
     */
    public void postAnim(Runnable runnable) {
        if (animThread == null) {
            animThread = new HandlerThread("glAnimXsh");
            animThread.start();
            animHandler = new Handler(animThread.getLooper());
        }
        animHandler.post(runnable);
    }

    public void executeDeep(Runnable runnable) {
        if (deepExecutor == null) {
            // One core and one maximum thread with an unbounded queue, so extra tasks wait instead
            // of being rejected or getting more threads.
            deepExecutor = new ThreadPoolExecutor(
                    1,
                    1,
                    0L,
                    TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new NamedThreadFactory("deepXsh"));
        }
        deepExecutor.execute(runnable);
    }

    public void executeNormal(Runnable runnable) {
        if (normalExecutor == null) {
            normalExecutor = new ThreadPoolExecutor(
                    1,
                    1,
                    0L,
                    TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new NamedThreadFactory("normalXsh"));
        }
        normalExecutor.execute(runnable);
    }

    public static class NamedThreadFactory implements ThreadFactory {
        private final ThreadFactory delegate;
        private final String prefix;
        private final AtomicInteger counter = new AtomicInteger(0);

        public NamedThreadFactory(String str) {
            this.prefix = str;
            this.delegate = Executors.defaultThreadFactory();
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = this.delegate.newThread(runnable);
            // Threads are named prefix_0, prefix_1 and so on; the atomic counter keeps names
            // distinct when threads are created concurrently.
            thread.setName(this.prefix + "_" + counter.getAndIncrement());
            return thread;
        }
    }
}
