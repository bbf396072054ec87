/*
 * Drives a particle effect. init records the start time and builds the shader program and a buffer
 * sized 128. The emit methods add particles of several shapes at a touch point or at given points,
 * and render draws them. Every now value is seconds since startTime, the same origin handed to the
 * buffer, so emitting and drawing share one clock. Screen coordinates are converted to clip space
 * before the emitters see them.
 */
package app.particles;

import android.graphics.Color;

import app.gl.GlBitmapUtil;
import app.gl.PixelCoord;
import app.gl.Vector3;

import com.common.common.UserApp;

import java.util.ArrayList;

/**
 * init() must run before any emit or render call, since program and buffer are created there.
 */
public class ParticleEffect {
    private ParticleProgram program;
    private ParticleBuffer buffer;
    private long startTime;

    public void emitBurst(float touchX, float touchY, int color, ArrayList<PixelCoord> coordList, float spread, float lifeTime) {

        // Scale 0.2 sets how strongly each point's offset from the touch point turns into
        // acceleration.
        Vector3 scale = new Vector3(0.2f, 0.2f, 0);
        // Only the RGB of color is used; alpha is always 1.
        float[] defaultColor = new float[]{
                Color.red(color) / 255f,
                Color.green(color) / 255f,
                Color.blue(color) / 255f,
                1.f
        };

        float touchX1 = GlBitmapUtil.toClipX(touchX);
        float touchY1 = GlBitmapUtil.toClipY(touchY);

        // Duration 1 keeps each particle's acceleration factor between 0.9 and 1; burst also
        // converts coordList to clip space in place.
        ParticleBurst emitter = new ParticleBurst(new PixelCoord(touchX1, touchY1, 0), spread, defaultColor, 1);
        // Seconds since init; for example 1.5e9 nanoseconds elapsed gives 1.5.
        float now = (System.nanoTime() - startTime) / 1000000000f;
        emitter.burst(buffer, scale, now, coordList, lifeTime, 20);
    }

    public void emitRing(float touchX, float touchY, int color, float lifeTime) {
        Vector3 scale = new Vector3(0.15f, 0.15f, 0);
        float[] defaultColor = new float[]{
                Color.red(color) / 255f,
                Color.green(color) / 255f,
                Color.blue(color) / 255f,
                1.f
        };

        float touchX1 = GlBitmapUtil.toClipX(touchX);
        float touchY1 = GlBitmapUtil.toClipY(touchY);
        ParticleEmitter emitter = new ParticleEmitter(new PixelCoord(touchX1,
                touchY1, 0), defaultColor, 360f, 1);
        float now = (System.nanoTime() - startTime) / 1000000000f;
        emitter.emit(buffer, scale, now, 4, lifeTime, 20);
    }

    public void emitSpiral(float touchX, float touchY, int color, float lifeTime) {
        Vector3 scale = new Vector3(0.3f, 0.3f, 0);
        float[] defaultColor = new float[]{
                Color.red(color) / 255f,
                Color.green(color) / 255f,
                Color.blue(color) / 255f,
                1.f
        };
        float px1 = GlBitmapUtil.toClipX(touchX);
        float py1 = GlBitmapUtil.toClipY(touchY);

        // Compared with emitRing, this uses scale 0.3 instead of 0.15, a last constructor argument
        // of 2 instead of 1, and passes 40 and speed 60 instead of 4 and 20.
        ParticleEmitter emitter = new ParticleEmitter(new PixelCoord(px1, py1, 0),
                defaultColor, 360f, 2);
        float now = (System.nanoTime() - startTime) / 1000000000f;
        emitter.emit(buffer, scale, now, 40, lifeTime, 60);
    }

    public void emitFountain(ArrayList<PixelCoord> coordList, float lifeTime) {
        Vector3 constraintScale = new Vector3(0.15f, 0.15f, 0.0f);
        // Size 1.0 keeps the spawner's acceleration factor between 0.9 and 1; updateAll adds two
        // particles per point.
        ParticleSpawner spawner = new ParticleSpawner(1.0f);
        float now = (System.nanoTime() - startTime) / 1000000000f;
        spawner.updateAll(buffer, constraintScale, now, coordList, lifeTime, 20);
    }

    public void init() {
        startTime = System.nanoTime();
        program = new ParticleProgram(UserApp.curApp().getMainAct());
        // The buffer receives the same startTime that every now value here is measured from.
        buffer = new ParticleBuffer(128, startTime);
    }

    public void render(float[] modelMatrix) {
        float now = (System.nanoTime() - startTime) / 1000000000f;
        // Uniforms are set before attributes are bound and the buffer is drawn; GL calls need a
        // current context on the calling thread.
        program.setMatrix(modelMatrix);
        program.setTime(now);
        buffer.bindAttributes(program);
        buffer.draw();
    }
}
