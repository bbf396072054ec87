/*
 * Keeps the cell colours and the painted layer as bitmaps, and the tools change the painted layer
 * in place. setup stores the picture and colour list and loads at once. Every getter and tool
 * calls ensureLoaded first, so after release the bitmaps are read back on demand. Each tool turns
 * the tap fraction into a cell, checks it against the colour list and the painted layer, paints,
 * and returns what it painted. Loading, the tools and release are synchronized on the board, so
 * release cannot free the bitmaps during a fill.
 */
package app.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.helper.MaterialPaths;

import com.model.xsh.xshnet.bean.XshPicBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * The state of one picture being painted. colour.png holds one pixel per cell, and a cell's colour
 * is its group id. The painted layer has the same size: transparent where a cell is unpainted and
 * the cell's own colour where it is painted; it is kept in minPainted.png. Cells whose colour is
 * not one of the picture's colours are background and are never painted. Positions come in as
 * image fractions (0..1, y = 0 at the top).
 */
public class PaintBoard {

    /** Cells around the tap, by distance in cells, that the bomb paints. */
    private static final int BOMB_RADIUS = 4;

    /**
     * Size of colour.png in cells; this falls back to the grid size when the file cannot be read.
     */
    public int sourceWidth;
    public int sourceHeight;
    /**
     * The grid size given to setup, which GridDrawer reads for its uCells uniform.
     */
    private int cellSize;
    private XshPicBean picBean;
    private ArrayList<Integer> colors;
    /**
     * Compared directly with colour.png pixels by tryFill and floodFill; setup starts it at
     * startGroupId.
     */
    int targetColor;

    private Bitmap baseBitmap;
    private Bitmap workBitmap;
    /**
     * Built once by getResultBitmap and kept until release.
     */
    private Bitmap resultBitmap;

    public void setup(Context context, int gridSize, XshPicBean picBean, int startGroupId, ArrayList<Integer> colors) {
        this.cellSize = gridSize;
        this.picBean = picBean;
        this.colors = colors;
        this.targetColor = startGroupId;
        load();
    }

    /**
     * Reads colour.png and the painted layer (minPainted.png when present, else a new transparent
     * layer). Also runs again on first use after release.
     */
    private synchronized void load() {
        baseBitmap = GlBitmapUtil.decodeSampled(MaterialPaths.getColourPath(picBean), 1, false);
        // When colour.png cannot be read, the board stays unloaded: ensureLoaded returns false and
        // every tool returns null.
        if (baseBitmap == null) {
            sourceWidth = cellSize;
            sourceHeight = cellSize;
            return;
        }
        sourceWidth = baseBitmap.getWidth();
        sourceHeight = baseBitmap.getHeight();
        String paintedPath = MaterialPaths.getMinPaintedPath(picBean);
        if (new File(paintedPath).exists()) {
            workBitmap = GlBitmapUtil.decodeSampled(paintedPath, 1, true);
        }
        // A missing, unreadable or wrongly sized saved layer is replaced by a new ARGB_8888 bitmap
        // whose pixels start at 0, so every cell counts as unpainted.
        if (workBitmap == null || workBitmap.getWidth() != sourceWidth || workBitmap.getHeight() != sourceHeight) {
            workBitmap = Bitmap.createBitmap(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888);
        }
    }

    private synchronized boolean ensureLoaded() {
        // picBean is null before setup, so nothing loads and the result is false.
        if (baseBitmap == null && picBean != null) {
            load();
        }
        return baseBitmap != null;
    }

    public int getCellSize() {
        return cellSize;
    }

    public Bitmap getBaseBitmap() {
        ensureLoaded();
        return baseBitmap;
    }

    /** The painted layer. */
    public Bitmap getWorkBitmap() {
        return getImageBitmap();
    }

    /** The painted layer. */
    public Bitmap getImageBitmap() {
        ensureLoaded();
        return workBitmap;
    }

    /** The mask texture: one pixel per cell in its colour. */
    public Bitmap getGridBitmap() {
        return getBaseBitmap();
    }

