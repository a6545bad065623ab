/*
 * Refreshes the adapter with notifyDataSetChanged when a message whose what is 0 arrives, ignoring
 * other codes; handled on the constructing thread's looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final OrderRecordAdapter adapter;

    RefreshHandler(OrderRecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 刷新列表
            case 0:
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
