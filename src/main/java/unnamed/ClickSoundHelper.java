/*
 * Queues the bundled click sound through the TTS manager, skipping it while the manager is already
 * playing. Any exception is logged and swallowed.
 */
package unnamed;

import com.didi.tts.PlayData;
import com.didichuxing.sofa.R;

/**
 * 播放按钮点击音。
 */
public class ClickSoundHelper {
    private ClickSoundHelper() {
    }

    public static void playClickSound() {
        try {
            boolean isPlaying = TtsManager.TtsManagerHolder.getInstance().isPlaying();
            if(!isPlaying) {
                PlayData playData = new PlayData();
                playData.resourceId = R.raw.click;
                TtsManager.TtsManagerHolder.getInstance().enqueue(playData);
            }
        } catch (Exception e) {
            LoggerFactory2.getLogger("CheckTicket").error("playSound4Click e: " + e);
        }
    }
}
