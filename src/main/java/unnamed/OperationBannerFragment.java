/*
 * Fragment that shows today's order count, income and online time above a paged banner carousel,
 * and hides itself while a trip is in progress. onInitView creates a BannerPresenter, binds the
 * views and registers with EventBus. onResume asks the presenter to load, and the presenter calls
 * back into showSummary and showBanners. The first showSummary call also starts the focus-list
 * request and shows the fragment. Trip state events either hide the fragment or, after a delay,
 * show it again; onDestroy unregisters and clears pending work.
 */
package unnamed;

import android.app.Application;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didichuxing.provider.event.TripStateChangeEvent;
import com.didichuxing.provider.view.DrawerView;
import com.didichuxing.sofa.R;
import com.didichuxing.sofa.business.banner.PointIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 司机端 金刚区主界面view层
 */

public class OperationBannerFragment extends BaseFragment2 {
    static final private TaggedLogger LOG = LoggerFactory2.getLogger(OperationBannerFragment.class.getSimpleName());

    public final static int BANNER_LIMIT = 10;
    /**
     * Also used as the delay before the fragment is shown again after a trip ends.
     */
    private static final int AUTO_SCROLL_DELAY_MS = 5500;

    private LinearLayout topLayout;
    private ViewPager viewPager;
    private PointIndicator pointIndicator;
    private FrameLayout bottomLayout;
    private FrameLayout pointLayout;
    ImageView pointImage;
    private TextView orderNumberView, todayMoneyView, onlineTimeView;

    private List<View> itemViews;
    private List<FocusItem> banners;

    /**
     * Written by PreDrawWidthListener on every pre-draw pass of the point image.
     */
    int pointImageWidth;
    private Handler handler = new Handler();
    private int currentIndex = 0;
    private AutoScrollTask autoScrollTask = new AutoScrollTask();

    BannerPresenter presenter;
    /**
     * Guards the one-time work in showSummary. It is never reset, so that work runs once per
     * fragment instance.
     */
    private boolean shown;

