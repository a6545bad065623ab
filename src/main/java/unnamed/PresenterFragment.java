package unnamed;

import android.view.View;

/**
 * BaseFragment whose subclass finds its views in contentView from initViews and adds its
 * presenters with addPresenter.
 */
public class PresenterFragment extends BaseFragment {

    protected View contentView;

    public void initViews() {
    }

    @Override
    public void initView() {
        contentView = rootView;
        initViews();
    }

    public void addPresenter(BasePresenter presenter, String tag) {
        bindPresenter(presenter, tag);
    }
}
