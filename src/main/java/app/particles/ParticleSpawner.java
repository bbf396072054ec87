/*
 * Spawns fountain particles: updateAll converts each given point to clip space and calls spawn
 * twice for it. spawn places a point near one of the four diagonal corners of the scale box and
 * rotates it by random Euler angles. That result becomes the particle's acceleration. It then
 * jitters speed and takes a color from a fixed palette or from the point's own color, before
 * adding the particle to the buffer.
 */
package app.particles;

import android.graphics.Color;
import android.opengl.Matrix;

import app.ads.RandomUtil;
import app.gl.GlBitmapUtil;
import app.gl.PixelCoord;
import app.gl.Vector3;

import java.util.ArrayList;
import java.util.Random;

public class ParticleSpawner {
    private final Random random = new Random();
    /**
     * Scratch arrays reused by every spawn call, so one spawner should not be used from two
     * threads at once.
     */
    private final float[] matrix = new float[16];
    private final float[] position = new float[4];
    private final float[] rotatedPosition = new float[4];
    private final float size;
    private ArrayList<String> colorArr;

    public ParticleSpawner(float size) {
        this.size = size;
        this.colorArr = new ArrayList<String>();
        initColorArr();
    }

    private void initColorArr() {
        colorArr.clear();
        colorArr.add("#fff6ac");
        colorArr.add("#d5bcfc");
        colorArr.add("#ffd59e");
        colorArr.add("#ff9b9b");
    }

    private ArrayList<String> getColorArr() {
        if (colorArr == null) {
            colorArr = new ArrayList<String>();
            initColorArr();
        }
        return colorArr;
    }

    public void spawn(ParticleBuffer entity, Vector3 scale, float now, PixelCoord vertex,
                      float lifeTime, float speed) {
        // Each axis gets plus or minus scale with noise of up to 15 percent of scale. With scale
        // 0.15 the magnitude lands between 0.1275 and 0.1725.
        float x = scale.x * (random.nextFloat() > 0.5 ? -1 : 1) +
                .3f * scale.x * (random.nextFloat() - 0.5f);
        float y = scale.y * (random.nextFloat() > 0.5 ? -1 : 1) +
                .3f * scale.y * (random.nextFloat() - 0.5f);
        position[0] = x;
        position[1] = y;
        position[2] = scale.z;
        // Each Euler angle is uniform in -180 to 180 degrees. position[3] stays 0 from the array's
        // creation, so multiplyMV applies rotation only.
        Matrix.setRotateEulerM(
                matrix,
                0,
                360.f * (random.nextFloat() - 0.5f),
                360.0f * (random.nextFloat() - 0.5f),
                360 * (random.nextFloat() - 0.5f));
        Matrix.multiplyMV(rotatedPosition, 0, matrix, 0, position, 0);
        final float randomScaleFactor = 0.1f;
        // Size 1 gives a factor between 0.9 and 1 that scales the rotated x and y; z is only a
        // random sign.
        float randomLifetime = size - random.nextFloat() * randomScaleFactor * size;

        final Vector3 acceleration = new Vector3(
                rotatedPosition[0] * randomLifetime,
                rotatedPosition[1] * randomLifetime,
                random.nextFloat() > 0.5f ? 1.0f : -1.0f);
        // Speed jitter is plus or minus 5 percent, so 20 becomes 19 to 21.
        speed += (random.nextFloat() - 0.5f) * 0.1f * speed;
        float colorRoll = random.nextFloat();
        float[] particleColor;
        // About 60 percent of particles take a palette color, and the rest take the point's own
        // colorIndex.
        if (colorRoll < 0.6) {
            int paletteIndex = RandomUtil.randomInt(1, getColorArr().size());
            // The first palette entry is the default when paletteIndex is not positive; otherwise
            // paletteIndex is treated as one-based.
            int colorInt = Color.parseColor(getColorArr().get(0));
            if (paletteIndex > 0) {
                colorInt = Color.parseColor(getColorArr().get(paletteIndex - 1));
            }
            particleColor = new float[]{
                    Color.red(colorInt) / 255f,
                    Color.green(colorInt) / 255f,
                    Color.blue(colorInt) / 255f,
                    Color.alpha(colorInt) / 255f
            };
        } else {
            particleColor = new float[]{
                    Color.red(vertex.colorIndex) / 255f,
                    Color.green(vertex.colorIndex) / 255f,
                    Color.blue(vertex.colorIndex) / 255f,
                    1.0f
            };
        }

        // Alpha replaces the chosen color's alpha and ranges from 0.3 to 0.8; any roll above 0.5
        // clamps to 0.8.
        float alpha = Math.min(random.nextFloat() + 0.3f, 0.8f);
        particleColor[3] = alpha;
        // The rotation passed is within -45 to 45 degrees.
        entity.addParticle(
                vertex,
                particleColor,
                acceleration,
                now,
                lifeTime,
                speed,
                360.0f * (random.nextFloat() - 0.5f) / 4);
    }

    public void updateAll(ParticleBuffer system, Vector3 scale, float now,
                          ArrayList<PixelCoord> vertices,
                          float lifeTime, float speed) {
        for (int i = 0; i < vertices.size(); i++) {
            PixelCoord vertex = vertices.get(i);
            // The point is rewritten to clip space in place before both spawns, so both particles
            // start at the same converted position and the caller's list is changed.
            vertex.coordX = GlBitmapUtil.toClipX(vertex.coordX);
            vertex.coordY = GlBitmapUtil.toClipY(vertex.coordY);
            spawn(system, scale, now, vertex, lifeTime, speed);
            spawn(system, scale, now, vertex, lifeTime, speed);
        }
    }
}
