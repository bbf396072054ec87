package com.model.xsh.xshui.setting;

import static org.junit.Assert.assertFalse;

import android.widget.CompoundButton;

import androidx.fragment.app.FragmentActivity;

import com.model.xsh.R;
import com.model.xsh.base.XshBaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.game.SettingsManager;

@RunWith(RobolectricTestRunner.class)
public class XshSettingFragTest {

    @Test
    public void switchesChangeTheSettings() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        XshBaseApp.cur().setMainAct(activity);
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
    }
}