    class AutoScrollTask implements Runnable {
        @Override
        public void run() {
            // Wraps to the first page once the next index would go past the last banner; with 3
            // banners, index 2 goes to page 0.
            if (currentIndex + 1 > banners.size() - 1) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(currentIndex + 1);
            }
        }
    }

    @Override
    public void onInitView() {
        // The presenter is created here, and onResume and showSummary both dereference it, so
        // onInitView must run before either of them.
        presenter = new BannerPresenter(getActivity());
        presenter.attachView(this);
        bindPresenter(presenter, null);

        viewPager = (ViewPager) rootView.findViewById(R.id.sofa_operation_viewpage);
        topLayout = (LinearLayout) rootView.findViewById(R.id.sofa_operation_top_layout);
        orderNumberView = (TextView) rootView.findViewById(R.id.sofa_operation_order_number);
        todayMoneyView = (TextView) rootView.findViewById(R.id.sofa_operation_today_money);
        //在线时长
        onlineTimeView = (TextView) rootView.findViewById(R.id.sofa_operation_today_online_time);

        pointIndicator = (PointIndicator) rootView.findViewById(R.id.sofa_operation_point_contianer);
        pointLayout = (FrameLayout) rootView.findViewById(R.id.sofa_operation_point_layout);
        bottomLayout = (FrameLayout) rootView.findViewById(R.id.sofa_operation_blew_layout);
        pointImage = (ImageView) rootView.findViewById(R.id.sofa_operation_select_point);

        DrawerView drawerView = (DrawerView) rootView.findViewById(R.id.drawer);

        //记录指示点的宽度
        pointImage.getViewTreeObserver().addOnPreDrawListener(new PreDrawWidthListener(this));

        // Shows zeros before any data arrives. If the fragment is already added, this call also
        // performs the one-time work in showSummary.
        showSummary("0", 0, "0");

        drawerView.init();

        // The check comes first because EventBus throws if the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //跳转到过往报单
        topLayout.setOnClickListener(new PastReportClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.sofa_operation_view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.debug("onResume: ");
        // Loads again on every resume, not only the first time.
        presenter.startLoad();

    }

    //显示基本数据
    public void showSummary(String orderNumber, long onlineTime, String todayMoney) {
        //判断Fragment是否已经添加
        if (getFragmentManager() != null && isAdded()) {
            // The font is loaded on every call, from the application context rather than from the
            // fragment.
            Typeface din = FontLoader.loadDinFont(ContextProvider.get(Application.class));
            orderNumberView.setText(orderNumber);//今日完成订单数
            todayMoneyView.setText(todayMoney);
            //在线时长格式化
            onlineTimeView.setText(DateUtils.formatDuration(onlineTime));

            orderNumberView.setTypeface(din);
            todayMoneyView.setTypeface(din);
            onlineTimeView.setTypeface(din);

            //首次显示时加载 banner
            if (!shown) {
                // stopLoad makes the store request the focus list; because shown is set just
                // below, this happens once per instance.
                presenter.stopLoad();
                getFragmentManager().beginTransaction().show(this).commitAllowingStateLoss();
                shown = true;
            }

        }
    }

    public void showBanners(List<FocusItem> newBanners) {
        // A null or empty result leaves the current pages untouched.
        if (newBanners == null || newBanners.size() == 0) {
            return;
        }
        // Skips the update when there is no activity or the fragment is detached, because the
        // inflation below needs the activity.
        if (getActivity() == null || isDetached()) {
            return;
        }
        bottomLayout.setVisibility(View.VISIBLE);

        itemViews = new ArrayList<>();
        banners = new ArrayList<>();
        // banners keeps a copy of the unpadded list. newBanners itself is padded below, so the
        // caller's list gains two entries.
        banners.addAll(newBanners);

        pointIndicator.removeAllViews();

        //是否有背景图的标志位,以最后一个 banner 为准
        boolean hasPic = false;
        for (int i = 0; i < newBanners.size(); i++) {
            hasPic = !TextUtils.isEmpty(newBanners.get(i).getIcon());
            //轮播视图
            View indexView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.sofa_operation_image_view, null);
            itemViews.add(indexView);
            //指示器
            ImageView image = new ImageView(getContext());

            image.setImageResource(R.drawable.sofa_banner_not_selected_point);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            image.setLayoutParams(layoutParams);
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).setMargins(0, 0, DisplayUtils.dp2px(getContext(), 10f), 0);
        }

        //加头和尾
        if (newBanners.size() > 1) {
            View headIndexView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.sofa_operation_image_view, null);
            View tailIndexView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.sofa_operation_image_view, null);
            // Looping pads both ends. For banners [A, B, C], the first add turns the list into [C,
            // A, B, C], and the second appends the item now at index 1, giving [C, A, B, C, A] to
            // match the five views.
            itemViews.add(0, headIndexView);
            itemViews.add(tailIndexView);
            newBanners.add(0, newBanners.get(newBanners.size() - 1));//最后一个放第一个位置
            newBanners.add(newBanners.get(1));
        }

        //设置viewPage的item view视图
        viewPager.setAdapter(new BannerPagerAdapter(itemViews, newBanners));
        pointIndicator.setViewPager(viewPager);
        //是否进行轮播
        if (newBanners.size() > 1) {
            pointIndicator.startAutoScroll();
        }
        //是否显示指示点布局的
        pointLayout.setVisibility(hasPic ? View.VISIBLE : View.GONE);
    }

    //行程结束后延迟显示,进行中则隐藏
    @Subscribe
    public void onTripStateChanged(TripStateChangeEvent event) {
        if (event == null) {
            return;
        }
        // Any ended state schedules DelayedShowTask after AUTO_SCROLL_DELAY_MS (5500 ms); that
        // task reloads only for FINISHED.
        if (event.getTripState().isEnded()) {
            handler.postDelayed(new DelayedShowTask(this, event), AUTO_SCROLL_DELAY_MS);
        } else {
            // Any other state cancels every pending task on this handler, including an earlier
            // delayed show, and hides the fragment at once.
            handler.removeCallbacksAndMessages(null);
            getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering and clearing the handler keep any later event or delayed show from
        // touching the destroyed fragment.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        pointImage.clearAnimation();
        pointIndicator.stopAutoScroll();
    }

    //在线时长更新
    @Subscribe
    public void onOrderMoneyUpdated(TimestampHolder data) {
        if (data != null) {
            // The holder's value is formatted by DateUtils.formatDuration; a null event is
            // ignored.
            onlineTimeView.setText(DateUtils.formatDuration(data.getValue()));
        }
    }
}
