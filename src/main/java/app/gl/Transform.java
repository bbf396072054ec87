package app.gl;

import android.opengl.Matrix;

/**
 * A model matrix. scale and translate are post-multiplied, so after scale(s) then translate(t)
 * a vertex v maps to s * (v + t).
 */
public class Transform {

    private final float[] matrix = new float[16];

    public Transform() {
        setIdentity();
    }

    public void setIdentity() {
        Matrix.setIdentityM(matrix, 0);
    }

    public void scale(float x, float y, float z) {
        Matrix.scaleM(matrix, 0, x, y, z);
    }

    public void translate(float x, float y, float z) {
        Matrix.translateM(matrix, 0, x, y, z);
    }

    public float[] getMatrix() {
        return matrix;
    }
}
