/*
 * Stores per-picture unlock flags and the bee, music and shake switches in shared preferences,
 * reading each value fresh on every call. All three switches count as enabled when they have never
 * been set.
 */
package app.game;

import com.model.xsh.xshnet.bean.XshPicBean;

import app.ads.PrefsHelper;
import app.helper.AppUtils;

public class SettingsManager {
    private static SettingsManager instance;

    private SettingsManager() {

    }

    public static SettingsManager getInstance() {
        if (instance == null) {
            synchronized (SettingsManager.class) {
                if (instance == null) {
                    instance = new SettingsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores 1 under "picUnlock_" plus the id; isPicUnlocked compares against exactly that value.
     */
    public void markPicUnlocked(XshPicBean pic) {
        int val = 1;
        PrefsHelper.putInt(AppUtils.getContext(), "picUnlock_" + pic.id, val);
    }

    public boolean isPicUnlocked(XshPicBean pic) {
        // Any unlockType other than 2 counts as unlocked without reading preferences; only type 2
        // depends on the stored flag.
        if (pic.unlockType != 2)
            return true;
        int val = PrefsHelper.getInt(AppUtils.getContext(), "picUnlock_" + pic.id, 0);
        return val == 1;
    }

    public void setBeeEnabled(boolean enabled) {
        PrefsHelper.putBoolean(AppUtils.getContext(), "bee", enabled);
    }

    public boolean isMusicEnabled() {
        return PrefsHelper.getBoolean(AppUtils.getContext(), "mus", true);
    }

    public void setMusicEnabled(boolean enabled) {
        PrefsHelper.putBoolean(AppUtils.getContext(), "mus", enabled);
    }

    public void setShakeEnabled(boolean enabled) {
        PrefsHelper.putBoolean(AppUtils.getContext(), "shake", enabled);
    }

    public boolean isShakeEnabled() {
        return PrefsHelper.getBoolean(AppUtils.getContext(), "shake", true);
    }

    public boolean isBeeEnabled() {
        return PrefsHelper.getBoolean(AppUtils.getContext(), "bee", true);
    }
}
