package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A screen part made of a view and its presenter (see com.didichuxing.sun.view.BaseComponent).
 */
public interface IComponent {

    void init(Context context, ViewGroup parent);

    Object getView();

    BasePresenter getPresenter();
}
