package app.gl;

/**
 * One point for the particle layer: a position (image fractions, or clip space once an emitter
 * has converted it in place) and the ARGB colour of its cell, or -1 when it has none.
 */
public class PixelCoord {

    public float coordX;
    public float coordY;
    public float coordZ;
    public int colorIndex;

    public PixelCoord(float x, float y, float z) {
        coordX = x;
        coordY = y;
        coordZ = z;
        colorIndex = -1;
    }

    public PixelCoord(int color, float x, float y) {
        colorIndex = color;
        coordX = x;
        coordY = y;
    }
}
