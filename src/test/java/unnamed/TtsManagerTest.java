package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Log;

import com.didi.tts.PlayData;
import com.didichuxing.sofa.app.ProviderApplication;
import com.iflytek.cloud.SpeechUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TtsManagerTest {

    @Test
    public void queuedTextsAreSpokenInOrderPlayNowGoesFirstAndStopAndClearEmptiesTheQueue() throws Exception {
        // ProviderApplication's SpeechInitTask sets the speech engine up, on the fresh engine of a new process
        // (the process's engine may still wait for the end of an earlier test's prompt, which that test's end cut)
        MainLoop.awaitAppStart();
        TripBarFlowTest.setSpeech(TripBarFlowTest.newSpeech());
        new SpeechInitTask((ProviderApplication) RuntimeEnvironment.getApplication(), "SpeechEngineInitializer").run();
        TtsService service = TtsService.TtsServiceHolder.getInstance();
        TtsManager tts = TtsManager.TtsManagerHolder.getInstance();

        tts.speak("one");
        tts.speak("two");
        tts.speak("three");
        awaitSpoken("one");
        shadowOf(ttsLooper()).idle();
        PlayData now = new PlayData();
        now.text = "now";
        tts.playNow(now);
        awaitSpoken("one", "now", "two", "three");

        tts.speak("four");
        tts.speak("five");
        awaitSpoken("one", "now", "two", "three", "four");
        shadowOf(ttsLooper()).idle();
        // Holding the worker's lock keeps it from taking "five" between the stop and the clear.
        synchronized (service.waitLock) {
            tts.stopAndClear();
        }
        tts.speak("six");
        awaitSpoken("one", "now", "two", "three", "four", "six");
    }

    private static Looper ttsLooper() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if ("tts".equals(looper.getThread().getName())) {
                return looper;
            }
        }
        throw new AssertionError("no tts looper");
    }

    /**
     * Runs the synthesizer's main-thread callbacks one at a time until the expected texts were
     * spoken (5 s at most), so that the next text is not begun past the last expected one.
     */
    private static void awaitSpoken(String... expected) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        List<String> spoken = spoken();
        for (long end = System.currentTimeMillis() + 5000;
                spoken.size() < expected.length && System.currentTimeMillis() < end; spoken = spoken()) {
            if (main.isIdle()) {
                Thread.sleep(5);
            } else {
                main.runOneTask();
            }
        }
        assertEquals(Arrays.asList(expected), spoken);
    }

    private static List<String> spoken() {
        List<String> texts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SpeechSynthesizer")) {
            if (item.type == Log.INFO) {
                texts.add(item.msg);
            }
        }
        return texts;
    }
}
