package unnamed;

import android.content.Context;

/**
 * Base of the presenters: holds the context it was made with and the view it drives, and receives
 * the host's lifecycle through PresenterManager (create, start, resume, pause, stop, destroy, add,
 * remove).
 */
public class BasePresenter<V> {

    /** Set by PresenterManager.addPresenter; PresenterManager.findPresenter looks it up. */
    public String tag;
    protected Context context;
    protected V view;

    public BasePresenter(Context context) {
        this.context = context;
    }

    public void attachView(V view) {
        this.view = view;
    }

    /** BaseComponent's name for attachView. */
    public void setIView(V view) {
        attachView(view);
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onAdd() {
    }

    public void onRemove() {
    }

    public void onDestroy() {
    }

    /** Drops the view, so that a late callback no longer reaches it. */
    public void release() {
        view = null;
    }

    public void destroy() {
        onDestroy();
        release();
    }
}
