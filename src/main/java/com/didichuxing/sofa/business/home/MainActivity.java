/*
 * Home screen that combines a map fragment, an entrance (business) fragment, a navigation drawer
 * and an H5 container. Loading a web page shows the H5 container and hides the map and business
 * views. onCreate wires the views, shows the entrance fragment through the presenter's navigator,
 * builds the drawer, and registers the GPS dialog helper, a location listener and a special-order
 * receiver. onDestroy unregisters the helper and listener, clears pending handler work, and
 * destroys the navigator when there is one. Location fixes from LocationManager2 are passed to the
 * entrance fragment, and trip changes can bring this activity back to the top. The back key is
 * ignored during an unfinished trip; otherwise leaving takes two presses unless the drawer is
 * open.
 */
package com.didichuxing.sofa.business.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.didichuxing.provider.event.TripStateChangeEvent;
import com.didichuxing.sofa.R;
import com.didichuxing.sofa.app.BaseActivity;
import com.didichuxing.sofa.map.MapFragment;
import com.didichuxing.sofa.store.trip.model.Trip;
import com.tencent.map.geolocation.TencentLocation;

import unnamed.ActivityStack;
import unnamed.AppLog;
import unnamed.DrawerController;
import unnamed.DrawerNavigator;
import unnamed.EntranceFragment;
import unnamed.FragmentNavigator;
import unnamed.GpsDialogController;
import unnamed.HybridFragment;
import unnamed.IntentDispatcher;
import unnamed.LocationManager2;
import unnamed.MapLocationController;
import unnamed.LoggerFactory2;
import unnamed.MainActivityRefreshTask;
import unnamed.MapHost;
import unnamed.NavigationController;
import unnamed.NetworkUtils;
import unnamed.SpecialOrderBroadcaster;
import unnamed.TaggedLogger;
import unnamed.UserSession;

