/*
 * Handler that carries out ReconnectManager's messages on the looper it is given. What 1 retries
 * the connection only while the owner marks the network available. What 3 shows the connection
 * result code as a floating message, and what 4 shows the attempt count. It reads and resets the
 * owner's retryCount directly.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ReconnectHandler extends Handler {
    final ReconnectManager owner;

    ReconnectHandler(ReconnectManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // scheduleRetry counts before it posts, so the fifth retry arrives with retryCount
                // 5 after the longer delay. Resetting here makes the next call count from 1 again
                // with the short delay.
                if (owner.retryCount >= 5) {
                    owner.retryCount = 0;
                }
                Logger.logWithTag("TPush", "retry connection Tencent Push " + owner.retryCount + "  网络状态 = " + owner.networkAvailable);
                if (owner.networkAvailable) {
                    PushClient.getInstance().startConnection();
                } else {
                    Logger.logWithTag("TPush", "************网络已经断开无法重新连接**************");
                }
                break;
            case 3:
                int code = msg.arg1;
                // Codes 0 and -16 both show the success text.
                if (code == 0) {
                    Logger.showFloatingMessage("腾讯push 连接成功");
                } else if (code == -11) {
                    Logger.showFloatingMessage("腾讯push 断开无网络");
                } else if (code == -16) {
                    Logger.showFloatingMessage("腾讯push 连接成功");
                } else {
                    Logger.showFloatingMessage("腾讯push 连接失败 错误码" + msg.arg1);
                }
                break;
            case 4:
                Logger.showFloatingMessage("腾讯push 尝试" + owner.retryCount + "次连接");
                break;
        }
    }
}
