/*
 * Makes every data source that Robolectric's shadow media player opens report a day-long duration
 * with no preparation delay; call install before a player is prepared.
 */
package com.model.xsh;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The background music for Robolectric's media player, which plays what it is told the length of:
 * a day, which no run reaches (a run that went past the end of the looping track was seen to hang).
 */
public final class MusicTrack {

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, which fits easily in an int.
     */
    private static final int LENGTH_MS = 24 * 60 * 60 * 1000;

    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(LENGTH_MS, 0));
    }
}
