/*
 * Produces a burst of particles at one template position. For each particle it randomly flips and
 * jitters the x and y of the given direction, rotates that by random Euler angles bounded by
 * spread, scales it by a slightly reduced speed and hands it to a ParticleBuffer. The scratch
 * vectors and the caller's color array are reused on every iteration.
 */
package app.particles;

import android.opengl.Matrix;

import app.gl.PixelCoord;
import app.gl.Vector3;

import java.util.Random;

public class ParticleEmitter {

    private final Random random = new Random();
    private final float[] rotationMatrix = new float[16];

    private final PixelCoord template;
    private final float[] colorOut;
    private final float spread;
    private final float speed;
    private final float[] offsetVector = new float[4];
    private final float[] rotatedVector = new float[4];

    public ParticleEmitter(PixelCoord template, float[] colorOut, float spread, float speed) {
        this.template = template;
        this.colorOut = colorOut;
        this.spread = spread;
        this.speed = speed;
    }

    public void emit(ParticleBuffer buffer, Vector3 direction, float lifeTime, int count, float size, float angle) {
        for (int i = 0; i < count; i++) {
            // The sign flips with probability one half, plus up to ±15% jitter: x = 2 becomes a
            // value in [−2.3, −1.7] or [1.7, 2.3].
            offsetVector[0] = direction.x * ((random.nextFloat() > 0.5f) ? -1 : 1) + direction.x * 0.3f * (random.nextFloat() - 0.5f);
            offsetVector[1] = direction.y * ((random.nextFloat() > 0.5f) ? -1 : 1) + direction.y * 0.3f * (random.nextFloat() - 0.5f);
            offsetVector[2] = direction.z;
            // Each Euler angle is uniform in [−spread/2, spread/2] degrees, the unit
            // setRotateEulerM takes.
            Matrix.setRotateEulerM(rotationMatrix, 0, (random.nextFloat() - 0.5f) * spread, (random.nextFloat() - 0.5f) * spread, (random.nextFloat() - 0.5f) * spread);
            Matrix.multiplyMV(rotatedVector, 0, rotationMatrix, 0, offsetVector, 0);
            // Scale lies in (0.9 × speed, speed]; speed 10 gives a value just above 9 up to 10.
            float scale = speed - random.nextFloat() * 0.1f * speed;
            Vector3 velocity = new Vector3(rotatedVector[0] * scale, rotatedVector[1] * scale, random.nextFloat() > 0.5f ? 1 : -1);
            // The change carries over to later iterations: each particle shifts angle by up to ±5%
            // of its current value.
            angle += (random.nextFloat() - 0.5f) * 0.1f * angle;
            // Alpha becomes min(0.3 + r, 0.8), a value in [0.3, 0.8], written into the caller's
            // array that every particle in the burst receives.
            colorOut[3] = Math.min(0.3f + random.nextFloat(), 0.8f);
            // This local shadows the field; it is uniform in [−45, 45).
            float speed = (random.nextFloat() - 0.5f) * 90f;
            buffer.addParticle(template, colorOut, velocity, lifeTime, size, angle, speed);
        }
    }
}
