/*
 * Base presenter typed to NaviView; getNaviView hands callers the attached view field.
 */
package unnamed;

import android.content.Context;

public abstract class BaseNaviPresenter extends BasePresenter<NaviView> {

    public BaseNaviPresenter(Context context) {
        super(context);
    }

    public NaviView getNaviView() {
        return view;
    }
}
