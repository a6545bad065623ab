package unnamed;

import com.didichuxing.sofa.message.page.MessageFragment;

/**
 * The message centre's delayed load-more: asks the presenter for the next page.
 */
public class LoadMoreTask implements Runnable {
    private final MessageFragment fragment;

    public LoadMoreTask(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        MessageFragment.getPresenter(fragment).loadMore();
    }
}
