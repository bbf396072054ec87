/*
 * Builds a shader program from a fragment shader asset and looks up its alpha and cell-size
 * uniforms once in init, which must run before drawing. Each drawGrid call goes through the base
 * draw, sets both uniforms, draws one quad and then unbinds the program.
 */
package app.gl;

import android.content.Context;
import android.opengl.GLES20;

import app.game.AssetLoader;

/**
 * Draws the board card under the picture with one line per cell border, drawn while zoomed out
 * and faded out by the caller between scale 2 and 3 (where the overlay's lines take over).
 */
public class GridDrawer extends GlDrawer {

    private int alphaLocation;
    private int cellsLocation;

    public GridDrawer(Context context, PaintBoard board) {
        super(context, board);
    }

    public void init() {
        super.initProgram(null, AssetLoader.getInstance().readAsset(context, "glsl/new_f_grid.fsh"));
        alphaLocation = GLES20.glGetUniformLocation(program, "uAlpha");
        cellsLocation = GLES20.glGetUniformLocation(program, "uCells");
    }

    public void drawGrid(float[] matrix, float alpha) {
        super.draw(matrix);
        // The fade is capped at 1 but has no lower bound, so caller values above 1 draw fully
        // opaque.
        GLES20.glUniform1f(alphaLocation, Math.min(alpha, 1.0f));
        GLES20.glUniform1f(cellsLocation, board.getCellSize());
        drawQuad();
        GLES20.glUseProgram(0);
    }
}
