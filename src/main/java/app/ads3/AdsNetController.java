/*
 * Gates ad requests by key on network state. addTimeTask runs the callback at once when the device
 * is connected or is not judged low-memory; otherwise it queues the key and retries after a delay.
 * While a retry is pending the key stays in taskQueue, so a second offline call for that key is
 * dropped. The retry is posted on the main looper and, when the first call came from another
 * thread, moved onto ThreadPoolHelper's pool before timeDownTask runs. timeDownTask removes the
 * key and calls addTimeTask again, so the check repeats every NET_DELAY_TIME until the network is
 * back.
 */
package app.ads3;

import android.os.Handler;
import android.os.Looper;

import com.common.common.UserAppHelper;
import com.common.common.net.NetworkMonitor;
import com.common.common.utils.DevicesUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

import util.NumberParser;
import app.bidding.ThreadPoolHelper;

public class AdsNetController {

    /**
     * Keys with a pending delayed retry; addTask adds a key only when it is absent, so repeated
     * offline calls for one key don't stack retries.
     */
    public ConcurrentLinkedQueue<String> taskQueue = new ConcurrentLinkedQueue<>();
    private static volatile AdsNetController mInstance;

    private static final String TAG = " AdsNetControllerUtils";

    private static final String MEMORY_LIMIT_NUM = "no_request_memory";

    /**
     * Retry delay in ms, 10 s by default. addTimeTask overwrites it with the net_controller_time
     * param, in seconds after NumberParser.normalize, whenever that param parses to nonzero, and
     * the value then stays for later calls.
     */
    private static int NET_DELAY_TIME = 10 * 1000;

    // 1: 低内存设备, 2: 非低内存设备
    private int isUnderMemory = 0;

    private boolean addTask(String key) {
        if (!hasTask(key)) {
            taskQueue.add(key);
            return true;
        }
        return false;
    }

    private boolean hasTask(String key) {
        return taskQueue.contains(key);
    }

    private void consumeTask(String key) {
        log("consumeTask:" + key);
        taskQueue.remove(key);
    }


    /**
     * Reads the no_request_memory param as a memory threshold, with 3 as the fallback given to
     * NumberParser.parseInt, and asks DevicesUtils.isLowMemoryDevice about it. It records 1 for a
     * low-memory device and 2 otherwise, recomputing on every call.
     */
    private int isUnderLineMemoryDevice() {
        String configContent = OnlineParams.getInstance().getOnlineParamsFormLaunch(MEMORY_LIMIT_NUM);
        int memoryLimit = NumberParser.parseInt(configContent, 3);
        LogUtil.LogD("AdsNetControllerUtils 在线参数获取： " + memoryLimit + " G  及以下设备无网不请求广告");
        // A configured threshold of 0 also yields 2, because 0 serves here as the not-low marker.
        memoryLimit = DevicesUtils.isLowMemoryDevice(UserAppHelper.curApp(), memoryLimit) ? memoryLimit : 0;
        if (memoryLimit != 0) {
            LogUtil.LogD("AdsNetControllerUtils isUnderLineMemoryDevice true ");
            isUnderMemory = 1;
        } else {
            LogUtil.LogD("AdsNetControllerUtils isUnderLineMemoryDevice false");
            isUnderMemory = 2;
        }
        return isUnderMemory;
    }

    private boolean getNetStatus() {
        boolean netStatus = NetworkMonitor.getInstance().isConnected(UserAppHelper.curApp());
        LogUtil.LogDByTimerDebug("AdsNetControllerUtils isConnect:" + netStatus);
        return netStatus;
    }

    /**
     * True only when offline and on a low-memory device; while connected, the memory check is
     * skipped entirely.
     */
    public boolean isStopRequestWithNoNet() {
        if (getNetStatus()) {
            return false;
        }

        return isUnderLineMemoryDevice() == 1;
    }


    /**
     * Synchronized so the queue check and add happen together for concurrent callers. Network and
     * memory state are read fresh on every call, including the re-entry from timeDownTask.
     */
    public synchronized void addTimeTask(String key, final TaskTimeDownCallback taskTimeDownCallback) {
        log("addTimeTask:" + key + " queue:" + taskQueue);
        final boolean isStop = isStopRequestWithNoNet();

        String netDelay = OnlineParams.getInstance().getOnlineParamsFormLaunch("net_controller_time");
        int delayTime = NumberParser.parseInt(netDelay, 0);
        // Example: a param that is missing or unparsable gives 0, so the previous NET_DELAY_TIME
        // is kept.
        NET_DELAY_TIME = delayTime == 0 ? NET_DELAY_TIME : NumberParser.normalize(delayTime) * 1000;

        log("addTimeTask isStop:" + isStop);

        // Online path: any queued key is dropped, and the callback runs synchronously on the
        // caller's thread; a null key skips the callback.
        if (!isStop) {
            consumeTask(key);
            if (key != null) taskTimeDownCallback.taskTimeDown();
            log("addTimeTask -- consumeTask and callBack NET TURE");
            return;
        }

        // Offline low-memory path: the first call for a key queues it and schedules the retry;
        // later calls return without a callback.
        if (!addTask(key)) {
            log("addTimeTask -- already have task ");
            return;
        }
        // Captured before posting, because inside the Runnable the current thread is always the
        // main one.
        final boolean isMainThread = getIsMainThread();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                log("handlerTimeDown isMainThread: " + isMainThread);
                if (isMainThread) {
                    timeDownTask(key, taskTimeDownCallback);
                } else {
                    ThreadPoolHelper.runOnThreadPool(new Runnable() {
                        @Override
                        public void run() {
                            timeDownTask(key, taskTimeDownCallback);
                        }
                    });
                }
            }
        }, NET_DELAY_TIME);
    }

    private void log(String msg) {
        LogUtil.LogDByTimerDebug(TAG + " :" + msg);
    }

    private boolean getIsMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    private void timeDownTask(String key, TaskTimeDownCallback taskTimeDownCallback) {
        log("timeDownTask:" + key + " queue:" + taskQueue);
        // If an online addTimeTask has already removed the key, this stale retry does nothing, so
        // the callback does not fire twice.
        if (hasTask(key)) {
            consumeTask(key);
            addTimeTask(key, taskTimeDownCallback);
        }
    }

    public interface TaskTimeDownCallback {
        void taskTimeDown();
    }

    /**
     * Double-checked locking; mInstance is volatile, so other threads see a fully built instance.
     */
    public static AdsNetController getInstance() {
        if (mInstance == null) {
            synchronized (AdsNetController.class) {
                if (mInstance == null) {
                    mInstance = new AdsNetController();
                }
            }
        }
        return mInstance;
    }
}
