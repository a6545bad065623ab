/*
 * Startup task that registers the speech SDK for the application with its app id string and then
 * initializes the text-to-speech service singleton.
 */
package unnamed;

import com.didichuxing.sofa.app.ProviderApplication;
import com.iflytek.cloud.SpeechUtility;
import com.squareup.okhttp.internal.NamedRunnable;

public class SpeechInitTask extends NamedRunnable {

    final ProviderApplication application;

    public SpeechInitTask(ProviderApplication application, String format, Object... args) {
        super(format, args);
        this.application = application;
    }

    @Override
    protected void execute() {
        // Unlike the other init tasks, nothing is caught here. An exception propagates to whoever
        // ran the task; for example, TaskBatchRunner logs it and moves on.
        ProviderApplication.getLogger().debug("Initializing speech engine...");

        SpeechUtility.createUtility(application, "appid=YOUR_IFLYTEK_APP_ID");
        TtsService.TtsServiceHolder.getInstance().init(application);  //初始化语音播放引擎

        ProviderApplication.getLogger().debug("Initialize speech engine complete");
    }
}
