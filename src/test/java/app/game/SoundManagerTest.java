/*
 * Checks that SoundManager plays a sound requested after a release once the pool reports it
 * loaded, across two release cycles. getSoundPoolOf exposes the current pool so its shadow can
 * signal the load.
 */
package app.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.model.xsh.R;
import com.model.xsh.base.XshBaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

    @Test
    public void aSoundLoadedBeforeAReleasePlaysAfterIt() {
        XshBaseApp.cur().setMainAct(Robolectric.buildActivity(Activity.class).setup().get());
        SoundManager sounds = SoundManager.getInstance();
        // as a main activity destroyed earlier in this process leaves it
        sounds.release();
        sounds.play(R.raw.click);
        // The shadow pool reports a load only when told, so the test signals it here.
        shadowOf(SoundManager.getSoundPoolOf(sounds)).notifyResourceLoaded(R.raw.click, true);

        sounds.release();
        sounds.play(R.raw.click);
        // The pool is read again after the release, as the one in use may have changed.
        ShadowSoundPool pool = shadowOf(SoundManager.getSoundPoolOf(sounds));
        pool.notifyResourceLoaded(R.raw.click, true);
        assertTrue(pool.wasResourcePlayed(R.raw.click));
    }
}
