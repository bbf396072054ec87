/*
 * Custom View that draws a horizontal pill-shaped progress bar. It draws a dark track over its
 * full bounds, then a yellow fill from the inset edge to a right edge set by progress, then a
 * black outline one inset in from the edges. setProgress clamps the value to the range 0 to 1 and
 * triggers a redraw. The default progress of 0.5 shows a half-filled bar.
 */
package com.model.xsh.xshview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.helper.AppUtils;

public class XshCoverProgressView extends View {
    private float progress = 0.5f;

    private int trackColor, progressColor, borderColor, inset, borderWidth;
    private Paint progressPaint, trackPaint;

    public XshCoverProgressView(Context context) {
        super(context);
        initialize(context);
    }

    public XshCoverProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public XshCoverProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public void initialize(Context context) {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);

        trackColor = Color.parseColor("#2B2B29");
        progressColor = Color.parseColor("#F5C907");
        borderColor = Color.parseColor("#000000");

        inset = AppUtils.dpToPx(1.0F);
        borderWidth = AppUtils.dpToPx(1.0F);
    }

    public float getProgress() {
        return progress;
    }

    /**
     * This equals inset plus (width minus two insets) times progress. For a width of 200 with an
     * inset of 3 and progress 0.5, the result is 3 + 194 × 0.5 = 100.
     */
    public float getProgressBarRight() {
        int width = getWidth() - inset;
        return inset + (width - inset) * progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The style is reset to FILL on every draw because the outline step below leaves
        // trackPaint set to STROKE. A corner radius of half the height gives fully round ends.
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setColor(trackColor);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), getHeight() / 2f, getHeight() / 2f, trackPaint);

        progressPaint.setColor(progressColor);
        // The fill uses half the inner height as its radius, so its ends stay round inside the
        // inset.
        canvas.drawRoundRect(0 + inset, 0 + inset, getProgressBarRight(), getHeight() - inset, (getHeight() - inset * 2) / 2f, (getHeight() - inset * 2) / 2f, progressPaint);

        trackPaint.setColor(borderColor);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(borderWidth);
        canvas.drawRoundRect(0 + inset, 0 + inset, getWidth() - inset, getHeight() - inset, (getHeight() - inset * 2) / 2f, (getHeight() - inset * 2) / 2f, trackPaint);
    }

    /**
     * Out-of-range input is clamped, so 1.3 becomes 1 and -0.2 becomes 0.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        if (progress < 0) {
            this.progress = 0f;
        } else if (progress > 1) {
            this.progress = 1f;
        }
        invalidate();
    }
}
