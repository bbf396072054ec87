/*
 * Tests PicPagePresenter's page loading against the local CatalogueServer, including its disk
 * cache. Before each test the server is started, the DiskCache singleton is dropped so its memory
 * level is empty, and a main activity is set. await turns each callback-style call into a blocking
 * one by pumping the main looper. The tests use both fetchPage and loadPage and show how their
 * answers relate for the same group and page.
 */
package app.picpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.common.common.UserApp;
import com.common.common.utils.FrameworkSettings;
import com.model.xsh.xshnet.bean.XshPicBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import app.ads.ResultCallback2;
import app.picture.DiskCache;
import catalogue.CatalogueServer;

@RunWith(RobolectricTestRunner.class)
public class PicPagePresenterTest {

    @Before
    public void setUp() throws Exception {
        CatalogueServer.start();
        startProcess();
        // the catalogue's answers reach the pages on the main activity; AssetLoader reads through it too
        UserApp.curApp().setMainAct(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void aGroupListsItsFirstPageAndLoadsTheNextOne() {
        PicPagePresenter animals = new PicPagePresenter("libPage", 1, "Animal");

        List<XshPicBean> first = await(cb -> animals.fetchPage(1, 1, cb));
        List<XshPicBean> next = await(cb -> animals.loadPage(1, 2, cb));

        // Group 1 starts at id 101 and has 32 pictures a page.
        assertEquals(32, first.size());
        assertEquals(101, first.get(0).id);
        // Page 2 holds the remaining four pictures, ids 133 to 136.
        assertEquals(List.of(133, 134, 135, 136), ids(next));
        // After page 2 has loaded, fetchPage answers 36, which is the 32 of page one plus those
        // four.
        assertEquals(36, await((ResultCallback2<List<XshPicBean>> cb) -> animals.fetchPage(1, 2, cb)).size());
    }

    @Test
    public void theAllTabPagesRandomPicturesOfEveryGroup() {
        // Group id -1 is the All tab.
        PicPagePresenter all = new PicPagePresenter("libPage", -1, "All");

        List<XshPicBean> next = await(cb -> all.loadPage(-1, 2, cb));

        // 45 pictures in the catalogue: the second page of 32 holds the 13 left
        assertEquals(13, next.size());
    }

    @Test
    public void aSecondStartReadsTheSavedPagesWithoutNetwork() throws Exception {
        // The first load, with the server up, writes the cache files.
        List<XshPicBean> fetched = await(cb -> new PicPagePresenter("libPage", 1, "Animal").loadPage(1, 2, cb));
        // With the server stopped and the memory level dropped, only the saved files can answer.
        CatalogueServer.stop();
        try {
            startProcess();
            List<XshPicBean> saved = await(cb -> new PicPagePresenter("libPage", 1, "Animal").loadPage(1, 2, cb));

            assertEquals(ids(fetched), ids(saved));
        } finally {
            // The server is restarted in finally so a failure here does not leave it off for later
            // tests.
            CatalogueServer.start();
        }
    }

    @Test
    public void withTheFilterOnAPageShowsTheSamePicturesFirstAndFromTheCache() {
        // Filtering is on only inside the try, and reload in finally restores the settings.
        FrameworkSettings.set("online.item_filter", "1");
        try {
            XshPicBean plain = new XshPicBean();
            plain.id = 901;
            XshPicBean signed = new XshPicBean();
            signed.id = 902;
            // The filter keeps only 901, as the assertion below expects, so the picture with an
            // author set is the one removed.
            signed.author = "someone";
            // page 1 of group 9 as an earlier answer left it in the catalogue cache
            DiskCache.getInstance().put("mate_1_9_1", new ArrayList<>(List.of(plain, signed)));
            PicPagePresenter group = new PicPagePresenter("libPage", 9, "Group");

            List<XshPicBean> first = await(cb -> group.loadPage(9, 1, cb));

            assertEquals(List.of(901), ids(first));
            // fetchPage then returns the same filtered list.
            assertEquals(ids(first), ids(await(cb -> group.fetchPage(9, 1, cb))));
        } finally {
            FrameworkSettings.reload();
        }
    }

    /** A new process: the memory level of the catalogue cache is empty, its files stay. */
    private static void startProcess() throws Exception {
        // The private static field is reset by reflection, and the files on disk are left in
        // place.
        Field instance = DiskCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static List<Integer> ids(List<XshPicBean> pics) {
        List<Integer> ids = new ArrayList<>();
        for (XshPicBean pic : pics) ids.add(pic.id);
        return ids;
    }

    /** Runs the call and waits for its callback, letting the main looper deliver Volley's and the UI's posts. */
    private static <T> T await(Consumer<ResultCallback2<T>> call) {
        // The callback may run on another thread, so the result passes through an AtomicReference
        // and a latch.
        AtomicReference<T> result = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        call.accept(value -> {
            result.set(value);
            done.countDown();
        });
        // The loop waits up to 15 s of real time, idling the main looper every 10 ms.
        long end = System.currentTimeMillis() + 15000;
        while (done.getCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // The test fails with "no answer" if the callback never came; a null result is returned as
        // it is.
        assertTrue("no answer", done.getCount() == 0);
        return result.get();
    }
}