    /**
     * The overlay texture: each picture cell's group number (its position in the colour list, from
     * 1) and its border, drawn in the alpha channel at several pixels per cell.
     */
    public synchronized Bitmap getResultBitmap() {
        if (resultBitmap == null && ensureLoaded()) {
            // Pixels per cell are 2048 divided by the longer side, kept within 8 to 32. A 100 x 80
            // board gives 20, so the bitmap is 2000 x 1600. A 300-wide board gives 6, which is
            // raised to 8.
            int unit = Math.max(8, Math.min(32, 2048 / Math.max(sourceWidth, sourceHeight)));
            // ALPHA_8 keeps only coverage, so the line paint's alpha of 90 makes borders fainter
            // than the fully opaque numbers.
            resultBitmap = Bitmap.createBitmap(sourceWidth * unit, sourceHeight * unit, Bitmap.Config.ALPHA_8);
            Canvas canvas = new Canvas(resultBitmap);
            Paint line = new Paint();
            line.setAlpha(90);
            Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
            text.setTextAlign(Paint.Align.CENTER);
            text.setTextSize(unit * 0.5f);
            for (int x = 0; x < sourceWidth; x++) {
                for (int y = 0; y < sourceHeight; y++) {
                    // indexOf gives -1 for a colour missing from the list, so background cells get
                    // 0 and are skipped.
                    int group = colors.indexOf(baseBitmap.getPixel(x, y)) + 1;
                    if (group > 0) {
                        float left = x * unit;
                        float top = y * unit;
                        // Only each cell's top and left edges are drawn; the edge it shares with
                        // the next cell comes from that cell's own top or left line.
                        canvas.drawLine(left, top, left + unit, top, line);
                        canvas.drawLine(left, top, left, top + unit, line);
                        // With a text size of half a cell, a baseline at 0.68 of the cell puts the
                        // centred digits near the vertical middle.
                        canvas.drawText(String.valueOf(group), left + unit / 2f, top + unit * 0.68f, text);
                    }
                }
            }
        }
        return resultBitmap;
    }

    public void setTargetColor(int color) {
        targetColor = color;
    }

    public void setAutoFill(boolean autoFill) {
    }

    private int cellX(float px) {
        // Floors the fraction times the width. On a 40-cell board, 0.5 gives 20, and exactly 1.0
        // gives 40, which inside rejects.
        return (int) Math.floor(px * sourceWidth);
    }

    private int cellY(float py) {
        return (int) Math.floor(py * sourceHeight);
    }

    private boolean inside(int x, int y) {
        return x >= 0 && y >= 0 && x < sourceWidth && y < sourceHeight;
    }

    /** A picture cell (not background) that is not painted yet. */
    private boolean unpainted(int x, int y) {
        int color = baseBitmap.getPixel(x, y);
        // A painted cell holds exactly its base colour, so any other value, including the 0 of a
        // fresh layer, means unpainted.
        return colors.contains(color) && workBitmap.getPixel(x, y) != color;
    }

    private void paint(int x, int y) {
        workBitmap.setPixel(x, y, baseBitmap.getPixel(x, y));
    }

    /**
     * Paints the cell at (px, py) when it has the target colour and is not painted yet, and
     * returns that colour; otherwise null.
     */
    public synchronized Integer tryFill(Context context, int startX, int startY, float px, float py, boolean dragging, float scale) {
        // Only px and py pick the cell; context, startX, startY, dragging and scale are not read.
        if (!ensureLoaded()) return null;
        int x = cellX(px);
        int y = cellY(py);
        // inside is tested first because Bitmap.getPixel throws for coordinates outside the
        // bitmap.
        if (!inside(x, y) || baseBitmap.getPixel(x, y) != targetColor || !unpainted(x, y)) {
            return null;
        }
        paint(x, y);
        return targetColor;
    }

    /**
     * Paints the unpainted cells of the target colour connected (edge to edge) to the tapped
     * one. Returns {colour, ArrayList<PixelCoord> of the painted cells}, or null.
     */
    public synchronized Object[] floodFill(int startX, int startY, float px, float py) {
        if (!ensureLoaded()) return null;
        int x0 = cellX(px);
        int y0 = cellY(py);
        if (!inside(x0, y0) || baseBitmap.getPixel(x0, y0) != targetColor || !unpainted(x0, y0)) {
            return null;
        }
        ArrayList<PixelCoord> painted = new ArrayList<>();
        ArrayDeque<int[]> queue = new ArrayDeque<>();
        // Cells are painted when queued, not when polled, so the unpainted test rejects them later
        // and no cell enters the queue twice.
        paint(x0, y0);
        queue.add(new int[]{x0, y0});
        // Four neighbours only, so diagonal cells of the same colour are not joined.
        int[][] steps = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
        while (!queue.isEmpty()) {
            int[] cell = queue.poll();
            // The list ends up in breadth-first order from the tapped cell.
            painted.add(coordOf(cell[0], cell[1]));
            for (int[] step : steps) {
                int x = cell[0] + step[0];
                int y = cell[1] + step[1];
                if (inside(x, y) && baseBitmap.getPixel(x, y) == targetColor && unpainted(x, y)) {
                    paint(x, y);
                    queue.add(new int[]{x, y});
                }
            }
        }
        return new Object[]{targetColor, painted};
    }

