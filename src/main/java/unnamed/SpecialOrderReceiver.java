/*
 * Handles that broadcast by reading the trip id and passing it to a new SpecialOrderManager built
 * on the application context. A null intent is ignored, and a missing extra passes null on.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SpecialOrderReceiver extends BroadcastReceiver {
    final SpecialOrderBroadcaster owner;

    SpecialOrderReceiver(SpecialOrderBroadcaster owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            final String tripId = intent.getStringExtra("trip_id");

            SpecialOrderManager specialOrderManager = new SpecialOrderManager(context.getApplicationContext());
            specialOrderManager.requestSpecialOrder(tripId);
        }
    }
}
