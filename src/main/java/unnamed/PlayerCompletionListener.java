/*
 * Completion hook for an Android MediaPlayer used by a SofaMediaPlayer. It marks the wrapper IDLE,
 * releases the finished MediaPlayer, and then calls SofaMediaPlayer.handleFailure on the wrapper
 * in every case.
 */
package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

import com.didi.tts.engine.SofaMediaPlayer;

public class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    final SofaMediaPlayer player;

    public PlayerCompletionListener(SofaMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.setStatus(SofaMediaPlayer.MediaStatus.IDLE);
        Log.d("TtsService", "media thread: " + Thread.currentThread().getId());

        // When the finished player is the wrapper's current one, it is stopped and released, and
        // the wrapper's reference is cleared so the released instance is not used again.
        if (SofaMediaPlayer.getMediaPlayer(player) != null && mp != null && SofaMediaPlayer.getMediaPlayer(player) == mp) {
            Log.d("SofaMediaPlayer", "onCompletion: release media");
            SofaMediaPlayer.getMediaPlayer(player).stop();
            SofaMediaPlayer.getMediaPlayer(player).release();
            SofaMediaPlayer.setMediaPlayer(player, null);
        } else if (mp != null) {
            mp.release();
        }

        SofaMediaPlayer.handleFailure(player);
    }
}
