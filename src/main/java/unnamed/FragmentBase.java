package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Base of the order screens: a PresenterFragment whose subclass makes its presenter when the
 * fragment is created, before its views exist (the order list in initPresenter2, the trip detail
 * in initPresenter3), and hands it over with setPresenter or addPresenter.
 */
public abstract class FragmentBase extends PresenterFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter2();
        initPresenter3();
    }

    public void initPresenter2() {
    }

    public void initPresenter3() {
    }

    public void setPresenter(BasePresenter presenter, String tag) {
        addPresenter(presenter, tag);
    }
}