public class MainActivity extends BaseActivity implements MapLocationController.LocationListener2,
        View.OnClickListener, MapHost, EntranceFragment.TripStateListener {

    private static final TaggedLogger LOG = LoggerFactory2.getLogger(MainActivity.class.getSimpleName());

    public static final String RESTORE_IMMEDIATELY_KEY = "intent_restore_immediately";

    public static final String RESTORE_RESET_KEY = "intent_reset_to_restore";

    /**
     * Carries the delayed task posted on the first back press; onDestroy clears it so nothing runs
     * after destruction.
     */
    private final Handler mainHandler = new Handler();

    private DrawerLayout drawerLayout;

    private EntranceFragment businessFragment;

    private MapFragment  mapFragment;
    private Toolbar      toolbar;

    private DrawerController drawerController;

    /**
     * The first back press sets this, and the next back press then exits through the default
     * handling.
     */
    private boolean exitPending = false;

    private DrawerNavigator loginNavigator = new DrawerNavigator(this);

    private GpsDialogController lifecycleHelper = new GpsDialogController(this);

    // ---- UI
    private LinearLayout      operationContainer;
    private ViewGroup         businessContainer;
    private RelativeLayout    h5Container;
    private View              userCenterButton;
    private View              msgCenterButton;
    /**
     * Holds the last loaded H5 address without its query string; it starts empty.
     */
    private String            currentUrl = "";
    private View              mapLayout;

    /**
     * Returns the value it was given, so a caller can use the call inline.
     */
    public static boolean setExitPending(MainActivity activity, boolean exitPending) {
        activity.exitPending = exitPending;
        return exitPending;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LOG.debug("onNewIntent intent: " + intent);
        super.onNewIntent(intent);
        // Intents delivered to a running instance are handed to IntentDispatcher together with
        // this activity.
        IntentDispatcher.getInstance().dispatch(intent, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LOG.debug("onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.provider_activity_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initViews must come first because the fragment and drawer setup use the views it finds;
        // initDrawer must precede the drawerController.onResume call below.
        initViews();
        initBusinessFragment();
        initDrawer();
        lifecycleHelper.register();
        // The cast selects the LocationListener2 overload of addLocationListener.
        LocationManager2.getInstance().addLocationListener((MapLocationController.LocationListener2) this);
        new SpecialOrderBroadcaster().registerReceiver2();
        drawerController.onResume();

    }

    @Override
    protected void onDestroy() {
        LOG.debug("onDestroy");
        lifecycleHelper.unregister();
        // Location updates are stopped before this listener is removed.
        LocationManager2.getInstance().stopLocation((Context) this);
        LocationManager2.getInstance().removeLocationListener((MapLocationController.LocationListener2) this);
        mainHandler.removeCallbacksAndMessages(null);
        drawerController.removeListener();
        drawerController.onPause();

        NavigationController mNavigationControl = NavigationController.getInstance();
        // The navigator is destroyed only when one exists; otherwise an error is logged.
        if (mNavigationControl.getNavigator() != null) {
            mNavigationControl.getNavigator().destroy(1);
        } else {
            AppLog.error("ACME", "--司机端log：销毁导航信息操作异常 FROM_MAINACTIVITY -- null");

        }
        super.onDestroy();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.provider_activity_main_toolbar);
        toolbar.setTitle(R.string.empty);
        setSupportActionBar(toolbar);
        mapFragment = (MapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        drawerLayout = (DrawerLayout) findViewById(R.id.provider_activity_main_drawer);

        drawerLayout.setScrimColor(ContextCompat.getColor(getApplicationContext(),
                R.color.provider_color_navigation_drawer_fade_bg));
        operationContainer = (LinearLayout) findViewById(R.id.provider_activity_main_operation_fragment_container);
        businessContainer = (ViewGroup) findViewById(R.id.provider_activity_main_business_fragment_container);
        h5Container = (RelativeLayout) findViewById(R.id.provider_activity_main_relative_layout_h5_container);
        h5Container.setVisibility(View.GONE);
        mapLayout = findViewById(R.id.provider_activity_main_map_layout);
        userCenterButton = findViewById(R.id.provider_activity_main_toolbar_image_view_user_center_entrance);
        userCenterButton.setOnClickListener(this);
        msgCenterButton = findViewById(R.id.provider_activity_main_toolbar_image_view_msg_center_entrance);
        msgCenterButton.setOnClickListener(this);
    }

    private void initBusinessFragment() {
        LOG.debug("initBusinessFragment mBusinessFragment: " + businessFragment);
        if (businessFragment == null) {
            businessFragment = new EntranceFragment();
        }

        // Shown only when not already attached. The intent carries the target container id and two
        // false flags that the navigator reads.
        if (!businessFragment.isAdded()) {
            FragmentNavigator navigator = getPresenter();
            Intent intent = new Intent();
            intent.putExtra("fragment_add_key", false);
            intent.putExtra("fragment_add_history_key", false);
            intent.putExtra("fragment_contain_id_key", R.id.provider_activity_main_business_fragment_container);
            navigator.showFragment(businessFragment, intent);
        }
    }

    private void initDrawer() {
        drawerController = new DrawerController(drawerLayout, toolbar, (NavigationView) findViewById(R.id.provider_activity_main_navigation), this);
        drawerController.setup();
    }

    private void onUserCenterClicked() {
        // An empty token means the session is lost, so the user is signed out instead of being
        // shown the drawer.
        if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
            // 用户信息丢失 跳转到登陆页面
            loginNavigator.signOut();
            return;
        }

        // 用户信息完整则直接打开侧滑栏
        drawerController.toggleDrawer();
        // onResume is called only when isDrawerOpen reports false right after the toggle.
        if (!drawerController.isDrawerOpen()) {
            drawerController.onResume();
        }
    }

    //--------------------------- H5 -----------------------------

    /**
     * 展示主界面
     */
    public void showMainLayout() {
        mapLayout.setVisibility(View.VISIBLE);
        businessContainer.setVisibility(View.VISIBLE);
        h5Container.setVisibility(View.GONE);
        operationContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 加载H5页面
     */
    public void loadUrl(String url) {
        LOG.debug("loadUrl: " + url);
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }

        String currentUrls;
        // Dropping the query string means a URL that differs from the shown page only after "?" is
        // treated as the same page.
        if (url.indexOf("?") != -1) {//防止不同的id多次加载h5
            currentUrls = url.substring(0, url.indexOf("?"));
        } else {
            currentUrls = url;
        }

        // Skips the load only while H5 is visible and the new path starts with the stored one;
        // when H5 is hidden, every network URL loads.
        if (h5Container.getVisibility() == View.VISIBLE && currentUrls.startsWith(currentUrl)) {
            return;
        }

        operationContainer.setVisibility(View.GONE);
        currentUrl = currentUrls;
        drawerController.closeDrawer();
        mapLayout.setVisibility(View.GONE);
        businessContainer.setVisibility(View.GONE);
        h5Container.setVisibility(View.VISIBLE);
        // The full URL, query included, goes to the fragment; only currentUrl is trimmed.
        HybridFragment.showInActivity(this, R.id.provider_activity_main_relative_layout_h5_container, url);
    }

    public boolean isH5Showing() {
        return h5Container.getVisibility() == View.VISIBLE;
    }

    // --------------------------- Trip -----------------------------

    @Override
    public void onTripStateChange(TripStateChangeEvent event) {
        LOG.debug("onTripChangeEvent event: " + event);

        // Only with a network: for a new trip, if another activity is on top, this class is
        // started with CLEAR_TOP, which removes the activities above it.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // 有网络状态下行程处于新行程状态 直接跳转首页替换此页面
            if (event.getNewTrip()) {
                Activity activity = ActivityStack.getInstance().getTopActivity();
                LOG.debug("onTripChangeEvent new trip current activity: " + activity);
                if (activity != this) {
                    startActivity(new Intent(this, getClass()).addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            }
        }

        // The drawer is closed on any unfinished trip, with or without a network.
        if (!event.getTripState().isFinished()) {
            drawerController.closeDrawer();
        }
    }

    @Override
    public void onRestoreRequested() {
        drawerController.closeDrawer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LOG.debug("onKeyDown event: " + event);
        // Consuming the back key in onKeyDown during an unfinished trip keeps the default back
        // handling from starting.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Trip trip = Trip.getInstance();
            if (trip != null && !trip.getState().isFinished()) {
                // 行程未结束时点击"返回"不做反应
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        LOG.debug("onBackPressed");
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.provider_activity_main_drawer);

        // An open drawer takes the back press; exitPending is left unchanged.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;

        } else if (exitPending) {
            super.onBackPressed();

        } else {
            exitPending = true;
            
            Toast.makeText(MainActivity.this, "再按一次退出程序",
                    Toast.LENGTH_LONG).show();
            
            // The task receives this activity and runs after 3000 ms, or not at all if onDestroy
            // clears the handler first.
            mainHandler.postDelayed(new MainActivityRefreshTask(this), 3000);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == msgCenterButton) {
            loginNavigator.openMessages();
        } else if (v == userCenterButton) {
            onUserCenterClicked();
        }
    }

    @Override
    public void onLocationChanged(TencentLocation location) {
        // Forwards each location fix to the entrance fragment.
        if (businessFragment != null) {
            businessFragment.onLocationChanged(location);
        }
    }

    @Override
    public MapFragment getMapFragment() {
        return mapFragment;
    }

    @Override
    public View getTopView() {
        // Both view getters look up their layout on every call instead of caching it.
        return findViewById(R.id.provider_activity_main_business_root_layout);
    }

    @Override
    public View getBottomView() {
        return findViewById(R.id.provider_activity_main_layout_toolbar);
    }

}
