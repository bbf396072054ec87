/*
 * Loads vertex and fragment GLSL source from assets, compiles and links them into one GL program,
 * and caches the uniform and attribute locations the particle renderer uses. The attribute getters
 * feed ParticleBuffer.bindAttributes. setMatrix also makes the program current, so it has to run
 * before setTime, since glUniform calls act on whichever program is in use. All calls need a
 * current GL context on the calling thread.
 */
package app.particles;

import android.content.Context;
import android.opengl.GLES20;

import app.game.AssetLoader;
import app.gl.GlBitmapUtil;

public class ParticleProgram {

    private final int programId;
    private final int angleHandle;
    private final int sizeHandle;
    private final int timeHandle;
    private final int lifeTimeHandle;
    private final int startTimeHandle;
    private final int directionHandle;
    private final int positionHandle;
    private final int colorHandle;
    private final int matrixHandle;

    /**
     * On a link failure the program is deleted and a RuntimeException carrying the GL info log is
     * thrown, so no instance exists without a linked program.
     */
    public ParticleProgram(Context context) {
        String vertexShaderCode = AssetLoader.getInstance().readAsset(context, "glsl/particle_v.vsh");
        String fragmentShaderCode = AssetLoader.getInstance().readAsset(context, "glsl/particle_f.fsh");

        int vertexShader = GlBitmapUtil.compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShader = GlBitmapUtil.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);
        programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(programId, vertexShader);
        GLES20.glAttachShader(programId, fragmentShader);
        GLES20.glLinkProgram(programId);

        // glGetProgramiv writes GL_LINK_STATUS into element 0 of this one-slot array.
        final int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GLES20.GL_TRUE) {
            String errorMessage = GLES20.glGetProgramInfoLog(programId);
            GLES20.glDeleteProgram(programId);
            throw new RuntimeException("Could not link program: " + errorMessage);
        }

        // GL returns −1 for a name that is absent or optimised out of the shader; that −1 is
        // stored as is, and GL ignores uniform uploads to location −1.
        matrixHandle = GLES20.glGetUniformLocation(programId, "u_Matrix");
        timeHandle = GLES20.glGetUniformLocation(programId, "u_Time");
        positionHandle = GLES20.glGetAttribLocation(programId, "a_Position");
        colorHandle = GLES20.glGetAttribLocation(programId, "a_Color");
        directionHandle = GLES20.glGetAttribLocation(programId, "a_DirectionVector");
        startTimeHandle = GLES20.glGetAttribLocation(programId, "a_ParticleStartTime");
        lifeTimeHandle = GLES20.glGetAttribLocation(programId, "a_ParticleLifeTime");
        sizeHandle = GLES20.glGetAttribLocation(programId, "a_ParticleSize");
        angleHandle = GLES20.glGetAttribLocation(programId, "a_ParticleAngle");
    }

    /**
     * Sets u_Time on the program currently in use; unlike setMatrix it does not call glUseProgram
     * itself.
     */
    public void setTime(float time) {
        GLES20.glUniform1f(timeHandle, time);
    }

    public int getColorHandle() {
        return colorHandle;
    }

    public int getLifeTimeHandle() {
        return lifeTimeHandle;
    }

    public int getStartTimeHandle() {
        return startTimeHandle;
    }

    public int getAngleHandle() {
        return angleHandle;
    }

    public int getPositionHandle() {
        return positionHandle;
    }

    /**
     * Makes this program current before uploading one 4×4 matrix; transpose must be false in
     * OpenGL ES 2.0, so the array is read column-major.
     */
    public void setMatrix(float[] matrix) {
        GLES20.glUseProgram(programId);
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, matrix, 0);
    }

    public int getSizeHandle() {
        return sizeHandle;
    }

    public int getDirectionHandle() {
        return directionHandle;
    }
}
