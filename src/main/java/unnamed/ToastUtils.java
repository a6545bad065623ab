/*
 * Shows custom toasts built from one icon-and-message layout, plus plain system toasts.
 * Network-error toasts take one of two paths. The immediate path builds a fresh toast each time
 * and restarts the network check loop. The delayed path reuses one cached toast and is throttled
 * to once per 10 s through a shared static flag and timestamp. Both paths, and the exception
 * toast, show only when NetworkUtils.check returns true.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.didichuxing.sofa.R;

public class ToastUtils {
    private static TaggedLogger logger = LoggerFactory2.getLogger(ToastUtils.class.getSimpleName());

    /**
     * Minimum gap, in ms, between delayed network-error toasts. It is measured from the last time
     * either path stamped sLastNetworkErrorTime.
     */
    private static final int NETWORK_ERROR_INTERVAL_MS = 10000;

    /**
     * Created lazily by getNetworkErrorToast, reused by the delayed path, and dropped by
     * cancelNetworkErrorToast.
     */
    private static Toast sNetworkErrorToast;
    private static long sLastNetworkErrorTime;
    /**
     * Starts true so the first delayed call shows. It is set false on each delayed show and back
     * to true only once the interval has passed.
     */
    private static boolean sCanShowNetworkErrorToast = true;

    private static Toast makeToast(Context context, View contentView){
        // Uses the application context, so the toast does not keep an activity alive.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(contentView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        return toast;
    }

    private static View createToastView(Context context, int icon, int message){
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.provider_toast, null);

        ImageView imageView = (ImageView) contentView.findViewById(R.id.provider_toast_image_view_icon);
        TextView textView = (TextView) contentView.findViewById(R.id.provider_toast_text_view_message);

        imageView.setImageResource(icon);
        textView.setText(message);

        return contentView;
    }

    /**
     * Same as createToastView, but takes the message as text rather than a string resource id.
     */
    private static View createToastViewWithText(Context context, int icon, String message){
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.provider_toast, null);

        ImageView imageView = (ImageView) contentView.findViewById(R.id.provider_toast_image_view_icon);
        TextView textView = (TextView) contentView.findViewById(R.id.provider_toast_text_view_message);

        imageView.setImageResource(icon);
        textView.setText(message);

        return contentView;
    }


    /**
     * Nothing is shown unless NetworkUtils.check returns true. Example: a delayed call shows at
     * t=0; an immediate call at t=8 s restamps the time; a delayed call at t=12 s is then
     * suppressed until t=18 s.
     */
    private static void showNetworkErrorToast(Context context, boolean waitTime) {
        // When the check fails, nothing is shown and no state changes, so a later call is judged
        // as if this one never happened.
        if (NetworkUtils.check(context)) {
            logger.debug("showNetworkErrorToast waitForInterval: " + waitTime);
            if (waitTime) {
                logger.debug("showNetworkErrorToast before check time sCanShowNetworkErrorToast: " + sCanShowNetworkErrorToast);
                if (!sCanShowNetworkErrorToast) {
                    // 如果间隔大于 10s, 允许显示
                    if (System.currentTimeMillis() - sLastNetworkErrorTime >= NETWORK_ERROR_INTERVAL_MS) {
                        sCanShowNetworkErrorToast = true;
                    }
                }
                logger.debug("showNetworkErrorToast after check time sCanShowNetworkErrorToast: " + sCanShowNetworkErrorToast);

                if (sCanShowNetworkErrorToast) {
                    // The flag is cleared before showing and the time is stamped after, so the
                    // next delayed call waits the full interval from this show.
                    sCanShowNetworkErrorToast = false;
                    getNetworkErrorToast(context).show();
                    sLastNetworkErrorTime = System.currentTimeMillis();
                }
            } else {
                // 直接显示, 算作是一次手动检查网络
                createNetworkErrorToast(context).show();
                // The immediate toast is a new instance, not the cached one, so
                // cancelNetworkErrorToast cannot cancel it. Stamping the time here still pushes
                // back the next delayed toast, though the flag is left as it is.
                sLastNetworkErrorTime = System.currentTimeMillis();
                NetworkCheckHandler.getInstance().restartCheckNetworkLoop();
            }
        }
    }

    private static Toast getNetworkErrorToast(Context context) {
        // Built once from the application context and kept until cancelNetworkErrorToast clears
        // it.
        if (sNetworkErrorToast == null) {
            sNetworkErrorToast = makeToast(context, createToastViewWithText(context.getApplicationContext(),
                    R.drawable.provider_toast_ic_network,
                    context.getString(R.string.provider_toast_message_network_error)));
        }
        return sNetworkErrorToast;
    }

    private static Toast createNetworkErrorToast(Context context) {
        return makeToast(context, createToastView(context,
                R.drawable.provider_toast_ic_network,
                R.string.provider_toast_message_network_error));
    }

    public static Toast showExceptionToast(Context context, int exception) {
        Toast toast = makeToast(context, createToastView(context,
                R.drawable.provider_toast_ic_exception,
                exception));
        // The toast is always built and returned, but shown only when NetworkUtils.check passes.
        if (NetworkUtils.check(context)) {
            toast.show();
        }

        return toast;
    }

    public static void showNetworkError(Context context) {
        showNetworkErrorToast(context, false);
    }

    /**
     * 在10s内只显示一次network错误
     */
    public static void showNetworkErrorDelayed(Context context) {
        showNetworkErrorToast(context, true);
    }

    public static void cancelNetworkErrorToast() {
        logger.debug("cancelNetworkErrorToast sNetworkErrorToast: " + sNetworkErrorToast);
        // Clearing the reference makes the next delayed call build a new toast. The flag and
        // timestamp are not reset, so throttling continues.
        if (sNetworkErrorToast != null) {
            sNetworkErrorToast.cancel();
            sNetworkErrorToast = null;
        }
    }
    /**
     * Returned without being shown; the caller must call show().
     */
    public static Toast createVoiceErrorToast(Context context) {
        return makeToast(context, createToastView(context,
                R.drawable.provider_toast_ic_voice,
                R.string.provider_toast_message_voice_error));
    }

    public static void show(String message) {
        // Uses the context that ContextProvider returns for Application.class.
        show(ContextProvider.get(Application.class), message);
    }

    public static void show(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int message, int duration) {
        // A system-styled toast, not the custom layout; here message is a string resource id.
        Toast.makeText(context, message, duration).show();
    }

    public static void show(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }
}
