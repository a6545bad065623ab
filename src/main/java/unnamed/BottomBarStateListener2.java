package unnamed;

import android.view.View;

/**
 * The view side of a BaseComponent: the Android view that the component puts on screen.
 */
public interface BottomBarStateListener2 {

    View getView();
}
