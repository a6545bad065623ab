/*
 * Speaks text through an offline speech synthesizer behind the same TtsControl calls as the media
 * player. The constructor configures the synthesizer at once with a fixed voice, speed, volume,
 * local engine and assets resource path. play starts speaking with one shared SpeechListener,
 * whose onSpeakBegin and onCompleted move status between PLAY and IDLE. Completion calls
 * callback.onFinished when a callback is set. pause destroys and rebuilds the synthesizer, while
 * resume and skipToNext pause and continue speech through the paused flag.
 */
package com.didi.tts.engine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.didi.tts.PlayData;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.util.ResourceUtil;

import unnamed.TtsCallback;
import unnamed.TtsControl;

public class TtsEngineImp implements TtsControl {

    private static final String VOICE_NAME = "xiaoyan";

    private Context context;

    private SpeechSynthesizer synthesizer;

    private TtsStatus status = TtsStatus.IDLE;

    private boolean paused = false;

    private static final String TAG = "TtsService";

    public TtsEngineImp(TtsCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
        initSynthesizer();
    }

    public void setStatus(TtsStatus status) {
        this.status = status;
    }

    public TtsStatus getStatus() {
        return status;
    }

    public enum TtsStatus {
        PLAY, IDLE
        //when status==Play, it mean that tts is synthing and played
        //when status==Idle, it mean tts  is idle
    }

    /**
     * Field initializers run before the constructor body, so the listener exists before
     * initSynthesizer and play use it.
     */
    private SpeechListener listener = new SpeechListener();
    private TtsCallback callback;

    private void initSynthesizer() {
        synthesizer = SpeechSynthesizer.createSynthesizer(context, null);
        synthesizer.setParameter("voice_name", VOICE_NAME);
        synthesizer.setParameter("speed", "60");
        synthesizer.setParameter("volume", "80");

        // Selects the local engine, which reads its voice data from the path built by
        // buildResourcePath.
        synthesizer.setParameter("engine_type", "local");
        synthesizer.setParameter("tts_res_path", buildResourcePath());

        synthesizer.setParameter("tts_buffer_time", "0");
        synthesizer.setParameter("tts_audio_path", "./sdcard/iflytek.pcm");

    }

    private String buildResourcePath() {
        StringBuffer buffer = new StringBuffer();
        // The result is the generated assets path for tts/xiaoyan.jet followed by
        // ",voice_name=xiaoyan".
        buffer.append(ResourceUtil.generateResourcePath(context,
                ResourceUtil.RESOURCE_TYPE.assets, "tts/xiaoyan.jet"));
        buffer.append(",");
        buffer.append("voice_name=" + VOICE_NAME);
        return buffer.toString();
    }

    @Override
    public void play(PlayData playData) {
        // Null or empty text is ignored, with no status change and no callback.
        if (playData == null || TextUtils.isEmpty(playData.text)) {
            return;
        }
        paused = false;
        synthesizer.startSpeaking(playData.text, listener);
    }

    @Override
    public void stop() {
        paused = false;
        // Status is reset here directly, without waiting for the listener.
        setStatus(TtsStatus.IDLE);
        synthesizer.stopSpeaking();
    }

    @Override
    public void pause() {
        // Stops speech, destroys the synthesizer and recreates it with the same parameters, so
        // nothing remains to continue and paused is cleared.
        paused = false;
        synthesizer.stopSpeaking();
        synthesizer.destroy();
        initSynthesizer();
    }

    @Override
    public void resume() {
        // Pauses speech and sets paused so a later skipToNext knows to continue it.
        paused = true;
        synthesizer.pauseSpeaking();
    }

    @Override
    public void skipToNext() {
        // Speech continues only after a pause through resume; the flag is cleared either way.
        if (paused) {
            synthesizer.resumeSpeaking();
        }
        paused = false;
    }

    @Override
    public boolean isPlaying() {
        return synthesizer.isSpeaking();
    }

    class SpeechListener implements SynthesizerListener {


        @Override
        public void onSpeakBegin() {
            Log.d(TAG, "onSpeakBegin: ");
            status = TtsStatus.PLAY;
        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {

        }

        @Override
        public void onCompleted(SpeechError speechError) {
            Log.d(TAG, "onCompleted:start ");
            // Runs on success and on error alike; an error first shows a short toast with its
            // description, then the callback fires in both cases.
            status = TtsStatus.IDLE;
            if (speechError != null) {
                Toast.makeText(context, "tts 播放失败" + speechError.getErrorDescription(), Toast.LENGTH_SHORT).show();
            }

            if (callback != null) {
                callback.onFinished();
            }
            Log.d(TAG, "onCompleted:end ");
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    }
}
