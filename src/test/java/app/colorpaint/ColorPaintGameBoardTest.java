/*
 * Drives ColorPaintGame with cells taken from a PaintBoard. It checks that a brush fill finishes a
 * group and switches to the next one, and that painting the remaining cells finishes the picture
 * and adds it to the done list. It also checks that play time is added to the level time once.
 * Recorder keeps the listener callbacks the assertions read.
 */
package app.colorpaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.game.UserDataManager;
import app.gl.PaintBoard;
import app.gl.TestPicture;

import com.common.common.UserApp;
import com.model.xsh.xshnet.bean.XshPicBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * The board and the game as ColorPaintPage joins them: a cell the board paints goes to
 * ColorPaintGame.paintSingle (onMarkersSelected -> applyPaintEffect), and the brush's group to
 * consumeItem (onBrushPaint -> fillWithColor). A 10 x 10 picture: RED in columns 0-4, BLUE in
 * 5-9, background row 9, so 45 cells of each colour.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorPaintGameBoardTest {

    @Before
    public void setUp() {
        // the game reaches its prefs through AppUtils.getContext(), the main activity
        UserApp.curApp().setMainAct(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /**
     * Records only the two callbacks the tests check; other PaintListener methods keep their
     * inherited behaviour.
     */
    private static class Recorder extends PaintListener {
        boolean allPainted;
        Integer switchedTo;

        @Override public void onAllPainted(double totalProgress) {
            allPainted = true;
        }

        @Override public void onGroupSwitched(double totalProgress, Integer paintedItemId, Integer currentGroupId) {
            switchedTo = currentGroupId;
        }
    }

    @Test
    public void theBrushFinishesAGroupAndTheLastCellThePicture() throws Exception {
        XshPicBean pic = TestPicture.withGroups(41);
        ColorPaintGame game = new ColorPaintGame("color", pic);
        PaintBoard board = TestPicture.board(pic);
        Recorder recorder = new Recorder();

        // The point (0.05, 0.05) lies in cell (0, 0), which is RED. The brush fills that whole
        // group, so the game switches to BLUE.
        game.consumeItem(board.replaceMatching(0, 0, 0.05f, 0.05f), recorder);
        assertEquals(Integer.valueOf(TestPicture.BLUE), recorder.switchedTo);
        // The board must target the new colour so that tryFill below paints the blue cells.
        board.setTargetColor(recorder.switchedTo);

        // Columns 5-9 and rows 0-8 are the 45 blue cells, each hit at its centre (x + 0.5) / 10.
        // allPainted must stay false until the last of them.
        for (int x = 5; x < 10; x++) {
            for (int y = 0; y < 9; y++) {
                assertFalse(recorder.allPainted);
                game.paintSingle(board.tryFill(null, 0, 0, (x + 0.5f) / 10, (y + 0.5f) / 10, false, 2f), 1, recorder);
            }
        }

        assertTrue(recorder.allPainted);
        assertTrue(game.finished);
        boolean inDoneList = false;
        for (XshPicBean done : UserDataManager.getInstance().getDonePaintIds()) {
            inDoneList |= done.id == pic.id;
        }
        assertTrue(inDoneList);
    }

    @Test
    public void aStretchOfPlayIsAddedToTheLevelTimeOnce() throws Exception {
        XshPicBean pic = TestPicture.withGroups(62);
        ColorPaintGame game = new ColorPaintGame("color", pic);
        game.getColorBean();
        int before = app.ads.GameStats.getTimeLevel(pic.id);
        // Moving startTime back 3000 ms makes reportPlayTime count a 3-second stretch.
        game.startTime = System.currentTimeMillis() - 3_000;

        game.reportPlayTime();

        // Exactly 3 more proves the stretch is added once and in whole seconds.
        assertEquals(before + 3, app.ads.GameStats.getTimeLevel(pic.id));
    }
}
