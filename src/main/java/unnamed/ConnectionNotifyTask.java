/*
 * Runnable that reports one connection result code to each listener in PushNotifier's static
 * listener list, in list order; PushNotifier posts it through MainThreadHandler.
 */
package unnamed;

final class ConnectionNotifyTask implements Runnable {

    final int retCode;

    ConnectionNotifyTask(int retCode) {
        this.retCode = retCode;
    }

    @Override
    public void run() {
        for (int i = 0; i < PushNotifier.listeners.size(); i++) {
            PushNotifier.ConnectionListener listener = PushNotifier.listeners.get(i);
            listener.onConnectionResult(retCode);
        }
    }

}
