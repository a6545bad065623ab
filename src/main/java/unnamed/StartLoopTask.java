/*
 * Runs the SDK message loop on the thread created by PushClient.startLoop; the second log line is
 * written once startLoop returns.
 */
package unnamed;

import android.util.Log;

class StartLoopTask implements Runnable {
    final PushClient client;

    StartLoopTask(PushClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        try {
            Log.e("TPush", "startLooper run() called with:");
            client.pushSdk.startLoop();
            Log.e("TPush", "interrupt startLooper run() called with:");

        } catch (Exception e) {
            // An Exception is logged and ends the thread; Errors such as UnsatisfiedLinkError are
            // not caught here.
            Log.e("TPush", "startLooper errer");
            e.printStackTrace();
        }
    }
}
