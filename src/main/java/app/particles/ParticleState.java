/*
 * Holds one particle's starting position, color, velocity, size, lifetime, speed and rotation. The
 * fields are final, but the constructor keeps the caller's array and objects, so later changes to
 * them show through.
 */
package app.particles;

import app.gl.PixelCoord;
import app.gl.Vector3;

public class ParticleState {
    public final PixelCoord particle;
    public final float[] color;
    public final Vector3 velocity;
    public final float size;
    public final float lifeTime;
    public final float speed;
    public final float rotation;

    public ParticleState(
            PixelCoord particle,
            float[] color,
            Vector3 velocity,
            float size,
            float lifeTime,
            float speed,
            float rotation) {
        this.particle = particle;
        this.color = color;
        this.velocity = velocity;
        this.size = size;
        this.lifeTime = lifeTime;
        this.speed = speed;
        this.rotation = rotation;
    }
}
