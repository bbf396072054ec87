/*
 * initViews wires the settings layout. Each switch is first set from SettingsManager's current
 * value and only then given its listener, so the initial setChecked neither writes the value back
 * nor toggles the music. The back, privacy and terms buttons check AppUtils.isFastClick first and
 * ignore rapid repeat taps.
 */
package page;

import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;

import com.model.xsh.R;

import app.ads.SdkHelper;
import app.game.SettingsManager;
import app.helper.AppUtils;
import app.helper.NavigationHelper;
import app.page.BaseColorView;

/**
 * Settings page: switches for music, vibration and sound effects stored in SettingsManager (music
 * also starts or pauses the background music), the privacy policy and terms links, and back.
 */
public class PageComponent extends BaseColorView<View, SettingsPageArgs> {

    public PageComponent(Handler handler, SettingsPageArgs model) {
        super(handler, model);
    }

    @Override
    public void initViews() {
        findView(R.id.setting_back).setOnClickListener(v -> {
            // A tap that isFastClick reports as too soon is dropped, so a double tap cannot
            // navigate up twice.
            if (AppUtils.isFastClick()) {
                return;
            }
            NavigationHelper.navigateUp();
        });
        CompoundButton music = findView(R.id.setting_music_sw);
        music.setChecked(SettingsManager.getInstance().isMusicEnabled());
        music.setOnCheckedChangeListener((button, checked) -> {
            SettingsManager.getInstance().setMusicEnabled(checked);
            // Besides storing the choice, the music switch starts or pauses playback at once; the
            // vibration and sound switches only store theirs.
            AppUtils.setBackgroundMusic(checked);
        });
        CompoundButton vibrate = findView(R.id.setting_vibrate_sw);
        vibrate.setChecked(SettingsManager.getInstance().isShakeEnabled());
        vibrate.setOnCheckedChangeListener((button, checked) -> SettingsManager.getInstance().setShakeEnabled(checked));
        CompoundButton sound = findView(R.id.setting_sound_sw);
        sound.setChecked(SettingsManager.getInstance().isBeeEnabled());
        sound.setOnCheckedChangeListener((button, checked) -> SettingsManager.getInstance().setBeeEnabled(checked));
        findView(R.id.setting_privacy).setOnClickListener(v -> {
            if (AppUtils.isFastClick()) {
                return;
            }
            // The policy and terms pages are opened with the app context from AppUtils, not a
            // context taken from the page's views.
            SdkHelper.showPrivacyPolicy(AppUtils.getContext());
        });
        findView(R.id.setting_terms).setOnClickListener(v -> {
            if (AppUtils.isFastClick()) {
                return;
            }
            SdkHelper.showTerms(AppUtils.getContext());
        });
    }
}
