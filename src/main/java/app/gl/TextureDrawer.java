/*
 * Draws a given GL texture over the board quad with the texture fragment shader, with GlDrawer in
 * its texture mode. init builds the program from the asset shader and looks up the fTexture
 * sampler. drawTexture binds the texture to unit 0 and draws the four-vertex strip. It then
 * unbinds the texture, the attributes and the program.
 */
package app.gl;

import android.content.Context;
import android.opengl.GLES20;

import app.game.AssetLoader;

public class TextureDrawer extends GlDrawer {

    private int textureLocation;

    public TextureDrawer(Context context, PaintBoard board) {
        super(context, board, GlDrawer.textureMode);
    }

    public void init() {
        super.initProgram(null, AssetLoader.getInstance().readAsset(context,"glsl/new_f_texture.fsh"));
        // Looked up once after the program is built; the location stays valid for as long as that
        // program exists.
        textureLocation = GLES20.glGetUniformLocation(program, "fTexture");
    }

    public void drawTexture(float[] matrix, int textureId) {
        super.draw(matrix);
        // The sampler is set to 0 to match GL_TEXTURE0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(textureLocation, 0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 8, positionBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
        GLES20.glUseProgram(0);
    }
}
