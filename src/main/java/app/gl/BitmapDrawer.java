/*
 * Subclass of GlDrawer that uses the bitmap-oriented texture coordinates, the default vertex
 * shader and a cell fragment shader. init must run on the GL thread before drawBitmap. drawBitmap
 * reads the board's target colour on every frame and passes it to the shader as a normalized RGBA
 * uniform.
 */
package app.gl;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLES20;

import app.game.AssetLoader;

/**
 * Draws the picture's cells: unpainted cells as light grey by the lightness of their colour, the
 * cells of the board's target colour shaded darker, painted cells in their colour. The mask
 * texture holds one pixel per cell (the cell colours), the image texture the painted layer.
 */
public class BitmapDrawer extends GlDrawer {

    private int maskLocation;
    private int imageLocation;
    private int targetLocation;

    public BitmapDrawer(Context context, PaintBoard board) {
        super(context, board, GlDrawer.textureMode);
    }

    public void init() {
        super.initProgram(null, AssetLoader.getInstance().readAsset(context, "glsl/new_f_bitmap.fsh"));
        // Uniform locations are looked up once after linking; a name the shader lacks gives -1,
        // and glUniform calls on -1 are ignored by GL.
        maskLocation = GLES20.glGetUniformLocation(program, "uMask");
        imageLocation = GLES20.glGetUniformLocation(program, "uImage");
        targetLocation = GLES20.glGetUniformLocation(program, "uTarget");
    }

    public void drawBitmap(float[] matrix, int maskTexture, int imageTexture) {
        // super.draw makes the program current first, which the glUniform call below needs, since
        // uniforms apply to the current program.
        super.draw(matrix);
        int target = board.targetColor;
        // Each channel is scaled to 0..1; e.g. 0xFF8040C0 gives red 0.502, green 0.251, blue
        // 0.753, alpha 1.0.
        GLES20.glUniform4f(targetLocation, Color.red(target) / 255f, Color.green(target) / 255f,
                Color.blue(target) / 255f, Color.alpha(target) / 255f);
        drawQuadWith(maskLocation, maskTexture, imageLocation, imageTexture);
    }
}
