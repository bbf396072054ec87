package app.colorpaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import app.game.UserColorCache;
import app.game.UserDataManager;
import app.gl.PaintBoard;
import app.helper.MaterialPaths;

import com.common.common.UserApp;
import com.model.xsh.xshbean.XshUserColorBean;
import com.model.xsh.xshnet.bean.XshPicBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The board and the game as ColorPaintPage joins them: a cell the board paints goes to
 * ColorPaintGame.paintSingle (onMarkersSelected -> applyPaintEffect), and the brush's group to
 * consumeItem (onBrushPaint -> fillWithColor). A 10 x 10 picture: RED in columns 0-4, BLUE in
 * 5-9, background row 9, so 45 cells of each colour.
 */
@RunWith(RobolectricTestRunner.class)
public class ColorPaintGameBoardTest {

    private static final int RED = 0xFFE53935;
    private static final int BLUE = 0xFF1E88E5;

    @Before
    public void setUp() {
        // the game reaches its prefs through AppUtils.getContext(), the main activity
        UserApp.curApp().setMainAct(Robolectric.buildActivity(Activity.class).setup().get());
    }

    private XshPicBean picture(int id) throws Exception {
        XshPicBean pic = new XshPicBean();
        pic.id = id;
        pic.materialName = "game" + id;
        Bitmap colour = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 9; y++) {
                colour.setPixel(x, y, x < 5 ? RED : BLUE);
            }
        }
        File file = new File(MaterialPaths.getColourPath(pic));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            colour.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (FileWriter json = new FileWriter(MaterialPaths.getGroupJsonPath(pic))) {
            json.write("{\"colorSize\":[45,45],\"colors\":[" + RED + "," + BLUE + "],\"type\":10,\"name\":\"game\"}");
        }
        return pic;
    }

    private PaintBoard board(XshPicBean pic) {
        PaintBoard board = new PaintBoard();
        board.setup(null, 10, pic, RED, new ArrayList<>(Arrays.asList(RED, BLUE)));
        return board;
    }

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
    public void aPaintedCellIsCountedAndSaved() throws Exception {
        XshPicBean pic = picture(40);
        ColorPaintGame game = new ColorPaintGame("color", pic);
        PaintBoard board = board(pic);

        Integer color = board.tryFill(null, 0, 0, 0.05f, 0.05f, false, 2f);
        game.paintSingle(color, 1, new Recorder());

        UserColorCache.getInstance().cache = null;
        XshUserColorBean saved = UserColorCache.getInstance().load(pic);
        assertEquals(1, saved.paintedItemCount);
        assertEquals(44, saved.unPaintColorSizes.get(0).intValue());
    }

    @Test
    public void theBrushFinishesAGroupAndTheLastCellThePicture() throws Exception {
        XshPicBean pic = picture(41);
        ColorPaintGame game = new ColorPaintGame("color", pic);
        PaintBoard board = board(pic);
        Recorder recorder = new Recorder();

        game.consumeItem(board.replaceMatching(0, 0, 0.05f, 0.05f), recorder);
        assertEquals(Integer.valueOf(BLUE), recorder.switchedTo);
        board.setTargetColor(recorder.switchedTo);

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
        XshPicBean pic = picture(62);
        ColorPaintGame game = new ColorPaintGame("color", pic);
        game.getColorBean();
        int before = app.ads.GameStats.getTimeLevel(pic.id);
        game.startTime = System.currentTimeMillis() - 3_000;

        game.reportPlayTime();

        assertEquals(before + 3, app.ads.GameStats.getTimeLevel(pic.id));
    }
}
