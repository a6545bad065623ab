/*
 * Timer task that EventBatcher schedules to flush queued events once its delay expires.
 */
package unnamed;

import java.util.TimerTask;

final class FlushTask extends TimerTask {

    @Override
    public void run() {
        EventBatcher.flush();
    }

}