    /**
     * The brush: paints every unpainted cell of the tapped cell's colour and returns that colour;
     * null when the tap is outside, on background or on a colour with no cells left.
     */
    public synchronized Integer replaceMatching(int startX, int startY, float px, float py) {
        if (!ensureLoaded()) return null;
        int x0 = cellX(px);
        int y0 = cellY(py);
        if (!inside(x0, y0)) return null;
        // The brush uses the tapped cell's own colour, not targetColor.
        int color = baseBitmap.getPixel(x0, y0);
        if (!colors.contains(color)) return null;
        boolean any = false;
        // Scans the whole board, so each use costs width times height pixel reads.
        for (int x = 0; x < sourceWidth; x++) {
            for (int y = 0; y < sourceHeight; y++) {
                if (baseBitmap.getPixel(x, y) == color && workBitmap.getPixel(x, y) != color) {
                    paint(x, y);
                    any = true;
                }
            }
        }
        // Returns null when that colour had no unpainted cells left.
        return any ? color : null;
    }

    /**
     * The bomb: paints every unpainted picture cell within BOMB_RADIUS cells of the tapped one,
     * whatever its colour. Returns {tapped cell's colour, ArrayList<Integer> colour of each painted
     * cell, ArrayList<PixelCoord> centre of each painted cell}, or null when nothing was painted.
     */
    public synchronized Object[] collectBrush(int startX, int startY, float px, float py) {
        if (!ensureLoaded()) return null;
        int x0 = cellX(px);
        int y0 = cellY(py);
        if (!inside(x0, y0)) return null;
        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<PixelCoord> coords = new ArrayList<>();
        for (int dx = -BOMB_RADIUS; dx <= BOMB_RADIUS; dx++) {
            for (int dy = -BOMB_RADIUS; dy <= BOMB_RADIUS; dy++) {
                int x = x0 + dx;
                int y = y0 + dy;
                // Keeps a disc rather than a square. Offset (4, 0) is in because 16 <= 16, but (3,
                // 3) is out because 18 > 16, which leaves at most 49 cells.
                if (dx * dx + dy * dy <= BOMB_RADIUS * BOMB_RADIUS && inside(x, y) && unpainted(x, y)) {
                    paint(x, y);
                    // ids and coords are appended together, so they line up one to one with the
                    // painted cells.
                    ids.add(baseBitmap.getPixel(x, y));
                    coords.add(coordOf(x, y));
                }
            }
        }
        if (ids.isEmpty()) return null;
        // The first value is the tapped cell's colour even when that cell was background or
        // already painted, as long as some nearby cell was painted.
        return new Object[]{baseBitmap.getPixel(x0, y0), ids, coords};
    }

    private PixelCoord coordOf(int x, int y) {
        // Centre of the cell as an image fraction: cell 3 on a 10-wide board gives 0.35.
        return new PixelCoord(baseBitmap.getPixel(x, y), (x + 0.5f) / sourceWidth, (y + 0.5f) / sourceHeight);
    }

    /** Writes the painted layer to minPainted.png. */
    public void saveProgress(Context context, Bitmap painted) {
        if (painted == null || painted.isRecycled() || picBean == null) return;
        try {
            GlBitmapUtil.saveBitmap(painted, MaterialPaths.getMinPaintedPath(picBean));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the painted layer and frees the bitmaps. The board stays usable: the next use reads
     * them again from the files.
     */
    public synchronized void release(Context context) {
        // Saving must come before recycling, because saveProgress skips a recycled bitmap.
        saveProgress(context, workBitmap);
        for (Bitmap bitmap : new Bitmap[]{baseBitmap, workBitmap, resultBitmap}) {
            if (bitmap != null) bitmap.recycle();
        }
        // Nulling the fields makes ensureLoaded reload and getResultBitmap rebuild on the next
        // use.
        baseBitmap = null;
        workBitmap = null;
        resultBitmap = null;
    }
}
