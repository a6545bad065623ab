/*
 * Logs, then passes the owner's leftRoutePoints, read when the task runs, to zoomToPoints.
 */
package unnamed;

class ZoomToLeftRouteTask implements Runnable {
    final NaviController2 owner;

    ZoomToLeftRouteTask(NaviController2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.logMessage("navigationer zoomToLeftRouteRunnable zoomToLeftNaviRoute");
        owner.zoomToPoints(owner.leftRoutePoints);
    }
}
