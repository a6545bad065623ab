/*
 * Singleton facade whose setAdapter, startNav, stopNav and reRefreshUI calls each pass straight to
 * the WalkNavigationManager singleton, so setAdapter must come before startNav.
 */
package com.tencent.map.walk.navigationsdk;

import com.tencent.map.ama.route.data.Route;

public class WalkNavigationEngine {
    private WalkNavigationEngine() {
    }

    /**
     * Holder class: the JVM creates INSTANCE once, when getInstance first loads this class.
     */
    static class InstanceHolder {
        private static final WalkNavigationEngine INSTANCE = new WalkNavigationEngine();
    }

    public static WalkNavigationEngine getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setAdapter(WalkNavigationAdapter adapter) {
        WalkNavigationManager.getInstance().setAdapter(adapter);
    }

    public void startNav(Route route) {
        WalkNavigationManager.getInstance().startNav(route);
    }

    public void stopNav() {
        WalkNavigationManager.getInstance().stopNav();
    }

    public void reRefreshUI(){
        WalkNavigationManager.getInstance().reRefreshUI();
    }
}
