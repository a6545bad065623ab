package unnamed;

import android.app.Application;

import com.didichuxing.sofa.R;

/**
 * The navigation's prompts to the driver: each is shown as a toast and spoken through the app's
 * TtsManager, in turn, or at once before what is queued (showNow).
 */
public class NaviToast {

    public static void show(String text) {
        ToastUtils.show(text);
        TtsManager.TtsManagerHolder.getInstance().speak(text);
    }

    public static void showNow(String text) {
        ToastUtils.show(text);
        TtsManager.TtsManagerHolder.getInstance().speakFirst(text, 0);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showWarning(String text) {
        show(text);
    }

    /** isNew: the first station was replaced by a new one. */
    public static void showRouteChangedTip(boolean isNew) {
        show(text(isNew ? R.string.navi_route_new_station : R.string.navi_route_changed));
    }

    public static void showBoardingUp() {
        show(text(R.string.navi_boarding_up));
    }

    public static void showBoardingDown() {
        show(text(R.string.navi_boarding_down));
    }

    public static void showAlightingUp() {
        show(text(R.string.navi_alighting_up));
    }

    public static void showAlightingDown() {
        show(text(R.string.navi_alighting_down));
    }

    private static String text(int id) {
        return ContextProvider.get(Application.class).getString(id);
    }
}
