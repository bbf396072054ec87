/*
 * Keeps a list of live particles, newest first, and mirrors up to capacity of them into an
 * interleaved float array that is pushed to a vertex buffer and drawn as GL points. Each
 * addParticle call first drops a run of entries from the old end of the list that pass the expiry
 * test, then inserts the new particle at index 0, then rewrites every visible slot so slot 0
 * always holds the newest particle. bindAttributes must point the program's attributes into the
 * shared buffer before draw, which renders the drawCount set by the last add.
 */
package app.particles;

import android.opengl.GLES20;

import app.gl.PixelCoord;
import app.gl.Vector3;

import java.util.ArrayList;

public class ParticleBuffer {

    /**
     * Per-vertex layout: position 3 floats, color 4, direction 3, then four scalars, giving the
     * offsets 0, 3, 7, 10, 11, 12 and 13 used in bindAttributes.
     */
    private static final int FLOATS_PER_VERTEX = 14;

    private int capacity;
    /**
     * Number of vertices draw renders, set by refreshVertices to the smaller of the list size and
     * capacity; stays zero until the first add.
     */
    private int drawCount;
    private long spawnInterval;

    /**
     * CPU-side copy of every slot, capacity × 14 floats; a capacity of 100 gives 1400 floats.
     */
    private float[] vertexData;
    private final VertexBuffer attributeBuffer;
    private final ArrayList<ParticleState> particles;

    public ParticleBuffer(int capacity, long spawnInterval) {
        this.spawnInterval = spawnInterval;
        this.capacity = capacity;
        vertexData = new float[capacity * FLOATS_PER_VERTEX];
        attributeBuffer = new VertexBuffer(new float[capacity * FLOATS_PER_VERTEX]);
        particles = new ArrayList<>();
    }

    /**
     * Copies one particle's 14 floats into its slot and pushes only that slot to the vertex
     * buffer, so index must stay below capacity or the array write goes out of bounds.
     */
    private void writeParticle(int index, PixelCoord coord, float[] color, Vector3 velocity,
                               float lifeTime, float size, float speed, float angle) {
        // Slot 2, for example, starts at float 2 × 14 = 28.
        int offset = index * FLOATS_PER_VERTEX;
        vertexData[offset++] = coord.coordX;
        vertexData[offset++] = coord.coordY;
        vertexData[offset++] = coord.coordZ;
        vertexData[offset++] = color[0];
        vertexData[offset++] = color[1];
        vertexData[offset++] = color[2];
        vertexData[offset++] = color[3];
        vertexData[offset++] = velocity.x;
        vertexData[offset++] = velocity.y;
        vertexData[offset++] = velocity.z;
        vertexData[offset++] = lifeTime;
        vertexData[offset++] = size;
        vertexData[offset++] = speed;
        vertexData[offset++] = angle;
        attributeBuffer.updateRange(vertexData, index * FLOATS_PER_VERTEX, FLOATS_PER_VERTEX);
    }

    /**
     * Walks from the tail (oldest) toward the front and stops at the first entry that fails the
     * test, so only a contiguous tail run is removed; entries nearer the front are not examined in
     * this call.
     */
    private void removeExpired(float lifeTime) {
        if (!particles.isEmpty()) {
            // Newest particles are at the front, so expired ones are collected from the end.
            ArrayList<ParticleState> expiredParticles = new ArrayList<>();
            for (int i = particles.size() - 1; i >= 0; i--) {
                ParticleState particle = particles.get(i);
                // An entry expires when the sum of its size and lifeTime fields is below the
                // argument; an equal sum keeps it.
                if (particle.size + particle.lifeTime < lifeTime) {
                    expiredParticles.add(particle);
                } else {
                    break;
                }
            }
            if (!expiredParticles.isEmpty()) {
                particles.removeAll(expiredParticles);
            }
        }
    }

    /**
     * Every visible slot is rewritten, not just slot 0, because inserting at index 0 shifts each
     * existing particle one position back; entries past capacity stay in the list but are not
     * drawn.
     */
    private void refreshVertices() {
        drawCount = particles.size();
        // With 120 particles and a capacity of 100, slots 0 to 99 are written and drawn.
        if (drawCount > capacity) {
            drawCount = capacity;
        }

        for (int i = 0; i < drawCount; i++) {
            ParticleState particle = particles.get(i);
            writeParticle(i, particle.particle, particle.color, particle.velocity,
                    particle.size, particle.lifeTime, particle.speed, particle.rotation);
        }
    }

    public void addParticle(PixelCoord particle, float[] color, Vector3 velocity, float size, float lifeTime, float speed, float rotation) {
        // Expiry runs before the insert, so the particle added in this call is never removed by
        // the same call.
        removeExpired(size);
        particles.add(0, new ParticleState(particle, color, velocity, size, lifeTime, speed, rotation));
        refreshVertices();
    }

    public void draw() {
        // Draws vertices 0 to drawCount − 1; when drawCount is 0 nothing appears. Attributes must
        // already be bound and the program in use.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, drawCount);
    }

    public int bindAttributes(ParticleProgram program) {
        // Stride in bytes: 14 floats × 4 bytes = 56.
        int stride = FLOATS_PER_VERTEX * 4;
        // The first arguments match the float positions writeParticle uses: position at 0, color
        // at 3, direction at 7, then one float each at 10 to 13.
        attributeBuffer.setAttribute(0, program.getPositionHandle(), 3, stride);
        attributeBuffer.setAttribute(3, program.getColorHandle(), 4, stride);
        attributeBuffer.setAttribute(7, program.getDirectionHandle(), 3, stride);
        attributeBuffer.setAttribute(10, program.getStartTimeHandle(), 1, stride);
        attributeBuffer.setAttribute(11, program.getLifeTimeHandle(), 1, stride);
        attributeBuffer.setAttribute(12, program.getSizeHandle(), 1, stride);
        attributeBuffer.setAttribute(13, program.getAngleHandle(), 1, stride);
        return 13;
    }
}
