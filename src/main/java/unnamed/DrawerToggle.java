/*
 * Drawer toggle that logs open and close events and flips the drawer lock. The drawer is unlocked
 * while open, so the user can swipe it shut, and locked closed again once it closes.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {
    final DrawerController outer;
    /**
     * Keeps the owning DrawerController to reach its drawerLayout. The super constructor ties the
     * toggle to the toolbar and the two accessibility strings.
     */
    DrawerToggle(DrawerController outer, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.outer = outer;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        DrawerController.LOG.debug("onDrawerOpened");
        super.onDrawerOpened(drawerView);
        outer.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        DrawerController.LOG.debug("onDrawerClosed");
        super.onDrawerClosed(drawerView);
        outer.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }
}
