/*
 * Turns a list of screen points into particles that move away from one emitter point, adding each
 * to a ParticleBuffer. burst converts each point to clip coordinates in place and derives its
 * acceleration from its offset to the emitter. It jitters lifetime and speed, then uses the
 * point's own color when it has one, else the burst color.
 */
package app.particles;

import android.graphics.Color;

import app.gl.GlBitmapUtil;
import app.gl.PixelCoord;
import app.gl.Vector3;

import java.util.ArrayList;
import java.util.Random;

public class ParticleBurst {
    private final Random random = new Random();
    /**
     * Scratch array reused for every particle in burst, so one instance should not run two bursts
     * at once.
     */
    private final float[] force = new float[4];
    public PixelCoord emitter;
    private final float spread;
    private final float[] baseColor;
    private final float duration;

    public ParticleBurst(PixelCoord emitter, float spread, float[] color, float duration) {
        this.emitter = emitter;
        this.baseColor = color;
        this.spread = spread;
        this.duration = duration;
    }

    public void burst(ParticleBuffer system, Vector3 scale, float now, ArrayList<PixelCoord> vertices,
                      float lifeTime, float speed) {
        for (PixelCoord particle : vertices) {
            // Rewrites the caller's points into clip space in place, so passing the same list
            // twice converts it twice.
            particle.coordX = GlBitmapUtil.toClipX(particle.coordX);
            particle.coordY = GlBitmapUtil.toClipY(particle.coordY);
            force[0] = scale.x * (particle.coordX - emitter.coordX);
            force[1] = scale.y * (particle.coordY - emitter.coordY);
            force[2] = 0.0f;
            final float randomScaleFactor = 0.1f;
            // With duration 1 this lies between 0.9 and 1. For example, an x offset of 0.5 at
            // scale 0.2 gives an acceleration x of 0.09 to 0.1.
            float randomLifetime = duration - random.nextFloat() * randomScaleFactor * duration;
            final Vector3 acceleration = new Vector3(
                    force[0] * randomLifetime,
                    force[1] * randomLifetime,
                    0.0f);

            speed += (random.nextFloat() * 0.2f - 0.01f) * 0.1f * speed;

            float[] particleColor = baseColor;
            // A colorIndex of 0 or -1 means the point has no color of its own; other values are
            // read as packed color with alpha forced to 1.
            if (particle.colorIndex != -1 && particle.colorIndex != 0) {
                particleColor = new float[]{
                        Color.red(particle.colorIndex) / 255f,
                        Color.green(particle.colorIndex) / 255f,
                        Color.blue(particle.colorIndex) / 255f,
                        1.f
                };
            }
            // Lifetime is 60 to 100 percent of lifeTime, for example 1.2 to 2 when lifeTime is 2.
            system.addParticle(
                    particle,
                    particleColor,
                    acceleration,
                    now,
                    lifeTime * (0.6f + 0.4f * random.nextFloat()),
                    speed,
                    0.0f);
        }
    }
}
