/*
 * Sends an app-wide broadcast carrying a trip id under "trip_id" and listens for that same action.
 * Each registerReceiver2 call registers another SpecialOrderReceiver on the application context,
 * and that receiver then requests the special order.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

public class SpecialOrderBroadcaster {

    public void sendSpecialOrderBroadcast(String tripId) {
        Intent intent = new Intent();
        intent.putExtra("trip_id", tripId);
        intent.setAction("com.didichuxing.provider.intent.ACTION_SHOW_SPECIAL_ORDER");
        ContextProvider.get(Application.class).sendBroadcast(intent);
    }

    public void registerReceiver2() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.didichuxing.provider.intent.ACTION_SHOW_SPECIAL_ORDER");
        ContextProvider.get(Application.class).registerReceiver(new SpecialOrderReceiver(this), intentFilter);
    }
}
