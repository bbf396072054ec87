/*
 * Renders a paint board with OpenGL ES 2.0 and turns touch gestures into pan, zoom and painting
 * actions. GLSurfaceView calls onSurfaceCreated to build the camera, drawers, particle layer and
 * textures, and onSurfaceChanged to set the viewport and projection. It then calls onDrawFrame for
 * every frame, which draws the background, grid, bitmap, overlay, image texture and particles in
 * that order. The gesture methods change the shared scale and offset fields. updateMatrices folds
 * these into mvpMatrix and the clip-space corners on each frame, and updateVisibleRect converts
 * them into image coordinates. Painting tools are forwarded to the PaintBoard and report back
 * through a PaintListener.
 */
package app.gl;

import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import app.particles.ParticleEffect;

import com.common.common.UserApp;
import com.model.xsh.xshnet.bean.XshPicBean;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ImageRenderer implements GLSurfaceView.Renderer {

    private BitmapDrawer bitmapDrawer;
    public PaintBoard source;
    private final XshPicBean picBean;
    private GridDrawer gridDrawer;
    private TextureDrawer imageDrawer;
    private BackgroundDrawer backgroundDrawer;
    private OverlayDrawer overlayDrawer;
    private ParticleEffect drawLayer;
    private Camera camera;
    private boolean forceReload;
    private int maskTexture;
    private int overlayTexture;
    private int imageTexture;

    private float scale = 1.0f;
    /**
     * The last screen point passed to screenToImage; dragTo measures how far the zoom focus moves
     * against it.
     */
    private float touchX = 0.0f;
    private float touchY = 0.0f;
    /**
     * The pan offset in GL units. scrollBy and the interpolate and pan methods clamp it to [-1,
     * 1]. offsetY is stored divided by aspect.
     */
    private float offsetX = 0.0f;
    private float offsetY = 0.0f;
    /**
     * The viewport width divided by its height, set in updateProjection.
     */
    private float aspect = 1.0f;
    /**
     * The corners of the unit quad after the last updateMatrices transform; mapToImage tests
     * points against them.
     */
    private float[] topLeftClip = new float[]{-1.0f, 1.0f, 0.0f, 1.0f};
    private float[] bottomRightClip = new float[]{1.0f, -1.0f, 0.0f, 1.0f};
    private float[] mvpMatrix = new float[]{
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };
    /**
     * Stays the identity, so the background is drawn without zoom or pan.
     */
    private float[] viewMatrix = new float[]{
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };
    private Transform transform;
    private boolean touchEnabled = true;
    /**
     * dragTo sets this to the new scale when it zooms past 2, and to 10 otherwise. The offsets are
     * copied into savedOffsetX and savedOffsetY only while it exceeds 2.
     */
    private float zoomLevel = 10.0f;
    private float savedOffsetX = 0.0f;
    private float savedOffsetY = 0.0f;
    /**
     * Set by the emit methods; while it is true, every frame renders the particle layer.
     */
    private boolean layerDirty = false;
    /**
     * The image region currently in view. updateVisibleRect updates it in place, so callers
     * holding this reference see later changes.
     */
    public RectF visibleRect = new RectF();


    public ImageRenderer(PaintBoard board, XshPicBean bean) {
        picBean = bean;
        source = board;
        transform = new Transform();
    }

    public void setForceReload(boolean reload) {
        forceReload = reload;
    }

    /**
     * Persists the board's current image bitmap through the board's saveProgress.
     */
    public void refreshSource() {
        if (source != null) {
            source.saveProgress(UserApp.curApp().getMainAct(), source.getImageBitmap());
        }
    }

    /**
     * Fits the image aspect into the window with an orthographic projection. For example, a
     * 2000x1000 window (winRatio 2) with a square image (imgRatio 1) takes the second landscape
     * branch, giving x in [-2, 2] and y in [-1, 1]. A 1000x2000 window (winRatio 0.5) with the
     * same image takes the first portrait branch, giving x in [-1, 1] and y in [-2, 2]. This needs
     * camera, so onSurfaceCreated must run first.
     */
    public void updateProjection(int width, int height) {
        float imgRatio = (float) source.sourceWidth / (float) source.sourceHeight;
        float winRatio = (float) width / (float) height;
        aspect = winRatio;

        if (width > height) {
            if (imgRatio > winRatio) {
                camera.setOrtho(-winRatio * imgRatio, winRatio * imgRatio, -1.0f, 1.0f, 3.0f, 7.0f);
            } else {
                camera.setOrtho(-winRatio / imgRatio, winRatio / imgRatio, -1.0f, 1.0f, 3.0f, 7.0f);
            }
        } else {
            if (imgRatio > winRatio) {
                camera.setOrtho(-1.0f, 1.0f, -1.0f / winRatio * imgRatio, 1.0f / winRatio * imgRatio, 3.0f, 7.0f);
            } else {
                camera.setOrtho(-1.0f, 1.0f, -imgRatio / winRatio, imgRatio / winRatio, 3.0f, 7.0f);
            }
        }
        // The eye sits 3.8 units from the z = 0 image plane, between the near distance of 3 and
        // the far distance of 7, so the plane is not clipped.
        camera.lookAt(0.0f, 0.0f, 3.8f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
    }

    /**
     * Maps a screen point in GL units to a fraction of the image span, and stores the point for a
     * following dragTo. The unit quad corners are run through a scale-then-translate transform,
     * and the point's position between them becomes a 0-1 fraction per axis. For example, if the
     * corners stay at x -1 and 1, screenX 0 gives (0 + 1) / 2 = 0.5. GlBitmapUtil.toClipVertex
     * then converts the fractions.
     */
    public float[] screenToImage(float screenX, float screenY) {
        touchX = screenX;
        touchY = screenY;
        transform.setIdentity();
        transform.scale(scale, scale, scale);
        transform.translate(offsetX, offsetY, 0.0f);
        float[] topLeft = {-1.0f, 1.0f, 0.0f, 1.0f};
        float[] bottomRight = {1.0f, -1.0f, 0.0f, 1.0f};
        Matrix.multiplyMV(topLeft, 0, transform.getMatrix(), 0, topLeft, 0);
        Matrix.multiplyMV(bottomRight, 0, transform.getMatrix(), 0, bottomRight, 0);
        return GlBitmapUtil.toClipVertex((screenX - topLeft[0]) / (bottomRight[0] - topLeft[0]), (screenY - topLeft[1]) / (bottomRight[1] - topLeft[1]));
    }

    /**
     * Returns null when the point lies outside the rectangle spanned by the transformed corners.
     * Otherwise it returns the point's position as fractions, measured rightward from the left
     * edge and downward from the top edge. For example, corners (-2, 2) and (2, -2) with point (0,
     * 1) give x 0.5 and y (1 - 2) / (-2 - 2) = 0.25.
     */
    public float[] mapToImage(float imgX, float imgY) {
        if (bottomRightClip == null || topLeftClip == null) return null;
        if (imgX > bottomRightClip[0]) return null;
        if (imgX < topLeftClip[0]) return null;
        if (imgY > topLeftClip[1]) return null;
        if (imgY < bottomRightClip[1]) return null;
        float x = (imgX - topLeftClip[0]) / (bottomRightClip[0] - topLeftClip[0]);
        float y = (imgY - topLeftClip[1]) / (bottomRightClip[1] - topLeftClip[1]);
        return new float[]{x, y};
    }

    /**
     * onDrawFrame calls this every frame. It rebuilds the camera matrix from scale and offset,
     * then recomputes the clip-space corners from fresh unit values, so earlier frames' results do
     * not compound.
     */
    public void updateMatrices() {
        camera.reset();
        camera.scale(scale, scale, scale);
        camera.translate(offsetX, offsetY, 0.0f);
        mvpMatrix = camera.getMatrix();
        if (topLeftClip == null) {
            topLeftClip = new float[]{-1.0f, 1.0f, 0.0f, 1.0f};
        } else {
            topLeftClip[0] = -1.0f;
            topLeftClip[1] = 1.0f;
            topLeftClip[2] = 0.0f;
            topLeftClip[3] = 1.0f;
        }
        if (bottomRightClip == null) {
            bottomRightClip = new float[]{1.0f, -1.0f, 0.0f, 1.0f};
        } else {
            bottomRightClip[0] = 1.0f;
            bottomRightClip[1] = -1.0f;
            bottomRightClip[2] = 0.0f;
            bottomRightClip[3] = 1.0f;
        }
        Matrix.multiplyMV(topLeftClip, 0, mvpMatrix, 0, topLeftClip, 0);
        Matrix.multiplyMV(bottomRightClip, 0, mvpMatrix, 0, bottomRightClip, 0);
        camera.apply();
    }

    /**
     * Zooms to newScale about a focus point. The point is transformed with the new scale and the
     * current offset. Its displacement from the point stored by screenToImage, divided by
     * newScale, is then taken off the offset. screenToImage must be called first for the same
     * gesture; touchX and touchY start at 0 after onSurfaceCreated.
     */
    public void dragTo(float newScale, float touchX1, float touchY1) {
        transform.setIdentity();
        transform.scale(newScale, newScale, newScale);
        transform.translate(offsetX, offsetY, 0.0f);
        float[] point = new float[]{touchX1, touchY1, 0.0f, 1.0f};
        Matrix.multiplyMV(point, 0, transform.getMatrix(), 0, point, 0);
        float diffX = (point[0] - touchX) / newScale;
        float diffY = (point[1] - touchY) / newScale;
        offsetX -= diffX;
        offsetY -= diffY;
        scale = newScale;
        // For example, newScale 4 sets zoomLevel to 4, while newScale 1.5 sets it to 10.
        if (newScale > 2.0f) {
            zoomLevel = newScale;
        } else {
            zoomLevel = 10.0f;
        }
        if (zoomLevel > 2.0f) {
            savedOffsetX = offsetX;
            savedOffsetY = offsetY;
        }
        updateVisibleRect();
    }

    /**
     * Pans by a drag delta scaled by 4 / scale, and x also by aspect, so a drag moves less when
     * zoomed in. For example, dx 0.1 with aspect 0.5 and scale 2 adds 4 * 0.1 * 0.5 / 2 = 0.1.
     * Each axis is then clamped to [-1, 1].
     */
    public void scrollBy(float dx, float dy) {
        offsetX += 4.0f * dx * aspect / scale;
        offsetY += 4.0f * dy / scale;
        if (offsetX > 1.0f) {
            offsetX = 1.0f;
        }
        if (offsetY > 1.0f) {
            offsetY = 1.0f;
        }
        if (offsetX < -1.0f) {
            offsetX = -1.0f;
        }
        if (offsetY < -1.0f) {
            offsetY = -1.0f;
        }
        if (zoomLevel > 2.0f) {
            savedOffsetX = offsetX;
            savedOffsetY = offsetY;
        }
        updateVisibleRect();
    }

    /**
     * Moves the offset linearly from start to end as ratio goes from 0 to 1. The y values use the
     * aspect-multiplied units returned by getCurrentOffset and getSavedOffset, and dividing by
     * aspect converts them back. For example, aspect 0.5 and endY 0.2 at ratio 1 store 0.4, which
     * getCurrentOffset reports as 0.2 again. Clamping happens after that conversion.
     */
    public void interpolateOffset(float ratio, float startX, float startY, float endX, float endY) {
        offsetX = startX + (endX - startX) * ratio;
        offsetY = (startY + (endY - startY) * ratio) / aspect;
        if (offsetX > 1.0f) {
            offsetX = 1.0f;
        }
        if (offsetY > 1.0f) {
            offsetY = 1.0f;
        }
        if (offsetX < -1.0f) {
            offsetX = -1.0f;
        }
        if (offsetY < -1.0f) {
            offsetY = -1.0f;
        }
        if (zoomLevel > 2.0f) {
            savedOffsetX = offsetX;
            savedOffsetY = offsetY;
        }
        updateVisibleRect();
    }

    /**
     * Works like interpolateOffset but also interpolates scale linearly; it leaves zoomLevel and
     * the saved offset unchanged.
     */
    public void interpolateZoomOffset(float ratio, float startX, float startY, float endX, float endY, float startScale, float endScale) {
        offsetX = startX + (endX - startX) * ratio;
        offsetY = (startY + (endY - startY) * ratio) / aspect;
        if (offsetX > 1.0f) {
            offsetX = 1.0f;
        }
        if (offsetY > 1.0f) {
            offsetY = 1.0f;
        }
        if (offsetX < -1.0f) {
            offsetX = -1.0f;
        }
        if (offsetY < -1.0f) {
            offsetY = -1.0f;
        }
        scale = startScale + (endScale - startScale) * ratio;
        updateVisibleRect();
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /**
     * offsetY is multiplied by aspect here and divided by it in the interpolation methods, so
     * values round-trip between them.
     */
    public float[] getCurrentOffset() {
        return new float[]{offsetX, offsetY * aspect};
    }

    public float[] getSavedOffset() {
        return new float[]{savedOffsetX, savedOffsetY * aspect};
    }

    public float getScale() {
        return scale;
    }

    public float getZoomLevel() {
        return zoomLevel;
    }

    public void clearLayerDirty() {
        layerDirty = false;
    }

    /**
     * Adds the same endX * ratio displacement to both axes starting from the start point. y is
     * converted by aspect, and both axes are clamped to [-1, 1].
     */
    public void panBy(float ratio, float startX, float startY, float endX) {
        offsetX = startX + endX * ratio;
        offsetY = (startY + endX * ratio) / aspect;
        if (offsetX > 1.0f) {
            offsetX = 1.0f;
        }
        if (offsetY > 1.0f) {
            offsetY = 1.0f;
        }
        if (offsetX < -1.0f) {
            offsetX = -1.0f;
        }
        if (offsetY < -1.0f) {
            offsetY = -1.0f;
        }
        updateVisibleRect();
    }

    /**
     * The emit methods do nothing until onSurfaceCreated creates the particle layer. After any of
     * them runs, layerDirty stays set until clearLayerDirty or a new surface, so particles render
     * on every frame in between.
     */
    public void emitSpiral(float centerX, float centerY, int color, float lifeTime) {
        if (drawLayer != null) {
            layerDirty = true;
            drawLayer.emitSpiral(centerX, centerY, color, lifeTime);
        }
    }

    public void emitBurst(float centerX, float centerY, int color, ArrayList<PixelCoord> coords, float spread, float lifeTime) {
        if (drawLayer != null) {
            layerDirty = true;
            drawLayer.emitBurst(centerX, centerY, color, coords, spread, lifeTime);
        }
    }

    public void emitRing(float x, float y, int color, float lifeTime) {
        if (drawLayer != null) {
            layerDirty = true;
            drawLayer.emitRing(x, y, color, lifeTime);
        }
    }

    public void emitFountain(ArrayList<PixelCoord> points, float lifeTime) {
        if (drawLayer != null) {
            layerDirty = true;
            drawLayer.emitFountain(points, lifeTime);
        }
    }

    /**
     * The visible half-extents in GL units are 1 / scale across and 1 / (aspect * scale)
     * vertically, shifted by the negated offset and then converted by GlBitmapUtil. For example,
     * scale 2 with aspect 0.5 and zero offset gives x from -0.5 to 0.5 and y from 1 to -1 before
     * conversion.
     */
    private void updateVisibleRect() {
        visibleRect.left = GlBitmapUtil.toImageX(-1.0f / scale - offsetX);
        visibleRect.top = GlBitmapUtil.toImageY(1.0f / (aspect * scale) - offsetY);
        visibleRect.right = GlBitmapUtil.toImageX(1.0f / scale - offsetX);
        visibleRect.bottom = GlBitmapUtil.toImageY(-1.0f / (aspect * scale) - offsetY);
    }

    public RectF getVisibleRect() {
        return visibleRect;
    }

    /**
     * Acts only after onSurfaceCreated, since backgroundDrawer is null before that. It sets the
     * board's auto-fill flag and then saves the result at once.
     */
    public void setPreviewMode(boolean preview) {
        if (source != null && backgroundDrawer != null) {
            source.setAutoFill(preview);
            refreshSource();
        }
    }

    /**
     * Dispatches a touch by mode. Mode 0 calls tryFill or floodFill, 2 calls replaceMatching, 5
     * samples cells around the touch, and 3 calls collectBrush; other modes do nothing. Nothing
     * happens before onSurfaceCreated, and the listener is called only when the board returns a
     * non-null result.
     */
    public void handleTool(int mode, int startX, int startY, float pixelX, float pixelY, int gesture, float viewScale, PaintListener listener) {
        if (source != null && backgroundDrawer != null) {
            if (mode == 0) {
                // Gesture 1 and any gesture other than 2 both call tryFill; they differ only in
                // the boolean passed to tryFill and to onPaintPixel.
                if (gesture == 1) {
                    Integer color = source.tryFill(UserApp.curApp().getMainAct(),startX, startY, pixelX, pixelY, true, viewScale);
                    if (color != null) {
                        listener.onPaintPixel(pixelX, pixelY, color, true);
                    }
                } else if (gesture == 2) {
                    // The result holds the color at index 0 and the coordinate list at index 1;
                    // the preview fires only when that list is non-null.
                    Object[] fillResult = source.floodFill(startX, startY, pixelX, pixelY);
                    if (fillResult != null) {
                        Integer color = (Integer) fillResult[0];
                        ArrayList<PixelCoord> dots = (ArrayList<PixelCoord>) fillResult[1];
                        if (dots != null) {
                            listener.onBrushPreview(startX, startY, pixelX, pixelY, color, dots);
                        }
                    }
                } else {
                    Integer color  = source.tryFill(UserApp.curApp().getMainAct(),startX, startY, pixelX, pixelY,false, viewScale);
                    if (color != null) {
                        listener.onPaintPixel(pixelX, pixelY, color, false);
                    }
                }
            } else if (mode == 2) {
                Integer color = source.replaceMatching(startX, startY, pixelX, pixelY);
                if (color != null) {
                    listener.onBrushPaint(startX, startY, pixelX, pixelY, color);
                }
            } else if (mode == 5) {
                ArrayList<Integer> colorList = new ArrayList<>();
                ArrayList<PixelCoord> coordList = new ArrayList<>();
                // The width of one cell as a fraction, taken from the board's cell size; for
                // example, cell size 20 gives 0.05.
                float cellStep = 1.0f / (source.getCellSize() * 1.0f);
                // try every cell within a radius of three cells around the touch point
                for (int dx = -3; dx <= 3; dx++) {
                    for (int dy = -3; dy <= 3; dy++) {
                        int adx = Math.abs(dx);
                        int ady = Math.abs(dy);
                        // Of the 49 offsets in the 7x7 square, the 29 with dx² + dy² ≤ 9 pass this
                        // test. Because collectPoint adds one step to x, tryFill samples at pixelX
                        // + dx * cellStep.
                        if (Math.sqrt(adx * adx + ady * ady) <= 3) {
                            collectPoint(startX, startY, pixelX + (dx - 1) * cellStep, pixelY + dy * cellStep, viewScale, cellStep, colorList, coordList);
                        }
                    }
                }
                // Fires once with all hits, and not at all if no sampled cell returned a color.
                if (!colorList.isEmpty()) {
                    listener.onMarkersSelected(coordList, colorList);
                }
            } else if (mode == 3) {
                // The result array holds the color, the cell colors and the coordinates, in that
                // order. The listener fires only when the cell colors list is non-empty.
                Object[] result = source.collectBrush(startX, startY, pixelX, pixelY);
                if (result != null) {
                    Integer color = (Integer) result[0];
                    ArrayList<Integer> colors = (ArrayList<Integer>) result[1];
                    if (colors != null && !colors.isEmpty()) {
                        ArrayList<PixelCoord> coords = (ArrayList<PixelCoord>) result[2];
                        listener.onBoomPaint(startX, startY, pixelX, pixelY, color, colors, coords);
                    }
                }
            }
        }
    }

    /**
     * outCoords may be null, in which case only the colors are collected.
     */
    public void collectPoint(int startX, int startY, float pixelX, float pixelY, float viewScale, float step, ArrayList<Integer> outColors, ArrayList<PixelCoord> outCoords) {
        // Samples one step to the right of the given x; the coordinate recorded with the color is
        // the unshifted position.
        Integer color = source.tryFill(UserApp.curApp().getMainAct(),startX, startY, pixelX + step, pixelY, true, viewScale);
        if (color != null) {
            outColors.add(color);
            if (outCoords != null) {
                outCoords.add(new PixelCoord(color, pixelX, pixelY));
            }
        }
    }

    public void release() {
        if (source != null) {
            source.release(UserApp.curApp().getMainAct());
        }
    }

    /**
     * Re-uploads the board's image bitmap into the existing image texture, skipping a null or
     * recycled bitmap. It needs the GL context, which is current when onDrawFrame calls it.
     */
    private void uploadBitmap(PaintBoard board) {
        if (board.getImageBitmap() != null && !board.getImageBitmap().isRecycled()) {
            GlBitmapUtil.updateTexture(imageTexture, board.getImageBitmap());
        }
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        // GLSurfaceView calls this before onSurfaceChanged, so camera exists by the time
        // updateProjection uses it. All drawers are rebuilt for each new GL context.
        camera = new Camera();
        gridDrawer = new GridDrawer(UserApp.curApp().getMainAct(),source);
        gridDrawer.init();
        bitmapDrawer = new BitmapDrawer(UserApp.curApp().getMainAct(),source);
        bitmapDrawer.init();
        imageDrawer = new TextureDrawer(UserApp.curApp().getMainAct(),source);
        imageDrawer.init();
        backgroundDrawer = new BackgroundDrawer(UserApp.curApp().getMainAct(),source);
        backgroundDrawer.init();
        overlayDrawer = new OverlayDrawer(UserApp.curApp().getMainAct(),source);
        overlayDrawer.init();
        drawLayer = new ParticleEffect();
        drawLayer.init();

        // Each texture is created only when its bitmap exists and is not recycled; otherwise its
        // id keeps its previous value, which is 0 on first creation.
        if (source.getGridBitmap() != null && !source.getGridBitmap().isRecycled()) {
            maskTexture = GlBitmapUtil.createTexture(source.getGridBitmap());
        }
        if (source.getResultBitmap() != null && !source.getResultBitmap().isRecycled()) {
            overlayTexture = GlBitmapUtil.createTexture(source.getResultBitmap());
        }
        if (source.getImageBitmap() != null && !source.getImageBitmap().isRecycled()) {
            imageTexture = GlBitmapUtil.createTexture(source.getImageBitmap());
        }
        // Resetting forceReload avoids a redundant upload on the first frame, because the image
        // texture was just built from the current bitmap.
        forceReload = false;
        layerDirty = false;
        touchX = 0.0f;
        touchY = 0.0f;
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        // Skips the projection until onSurfaceCreated has built the drawers.
        if (source != null && backgroundDrawer != null) {
            GLES20.glViewport(0, 0, width, height);
            updateProjection(width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        if (source != null && backgroundDrawer != null) {
            // The clear colour set on the next line applies from the following glClear onward.
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
            // The background is drawn with the identity viewMatrix, before updateMatrices and
            // before blending is enabled, so it ignores zoom and pan.
            backgroundDrawer.draw(viewMatrix);
            updateMatrices();
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            // The grid fades as scale rises toward 3; scale 2.5 gives alpha 1 - 0.5 = 0.5. Below
            // scale 2 the value exceeds 1 and is passed on unclamped.
            if (getScale() < 3.0f) {
                float alpha = 1.0f - (getScale() - 2.0f) / 1.0f;
                gridDrawer.drawGrid(mvpMatrix, Math.max(0.0f, alpha));
            }
            if (forceReload) {
                // The upload comes before the draws, so this frame already shows the new bitmap.
                uploadBitmap(source);
            }
            bitmapDrawer.drawBitmap(mvpMatrix, maskTexture, imageTexture);
            // Overlay opacity grows with zoom. Scale 1 or less skips the overlay, scale 2 gives
            // 0.5 and scale 3 gives 1.
            float overlayAlpha = (getScale() - 1.0f) / 2.0f;
            if (overlayAlpha > 0.0f) {
                overlayDrawer.drawOverlay(mvpMatrix, overlayAlpha, getScale(), maskTexture, overlayTexture);
            }
            imageDrawer.drawTexture(mvpMatrix, imageTexture);
            if (forceReload) {
                // The flag is cleared only after the frame has drawn, so each setForceReload(true)
                // leads to one upload.
                forceReload = false;
            }
            if (layerDirty) {
                drawLayer.render(mvpMatrix);
            }
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }
}
