/*
 * Draws two columns of translucent rounded squares, one near each side, spread down the full
 * height. onSizeChanged derives the square size and row count from the view size, and onDraw lays
 * the squares out.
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

public class XshRecycleLoadingView extends View {
    private Paint paint;
    private float blockWidth;
    private float blockGap;
    private float radius;
    private int blockCount;

    public XshRecycleLoadingView(Context context) {
        super(context);
        initPaint();
    }

    public XshRecycleLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public XshRecycleLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }
    private void initPaint(){
        paint = new Paint();
        paint.setColor(Color.parseColor("#55FFFFFF"));
        blockWidth = AppUtils.dpToPx(15f);
        radius = AppUtils.dpToPx(8f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < blockCount; i++) {
            float top = i * (blockWidth + blockGap);
            float bottom = (i + 1) * (blockWidth + blockGap);
            // Each square is blockGap wide and tall, set in by blockWidth from its side and from
            // the top of its row.
            canvas.drawRoundRect(blockWidth, top + blockWidth, blockWidth + blockGap, bottom, radius, radius, paint);
            canvas.drawRoundRect(getWidth() - blockWidth - blockGap, top + blockWidth, getWidth() - blockWidth, bottom, radius, radius, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The width splits into three strips of blockWidth (left, middle, right) and two squares
        // of blockGap; with w 100 and blockWidth 15, blockGap is (100 - 45) / 2 = 27.5.
        blockGap = (w - 3 * blockWidth) * 0.5f;
        // Each row takes blockWidth + blockGap; with h 200 that is 200 / 42.5, so 4 whole rows
        // plus one to let a partial row reach the bottom edge. Before the first size change the
        // count is 0 and nothing is drawn.
        blockCount = (int) (h / (blockWidth + blockGap)) + 1;
    }

}
