/*
 * Lazily created singleton over a PersistentStore named provider_order_store. It keeps one flag,
 * whether order receiving is stopped, saved as the string "on" or "off".
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

public class OrderStore extends PersistentStore {
    private static final String STORE_NAME = "provider_order_store";
    private static final String STOP_RECEIVE_SWITCH_KEY = "stop_receive_order_switch";
    private static final String VALUE_ON = "on";
    private static final String VALUE_OFF = "off";

    /**
     * The holder class builds the single instance on first access, using the Application context
     * from ContextProvider.
     */
    public static synchronized OrderStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    static final class InstanceHolder {
        private static final OrderStore INSTANCE = new OrderStore(
                ContextProvider.get(Application.class));

        private InstanceHolder() {

        }
    }

    private OrderStore(Context context) {
        super(context, STORE_NAME);
    }

    public void setStopReceiveOrder(boolean stop) {
        put(STOP_RECEIVE_SWITCH_KEY, stop ? VALUE_ON : VALUE_OFF);
    }

    public boolean isStopReceiveOrder() {
        String value = (String) get(STOP_RECEIVE_SWITCH_KEY);
        LoggerFactory2.getLogger(OrderStore.class.getSimpleName()).debug(
                "isStopReceiveOrder value: " + value);
        // Any stored value other than "on" reads as not stopped, including an empty value or one
        // that was never set.
        if (!TextUtils.isEmpty(value) && value.equals(VALUE_ON)) {
            return true;
        }
        return false;
    }

}
