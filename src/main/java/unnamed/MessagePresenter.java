package unnamed;

import android.content.Context;

import com.didichuxing.sofa.message.page.MessageFragment;
import com.didichuxing.sofa.message.page.MessageFragment.NetStatus;
import com.didichuxing.sofa.net.rpc.RpcResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the message centre from the message server, PAGE_SIZE messages a page: the first load
 * and a refresh start again at page 1, a load-more asks for the page after the last one that
 * brought messages. The fragment gets the whole list so far with the status of the load (its EMPTY
 * form when the page brought nothing, FAIL when the server or the network failed).
 */
public class MessagePresenter extends BasePresenter<MessageFragment> {
    static final int PAGE_SIZE = 10;

    private final List<MessageItem> items = new ArrayList<MessageItem>();
    private int page;

    public MessagePresenter(Context context) {
        super(context);
    }

    public void refresh() {
        loadMessages(NetStatus.REFRESH);
    }

    public void loadMore() {
        loadMessages(NetStatus.LOAD_MORE);
    }

    public void loadMessages(final NetStatus status) {
        final int next = status == NetStatus.LOAD_MORE ? page + 1 : 1;
        ServerSetting.createService(MessageApi.class, AppConfig.MESSAGE_URL).list(next, PAGE_SIZE,
                new SimpleCallback<RpcResult<List<MessageItem>>>() {
                    @Override
                    public void onSuccess(RpcResult<List<MessageItem>> result) {
                        if (result == null || result.getErrorCode() != 0) {
                            deliver(NetStatus.FAIL);
                            return;
                        }
                        List<MessageItem> got = result.getData() != null ? result.getData()
                                : Collections.<MessageItem>emptyList();
                        if (next == 1) {
                            items.clear();
                        }
                        items.addAll(got);
                        if (!got.isEmpty()) {
                            page = next;
                        }
                        deliver(got.isEmpty() ? emptyForm(status) : status);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        deliver(NetStatus.FAIL);
                    }
                });
    }

    private static NetStatus emptyForm(NetStatus status) {
        switch (status) {
            case REFRESH:
                return NetStatus.REFRESH_EMPTY;
            case LOAD_MORE:
                return NetStatus.LOAD_EMPTY;
            default:
                return NetStatus.EMPTY;
        }
    }

    private void deliver(NetStatus status) {
        if (view != null) {
            view.onResult(status, new ArrayList<MessageItem>(items));
        }
    }
}
