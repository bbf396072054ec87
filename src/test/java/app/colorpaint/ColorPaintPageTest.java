/*
 * Runs the colouring page end to end in a Robolectric activity. open inflates the page, waits for
 * its GL canvas and plays the GL thread by calling the renderer's surface and draw callbacks
 * itself; tap sends a down and up through Fingers. The tests then check painting, finishing, the
 * gift dialogs, the float-ad brush, the zoom button and the brush and tip tools through game
 * state, saved data, dialogs and logs. settle waits 1.5 s after each test so delayed work posted
 * by the page runs out before the next test.
 */
package app.colorpaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.game.GoldManager;
import app.game.UserColorCache;
import app.game.UserDataManager;
import app.gl.Fingers;
import app.gl.GlPaintView;
import app.gl.ImageRenderer;
import app.gl.TestPicture;
import app.helper.MaterialPaths;
import app.state.GameState;

import com.common.common.UserApp;
import com.model.xsh.R;
import com.model.xsh.XshMainActivity;
import com.model.xsh.xshbean.XshUserColorBean;
import com.model.xsh.xshdialog.XshDaojuSelectDialog;
import com.model.xsh.xshnet.bean.XshPicBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import catalogue.CatalogueServer;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The colouring page on a 10 x 10 picture from the material folder (RED in columns 0-4, BLUE in
 * 5-9, background row 9): it opens, and a tap on the canvas paints through to the game. The GL
 * thread's renderer callbacks are called by the test, as Robolectric has no surface.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorPaintPageTest {

    @After
    public void settle() throws InterruptedException {
        long end = SystemClock.uptimeMillis() + 1500;
        Fingers.waitFor(() -> SystemClock.uptimeMillis() > end);
    }


    /**
     * These fields are set by open and used by tap and the tests. game holds the state under test,
     * canvas takes the touches, and renderer is read for scale and visible area.
     */
    private ColorPaintGame game;
    private ColorPaintPage page;
    private GlPaintView canvas;
    private ImageRenderer renderer;

    /** Opens the page on the picture and runs the canvas intro; the test plays the GL thread. */
    private void open(XshPicBean pic) throws Exception {
        // A fresh activity for each open, registered as the app's main activity before the page is
        // built.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserApp.curApp().setMainAct(activity);
        // Inflated without a parent, so the page runs on a detached view tree.
        View root = LayoutInflater.from(activity).inflate(R.layout.xsh_fragment_color, null);
        game = new ColorPaintGame("color", pic);
        page = new ColorPaintPage(new Handler(Looper.getMainLooper()), game);
        page.attach(root);
        page.start();

        FrameLayout host = root.findViewById(R.id.color_gl_fl);
        // The canvas is added to the host after start returns, so the test waits until the first
        // child is a GlPaintView.
        Fingers.waitFor(() -> host.getChildCount() > 0 && host.getChildAt(0) instanceof GlPaintView);
        canvas = (GlPaintView) host.getChildAt(0);
        // A 1000 x 1000 layout makes screen coordinates map to tenths of the picture at scale 1,
        // so (250, 250) is cell (2, 2).
        canvas.layout(0, 0, 1000, 1000);
        // renderer is a private field of GlPaintView and is read by reflection. Renaming that
        // field breaks these tests.
        Field field = GlPaintView.class.getDeclaredField("renderer");
        field.setAccessible(true);
        renderer = (ImageRenderer) field.get(canvas);
        // Null GL arguments are passed, as there is no surface; the renderer must accept them.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1000, 1000);
        // the intro locks touch until it ends
        long end = SystemClock.uptimeMillis() + 1500;
        // Taps only register once both conditions hold: at least 1.5 s have passed and the scale
        // is back at 1.
        Fingers.waitFor(() -> SystemClock.uptimeMillis() > end && renderer.getScale() == 1f);
        renderer.onDrawFrame(null);
    }

    /**
     * A down and an up at the same point with no move in between, so the canvas sees a tap rather
     * than a drag.
     */
    private void tap(float x, float y) {
        Fingers fingers = new Fingers(canvas);
        fingers.touch(MotionEvent.ACTION_DOWN, x, y);
        fingers.touch(MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void aTapOnTheCanvasPaintsTheSelectedColourIntoTheGame() throws Exception {
        XshPicBean pic = TestPicture.withGroups(50);
        open(pic);

        // first tap zooms in to 6x on cell (2, 2); the next tap there paints
        tap(250, 250);
        // The first tap only zooms, so nothing is painted yet.
        Fingers.waitFor(() -> renderer.getScale() == 6f);
        assertEquals(0, game.getColorBean().paintedItemCount);
        // the zoom's end (posted to the page's handler) hands the scale to the canvas
        long zoomed = SystemClock.uptimeMillis() + 200;
        Fingers.waitFor(() -> SystemClock.uptimeMillis() > zoomed);
        renderer.onDrawFrame(null);
        // Zoomed 6x on cell (2, 2), the screen centre (500, 500) still lies on that red cell.
        tap(500, 500);

        XshUserColorBean colour = game.getColorBean();
        assertTrue(colour.paintedItemCount > 0);
        // RED has 45 cells, so group 0 has 45 minus the painted cells left.
        assertEquals(45 - colour.paintedItemCount, colour.unPaintColorSizes.get(0).intValue());
        // Clearing the cache makes load read the saved state, which shows the paint was stored.
        UserColorCache.getInstance().cache = null;
        assertEquals(colour.paintedItemCount, UserColorCache.getInstance().load(pic).paintedItemCount);
        // The painted thumbnail file must be written as well.
        assertTrue(new File(MaterialPaths.getMinPaintedPath(pic)).exists());
    }

    @Test
    public void paintingTheLastGroupEndsThePicture() throws Exception {
        XshPicBean pic = TestPicture.withGroups(51);
        open(pic);
        // With click type 2 each tap fills a whole group. One tap in the red half at (250, 250)
        // and one in the blue half at (750, 250) finish the picture.
        canvas.setCurClickType(2);

        tap(250, 250);
        tap(750, 250);
        Fingers.waitFor(() -> game.finished);

        boolean inDoneList = false;
        for (XshPicBean done : UserDataManager.getInstance().getDonePaintIds()) {
            inDoneList |= done.id == pic.id;
        }
        assertTrue(inDoneList);
        // A zero tolerance requires the progress to be exactly 1.
        assertEquals(1, game.getProgress(), 0);
        // Finishing also sets GameState.reviewStatus to 1.
        assertEquals(1, GameState.reviewStatus.intValue());

        // once zoomed out, the finished picture's gold gift
        int gold = GoldManager.getInstance().getGold();
        // The gift dialog shows only after the zoom-out, so the test waits for it.
        Fingers.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof app.reward.dialog.GiftClaimDialog);
        // The pause gets past the 200 ms fast-click window before the click.
        Thread.sleep(250);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.gift_claim_bg).performClick();
        // Claiming must add exactly getGiftGold to the balance.
        assertEquals(gold + GoldManager.getInstance().getGiftGold(), GoldManager.getInstance().getGold());
    }

    @Test
    public void theFloatAdsBrushIsReportedAsTheBrush() throws Exception {
        open(TestPicture.withGroups(52));
        // the float ad's video plays through the main activity
        CatalogueServer.start();
        Robolectric.buildActivity(XshMainActivity.class).setup();
        // tryShowFloatAd must return true for the float-ad view to exist for the click below.
        assertTrue(page.tryShowFloatAd(40_000));
        Thread.sleep(250); // AppUtils.isFastClick drops taps within 200 ms of the last one
        page.findView(R.id.color_float_ad).performClick();
        Fingers.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof XshDaojuSelectDialog);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView items = dialog.findViewById(R.id.gift_rv);
        // Nothing lays out the dialog's list, so it is measured and laid out here to create the
        // view holders.
        items.measure(1000, 1000);
        items.layout(0, 0, 1000, 1000);
        // The log is cleared so that only events from the clicks below are searched.
        org.robolectric.shadows.ShadowLog.clear();

        Thread.sleep(250); // AppUtils.isFastClick drops taps within 200 ms of the last one
        // The second item in the list is picked before the ad button is clicked.
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        Thread.sleep(250);
        dialog.findViewById(R.id.gift_ad_bg).performClick();

        boolean reported = false;
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("Statistic")) {
            // The Statistic event must carry item_id=2 and name the floatAdBrush source.
            reported |= item.msg.startsWith("item_get") && item.msg.contains("item_id=2") && item.msg.contains("floatAdBrush");
        }
        assertTrue(reported);
    }

    @Test
    public void passingHalfwayOffersTheGoldGift() throws Exception {
        open(TestPicture.withGroups(53));
        // as the main activity leaves it
        app.ads.AdManager.getInstance().enable();
        int gold = GoldManager.getInstance().getGold();
        org.robolectric.shadows.ShadowLog.clear();

        int bombs = UserDataManager.getInstance().getBoomCount();
        // the bomb paints cells of both colours at the border, then the brush fills the blue rest
        Thread.sleep(250);
        // Arms the bomb through its icon. The tap at (450, 250) hits cell (4, 2), a red cell next
        // to the blue border at column 5.
        page.findView(R.id.color_boom).findViewById(R.id.daoju_iv).performClick();
        tap(450, 250);
        // Using the bomb must take exactly one from the count.
        assertEquals(bombs - 1, UserDataManager.getInstance().getBoomCount());
        canvas.setCurClickType(2);
        // The group fill on blue takes the progress past half, which adds the gift view to
        // color_ad_load_parent.
        tap(750, 250);
        View parent = page.findView(R.id.color_ad_load_parent);
        // The gift view is added later, so the test waits until it exists before clicking it.
        Fingers.waitFor(() -> parent.findViewById(R.id.gift_claim_bg) != null);
        Thread.sleep(250);
        parent.findViewById(R.id.gift_claim_bg).performClick();

        assertEquals(gold + GoldManager.getInstance().getGiftGold(), GoldManager.getInstance().getGold());
        // The gift goes through the relaxReward placement, logged under AdsManagerHelper.
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("AdsManagerHelper").stream()
                .anyMatch(l -> l.msg.endsWith("name:relaxReward")));
    }

    @Test
    public void theZoomButtonZoomsOutAndBackIn() throws Exception {
        open(TestPicture.withGroups(54));
        View zoom = page.findView(R.id.color_revert_iv);
        // a tap on the whole picture zooms in there
        tap(250, 250);
        // The button's tag shows its state: after a zoom in, the scale is above 2 and the tag is
        // isMax.
        Fingers.waitFor(() -> renderer.getScale() > 2 && "isMax".equals(zoom.getTag()));

        Thread.sleep(250);
        zoom.performClick();
        Fingers.waitFor(() -> renderer.getScale() == 1f && "isMin".equals(zoom.getTag()));
        // back in to the kept zoom level
        Thread.sleep(250);
        zoom.performClick();
        // getZoomLevel keeps the earlier zoom, so the second click returns to exactly that scale.
        Fingers.waitFor(() -> renderer.getScale() == renderer.getZoomLevel() && "isMax".equals(zoom.getTag()));
    }

    @Test
    public void theBrushButtonFillsTheTappedGroupAndUsesABrush() throws Exception {
        open(TestPicture.withGroups(56));
        int brushes = UserDataManager.getInstance().getBrushCount();

        Thread.sleep(250);
        // Arms the brush; the tap at (250, 250) then fills the red group.
        page.findView(R.id.color_brush).findViewById(R.id.daoju_iv).performClick();
        tap(250, 250);

        // Red is 45 of the 90 coloured cells, so the progress is exactly 0.5.
        Fingers.waitFor(() -> game.getProgress() == 0.5);
        assertEquals(brushes - 1, UserDataManager.getInstance().getBrushCount());
    }

    @Test
    public void aPlateTapSwitchesTheColourThatTheTipLooksFor() throws Exception {
        open(TestPicture.withGroups(57));
        androidx.recyclerview.widget.RecyclerView plates = page.findView(R.id.color_plate).findViewById(R.id.plate_rv);
        // The plate list is laid out by hand so that view holders exist for position 1.
        plates.measure(1000, 200);
        plates.layout(0, 0, 1000, 200);
        int tips = UserDataManager.getInstance().getTipCount();

        Thread.sleep(250);
        // Selects the plate at position 1, which the final check shows is blue.
        plates.findViewHolderForAdapterPosition(1).itemView.performClick();
        Thread.sleep(250);
        // The tip spends one tip and zooms onto an unpainted cell of the selected colour.
        page.findView(R.id.color_tip).findViewById(R.id.daoju_iv).performClick();

        assertEquals(tips - 1, UserDataManager.getInstance().getTipCount());
        // blue is in columns 5-9: the tip zooms onto the right half
        Fingers.waitFor(() -> renderer.getScale() > 2);
        // A visible-rect centre beyond 0.5 means the view is on the right half, where blue lies.
        Fingers.waitFor(() -> renderer.getVisibleRect().centerX() > 0.5f);
    }
}
