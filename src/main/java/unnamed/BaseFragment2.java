package unnamed;

/**
 * BaseFragment whose subclass sets its views up in onInitView.
 */
public class BaseFragment2 extends BaseFragment {

    public void onInitView() {
    }

    @Override
    public void initView() {
        onInitView();
    }
}
