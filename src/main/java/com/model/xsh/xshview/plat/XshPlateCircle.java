/*
 * Draws one plate as a filled circle with a thin black outline and a translucent dark pie wedge
 * showing progress. When the view is selected it adds a colored ring near the edge. The selected
 * state also picks a smaller inset, so a selected circle is drawn larger. The color and progress
 * setters call invalidate, so the next onDraw uses the new values, and every constructor runs init
 * to set up sizes, colors and paints.
 */
package com.model.xsh.xshview.plat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.helper.AppUtils;

public class XshPlateCircle extends View {
    private int shadowColor; // 阴影颜色
    private int curColor; // 填充颜色
    private float progress = 0.5f; // 百分比
    private int strokeInset; // 描边距离边框的偏移量
    private int strokeWidth; // 描边宽度
    private int selectedInset; // 选中时描边距离边框的偏移量

    private int selectedStrokeWidth; // 选中描边宽度
    private int selectedColor; // 选中描边颜色
    private Paint strokePaint; // 描边画笔
    private Paint fillPaint; // 填充画笔
    private int unselectedInset; // 未选中描边距离边框的偏移量

    /**
     * Inset for the current draw. onDraw overwrites it from the selected state each time, so the
     * value set in init is never what gets drawn.
     */
    private int currentInset;

    public XshPlateCircle(Context context) {
        super(context);
        init(context);
    }

    /**
     * Converts every inset and stroke width from dp to pixels once. With 5 dp selected against 7
     * dp unselected, a selected circle's radius is 2 dp larger.
     */
    public void init(Context context) {
        strokeInset = AppUtils.dpToPx(2.0F);
        currentInset = AppUtils.dpToPx(5.0F);
        selectedInset = AppUtils.dpToPx(5.0F);
        unselectedInset = AppUtils.dpToPx(7.0F);
        selectedStrokeWidth = AppUtils.dpToPx(2.0F);
        strokeWidth = AppUtils.dpToPx(1.5f);
        selectedColor = Color.parseColor("#F3D118"); // 选中 Plate 描边颜色
        shadowColor = Color.parseColor("#88000000"); // 进度阴影
        curColor = Color.WHITE;
        strokePaint = new Paint(); // 描边画笔
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        fillPaint = new Paint(); // 填充画笔
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            currentInset = selectedInset;
        } else {
            currentInset = unselectedInset;
        }
        fillPaint.setColor(curColor);
        // The circle is centered in the view with a radius of half the width minus the inset. For
        // example, a 40 px wide view with a 7 px inset gives a 13 px radius.
        canvas.drawCircle(getWidth() * 0.5f, getHeight() * 0.5f, getWidth() * 0.5f - currentInset, fillPaint);
        if (isSelected()) { // 选择时的描边
            strokePaint.setStrokeWidth(selectedStrokeWidth);
            strokePaint.setColor(selectedColor);
            // The selected ring sits only 2 dp from the edge, outside the filled circle, so it
            // frames the circle.
            canvas.drawCircle(getWidth() * 0.5f, getHeight() * 0.5f, getWidth() * 0.5f - strokeInset, strokePaint);
        }
        // Resets the width and color after the selected ring, because the same paint is reused for
        // the black outline.
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(Color.BLACK);
        canvas.drawCircle(getWidth() * 0.5f, getHeight() * 0.5f, getWidth() * 0.5f - currentInset, strokePaint);
        // 画进度
        fillPaint.setColor(shadowColor);
        int right = getWidth() - currentInset;
        int bottom = getHeight() - currentInset;
        // The wedge starts at -90 degrees, which is 12 o'clock, and sweeps clockwise by progress
        // times 360, so 0.25 covers a quarter. Passing useCenter true draws a pie slice. The wedge
        // is bounded by the inset rectangle, so it lines up with the circle only when width equals
        // height.
        canvas.drawArc(currentInset, currentInset, right, bottom, -90, progress * 360, true, fillPaint);
    }

    public void setCurColor(int color) {
        this.curColor = color;
        invalidate();
    }

    /**
     * Takes a fraction where 1 is a full circle; the value is not clamped here.
     */
    public void setCurProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public XshPlateCircle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XshPlateCircle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
