/*
 * Turns assist compass mode back on, but only when searchPending recorded it as on before it was
 * switched off.
 */
package unnamed;

class CompassRestoreTask implements Runnable {
    final NaviController2 owner;

    CompassRestoreTask(NaviController2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.naviOverlay != null && owner.searchPending)
            owner.naviOverlay.setAsistCompassMode(true);
    }
}
