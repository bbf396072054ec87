/*
 * Loads a picture's material through PicDataManager and waits on a latch for the callback with the
 * unpacked path. It then checks the parsed position data: type 16, one size entry per colour, and
 * 16 x 16 colour cells in total.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.common.common.UserApp;
import com.model.xsh.xshbean.XshPosEntity;
import com.model.xsh.xshnet.bean.XshPicBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PicDataManagerTest {

    @Test
    public void openingAPictureUnpacksItsMaterial() throws Exception {
        // AssetLoader reads its hidden settings through the main activity
        UserApp.curApp().setMainAct(Robolectric.buildActivity(Activity.class).setup().get());
        XshPicBean pic = new XshPicBean();
        pic.id = 104;
        pic.materialName = "animal04";
        AtomicReference<String> dir = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);

        PicDataManager.getInstance().loadPicData(pic, path -> {
            dir.set(path);
            done.countDown();
        });
        // Waits up to 10 s. The result of await is ignored, so a timeout shows up as the null-path
        // failure.
        done.await(10, TimeUnit.SECONDS);

        assertNotNull(dir.get());
        XshPosEntity pos = PicDataManager.getInstance().getPosEntity(pic);
        assertEquals(16, pos.getType());
        assertEquals(pos.getColors().size(), pos.getColorSize().size());
        // 256 total cells, which is 16 x 16 and matches the type.
        assertEquals(16 * 16, PicDataManager.getInstance().getTotalColorCount(pic));
    }
}
