/*
 * Base for trip screens that fixes their setup order. Once the view exists, prepareData,
 * findViews, initViewState, bindListeners and loadContent run in that order. Once the activity is
 * created, initPresenter runs and then attachPresenter. In the platform's fragment lifecycle
 * onViewCreated comes before onActivityCreated, so whatever loadContent loads is already present
 * when the presenter steps run.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didichuxing.sofa.business.sliderbar.order.view.OrderSofaListView;

public abstract class OrderTripBaseFragment
    extends FragmentBase
    implements OrderSofaListView.FirstPositionListener, OrderSofaListView.LoadMoreListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prepareData();
        findViews(view);
        initViewState();
        bindListeners();
        loadContent();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initPresenter precedes attachPresenter, so any state it sets is ready when the presenter
        // binds.
        initPresenter();
        attachPresenter();
    }

    /**
     * Runs first, before any view is looked up.
     */
    protected abstract void prepareData();

    /**
     * 初始化view实例
     */
    protected abstract void findViews(View view);

    /**
     * 绑定事件监听器
     */
    protected abstract void bindListeners();

    /**
     * 加载具体的数据
     */
    protected abstract void loadContent();

    protected abstract void initPresenter();

    protected abstract void attachPresenter();

    protected abstract void initViewState();
}
