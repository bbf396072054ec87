/*
 * Receives the loaded picture path and hands it to a ReportRunnable on the UI thread. It carries
 * the game, the request time and the caller's callback along.
 */
package app.colorpaint;

import app.ads.ResultCallback2;

import app.helper.AppUtils;

/**
 * 解锁回调
 */
public class UnlockCallback implements ResultCallback2<String> {
    public final ColorPaintGame colorPaintGame;
    public final long startTime;
    public final ResultCallback2 callback;

    public UnlockCallback(ColorPaintGame colorPaintGame, long startTime,
                          ResultCallback2 callback) {
        this.colorPaintGame = colorPaintGame;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public void onResult(String path) {
        Runnable runnable = new ReportRunnable(this, path);
        AppUtils.runOnUiThread(runnable);
    }
}
