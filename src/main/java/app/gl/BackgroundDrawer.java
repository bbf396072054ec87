/*
 * Draws a full-screen background quad using the colour background shaders, after whatever setup
 * GlDrawer.draw performs. init must run with a GL context current. draw then feeds the inherited
 * position and texture-coordinate buffers as a four-vertex triangle strip.
 */
package app.gl;

import android.content.Context;
import android.opengl.GLES20;

import app.game.AssetLoader;

public class BackgroundDrawer extends GlDrawer {

    public BackgroundDrawer(Context context, PaintBoard board) {
        super(context, board);
    }

    /**
     * Reads both shader sources from assets and builds the program; call this once on the GL
     * thread before draw.
     */
    public void init() {
        super.initProgram(AssetLoader.getInstance().readAsset(context,"glsl/new_v_no_fbo.vsh") ,AssetLoader.getInstance().readAsset(context,"glsl/new_f_color_bg.fsh"));
    }

    @Override
    public void draw(float[] matrix) {
        super.draw(matrix);
        GLES20.glEnableVertexAttribArray(positionLocation);
        // The stride of 8 bytes is two floats per vertex.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 8, positionBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glUseProgram(0);
    }
}
