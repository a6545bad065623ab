/*
 * Order history screen. It builds an OrderRecordPresenter, attaches itself as the presenter's
 * view, and forwards the base-class hooks (prepareData, initPresenter, loadContent) and list
 * events (item clicks, load-more, first-visible-position changes) to it. The presenter drives the
 * display through the public methods here, which switch between the list and an inflated empty
 * view, set the floating title texts, manage a blocking progress dialog and update the load-more
 * footer. presenter and emptyText are package-visible so the click listeners in this package can
 * reach them.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.business.sliderbar.order.view.OrderSofaListView;

/**
 * 历史订单Acitivity 的 Acitivity 视图及事件转发
 */
public class OrderRecordFragment extends OrderTripBaseFragment implements AdapterView.OnItemClickListener, OrderSofaListView.FirstPositionListener, OrderSofaListView.LoadMoreListener {

    /**
     * Package-visible for ReconnectClickListener; null until initPresenter2 runs, and prepareData,
     * initPresenter and loadContent all dereference it.
     */
    OrderRecordPresenter presenter;

    /** 订单列表 */
    private OrderSofaListView listView;

    /** 无订单时候 */
    private ViewStub emptyStub;

    private View emptyView;

    private ImageView emptyImage;

    /**
     * Package-visible so ReconnectClickListener can change the empty-state message.
     */
    TextView emptyText;

    /** 加载ProgressDialog */
    private ProgressDialog progressDialog;

    /** 左侧--时间--标题 */
    private TextView timeTitleText;

    /** 右侧--订单数--标题 */
    private TextView orderNumTitleText;

    @Override
    public int getLayoutId() {
        return R.layout.provider_fragment_ordersrecord;
    }

    /**
     * Launches this screen through an explicit Intent naming this class, which startActivity
     * resolves only if the class is registered as an activity.
     */
    public static void start(Activity act) {
        act.startActivity(new Intent(act, OrderRecordFragment.class));
    }

    @Override
    public void initPresenter2() {
        // The presenter is built on the hosting activity and given this fragment as its view
        // before it is handed to the base class.
        presenter = new OrderRecordPresenter(getActivity());
        presenter.attachView(this);
        setPresenter(presenter, null);
    }
    @Override
    protected void prepareData() {
        presenter.resetLists();
    }

    @Override
    protected void initPresenter() {
        presenter.setTitleBar();
    }

    @Override
    protected void loadContent() {
        presenter.loadFirstPage();
    }

    @Override
    protected void attachPresenter() {
    }

    @Override
    protected void findViews(View view) {
        listView = (OrderSofaListView)view.findViewById(R.id.provider_orderrecord_listview);
        emptyStub = (ViewStub)view.findViewById(R.id.provider_orderrecord_view);
        // 空视图只inflate一次
        if (emptyView == null){
            emptyView = emptyStub.inflate();
        }
        emptyImage = (ImageView)emptyView.findViewById(R.id.provider_orderrecord_image_no_record);
        emptyText = (TextView)emptyView.findViewById(R.id.provider_orderrecord_text_no_record);
        timeTitleText = (TextView)view.findViewById(R.id.provider_orderrecord_listview_ll_title_tv_time);
        orderNumTitleText = (TextView)view.findViewById(R.id.provider_orderrecord_listview_ll_title_tv_order_num);
    }
    

    @Override
    protected void initViewState() {
        listView.setVisibility(View.GONE);
        // After inflation, setVisibility on the stub is applied to the inflated empty view, so
        // this and the later show methods still toggle it.
        emptyStub.setVisibility(View.GONE);
    }

    @Override
    protected void bindListeners() {
        listView.setOnItemClickListener(this);
        listView.setOnLoadMoreListener(this);
        listView.setFirsetPostionListener(this);
    }
    

    /**
     * Dialog消息提示
     * @param msgId
     */
    public void showLoading(int msgId) {
        // Any earlier dialog is dismissed first so that only one is held at a time; this dialog
        // cannot be cancelled by the user.
        dismissLoading();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMax(100);
        progressDialog.setMessage(getString(msgId));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.show();
    }
    
    public void setOrderNumText(int stringResId) {
        orderNumTitleText.setText(stringResId);
    }
    
    public void setOrderNumText(String text) {
        orderNumTitleText.setText(text);
    }
    
    public void setTimeText(int stringResId) {
        timeTitleText.setText(stringResId);
    }
    
    public void setTimeText(String text) {
        timeTitleText.setText(text);
    }

    public void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // Exceptions thrown by dismiss are swallowed, so callers never see a failed dismiss.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    /**
     * 顶部悬浮Header事件
     */
    @Override
    public void onFirstPositionChanged(int firstVisibleItem) {
        presenter.onFirstPositionChanged(firstVisibleItem);
    }

    /***
     * 继续加载数据
     */
    @Override
    public void onLoadMore() {
        presenter.onLoadMore();
    }

    public OrderSofaListView getListView() {
        return this.listView;
    }

    public void showNoMoreData() {
        // Replaces the load-more footer text with the no-more-data message.
        listView.setLoadMore(getString(R.string.provider_fragment_no_load_more));
    }

    public void finishLoadMore() {
        listView.finishLoadMore();
    }

    public void showList() {
        listView.setVisibility(View.VISIBLE);
        emptyStub.setVisibility(View.GONE);
    }

    public void showNoNetwork() {
        listView.setVisibility(View.GONE);
        emptyStub.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.provider_historyorder_no_network);
        // Each call attaches a new listener in place of the previous one; here a tap on the image
        // retries through the presenter.
        emptyImage.setOnClickListener(new ReconnectClickListener(this));
    }

    public void showNoOrder() {
        listView.setVisibility(View.GONE);
        emptyStub.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.provider_historyorder_no_order);
        // With no orders, a tap on the image reloads through onLoadMore, throttled by
        // NetworkCheckClickListener.
        emptyImage.setOnClickListener(new NetworkCheckClickListener(this));
    }

    /**
     * 列表点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The raw list position is forwarded unchanged, and the presenter maps it to an order.
        presenter.onItemClick(position);
    }

}
