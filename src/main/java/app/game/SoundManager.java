/*
 * Plays short sounds from resource ids through one lazily built SoundPool. The first play of a
 * resource loads it and plays it when loading completes, recording the pool's sample id in
 * soundIdMap so later plays go straight to the pool. The loading flag blocks every play while a
 * load is pending. release discards the pool together with the map so the two stay consistent.
 */
package app.game;

import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

import app.helper.AppUtils;

public class SoundManager {
    private static SoundManager instance;
    private SoundPool soundPool;
    /**
     * Maps a resource id to its sample id in the current pool. Sample ids are only valid for the
     * pool that produced them.
     */
    private Map<Integer, Integer> soundIdMap = new HashMap<>();
    /**
     * Set while a load is pending; cleared on load completion, on an exception, or by release.
     */
    public boolean loading = false;

    private SoundManager() {

    }

    public static SoundManager getInstance() {
        if (instance == null) {
            synchronized (SoundManager.class) {
                if (instance == null) {
                    instance = new SoundManager();
                }
            }
        }
        return instance;
    }

    private SoundPool getSoundPool() {
        if (soundPool == null) {
            soundPool = createSoundPool();
        }
        return soundPool;
    }

    private SoundPool createSoundPool() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        SoundPool.Builder builder = new SoundPool.Builder();
        // At most two sounds play at once.
        builder.setMaxStreams(2);
        builder.setAudioAttributes(audioAttributes);
        return builder.build();
    }

    public void release() {
        if (soundPool != null) {
            // The next play builds a fresh pool through getSoundPool and loads each sound into it
            // again; a load still pending in the released pool never completes.
            soundPool.release();
            soundPool = null;
            soundIdMap.clear();
            loading = false;
        }
    }

    public void play(final int soundId) {
        // Requests that arrive during a load are dropped, not queued.
        if (loading)
            return;
        try {
            if (soundIdMap.containsKey(soundId)) {
                Integer id = soundIdMap.get(soundId);
                playSound(getSoundPool(), id);
            } else {
                loading = true;
                getSoundPool().load(AppUtils.getContext(), soundId, 1);
                // Records sampleId under the resource id and plays it; status is not consulted.
                getSoundPool().setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

                        loading = false;
                        getSoundIdMap(SoundManager.this).put(soundId, sampleId);
                        SoundPool pool = getSoundPoolOf(SoundManager.this);
                        playLoaded(SoundManager.this, pool, sampleId);
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
            loading = false;
        }
    }

    // Accessors used by the load-complete listener
    public static Map getSoundIdMap(SoundManager manager) {
        return manager.soundIdMap;
    }

    public static SoundPool getSoundPoolOf(SoundManager manager) {
        return manager.getSoundPool();
    }

    private void playSound(SoundPool pool, int id) {
        try {
            // Plays at full volume on both channels, with priority 1, no loop and normal rate.
            pool.play(id, 1, 1, 1, 0, 1.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void playLoaded(SoundManager manager, SoundPool pool, int sampleId) {
        manager.playSound(pool, sampleId);
    }
}
