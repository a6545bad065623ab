/*
 * Main-looper handler that drives TrafficPoller's polling. Each message 0 starts a PollTask if the
 * poller is active and no task is running, then posts the next message after intervalMs.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 定时发起一次请求消息
 */
class PollHandler extends Handler {

    final TrafficPoller owner;

    PollHandler(TrafficPoller owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (owner.active && owner.task == null) {
                    owner.task = new PollTask(this);
                    owner.task.execute();
                }
                // The message is always reposted, so ticks continue after stop(); they just start
                // no task until active is set again.
                owner.handler.sendEmptyMessageDelayed(0, owner.intervalMs);
                break;
        }
    }
}
