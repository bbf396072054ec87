/*
 * Walks MusicPlayer through resuming after a pause, switching tracks and recovering from a player
 * error. A create listener collects every MediaPlayer shadow, so players.get(n) is the n-th player
 * created. The stop call recreates the state that an earlier destroyed main activity leaves in the
 * singleton.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.MediaPlayer;

import com.model.xsh.MusicTrack;
import com.model.xsh.R;
import com.model.xsh.base.XshBaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {

    @Test
    public void afterAPauseAnotherTrackOrAnErrorOneTrackPlays() {
        MusicTrack.install();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
        XshBaseApp.cur().setMainAct(Robolectric.buildActivity(Activity.class).setup().get());
        MusicPlayer music = MusicPlayer.getInstance();
        // as a main activity destroyed earlier in this process leaves it
        music.stop();
        music.play(R.raw.bgmus);
        // Idling lets the posted prepare and start run.
        ShadowLooper.idleMainLooper();

        // the same track played after a pause plays on
        music.pauseManually();
        // No player is created here, since players.get(1) below is the click track's player. The
        // paused track resumes on its first player.
        music.play(R.raw.bgmus);
        assertTrue(music.isPlaying());
        assertFalse(music.isPaused());

        // another track stops the one before
        music.play(R.raw.click);
        ShadowLooper.idleMainLooper();
        // players.get(0) is the bgmus player, which ends once the click track starts.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertTrue(music.isPlaying());

        // after an error the track no longer counts as playing, and played again it gets a new player
        players.get(1).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(music.isPlaying());
        music.play(R.raw.click);
        ShadowLooper.idleMainLooper();
        // Playing the track again creates a third player, which must reach STARTED.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(2).getState());
    }
}
