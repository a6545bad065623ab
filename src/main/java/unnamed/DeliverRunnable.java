/*
 * Wraps a listener and a delivery result so that the listener's onResult call can be queued and
 * run later.
 */
package unnamed;

class DeliverRunnable implements Runnable {
	final DeliveryResult response;
	final ResultListener listener;

	DeliverRunnable(DeliveryResult response, ResultListener listener) {
		this.response = response;
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.onResult(response);
	}

}
