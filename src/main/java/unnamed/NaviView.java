/*
 * Builds the bar by inflating its layout into itself and caching the child views, then lets the
 * presenter write text into them and toggle two optional blocks: the passenger counts, and the
 * road or waiting lines. Text setters and visibility calls are separate, so setPassengerInfo or
 * setRoadInfo change nothing on screen while their block is GONE; a caller pairs them with the
 * matching show call. Every state writes to the same title and subtitle, so each state method
 * overwrites what the previous one left.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didichuxing.sofa.R;

/**
 * The trip info bar of the navigation that NaviPresenter fills: the turn icon, a title and a
 * second line (next station, route, waiting time, stop state), the road, the passengers getting
 * off and on, and the road or waiting info.
 */
public class NaviView extends LinearLayout implements BottomBarStateListener2 {
    private ImageView icon;
    private TextView title;
    private TextView subtitle;
    private TextView road;
    private View passengers;
    private TextView passengersDown;
    private TextView passengersUp;
    private View info;
    private TextView infoFirst;
    private TextView infoSecond;

    public NaviView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // attachToRoot true adds the layout's children straight into this LinearLayout, which is
        // what lets initViews find them with findViewById; calling initViews before this line
        // would leave every field null.
        LayoutInflater.from(context).inflate(R.layout.sofa_navi_view, this, true);
        initViews();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void initViews() {
        icon = (ImageView) findViewById(R.id.sofa_navi_icon);
        title = (TextView) findViewById(R.id.sofa_navi_title);
        subtitle = (TextView) findViewById(R.id.sofa_navi_subtitle);
        road = (TextView) findViewById(R.id.sofa_navi_road);
        passengers = findViewById(R.id.sofa_navi_passengers);
        passengersDown = (TextView) findViewById(R.id.sofa_navi_passengers_down);
        passengersUp = (TextView) findViewById(R.id.sofa_navi_passengers_up);
        info = findViewById(R.id.sofa_navi_info);
        infoFirst = (TextView) findViewById(R.id.sofa_navi_info_first);
        infoSecond = (TextView) findViewById(R.id.sofa_navi_info_second);
    }

    /** A plain message (loading, recalculating): the two lines, nothing else. */
    public void showNaviInfo(int iconType, String first, String second) {
        title.setText(first);
        subtitle.setText(second);
        // Both optional blocks are hidden so passenger or road lines from an earlier state don't
        // linger under a plain message.
        hidePassengerInfo();
        hideRoadInfo();
    }

    public void setGoNextStationView(String station) {
        title.setText(station);
        subtitle.setText("");
    }

    public void showTitle(String first, String second) {
        title.setText(first);
        subtitle.setText(second);
    }

    public void showRoute(boolean changedTitle, String first, String second) {
        title.setText(first);
        subtitle.setText(second);
    }

    public void setPassengerInfo(String down, String up) {
        passengersDown.setText(down);
        passengersUp.setText(up);
    }

    public void showPassengerInfo() {
        passengers.setVisibility(VISIBLE);
    }

    public void hidePassengerInfo() {
        passengers.setVisibility(GONE);
    }

    public void setPresVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden block takes no space and the views below it
        // move up.
        passengers.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRoadInfo(String first, String second) {
        infoFirst.setText(first);
        infoSecond.setText(second);
    }

    public void setWaitingInfo(String first, String second) {
        // Waiting info reuses the road info lines, so whichever of the two was set last is what
        // the block shows.
        setRoadInfo(first, second);
    }

    public void showRoadInfo() {
        info.setVisibility(VISIBLE);
    }

    public void hideRoadInfo() {
        info.setVisibility(GONE);
    }

    public void setWaitingOut(String timeLeft) {
        // Only the second line changes, so the title set by an earlier state stays.
        subtitle.setText(timeLeft);
    }

    public void showStopState(boolean noMessage, boolean stopReceiveOrder, String message, boolean passengerGetOn) {
        title.setText(message);
        subtitle.setText("");
        hideRoadInfo();
    }

    public void showArrivedView() {
        // The int overload of setText looks the string resource up, so the text follows the app's
        // current locale.
        title.setText(R.string.navi_arrived);
        subtitle.setText("");
        hideRoadInfo();
    }

    public void setNaviIvBitmap(Bitmap bitmap) {
        icon.setImageBitmap(bitmap);
    }

    public void setNaviRoadText(String text) {
        road.setText(text);
    }
}
