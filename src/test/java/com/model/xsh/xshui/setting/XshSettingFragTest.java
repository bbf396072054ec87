/*
 * Tests the settings fragment in a bare FragmentActivity registered as the main activity. The
 * first test taps the music, vibrate and sound switches and checks SettingsManager and the shared
 * MusicPlayer. The music player is prepared off the main thread, so waitForMusic polls in real
 * time while idling the main looper. The second test taps the privacy and terms rows and reads the
 * two view intents they start, in order.
 */
package com.model.xsh.xshui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import com.model.xsh.MusicTrack;
import com.model.xsh.R;
import com.model.xsh.base.XshBaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.game.MusicPlayer;
import app.game.SettingsManager;

@RunWith(RobolectricTestRunner.class)
public class XshSettingFragTest {

    @Test
    public void switchesChangeTheSettingsAndTheMusic() throws Exception {
        // Installed before any player is prepared, so the track lasts a day and does not end
        // mid-test.
        MusicTrack.install();
        // as a main activity destroyed earlier in this process leaves it
        MusicPlayer.getInstance().stop();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XshBaseApp.cur().setMainAct(activity);
        // commitNow runs synchronously, so the switches exist for the lookups below.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new XshSettingFrag()).commitNow();
        CompoundButton music = activity.findViewById(R.id.setting_music_sw);
        CompoundButton vibrate = activity.findViewById(R.id.setting_vibrate_sw);
        CompoundButton sound = activity.findViewById(R.id.setting_sound_sw);

        // All three start on (the settings default to enabled); a tap turns each off.
        music.performClick();
        vibrate.performClick();
        sound.performClick();
        assertFalse(SettingsManager.getInstance().isMusicEnabled());
        assertFalse(SettingsManager.getInstance().isShakeEnabled());
        assertFalse(SettingsManager.getInstance().isBeeEnabled());

        // Music on starts the background music (prepared on the deep thread, started on main).
        music.performClick();
        assertTrue(SettingsManager.getInstance().isMusicEnabled());
        // Playback begins only after preparation finishes off the main thread, so this waits.
        waitForMusic();

        // Music off pauses it as a user pause, which the main activity's next resume leaves off.
        music.performClick();
        assertFalse(MusicPlayer.getInstance().isPlaying());
        // canResume false is the user-pause state that keeps a later resume from restarting the
        // music.
        assertFalse(MusicPlayer.getInstance().canResume());

        // A main activity destroyed stops the music; the next one starts it again.
        MusicPlayer.getInstance().stop();
        assertFalse(MusicPlayer.getInstance().isPlaying());
        // The switch is off after the earlier tap, so this tap turns music on again and playback
        // restarts from the stopped state.
        music.performClick();
        waitForMusic();
    }

    @Test
    public void privacyAndTermsOpenTheirPages() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XshBaseApp.cur().setMainAct(activity);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new XshSettingFrag()).commitNow();

        // a tap within 200 ms of the previous one is dropped as a double tap
        Thread.sleep(250);
        activity.findViewById(R.id.setting_privacy).performClick();
        Thread.sleep(250);
        activity.findViewById(R.id.setting_terms).performClick();

        // getNextStartedActivity returns intents in start order, so the first is privacy and the
        // second is terms.
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        // The two rows must open different pages.
        assertNotEquals(privacy.getData(), terms.getData());
    }

    /**
     * Polls for up to 20 s of real time, idling the main looper so the start posted back from the
     * worker runs, then asserts playback.
     */
    private void waitForMusic() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!MusicPlayer.getInstance().isPlaying() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(MusicPlayer.getInstance().isPlaying());
    }
}
