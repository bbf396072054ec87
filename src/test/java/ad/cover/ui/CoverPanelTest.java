/*
 * Robolectric tests of the finish page. finishedPicture writes a finished picture to disk and into
 * the user caches. open inflates the page, starts CoverPanel and drains the main looper. Each test
 * then taps one button and checks the intent, file, toast or cache change it causes. Every test
 * uses its own picture id, so the files of one test never feed another.
 */
package ad.cover.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.FileProvider;

import com.common.common.UserApp;
import com.model.xsh.R;
import com.model.xsh.xshnet.bean.XshPicBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.Map;

import app.game.UserColorCache;
import app.game.UserDataManager;
import app.helper.MaterialPaths;

/** The finish page of a finished 10 x 10 picture: share, save and redraw. */
@RunWith(RobolectricTestRunner.class)
public class CoverPanelTest {

    private Activity activity;
    private View root;

    /**
     * Also creates the activity and makes it UserApp's main activity, so it must run before open.
     */
    private XshPicBean finishedPicture(int id) throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserApp.curApp().setMainAct(activity);
        XshPicBean pic = new XshPicBean();
        pic.id = id;
        pic.materialName = "cover" + id;
        Bitmap colour = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // A solid opaque colour, compressed as PNG to both the getColourPath and getMinPaintedPath
        // files, so share and save have a non-empty image to copy.
        colour.eraseColor(0xFFE53935);
        new File(MaterialPaths.getColourPath(pic)).getParentFile().mkdirs();
        for (String path : new String[]{MaterialPaths.getColourPath(pic), MaterialPaths.getMinPaintedPath(pic)}) {
            try (FileOutputStream out = new FileOutputStream(path)) {
                colour.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        try (FileWriter json = new FileWriter(MaterialPaths.getGroupJsonPath(pic))) {
            // The single colour's size of 100 equals the pixel count of the 10 x 10 bitmap.
            json.write("{\"colorSize\":[100],\"colors\":[-1689291],\"type\":10,\"name\":\"cover\"}");
        }
        // The cache is loaded, its colour data built, progress set to 1 and saved; the redraw test
        // later expects this 1 to be reset to 0.
        UserColorCache.getInstance().load(pic);
        UserColorCache.getInstance().createColorData(pic, true);
        UserColorCache.getInstance().load(pic).progress = 1;
        UserColorCache.getInstance().save(pic);
        // Listing the picture among the done paintings gives redraw an entry to remove.
        UserDataManager.getInstance().addDonePaint(pic);
        return pic;
    }

    private void open(XshPicBean pic) throws Exception {
        root = LayoutInflater.from(activity).inflate(R.layout.xsh_fragment_complete, null);
        // The Handler runs on the main looper, which the test drains with idleMainLooper.
        CoverPanel panel = new CoverPanel(new Handler(Looper.getMainLooper()), new CoverPageArgs("finish", pic));
        panel.attach(root);
        activity.setContentView(root);
        panel.start();
        // Runs whatever start queued on the main looper, so the page is ready before any tap.
        ShadowLooper.idleMainLooper();
        // a tap within 200 ms of the previous test's is dropped as a double tap
        Thread.sleep(250);
    }

    @After
    public void forgetTheProvidersRoots() throws Exception {
        // FileProvider keeps the roots of the first data folder it saw; each test has its own
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so the test can only reach it through reflection.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void shareSendsTheSavedPictureThroughTheFileProvider() throws Exception {
        XshPicBean pic = finishedPicture(70);
        open(pic);

        root.findViewById(R.id.ib_share).performClick();

        // Sharing launches a chooser, and the real send intent travels inside its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // An authority of the package name plus .ComFileProvider shows that the URI came from that
        // FileProvider, not from a raw file path.
        assertEquals(activity.getPackageName() + ".ComFileProvider", uri.getAuthority());
        // The shared copy must exist on disk and must not be empty.
        assertTrue(new File(MaterialPaths.getSharePath(pic)).length() > 0);
    }

    @Test
    public void saveWritesTheImageToTheGallery() throws Exception {
        open(finishedPicture(71));
        // The folder that saving writes into under the test activity's files dir.
        File images = new File(activity.getFilesDir(), "images");

        root.findViewById(R.id.ib_save).performClick();
        // The save result is awaited by polling for up to 10 seconds, draining the main looper
        // every 20 ms until a toast appears.
        long deadline = System.currentTimeMillis() + 10_000;
        while (ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(activity.getString(R.string.xsh_str_023), ShadowToast.getTextOfLatestToast());
        // Exactly one file shows that the save wrote a single image.
        assertEquals(1, images.list().length);
    }

    @Test
    public void redrawAsksFirstThenClearsThePicture() throws Exception {
        XshPicBean pic = finishedPicture(72);
        open(pic);

        root.findViewById(R.id.ib_redraw).performClick();
        // Redraw first shows a confirm dialog; nothing is cleared until its submit view is tapped.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.review_submit_tv).performClick();
        // Drains the clearing work queued on the main looper before the checks.
        ShadowLooper.idleMainLooper();

        assertFalse(confirm.isShowing());
        // After confirmation the dialog is closed, the painted file is deleted, id 72 is no longer
        // in the done list, and the saved progress is back to 0.
        assertFalse(new File(MaterialPaths.getMinPaintedPath(pic)).exists());
        assertFalse(UserDataManager.getInstance().getDonePaintIds().stream().anyMatch(p -> p.id == 72));
        // The third argument is assertEquals' tolerance for the float comparison.
        assertEquals(0, UserColorCache.getInstance().load(pic).progress, 0);
    }
}
