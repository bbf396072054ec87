package com.model.xsh.xshglide;

import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.model.xsh.base.XshBaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.game.AssetLoader;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real PNG decoding: undecoded asset bytes give no bitmap
public class XshGlideModuleTest {

    @Test
    public void aLibraryCoverStoredInAssetsDecodesThroughThePathModelLoader() throws Exception {
        // AssetLoader reads its keys through the main activity's assets.
        XshBaseApp.cur().setMainAct(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        // The path as ImageLoader builds it for a cover card (MaterialPaths.getCoverAssetPath).
        String path = "file:///android_asset/" + AssetLoader.getInstance().resolveKey("outline/covers/animal01.png");
        // submit starts the load without blocking and returns a future for the decoded bitmap.
        FutureTarget<Bitmap> target = Glide.with(RuntimeEnvironment.getApplication()).asBitmap()
                .load(new XshGlideModule.PathModel(path)).submit();
        AtomicReference<Object> result = new AtomicReference<>();
        // FutureTarget.get must not run on the main thread.
        Thread waiter = new Thread(() -> {
            try {
                // Timeouts and load failures are kept as the result instead of being thrown on the
                // waiter thread, where the test would never see them.
                result.set(target.get(20, TimeUnit.SECONDS));
            } catch (Exception e) {
                result.set(e);
            }
        });
        waiter.start();
        // join has no timeout; the 20 s limit on get bounds the wait.
        waiter.join();
        assertNotNull(result.get());
        // Past the null check, anything other than a Bitmap is the exception stored above, so the
        // cast holds and the cause is reported.
        if (!(result.get() instanceof Bitmap)) {
            throw new AssertionError("cover not decoded", (Throwable) result.get());
        }
    }
}
