/*
 * Runs the owner's updateDriverLocation with the stored reply after a 50 ms pause; an interrupt
 * only shortens the pause.
 */
package unnamed;

import com.didi.map.core.OrderRouteProtos;

class RouteResponseThread extends Thread {
	final OrderRouteProtos.OrderRouteResponse response;
    final OrderRouteManager owner;

    RouteResponseThread(OrderRouteManager manager, OrderRouteProtos.OrderRouteResponse response) {
		owner = manager;
		this.response = response;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
		}

		owner.updateDriverLocation(response);

	}
}
