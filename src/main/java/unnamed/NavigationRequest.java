package unnamed;

import com.tencent.tencentmap.navisdk.navigation.TtsListener;

/**
 * The navigation's voice (TencentNavigationManager.setTtsListener, made for a trip by
 * NavigationFactory): every guidance text is spoken through the app's TtsManager.
 */
public class NavigationRequest implements TtsListener {

    private static final String TAG = "NAVI_TRACE";

    private final String tripId;

    public NavigationRequest(String tripId) {
        this.tripId = tripId;
    }

    @Override
    public void initTts() {
        AppLog.error(TAG, "--导航语音：初始化 tripId=" + tripId);
    }

    @Override
    public void textToSpeech(String text) {
        TtsManager.TtsManagerHolder.getInstance().speak(text);
    }
}
