/*
 * create inflates the bar and sets its title. The caller adds getNavBar to its own layout and
 * hooks clicks on getBackView.
 */
package com.tencent.tencentmap.mapsdk.maps.support.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.tencentmap.mapsdk.R;

/** A navigation bar with a back button and a title (layout tencentmapsdk_nav_bar_with_back). */
public class TitleBar2 {
    private final View navBar;

    private TitleBar2(View navBar) {
        this.navBar = navBar;
    }

    public static TitleBar2 create(Activity activity, String title) {
        // With no parent, the layout params of the XML root are not applied; the caller supplies
        // them when adding the bar.
        View bar = LayoutInflater.from(activity).inflate(R.layout.tencentmapsdk_nav_bar_with_back, null);
        ((TextView) bar.findViewById(R.id.title)).setText(title);
        return new TitleBar2(bar);
    }

    public View getNavBar() {
        return navBar;
    }

    public View getBackView() {
        // Looked up on every call; null if the layout has no view with this id.
        return navBar.findViewById(R.id.back);
    }
}
