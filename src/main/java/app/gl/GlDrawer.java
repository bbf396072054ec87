/*
 * Shared base for the GL drawers. The constructor prepares direct float buffers for the quad
 * positions and texture coordinates. initProgram must run on the GL thread; it compiles and links
 * the shaders and caches the attribute and uniform locations. On each frame, draw makes the
 * program current and sets the matrix, then a subclass binds its textures and calls drawQuad or
 * drawQuadWith, which resets the GL state it changed.
 */
package app.gl;

import android.content.Context;
import android.opengl.GLES20;

import app.game.AssetLoader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Base of the quad drawers: one program and the board quad (-1..1 on both axes) as a triangle
 * strip of four vertices, two floats each. In textureMode the texture coordinates follow the
 * bitmap (row 0 at the top of the quad); otherwise they follow GL (v = 0 at the bottom).
 */
public class GlDrawer {

    /**
     * Pass as the mode to get the bitmap-oriented texture coordinates; any other value gives the
     * GL ones.
     */
    public static final int textureMode = 1;

    private static final String DEFAULT_VERTEX_SHADER = "glsl/new_v_no_fbo.vsh";

    /**
     * Triangle-strip order: bottom-left, bottom-right, top-left, top-right.
     */
    private static final float[] QUAD = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f
    };
    private static final float[] GL_COORDS = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f
    };
    /**
     * Same corner order with v flipped: the quad's bottom samples v = 1, the last bitmap row,
     * because an uploaded bitmap puts row 0 at v = 0.
     */
    private static final float[] BITMAP_COORDS = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f
    };

    protected Context context;
    protected PaintBoard board;
    /**
     * Program name set by initProgram; 0 until it runs.
     */
    protected int program;
    protected int positionLocation;
    protected int texCoordLocation;
    protected int matrixLocation;
    protected FloatBuffer positionBuffer;
    protected FloatBuffer texCoordBuffer;

    /**
     * Mode 0 selects the GL texture coordinates.
     */
    public GlDrawer(Context context, PaintBoard board) {
        this(context, board, 0);
    }

    public GlDrawer(Context context, PaintBoard board, int mode) {
        this.context = context;
        this.board = board;
        positionBuffer = toBuffer(QUAD);
        texCoordBuffer = toBuffer(mode == textureMode ? BITMAP_COORDS : GL_COORDS);
    }

    private static FloatBuffer toBuffer(float[] data) {
        // A direct buffer in native byte order, which glVertexAttribPointer needs to read client
        // memory; 4 bytes per float.
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(data);
        // put leaves the position at the end; rewinding lets GL read from the first float.
        buffer.position(0);
        return buffer;
    }

    /**
     * Compiles and links the two shaders (a null vertex source takes the default vertex shader)
     * and looks up vPosition, vCoord and vMatrix.
     */
    public void initProgram(String vertexSource, String fragmentSource) {
        if (vertexSource == null) {
            vertexSource = AssetLoader.getInstance().readAsset(context, DEFAULT_VERTEX_SHADER);
        }
        int vertexShader = GlBitmapUtil.compileShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = GlBitmapUtil.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        // These names must match the shader sources; a missing name gives -1.
        positionLocation = GLES20.glGetAttribLocation(program, "vPosition");
        texCoordLocation = GLES20.glGetAttribLocation(program, "vCoord");
        matrixLocation = GLES20.glGetUniformLocation(program, "vMatrix");
    }

    /** Makes the program current and sets the matrix; subclasses then bind and draw. */
    public void draw(float[] matrix) {
        GLES20.glUseProgram(program);
        // transpose is false because android.opengl.Matrix stores matrices column-major, as GL
        // expects.
        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, matrix, 0);
    }

    /** Binds the quad's attributes, draws the strip and unbinds. */
    protected void drawQuad() {
        GLES20.glEnableVertexAttribArray(positionLocation);
        // Stride 8 bytes is two floats per vertex, tightly packed.
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 8, positionBuffer);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 8, texCoordBuffer);
        // Four strip vertices make two triangles sharing the edge between vertices 1 and 2, which
        // together cover the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Disabling the attributes again keeps another program's draw from reading these buffers.
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
    }

    /**
     * Binds the mask texture to unit 0 and a second texture to unit 1, draws the quad, then unbinds
     * both and the program.
     */
    protected void drawQuadWith(int maskLocation, int maskTexture, int secondLocation, int secondTexture) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture);
        // A sampler uniform takes the texture unit index, not the texture name: 0 here, 1 for the
        // second texture.
        GLES20.glUniform1i(maskLocation, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondTexture);
        GLES20.glUniform1i(secondLocation, 1);
        drawQuad();
        // Unit 1 is still active here, so this unbinds the second texture; then unit 0 becomes
        // active again for later binds.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // The program is unbound too, so the next drawing must call draw again first.
        GLES20.glUseProgram(0);
    }
}
