/*
 * Static, stateless helpers. The coordinate pairs are exact inverses, mapping image fractions with
 * y down linearly onto clip space with y up. The texture and shader helpers issue GLES20 calls, so
 * they need a current GL context (the renderer thread); the file helpers do not.
 */
package app.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Coordinate conversions between image fractions (0..1, y down) and clip space (-1..1, y up),
 * texture and shader helpers for the GL thread, and bitmap file helpers.
 */
public class GlBitmapUtil {

    public static float toClipX(float x) {
        // e.g. 0 gives -1, 0.5 gives 0, 1 gives 1.
        return 2.0f * x - 1.0f;
    }

    public static float toClipY(float y) {
        // Flips y: the image top, 0, gives clip 1, and 0.25 gives 0.5.
        return 1.0f - 2.0f * y;
    }

    public static float toImageX(float clipX) {
        // Inverse of toClipX: clip -1 gives 0, and 0.5 gives 0.75.
        return (clipX + 1.0f) / 2.0f;
    }

    public static float toImageY(float clipY) {
        // Inverse of toClipY: clip 1 gives 0, and -0.5 gives 0.75.
        return (1.0f - clipY) / 2.0f;
    }

    public static float[] toClipVertex(float x, float y) {
        // A new two-element array {x, y}; e.g. (0.25, 0.25) gives (-0.5, 0.5).
        return new float[]{toClipX(x), toClipY(y)};
    }

    /**
     * Nearest filtering keeps one bitmap pixel one sharp cell when zoomed in.
     */
    public static int createTexture(Bitmap bitmap) {
        int[] textures = new int[1];
        // Each call allocates a new texture name; nothing in this class frees it.
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
        // Clamping keeps the quad border from sampling the opposite edge, and lets
        // non-power-of-two bitmaps work in GLES 2.0, which allows them only with CLAMP_TO_EDGE and
        // no mipmaps.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Uploads level 0 only, which matches the non-mipmap filters set above.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        // Unbinding keeps later GL calls from changing this texture by accident.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return textures[0];
    }

    /** Replaces the contents of an existing texture with a bitmap of the same size. */
    public static void updateTexture(int textureId, Bitmap bitmap) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // texSubImage2D cannot grow a texture; a bitmap larger than the size given at creation
        // makes GL report an error and write nothing.
        GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /** Returns the shader id, or 0 when it does not compile. */
    public static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        // glCreateShader returns 0 on failure, e.g. when no GL context is current on this thread.
        if (shader == 0) {
            return 0;
        }
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            // A failed shader is deleted before 0 is returned, so no shader object is left behind.
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /** Writes the bitmap as PNG, creating the parent folder. */
    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // If the folder cannot be made, the FileOutputStream constructor throws
            // FileNotFoundException, which reaches the caller as an IOException.
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value; the stream is closed even if compress
            // fails.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Decodes a file at 1/sampleSize of its size, ARGB_8888 and unscaled; mutable gives a bitmap
     * that can be painted on. Null when the file is missing or unreadable.
     */
    public static Bitmap decodeSampled(String path, int sampleSize, boolean mutable) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The decoder rounds inSampleSize down to a power of two; e.g. 3 decodes like 2, halving
        // each side, and values below 1 act as 1.
        options.inSampleSize = sampleSize;
        // No density scaling, so apart from sampling, one file pixel stays one bitmap pixel.
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inMutable = mutable;
        return BitmapFactory.decodeFile(path, options);
    }
}
