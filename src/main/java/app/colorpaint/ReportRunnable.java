/*
 * Runs on the UI thread after picture data finishes loading. It reports a load failure or success
 * together with the time elapsed since the unlock request, then passes false or true to the
 * caller's callback if one was given.
 */
package app.colorpaint;

import app.ads.GameStats;
import app.ads.ResultCallback2;

import app.helper.AppUtils;

/**
 * 上报加载结果并回调
 */
public class ReportRunnable implements Runnable {
    public final UnlockCallback unlockCallback;
    public final String path;

    public ReportRunnable(UnlockCallback callback, String path) {
        unlockCallback = callback;
        this.path = path;
    }

    @Override
    public void run() {
        // Measured from the time recorded in requestUnlock.
        long ts = System.currentTimeMillis() - unlockCallback.startTime;
        int duration = (int) ts;
        // Only null counts as failure; any non-null path counts as success.
        if (path == null) {
            GameStats.reportGameLoadFail(AppUtils.buildReportParams(
                    unlockCallback.colorPaintGame.picBean), duration);
            ResultCallback2 callback = unlockCallback.callback;
            if (callback != null) {
                callback.onResult(false);
            }
        } else {
            GameStats.reportGameLoadOver(AppUtils.buildReportParams(
                    unlockCallback.colorPaintGame.picBean), duration);
            ResultCallback2 callback = unlockCallback.callback;
            if (callback != null) {
                callback.onResult(true);
            }
        }
    }
}
