package unnamed;

/**
 * BaseFragment of the form screens: the subclass makes and registers its presenter in
 * initPresenter3, once rootView is inflated.
 */
public class BaseFormFragment extends BaseFragment {

    public void initPresenter3() {
    }

    @Override
    public void initView() {
        initPresenter3();
    }

    public void registerPresenter(BasePresenter presenter, String tag) {
        bindPresenter(presenter, tag);
    }
}
