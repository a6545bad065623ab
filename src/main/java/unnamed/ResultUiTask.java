package unnamed;

import android.view.View;

import com.didichuxing.sofa.message.page.MessageFragment;
import com.didichuxing.sofa.message.page.MessageFragment.NetStatus;

import java.util.List;

/**
 * Applies a load's result to the message centre on the UI thread: ends the refresh and the
 * load-more, then shows the rows, the empty layout (nothing on the first page), or the failure
 * (when there are no rows to keep showing).
 */
public class ResultUiTask implements Runnable {
    private final MessageFragment fragment;
    private final NetStatus status;
    private final List<MessageItem> items;

    public ResultUiTask(MessageFragment fragment, NetStatus status, List<MessageItem> items) {
        this.fragment = fragment;
        this.status = status;
        this.items = items;
    }

    @Override
    public void run() {
        MessageFragment.getSwipeRefreshLayout(fragment).setRefreshing(false);
        MessageFragment.getListView(fragment).finishLoadMore();
        View loading = MessageFragment.getLoadingView(fragment);
        View empty = MessageFragment.getEmptyLayout(fragment);
        if (status == NetStatus.FAIL && MessageFragment.getAdapter(fragment).getCount() == 0) {
            MessageFragment.getLoadingView(fragment).showLoadFailed();
            return;
        }
        loading.setVisibility(View.GONE);
        boolean none = status == NetStatus.EMPTY || status == NetStatus.REFRESH_EMPTY;
        empty.setVisibility(none ? View.VISIBLE : View.GONE);
        if (status != NetStatus.FAIL) {
            MessageFragment.deliverItems(fragment, items);
        }
    }
}
