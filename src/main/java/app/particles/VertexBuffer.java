/*
 * Wraps a direct, native-order float buffer of vertex data and feeds it to OpenGL ES attributes;
 * each method leaves the position at 0 so the next call starts from a known place.
 */
package app.particles;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class VertexBuffer {
    public FloatBuffer buffer;

    public VertexBuffer(float[] vertexData) {
        // Four bytes per float. Direct, native-order memory is what glVertexAttribPointer reads
        // from a client-side buffer.
        buffer = ByteBuffer.allocateDirect(vertexData.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
                .put(vertexData);
        ((Buffer) buffer).position(0);
    }

    /**
     * offset is counted in floats, because it sets the buffer position; stride is in bytes, as GL
     * expects.
     */
    public void setAttribute(int offset, int a_Position, int size, int stride) {
        ((Buffer) buffer).position(offset);
        GLES20.glEnableVertexAttribArray(a_Position);
        GLES20.glVertexAttribPointer(a_Position, size, GLES20.GL_FLOAT, false, stride, buffer);
        ((Buffer) buffer).position(0);
    }

    public void updateRange(float[] vertexData, int offset, int length) {
        ((Buffer) buffer).position(offset);
        buffer.put(vertexData, offset, length);
        ((Buffer) buffer).position(0);
    }
}
