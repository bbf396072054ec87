/*
 * A PaintListener test double that keeps the last view change, flags for one-off events and every
 * colour that onMarkersSelected reports; the preview and paint callbacks are ignored. The tests in
 * this package read its fields directly, polling them through Fingers.waitFor.
 */
package app.gl;

import android.graphics.RectF;

import java.util.ArrayList;

/** Records what the canvas reports to the page. */
class RecordingListener implements PaintListener {

    float lastScale;
    RectF lastRect;
    boolean introEnded;
    boolean dragStarted;
    boolean focusDone;
    boolean gameComplete;
    final ArrayList<Integer> painted = new ArrayList<>();

    @Override public void onViewChanged(float scale, RectF rect, boolean zoomedIn) {
        lastScale = scale;
        // A copy is stored so that later changes to the passed rect cannot alter what was
        // recorded.
        lastRect = new RectF(rect);
    }

    @Override public void onIntroEnd(float fitScale, float maxScale) {
        introEnded = true;
    }

    @Override public void onDragStart() {
        dragStarted = true;
    }

    @Override public void onGestureEnd() {
        // The tests treat this as the end of the hint zoom that focusColor starts.
        focusDone = true;
    }

    @Override public void onMarkersSelected(ArrayList<PixelCoord> markers, ArrayList<Integer> colors) {
        // Colours accumulate across calls and are never cleared.
        painted.addAll(colors);
    }

    @Override public void onBrushPreview(int col, int row, float pixelX, float pixelY, Integer color, ArrayList<PixelCoord> markers) {
    }

    @Override public void onBrushPaint(int col, int row, float pixelX, float pixelY, Integer color) {
    }

    @Override public void onBoomPaint(int col, int row, float pixelX, float pixelY, int color, ArrayList<Integer> colors, ArrayList<PixelCoord> markers) {
    }

    @Override public void onPaintPixel(float pixelX, float pixelY, Integer color, boolean dragging) {
    }

    @Override public void onGameComplete() {
        gameComplete = true;
    }
}
