/*
 * Writes the test picture's files where MaterialPaths expects them and builds boards on that
 * picture. create draws colour.png and removes any old saved progress. withGroups adds the small
 * original image and a group.json. board sets up a PaintBoard with RED as the target colour, while
 * at and painted convert between cell indices and what the board holds.
 */
package app.gl;

import android.graphics.Bitmap;

import app.helper.MaterialPaths;

import com.model.xsh.xshnet.bean.XshPicBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A 10 x 10 picture as the catalogue unpacks it: colour.png with one pixel per cell, RED in
 * columns 0-4 and BLUE in columns 5-9, and a transparent background row 9.
 */
public final class TestPicture {

    public static final int RED = 0xFFE53935;
    public static final int BLUE = 0xFF1E88E5;
    static final int SIZE = 10;

    public static XshPicBean create(int id) throws Exception {
        XshPicBean pic = new XshPicBean();
        pic.id = id;
        pic.materialName = "test" + id;
        // A new ARGB_8888 bitmap starts fully transparent, so row 9, which the loop skips, stays
        // background.
        Bitmap colour = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE - 1; y++) {
                colour.setPixel(x, y, x < 5 ? RED : BLUE);
            }
        }
        File file = new File(MaterialPaths.getColourPath(pic));
        file.getParentFile().mkdirs();
        // Saved progress left by an earlier test with the same id is removed, so a new board
        // starts blank.
        new File(MaterialPaths.getMinPaintedPath(pic)).delete();
        try (FileOutputStream out = new FileOutputStream(file)) {
            colour.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return pic;
    }

    /** The picture as the colouring page reads it: also its small image and group.json, 45 cells a colour. */
    public static XshPicBean withGroups(int id) throws Exception {
        XshPicBean pic = create(id);
        // The small original image is a plain copy of colour.png.
        Files.copy(Paths.get(MaterialPaths.getColourPath(pic)), Paths.get(MaterialPaths.getMinOrgPath(pic)),
                StandardCopyOption.REPLACE_EXISTING);
        try (FileWriter json = new FileWriter(MaterialPaths.getGroupJsonPath(pic))) {
            // Each colour has 45 cells: 5 columns by 9 painted rows.
            json.write("{\"colorSize\":[45,45],\"colors\":[" + RED + "," + BLUE + "],\"type\":10,\"name\":\"test\"}");
        }
        return pic;
    }

    static ArrayList<Integer> colors() {
        return new ArrayList<>(Arrays.asList(RED, BLUE));
    }

    public static PaintBoard board(XshPicBean pic) {
        PaintBoard board = new PaintBoard();
        // Red is the starting target colour, and tests switch it with setTargetColor.
        board.setup(null, SIZE, pic, RED, colors());
        return board;
    }

    /** The image fraction of a cell's centre. */
    static float at(int cell) {
        // Cell 3 gives 3.5 / 10 = 0.35.
        return (cell + 0.5f) / SIZE;
    }

    static boolean painted(PaintBoard board, int x, int y) {
        int color = board.getImageBitmap().getPixel(x, y);
        // A cell counts as painted when the drawn image matches the base colour there; transparent
        // cells never count.
        return color != 0 && color == board.getBaseBitmap().getPixel(x, y);
    }
}
