/*
 * Plays one PlayData chain at a time, on a SofaMediaPlayer or a TtsEngineImp. When the chain ends
 * or is stopped, it wakes the thread waiting on a shared lock. setPlaybackState must come first,
 * with the item and TtsService's waitLock. playCurrent then starts the item, playNext follows its
 * next links, and stop or stopIfCurrent end it early. Both engines get the same PlaybackCallback,
 * so their callbacks reach TtsService.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.didi.tts.PlayData;
import com.didi.tts.engine.SofaMediaPlayer;
import com.didi.tts.engine.TtsEngineImp;

public class PlaybackController {
    private static final String TAG = "TtsService";
    private final TtsEngineImp ttsEngine;
    private final SofaMediaPlayer mediaPlayer;
    /**
     * Set by setPlaybackState, advanced by playNext and cleared to null by stop.
     */
    private PlayData currentData;// the item being played
    /**
     * Stays null until setPlaybackState runs. playNext and stop synchronize on it, so both need it
     * set beforehand.
     */
    private Object waitLock;// notified when the current item has finished

    public PlaybackController(PlaybackCallback tts, Context ctx) {
        ttsEngine = new TtsEngineImp(tts, ctx);
        mediaPlayer = new SofaMediaPlayer(tts, ctx);
    }

    public void setPlaybackState(PlayData data, Object lock) {
        currentData = data;
        waitLock = lock;
    }

    /**
     * A non-zero resourceId selects the media player and zero selects the TTS engine. The engine's
     * status is set to PLAY afterwards, so stop can detect it. currentData must not be null here.
     */
    public void playCurrent() {
        if (currentData.resourceId != 0) {
            mediaPlayer.play(currentData);
        } else {
            ttsEngine.play(currentData);
            ttsEngine.setStatus(TtsEngineImp.TtsStatus.PLAY);
        }
    }

    public void playNext() {
        // At the end of the chain, notifyAll releases the PlaybackLoop wait so it can take the
        // next queued item. For example, with A.next = B, the first call plays B and the second
        // call notifies.
        if (currentData == null || currentData.next == null) {// 单个播放完毕
            synchronized (waitLock) {// notify all while secondary data is null
                waitLock.notifyAll();
            }
        } else {
            currentData = currentData.next;
            playCurrent();
        }
    }

    /**
     * Acts only when one of the engines reports PLAY. Otherwise nothing is stopped and waitLock is
     * not notified.
     */
    public void stop() {
        // Stop the tts engine and the player if required.
        if (ttsEngine.getStatus() == TtsEngineImp.TtsStatus.PLAY
                || (mediaPlayer != null && mediaPlayer.getStatus() == SofaMediaPlayer.MediaStatus.PLAY)) {
            if (ttsEngine.getStatus() == TtsEngineImp.TtsStatus.PLAY) {
                ttsEngine.stop();
            }
            if (mediaPlayer != null && mediaPlayer.getStatus() == SofaMediaPlayer.MediaStatus.PLAY) {
                mediaPlayer.stop();
            }
            // Cleared before the notify, so a later stopIfCurrent for the same item returns early.
            currentData = null;
            Log.d(TAG, "主动stop: ");
            synchronized (waitLock) {
                waitLock.notifyAll();
            }
        }
    }

    public void stopIfCurrent(PlayData data) {
        if (data == null || currentData == null) {// 当前无可停止数据，直接返回
            return;
        }
        // 相等表示可停止的时
        if (data == currentData) {
            stop();
        }
    }

    /**
     * Both engines are paused whatever their status is.
     */
    public void pause() {
        if (ttsEngine != null) {
            ttsEngine.pause();
        }
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    // stop current state temporary
    public void suspend() {
        ttsEngine.resume();
        mediaPlayer.resume();
    }

    public void resume() {

        mediaPlayer.skipToNext();
        ttsEngine.skipToNext();

    }

    public boolean isBusy() {
        return (mediaPlayer != null || ttsEngine != null) && (mediaPlayer.isPlaying() || ttsEngine.isPlaying());
    }

}
