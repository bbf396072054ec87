/*
 * Checks the GL canvas end to end: pinch zoom, panning, tap and long-press painting, the colour
 * hint and the final zoom-out. It reads the results through RecordingListener and the renderer's
 * scale and offsets. setUp builds a 10 x 10 board for picture 20 and lays the view out at 1000 x
 * 1000, so one cell spans 100 px at scale 1. It then reaches the renderer by reflection and plays
 * the intro to its end. settle runs simulated time forward so that no animation carries into the
 * next test.
 */
package app.gl;

import static app.gl.TestPicture.BLUE;
import static app.gl.TestPicture.RED;
import static app.gl.TestPicture.painted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.common.common.UserApp;
import com.model.xsh.xshnet.bean.XshPicBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Drives the canvas with touch events on a 1000 x 1000 view. Robolectric calls no renderer
 * callbacks, so the test makes the surface and draws a frame itself where the GL thread would.
 */
@RunWith(RobolectricTestRunner.class)
public class GlPaintViewTest {

    private PaintBoard board;
    private RecordingListener listener;
    private GlPaintView view;
    private ImageRenderer renderer;
    private Fingers fingers;

    @Before
    public void setUp() throws Exception {
        // A started activity is set as the main one before the view is built, in case the view's
        // code looks it up.
        UserApp.curApp().setMainAct(Robolectric.buildActivity(Activity.class).setup().get());
        XshPicBean pic = TestPicture.create(20);
        board = TestPicture.board(pic);
        listener = new RecordingListener();
        view = new GlPaintView(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()), board, pic, listener);
        view.layout(0, 0, 1000, 1000);
        fingers = new Fingers(view);
        // The renderer is private to the view, so it is read by reflection, and its surface
        // callbacks are called with a null GL because Robolectric never calls them.
        Field field = GlPaintView.class.getDeclaredField("renderer");
        field.setAccessible(true);
        renderer = (ImageRenderer) field.get(view);
        renderer.onSurfaceCreated(null, null);
        // The surface size matches the layout, so screen and renderer share the same 1000 px
        // square.
        renderer.onSurfaceChanged(null, 1000, 1000);
        // touch is locked during the intro zoom and free again at its end
        Fingers.waitFor(() -> listener.introEnded && renderer.getScale() == 1f);
        // One frame is drawn so the renderer starts from the state the intro left before any
        // touch.
        renderer.onDrawFrame(null);
    }

    /** Lets running animations (at most 1 s) end, so none is left on the animation thread. */
    @After
    public void settle() throws InterruptedException {
        // The end time is in SystemClock time, which waitFor advances 20 ms per round, so the wait
        // takes about 75 rounds.
        long end = SystemClock.uptimeMillis() + 1500;
        Fingers.waitFor(() -> SystemClock.uptimeMillis() > end);
    }


    /**
     * Two fingers 200 px apart about x 500 spread until they are 800 px apart, then lift one at a
     * time; their midpoint stays at (500, 500), the view's centre.
     */
    private void pinchTo2() {
        fingers.touch(MotionEvent.ACTION_DOWN, 400, 500);
        // Pointer index 1 goes into the action's index bits so the view sees a second finger go
        // down.
        fingers.touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400, 500, 600, 500);
        fingers.touch(MotionEvent.ACTION_MOVE, 300, 500, 700, 500);
        fingers.touch(MotionEvent.ACTION_MOVE, 100, 500, 900, 500);
        fingers.touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 500, 900, 500);
        fingers.touch(MotionEvent.ACTION_UP, 100, 500);
    }

    @Test
    public void aPinchZoomsAroundTheFingers() {
        pinchTo2();

        assertEquals(2f, renderer.getScale(), 0.01f);
        // The listener's report must agree with the renderer's own scale.
        assertEquals(2f, listener.lastScale, 0.01f);
        // zoomed about the centre: the middle half of the picture is in view
        assertEquals(0.25f, listener.lastRect.left, 0.01f);
        assertEquals(0.75f, listener.lastRect.right, 0.01f);
    }

    @Test
    public void aScrollPansTheView() {
        fingers.touch(MotionEvent.ACTION_DOWN, 500, 500);
        fingers.touch(MotionEvent.ACTION_MOVE, 450, 480);
        fingers.touch(MotionEvent.ACTION_MOVE, 400, 450);
        // the finger rests before it lifts, so no fling follows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // A move at the same point after the pause gives a recent sample with no motion just
        // before the lift.
        fingers.touch(MotionEvent.ACTION_MOVE, 400, 450);
        fingers.touch(MotionEvent.ACTION_UP, 400, 450);

        // the finger went left and up by 100 and 50 px, so the view shows more of the right and bottom
        assertEquals(0.2f, listener.lastRect.left, 0.01f);
        assertEquals(0.1f, listener.lastRect.top, 0.01f);
        assertEquals(-0.4f, renderer.getCurrentOffset()[0], 0.01f);
    }

    @Test
    public void aTapPaintsTheSelectedColourAroundItAndNotAnother() {
        pinchTo2();
        // A frame is drawn after the pinch, as the GL thread would, before the tap is sent.
        renderer.onDrawFrame(null);

        // the view shows x 0.25..0.75: screen x 300 is image 0.35, cell 3 (red), near blue at 5
        fingers.touch(MotionEvent.ACTION_DOWN, 300, 500);
        fingers.touch(MotionEvent.ACTION_UP, 300, 500);

        // The listener must report at least one colour, and every reported colour must be red.
        assertFalse(listener.painted.isEmpty());
        for (Integer color : listener.painted) {
            assertEquals(RED, color.intValue());
        }
        // Cell (5, 4) is blue, and the tap paints only the red target colour, so that nearby cell
        // stays unpainted.
        assertTrue(painted(board, 3, 4));
        assertFalse(painted(board, 5, 4));
        // The number of reported colours must equal the number of painted cells, so every painted
        // cell was reported once.
        assertEquals(listener.painted.size(), countPainted());
    }

    @Test
    public void aLongPressDragPaintsARunOfCells() {
        // At scale 1 a cell is 100 px wide, so (50, 50) is the centre of cell (0, 0).
        fingers.touch(MotionEvent.ACTION_DOWN, 50, 50);
        // Holding longer than the long-press timeout starts a drag instead of a scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        assertTrue(listener.dragStarted);
        // Moves to x 50, 150, ..., 450 pass through the centres of cells 0 to 4 in row 0.
        for (int x = 50; x <= 450; x += 100) {
            fingers.touch(MotionEvent.ACTION_MOVE, x, 50);
        }
        fingers.touch(MotionEvent.ACTION_UP, 450, 50);

        for (int x = 0; x <= 4; x++) {
            assertTrue(painted(board, x, 0));
        }
        // Column 5 is never reached, and it is blue in any case.
        assertFalse(painted(board, 5, 0));
    }

    @Test
    public void theHintZoomsOntoTheFirstUnpaintedCellOfTheColour() throws Exception {
        // Paints red cell (0, 0) at image fraction 0.05, so the board is not untouched when the
        // hint runs.
        board.tryFill(null, 0, 0, 0.05f, 0.05f, false, 2f);
        board.setTargetColor(BLUE);

        // The test waits for both the hint's end callback and the final scale.
        view.focusColor(BLUE);
        Fingers.waitFor(() -> listener.focusDone);
        // At scale 10 the view spans a single cell of the 10 x 10 picture.
        Fingers.waitFor(() -> renderer.getScale() == 10f);

        // column-major scan: the first blue cell is (5, 0), shown in the middle of the view
        float[] rect = {renderer.getVisibleRect().centerX(), renderer.getVisibleRect().centerY()};
        // Cell (5, 0) has its centre at image fraction 0.55, 0.05.
        assertEquals(0.55f, rect[0], 0.01f);
        assertEquals(0.05f, rect[1], 0.01f);
    }

    @Test
    public void theHintOnAColourWithNoCellLeftStaysPut() throws Exception {
        // Fills every blue cell, so the hint has no cell to go to.
        board.replaceMatching(0, 0, TestPicture.at(8), TestPicture.at(1));

        view.focusColor(BLUE);
        // One second of simulated time then passes with no callback and no zoom.
        long end = SystemClock.uptimeMillis() + 1000;
        Fingers.waitFor(() -> SystemClock.uptimeMillis() > end);
        assertFalse(listener.focusDone);
        assertEquals(1f, renderer.getScale(), 0.01f);
    }

    @Test
    public void zoomingOutAfterTheLastCellEndsThePictureAndStopsTouch() throws Exception {
        // In this test the zoom-out alone leads to onGameComplete.
        view.zoomOut();
        Fingers.waitFor(() -> listener.gameComplete);

        fingers.touch(MotionEvent.ACTION_DOWN, 500, 500);
        fingers.touch(MotionEvent.ACTION_MOVE, 300, 300);
        fingers.touch(MotionEvent.ACTION_UP, 300, 300);
        // lastRect is still null, so no onViewChanged arrived at all, neither during setUp nor
        // from these touches.
        assertNull(listener.lastRect);
    }

    /**
     * Counts the painted cells in the 10 x 10 grid against the base bitmap; background cells never
     * count.
     */
    private int countPainted() {
        int n = 0;
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                if (painted(board, x, y)) n++;
            }
        }
        return n;
    }
}
