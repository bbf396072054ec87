/*
 * Draws text with an outline: onDraw paints the text once as a stroke of strokeWidth in
 * strokeColor (black), then restores the paint style, stroke width and text colour and paints the
 * normal fill on top.
 */
package com.model.xsh.xshview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.helper.AppUtils;

public class XshOutlineTextView extends AppCompatTextView {
    private int strokeColor;
    private float strokeWidth;

    public XshOutlineTextView(@NonNull Context context) {
        super(context);
        initStroke();
    }

    public XshOutlineTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStroke();
    }

    public XshOutlineTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStroke();
    }

    private void initStroke() {
        strokeColor = getResources().getColor(android.R.color.black);
        strokeWidth = AppUtils.dpToPx(2f);
    }


    /**
     * setTextColor inside onDraw requests an invalidation; while this is false those requests are
     * dropped, so drawing does not keep scheduling itself again.
     */
    public boolean drawing=true;
    @Override
    public void invalidate() {
        if(drawing)
            super.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawing=false;
        int currentTextColor = getCurrentTextColor();
        Paint.Style currentStyle = getPaint().getStyle();
        float currentStrokeWidth = getPaint().getStrokeWidth();
        // The stroke is centred on the glyph edges, so about half its width shows outside the fill
        // drawn next.
        getPaint().setStyle(Paint.Style.STROKE);
        getPaint().setStrokeWidth(strokeWidth);
        setTextColor(strokeColor);
        super.onDraw(canvas);
        getPaint().setStyle(currentStyle);
        getPaint().setStrokeWidth(currentStrokeWidth);
        setTextColor(currentTextColor);
        super.onDraw(canvas);
        drawing=true;
    }
}
