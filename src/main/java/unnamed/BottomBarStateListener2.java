package unnamed;

import android.view.View;

/**
 * The view side of a BaseComponent: the view it shows and the set-up of its children.
 */
public interface BottomBarStateListener2 {
    View getView();

    void initViews();
}
