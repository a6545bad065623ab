/*
 * Main-looper handler that drives RttTrafficPoller. Message 0 launches an RttPollTask if the
 * poller is active and has no task running, then posts the next message after intervalMs.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RttPollHandler extends Handler {

    final RttTrafficPoller owner;

    RttPollHandler(RttTrafficPoller owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (owner.active && owner.task == null) {
                    owner.task = new RttPollTask(this);
                    owner.task.execute();
                }
                // The message is always reposted, so ticks continue after stop(); they just start
                // no task until active is set again.
                owner.handler.sendEmptyMessageDelayed(0, owner.intervalMs);
                break;
        }
    }

}
