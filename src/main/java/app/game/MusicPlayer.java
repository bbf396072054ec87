/*
 * Keeps one looping MediaPlayer for a raw resource and tracks its state in four flags shared by
 * every method. play either resumes or ignores a request for the current track, or stops the old
 * player and prepares a new one asynchronously. The prepared callback starts looping and only then
 * sets playing. The pause methods and resume flip the flags around pausePlayer and startPlayer,
 * the query methods read them, and errors release the player and mark it stopped.
 */
package app.game;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import androidx.annotation.RawRes;

import app.helper.AppUtils;

import java.io.IOException;

/**
 * Plays one looping track at a time. paused covers both kinds of pause, while pausedManually marks
 * only a user pause, after which canResume stays false.
 */
public class MusicPlayer {
   private static MusicPlayer instance;
   private MediaPlayer player;
   private boolean playing = false;
   private boolean stopped = false;
   private boolean paused = false;
   private boolean pausedManually = false;
   private String currentResId;

    private MusicPlayer() {
    }

    public static MusicPlayer getInstance() {
        if (instance == null) {
            synchronized (MusicPlayer.class) {
                if (instance == null) {
                    instance = new MusicPlayer();
                }
            }
        }
        return instance;
    }


    /**
     * player stays non-null after stop or an error, so it is the stopped flag, not a null check,
     * that rules these states out.
     */
    public boolean isPlaying() {
        return player != null && playing && !stopped;
    }

    public boolean isPaused() {
        return player != null && !playing && !stopped && paused;
    }

    public boolean canResume() {
        return player != null && !playing && !stopped && paused && !pausedManually;
    }

    /**
     * For pauses the user did not ask for, so canResume is true afterwards.
     */
    public void pauseTemporarily() {
        if (player != null && !stopped && playing) {
            pausePlayer(player);
            playing = false;
            paused = true;
            pausedManually = false;
        }
    }

    public void pauseManually() {
        if (player != null && !stopped && playing) {
            pausePlayer(player);
            playing = false;
            paused = true;
            pausedManually = true;
        }
    }

    /**
     * Clears both pause flags, whichever pause method set them.
     */
    public void resume() {
        if (player != null && !stopped && !playing) {
            startPlayer(player);
            playing = true;
            paused = false;
            pausedManually = false;
        }
    }
    /**
     * The id is compared as a string. For example, after play(5) has started, a second play(5)
     * finds "5" equal with playing true and returns; if that track is not playing it resumes
     * instead.
     */
    public void play(int resId) {
        String resIdStr = resId + "";
        try {
            if (resIdStr.equals(currentResId)) {
                if (player != null && !stopped && !playing) {
                    resume();
                    return;
                }
                if (player != null && !stopped && playing) {
                    return;
                }
            }
            // Any other track, or a stopped one, gets a new player, and the one before is stopped.
            // playing turns true only once preparation finishes.
            if (!stopped) {
                // On the very first call player is null, so stop only sets stopped, which is
                // cleared just below.
                stop();
            }
            currentResId = resIdStr;
            stopped = false;
            player = createPlayer(AppUtils.getContext(), resId);
            setListeners(player, new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            startPlayer(mp);
                            mp.setLooping(true);
                            playing = true;
                        }
                    }, new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            releasePlayer(mp);
                            playing = false;
                            stopped = true;
                            // Returning false lets MediaPlayer go on to call the completion
                            // listener, which does nothing here; stopped makes the next play build
                            // a new player.
                            return false;
                        }
                    }, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                        }
                    }
            );
            // Preparation runs off the calling thread, and isPlaying stays false until onPrepared
            // runs.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the player but keeps the reference and leaves the pause flags unchanged; every
     * query checks stopped first.
     */
    public void stop() {
        if (player != null) {
            releasePlayer(player);
        }
        playing = false;
        stopped = true;
    }

    /**
     * 创建播放器
     */
    public MediaPlayer createPlayer(Context context, @RawRes int resId) throws IOException {
        MediaPlayer mp = new MediaPlayer();
        AssetFileDescriptor afd = context.getResources().openRawResourceFd(resId);
        mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        // MediaPlayer allows the descriptor to be closed as soon as setDataSource returns.
        afd.close();
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        return mp;
    }

    /**
     * 设置播放器监听器
     */
    public void setListeners(
            MediaPlayer mp,
            MediaPlayer.OnPreparedListener onPrepared,
            MediaPlayer.OnErrorListener onError,
            MediaPlayer.OnCompletionListener onCompletion
    ) {
        mp.setOnPreparedListener(onPrepared);
        mp.setOnErrorListener(onError);
        mp.setOnCompletionListener(onCompletion);
    }

    /**
     * 启动播放器
     */
    public void startPlayer(MediaPlayer mp) {
        // State errors from start, pause, stop and release are printed and swallowed, so callers
        // set their flags even if the call failed.
        try {
            mp.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停播放器
     */
    public void pausePlayer(MediaPlayer mp) {
        try {
            mp.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止并释放播放器
     */
    public void releasePlayer(MediaPlayer mp) {
        if (mp != null) {
            try {
                mp.stop();
                mp.release();
            } catch (
                    Exception e) {
                e.printStackTrace();
            }
        }
    }
}
