package app.gl;

import android.graphics.RectF;

import java.util.ArrayList;

/**
 * Callbacks from the GL canvas (GlPaintView and ImageRenderer) to the colouring page. Not to be
 * confused with app.colorpaint.PaintListener, which ColorPaintGame calls.
 */
public interface PaintListener {

    /** The view was panned or zoomed; zoomedIn is true from scale 2 up. */
    void onViewChanged(float scale, RectF rect, boolean zoomedIn);

    /** The intro animation ended; the values are the fit scale (width / cell count) and 15. */
    void onIntroEnd(float fitScale, float maxScale);

    /** A long press started a drag. */
    void onDragStart();

    /** The hint's focus animation ended. */
    void onGestureEnd();

    /** A tap (tool 5) painted cells: their particle coordinates and one colour per cell. */
    void onMarkersSelected(ArrayList<PixelCoord> markers, ArrayList<Integer> colors);

    /** The tool-0 double tap filled a region of one colour. */
    void onBrushPreview(int col, int row, float pixelX, float pixelY, Integer color, ArrayList<PixelCoord> markers);

    /** The brush (tool 2) painted the whole rest of the tapped colour. */
    void onBrushPaint(int col, int row, float pixelX, float pixelY, Integer color);

    /** The bomb (tool 3) painted the cells around the tap: tapped colour, one colour per cell, their coordinates. */
    void onBoomPaint(int col, int row, float pixelX, float pixelY, int color, ArrayList<Integer> colors, ArrayList<PixelCoord> markers);

    /** Tool 0 painted one cell. */
    void onPaintPixel(float pixelX, float pixelY, Integer color, boolean dragging);

    /** The closing zoom-out after the last cell ended. */
    void onGameComplete();
}
