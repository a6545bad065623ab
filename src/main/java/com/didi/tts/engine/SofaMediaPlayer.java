/*
 * Plays a bundled resource by id through an Android MediaPlayer, behind the same TtsControl calls
 * as the speech engine. play lazily creates one player, then runs reset, setDataSource, prepare
 * and start in that order for each item. stop and pause release the player and null the field, so
 * the next play builds a new one. Creation or load failures are reported through
 * callback.onFinished, the same call used at normal completion. The static accessors expose the
 * player field and failure reporting to other classes.
 */
package com.didi.tts.engine;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.didi.tts.PlayData;

import java.io.IOException;

import unnamed.PlayerCompletionListener;
import unnamed.TtsCallback;
import unnamed.TtsControl;

public class SofaMediaPlayer implements TtsControl {

    private static final String TAG = "SofaMediaPlayer";

    private final TtsCallback callback;

    private final Context context;

    private MediaPlayer mediaPlayer;

    private PlayData currentData;

    /**
     * Changed here only by stop, which sets IDLE; any other value arrives through setStatus.
     */
    private MediaStatus status = MediaStatus.IDLE;

    /**
     * Set by resume when it pauses a playing player, and cleared by skipToNext when it restarts
     * it.
     */
    private boolean paused = false;

    public SofaMediaPlayer(TtsCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    public MediaStatus getStatus() {
        return status;
    }

    public void setStatus(MediaStatus status) {
        this.status = status;
    }

    private MediaPlayer.OnCompletionListener completionListener = new PlayerCompletionListener(this);

    @Override
    public synchronized void play(PlayData playData) {
        // A null item or a resource id of 0 or below is ignored without any callback.
        if (playData == null || playData.resourceId <= 0) {
            return;
        }
        currentData = playData;

        Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + playData.resourceId);
        if (mediaPlayer == null) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                Log.d(TAG, "play: 创建media成功");
            } catch (Exception e) {
                Log.d(TAG, "play: 创建media失败");
                notifyFailure();
                e.printStackTrace();
                return;
            }
        }
        try {
            mediaPlayer.setOnCompletionListener(completionListener);
            // reset returns a reused player to its idle state so setDataSource is legal after an
            // earlier item. prepare is synchronous, so play blocks until the resource is loaded.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "play: start失败");
            notifyFailure();
        }
    }

    @Override
    public synchronized void stop() {
        setStatus(MediaStatus.IDLE);
        if (mediaPlayer != null) {
            // If stop throws IllegalStateException, release still runs, and finally clears the
            // field in both cases.
            synchronized (mediaPlayer) {
                try {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mediaPlayer.release();
                } finally {
                    mediaPlayer = null;
                }
            }
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            // Frees the player entirely, so the position is lost and the next play creates a fresh
            // instance.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void resume() {
        if(mediaPlayer != null && mediaPlayer.isPlaying()) {
            // Holds playback at its current position and records that in paused, so skipToNext can
            // restart it.
            mediaPlayer.pause();
            paused = true;
        }
    }

    @Override
    public void skipToNext() {
        if (mediaPlayer != null && paused) {
            mediaPlayer.start();
            paused = false;
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer == null ? false : mediaPlayer.isPlaying();
    }

    public void stopPrevious(PlayData next) {
        // currentData is never cleared, so after the first play any non-null next triggers stop.
        if (next != null && currentData != null) {
            stop();
        }
    }

    private void notifyFailure() {
        if (callback != null) {
            callback.onFinished();
        }
    }

    public static MediaPlayer getMediaPlayer(SofaMediaPlayer player) {
        return player.mediaPlayer;
    }

    public static void setMediaPlayer(SofaMediaPlayer player, MediaPlayer mediaPlayer) {
        player.mediaPlayer = mediaPlayer;
    }

    public static void handleFailure(SofaMediaPlayer player) {
        player.notifyFailure();
    }

    public enum MediaStatus {
        PLAY, IDLE
    }
}
