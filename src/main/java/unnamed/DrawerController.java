/*
 * Builds and drives the side navigation drawer of MainActivity. The constructor only stores the
 * views and creates a DrawerNavigator and a SliderPresenter. setup must then run to lock the
 * drawer closed, attach a DrawerToggle and build the menu, whose clicks reach the navigator
 * through MenuActionsListener. DrawerToggle unlocks the drawer while it is open and relocks it
 * when it closes. Because of that lock, the drawer cannot be swiped open, and within this class it
 * opens only through toggleDrawer.
 */
package unnamed;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.business.home.MainActivity;

public class DrawerController  {
    /**
     * Shared with DrawerToggle, which logs open and close events through it.
     */
    static final TaggedLogger LOG = LoggerFactory2.getLogger(DrawerController.class.getSimpleName());

    /**
     * 侧滑菜单
     */
    DrawerLayout drawerLayout;
    private MainActivity activity;
    private Toolbar toolbar;
    private ActionBarDrawerToggle drawerToggle;
    private NavigationView navigationView;
    private NavigationMenuPresenter menuView;
    private SliderPresenter drawerHelper;
    DrawerNavigator navigator;

    public DrawerController(DrawerLayout drawerLayout, Toolbar toolbar, NavigationView navigationView, MainActivity activity) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.activity = activity;
        this.navigationView = navigationView;

        navigator = new DrawerNavigator(this.activity);
        drawerHelper = new SliderPresenter(this.activity.getApplicationContext());

    }


    /**
     * Must run once before removeListener, because it creates the toggle that removeListener
     * detaches. The drawer indicator is turned off, so the toggle does not draw its icon in the
     * toolbar.
     */
    public void setup() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        drawerToggle = new DrawerToggle(
                this,
                activity,
                drawerLayout,
                toolbar,
                R.string.provider_navigation_drawer_open,
                R.string.provider_navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);

        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.syncState();

        initMenu();
    }

    /**
     * The menu presenter gets the drawer layout's context, while SliderPresenter was built with
     * the application context. start is called only after the menu presenter has been handed over.
     */
    private void initMenu() {
        menuView = new NavigationMenuPresenter(drawerLayout.getContext(), navigationView);
        menuView.setMenuListener(new MenuActionsListener(this));

        drawerHelper.setMenuPresenter(menuView);
        drawerHelper.start();
    }


    /**
     * 关闭 {@link DrawerLayout}<br>
     */
    public void closeDrawer() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }


    /**
     * 切换 {@link DrawerLayout} 状态
     */
    public void toggleDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
            // The tracking key is sent only when the drawer opens, not when it closes. Unlike
            // closeDrawer, this method does not check drawerLayout for null.
            DriverRequestHelper.attachDriverId("sofa_d_x_mainp_enter_ck");
        }
    }

    /**
     * DrawerLayout 是否打开
     */
    public boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(Gravity.START);
    }

    public void removeListener() {
        drawerLayout.removeDrawerListener(drawerToggle);
    }

    /**
     * onResume and onPause pass straight through, so the host activity must call them for
     * SliderPresenter to follow the screen state.
     */
    public void onResume(){
        drawerHelper.onResume();
    }

    public void onPause(){
        drawerHelper.onPause();
    }


}
