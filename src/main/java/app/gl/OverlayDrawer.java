/*
 * Builds a textured shader program from a fragment shader asset and caches four uniform locations
 * in init, which must run before drawOverlay. Each draw calls the base draw with the matrix, sets
 * the fade and the zoom scale, and passes both textures with their sampler locations for one quad.
 */
package app.gl;

import android.content.Context;
import android.opengl.GLES20;

import app.game.AssetLoader;

/**
 * Draws the group numbers and cell lines (the board's result bitmap) over the picture cells, faded
 * in by the caller from scale 1 to 3. The mask texture hides them on background cells; the painted
 * layer drawn afterwards covers them on painted cells.
 */
public class OverlayDrawer extends GlDrawer {

    private int alphaLocation;
    private int scaleLocation;
    private int maskLocation;
    private int overlayLocation;

    public OverlayDrawer(Context context, PaintBoard board) {
        super(context, board, GlDrawer.textureMode);
    }

    public void init() {
        super.initProgram(null, AssetLoader.getInstance().readAsset(context, "glsl/new_f_overlay.fsh"));
        alphaLocation = GLES20.glGetUniformLocation(program, "uAlpha");
        scaleLocation = GLES20.glGetUniformLocation(program, "uScale");
        maskLocation = GLES20.glGetUniformLocation(program, "uMask");
        overlayLocation = GLES20.glGetUniformLocation(program, "uOverlay");
    }

    public void drawOverlay(float[] matrix, float alpha, float scale, int maskTexture, int overlayTexture) {
        super.draw(matrix);
        // Only the upper end is capped, so a fade that runs past 1 stays at full strength.
        GLES20.glUniform1f(alphaLocation, Math.min(alpha, 1.0f));
        GLES20.glUniform1f(scaleLocation, scale);
        // Unlike GridDrawer, no glUseProgram(0) follows, so this program is still current after
        // the call.
        drawQuadWith(maskLocation, maskTexture, overlayLocation, overlayTexture);
    }
}
