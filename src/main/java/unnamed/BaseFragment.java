/*
 * Hosts presenters alongside a fragment and relays the fragment's lifecycle to them. The
 * PresenterManager is made on the first bindPresenter call. Each lifecycle callback then forwards
 * its state to every bound presenter. On the way up, the state is sent after the fragment's own
 * super call; on the way down, it is sent before it.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didichuxing.sun.view.PresenterManager;

/**
 * Fragment base: inflates getLayoutId() into rootView and calls initView(); presenters bound with
 * bindPresenter follow the fragment's lifecycle through a PresenterManager. A subclass may instead
 * build its view in onCreateView itself.
 */
public class BaseFragment extends Fragment {

    protected View rootView;
    /**
     * Stays null until a presenter is bound, so a fragment that binds none dispatches nothing.
     */
    private PresenterManager presenterManager;

    /** The layout that onCreateView inflates; 0 for none. */
    public int getLayoutId() {
        return 0;
    }

    /** Runs once rootView is inflated. */
    public void initView() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no layout, the Fragment default is used, so rootView stays null and initView is
        // never called.
        if (getLayoutId() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        return rootView;
    }

    public void bindPresenter(BasePresenter presenter, String tag) {
        if (presenterManager == null) {
            // The manager takes the activity current at the first bind, so this call needs the
            // fragment attached.
            presenterManager = new PresenterManager(getActivity());
        }
        presenterManager.addPresenter(presenter, tag);
    }

    private void dispatch(PresenterManager.PresenterLifeCycle state) {
        if (presenterManager != null) {
            presenterManager.dispatchLifeCycle(state);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // CREATE is sent once the activity is created, not in onCreate, so presenters can rely on
        // the activity's views.
        dispatch(PresenterManager.PresenterLifeCycle.CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        dispatch(PresenterManager.PresenterLifeCycle.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatch(PresenterManager.PresenterLifeCycle.RESUME);
    }

    @Override
    public void onPause() {
        // Pause, stop and destroy reach presenters before the fragment's own teardown, mirroring
        // start and resume, which reach them after it.
        dispatch(PresenterManager.PresenterLifeCycle.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        dispatch(PresenterManager.PresenterLifeCycle.STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        dispatch(PresenterManager.PresenterLifeCycle.DESTROY);
        if (presenterManager != null) {
            // Removal follows DESTROY, so each presenter hears destroy before it is dropped.
            presenterManager.removeAll();
        }
        super.onDestroy();
    }
}
