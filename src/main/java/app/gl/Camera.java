/*
 * Keeps separate projection, view and model matrices and combines them on demand. setOrtho and
 * lookAt replace the first two, while reset, scale and translate change the model through
 * Transform. getMatrix recomputes on every call and returns the same array, so a caller that keeps
 * the array sees it change on the next call.
 */
package app.gl;

import android.opengl.Matrix;

/**
 * Projection, view and model matrices. getMatrix returns projection * view * model, which maps
 * the board quad to clip space (ImageRenderer compares its corners with screen clip coordinates).
 */
public class Camera {

    private final float[] projection = new float[16];
    private final float[] view = new float[16];
    private final Transform model = new Transform();
    private final float[] viewModel = new float[16];
    private final float[] mvp = new float[16];

    public Camera() {
        Matrix.setIdentityM(projection, 0);
        Matrix.setIdentityM(view, 0);
        // Fills mvp once, so it holds a product before the first getMatrix call.
        apply();
    }

    public void setOrtho(float left, float right, float bottom, float top, float near, float far) {
        Matrix.orthoM(projection, 0, left, right, bottom, top, near, far);
    }

    public void lookAt(float eyeX, float eyeY, float eyeZ, float centerX, float centerY, float centerZ,
                       float upX, float upY, float upZ) {
        Matrix.setLookAtM(view, 0, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
    }

    /** Resets the model matrix only; projection and view stay. */
    public void reset() {
        model.setIdentity();
    }

    public void scale(float x, float y, float z) {
        model.scale(x, y, z);
    }

    public void translate(float x, float y, float z) {
        model.translate(x, y, z);
    }

    public float[] getMatrix() {
        apply();
        // Returns the shared internal array, not a copy; the next getMatrix or apply overwrites
        // it.
        return mvp;
    }

    /** Recomputes the combined matrix from the current projection, view and model. */
    public void apply() {
        // The order gives projection * (view * model), so vertices are transformed by the model
        // first, then the view, then the projection.
        Matrix.multiplyMM(viewModel, 0, view, 0, model.getMatrix(), 0);
        Matrix.multiplyMM(mvp, 0, projection, 0, viewModel, 0);
    }
}
