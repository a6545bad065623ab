/*
 * Pairs a NaviView with a NaviPresenter. bindView hands the view to the presenter through
 * attachView, and the presenter's update methods write to its view field. createView and
 * createPresenter build plain instances from the context alone.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.didichuxing.sun.view.BaseComponent;

/**
 * 导航文字信息区域
 */
public class NaviComponent extends BaseComponent<NaviView, NaviPresenter> {
    public NaviComponent(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public void bindView(NaviView view, NaviPresenter presenter) {
        presenter.attachView(view);
    }

    @Override
    public NaviView createView(Context context, ViewGroup viewGroup) {
        NaviView view = new NaviView(context);
        return view;
    }

    @Override
    public NaviPresenter createPresenter(Context context) {
        NaviPresenter presenter = new NaviPresenter(context);
        return presenter;
    }
}
