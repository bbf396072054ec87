/*
 * Checks that the file selector passes a picked file on to the game only when its extension is in
 * the requested list. Game records every path that arrives through the fileSelector callback. pick
 * opens the selector, takes the GET_CONTENT intent the game started and answers it with a file
 * URI. The test then picks a .gif and a .png under a .png,.jpg filter.
 */
package fileselect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.common.game.MainGameAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileSelectorTest {

    /** The game's main screen: it keeps the paths the framework hands it. */
    public static class Game extends MainGameAct {
        final List<Object> picked = new ArrayList<>();

        @Override
        public String commonCallbackByMap(String callBackName, HashMap<String, Object> result) {
            if ("fileSelector".equals(callBackName)) {
                picked.add(result.get("path"));
            }
            // Passes the callback on to MainGameAct, so the framework's own handling still runs
            // after the path is recorded.
            return super.commonCallbackByMap(callBackName, result);
        }
    }

    private void pick(Game game, String path) {
        // No activity is passed in; the intent is expected to be started from the game, since it
        // is read from the game's shadow.
        FileSelector.openFileSelector(".png,.jpg");
        // getNextStartedActivityForResult takes the request off the shadow's queue, so each pick
        // answers its own request.
        Intent request = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(game).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.parse("file://" + path)));
        // Runs result handling posted to the main thread before the next pick or the assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPickedFileOfAGivenTypeGoesToTheGameAndAnotherTypeDoesNot() {
        // The permission is granted before the activity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Game game = Robolectric.buildActivity(Game.class).setup().get();
        game.initAfterContentView();

        pick(game, "/sdcard/Pictures/cat.gif");
        pick(game, "/sdcard/Pictures/cat.png");

        // The .gif path is filtered out, and only the .png path reaches the game.
        assertEquals(List.of("/sdcard/Pictures/cat.png"), game.picked);
    }
}
