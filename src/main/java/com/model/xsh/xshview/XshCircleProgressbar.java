/*
 * Custom View that draws a faint full ring and, over it, an arc that starts at the top and runs
 * clockwise, sweeping progress percent of a circle. start drives progress with a linear
 * ValueAnimator from 100 to 0 over timeMillis. Each distinct value is stored, redrawn and passed
 * to the listener along with the type given when the listener was set. setTimeMillis only affects
 * the next start, and stop detaches and cancels the animator.
 */
package com.model.xsh.xshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * Countdown ring: start() runs the progress from 100 down to 0 over the set time, drawing the
 * remaining part as an arc and reporting each new value to the listener under its type.
 */
public class XshCircleProgressbar extends View {
    public interface OnProgressListener {
        void onProgress(int type, int progress);
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * Percent of the ring still shown, from 0 to 100; the view starts full.
     */
    private int progress = 100;
    /**
     * Countdown length; the default of 0 makes start run to 0 at once.
     */
    private int timeMillis = 0;
    private int listenerType;
    private OnProgressListener listener;
    private ValueAnimator animator;

    public XshCircleProgressbar(Context context) {
        this(context, null);
    }

    public XshCircleProgressbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XshCircleProgressbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both strokes are 3 dp wide, e.g. 9 px at density 3.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        // Black at alpha 64 of 255 gives a translucent track behind the arc.
        ringPaint.setColor(Color.argb(64, 0, 0, 0));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        // Round caps give the arc rounded ends.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setProgressListener(int type, OnProgressListener listener) {
        this.listenerType = type;
        this.listener = listener;
    }

    public void setTimeMillis(int timeMillis) {
        this.timeMillis = timeMillis;
    }

    /**
     * Restarts the countdown from a full ring.
     */
    public void start() {
        // Cancelling any earlier animator first keeps two countdowns from writing progress at the
        // same time.
        stop();
        // Resets to full before the first frame; because setProgress skips equal values, a ring
        // that is already at 100 is not reported again.
        setProgress(100);
        animator = ValueAnimator.ofInt(100, 0);
        // Negative times are clamped to 0, because ValueAnimator throws on a negative duration.
        animator.setDuration(Math.max(timeMillis, 0));
        animator.setInterpolator(new LinearInterpolator());
        // ofInt yields Integer values; with 3000 ms and linear timing, progress is about 50 after
        // 1500 ms.
        animator.addUpdateListener(animation -> setProgress((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    /**
     * Cancels a running countdown and leaves the ring where it is; no further progress is reported.
     */
    public void stop() {
        if (animator != null) {
            // The update listener is removed first, so no frame changes progress once stop
            // returns.
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    private void setProgress(int value) {
        // Consecutive frames often produce the same integer; equal values cause no redraw and no
        // callback, so the listener hears each value only once.
        if (value == progress) {
            return;
        }
        progress = value;
        invalidate();
        if (listener != null) {
            listener.onProgress(listenerType, progress);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke width on every side, so the stroke, which is drawn
        // centred on the path, is not clipped at the view's bounds.
        float half = progressPaint.getStrokeWidth() / 2;
        arcRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(arcRect, ringPaint);
        // An angle of -90 is twelve o'clock, and the sweep shrinks clockwise; e.g. progress 25
        // gives a 90 degree arc from the top.
        canvas.drawArc(arcRect, -90, 360f * progress / 100, false, progressPaint);
    }
}
