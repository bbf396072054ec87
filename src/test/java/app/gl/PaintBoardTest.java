/*
 * Tests the board's painting rules on the 10 x 10 test picture without any view. A fill at an
 * image fraction paints one cell only when that cell holds the target colour and is still
 * unpainted. replaceMatching paints the rest of a colour group. Progress survives a save to the
 * min-painted file and a fresh board. Each test uses its own picture id so saved files do not mix,
 * and create deletes any earlier saved progress.
 */
package app.gl;

import static app.gl.TestPicture.BLUE;
import static app.gl.TestPicture.RED;
import static app.gl.TestPicture.at;
import static app.gl.TestPicture.painted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.helper.MaterialPaths;

import com.model.xsh.xshnet.bean.XshPicBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaintBoardTest {

    @Test
    public void aTapPaintsACellOfTheSelectedColourOnly() throws Exception {
        PaintBoard board = TestPicture.board(TestPicture.create(1));

        // at(2), at(3) is (0.25, 0.35), the centre of red cell (2, 3), and the fill returns the
        // colour it painted.
        assertEquals(Integer.valueOf(RED), board.tryFill(null, 0, 0, at(2), at(3), false, 2f));
        assertTrue(painted(board, 2, 3));
        // another colour, the same cell again, the background: nothing
        assertNull(board.tryFill(null, 0, 0, at(7), at(3), false, 2f));
        assertFalse(painted(board, 7, 3));
        assertNull(board.tryFill(null, 0, 0, at(2), at(3), false, 2f));
        // Row 9 is transparent background.
        assertNull(board.tryFill(null, 0, 0, at(2), at(9), false, 2f));

        board.setTargetColor(BLUE);
        assertEquals(Integer.valueOf(BLUE), board.tryFill(null, 0, 0, at(7), at(3), false, 2f));
    }

    @Test
    public void theBrushFillsTheWholeRestOfTheTappedGroup() throws Exception {
        PaintBoard board = TestPicture.board(TestPicture.create(2));
        board.tryFill(null, 0, 0, at(0), at(0), false, 2f);

        // A touch on blue cell (8, 1) fills the whole blue group, columns 5 to 9, and returns BLUE
        // although the target is red.
        assertEquals(Integer.valueOf(BLUE), board.replaceMatching(0, 0, at(8), at(1)));
        for (int x = 0; x < 10; x++) {
            // Row 9 is left out because painted never reports background, while x >= 5 would
            // expect true there.
            for (int y = 0; y < 9; y++) {
                assertEquals(x >= 5 || (x == 0 && y == 0), painted(board, x, y));
            }
        }
        // a group with nothing left, and the background, give nothing
        assertNull(board.replaceMatching(0, 0, at(8), at(1)));
        assertNull(board.replaceMatching(0, 0, at(8), at(9)));
    }

    @Test
    public void progressIsSavedToMinPaintedAndReadBack() throws Exception {
        XshPicBean pic = TestPicture.create(4);
        PaintBoard board = TestPicture.board(pic);
        // Paints red cell (1, 1) before the save.
        board.tryFill(null, 0, 0, at(1), at(1), false, 2f);

        board.saveProgress(null, board.getImageBitmap());
        Bitmap saved = BitmapFactory.decodeFile(MaterialPaths.getMinPaintedPath(pic));
        assertEquals(RED, saved.getPixel(1, 1));
        // The unpainted neighbour is saved as transparent 0, not as its base colour.
        assertEquals(0, saved.getPixel(2, 1));

        // A new board on the same picture reads the saved file back.
        PaintBoard reopened = TestPicture.board(pic);
        assertTrue(painted(reopened, 1, 1));
        assertNull(reopened.tryFill(null, 0, 0, at(1), at(1), false, 2f));
    }

    @Test
    public void releaseSavesAndTheBoardPaintsOnAfterwards() throws Exception {
        XshPicBean pic = TestPicture.create(5);
        PaintBoard board = TestPicture.board(pic);
        board.tryFill(null, 0, 0, at(1), at(1), false, 2f);

        board.release(null);

        // release writes the file, and afterwards the same board keeps its earlier paint and still
        // paints its target colour.
        assertTrue(new java.io.File(MaterialPaths.getMinPaintedPath(pic)).exists());
        assertEquals(Integer.valueOf(RED), board.tryFill(null, 0, 0, at(2), at(2), false, 2f));
        assertTrue(painted(board, 1, 1));
    }
}
