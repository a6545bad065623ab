/*
 * Display contract driven by navigation code: bind is its only int-returning method, and the rest
 * push routes, points, packets, arrows, events and icons or change visibility and lifecycle.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.tencent.map.ama.route.data.Route;

import java.util.ArrayList;

public interface NavView {
    int bind(com.tencent.map.ama.navigation.data.NavDataRecord record);
    void pause();
    void setCount(int count);
    void setIcon(Drawable d);
    void setRoute(Route route);
    void setPoints(ArrayList<PointInfo> points);
    void showPacket(BusPacket packet);
    /**
     * Overload that also takes an alpha value for the shown packet.
     */
    void showPacket(BusPacket packet, float alpha);
    void addArrow(RouteArrow arrow);
    void addEvent(TrafficEvent event);
    void refresh();
    void setIndex(int index);
    void setSecondIcon(Drawable d);
    void setAltRoute(Route route);
    void hidePacket(BusPacket packet);
    void reset();
    void setLevel(int level);
    void highlightPacket(BusPacket packet);
    void clear();
    void updatePacket(BusPacket packet);
    void show();
    void removePacket(BusPacket packet);
    void hide();
    void enable();
    void disable();
    void release();
}
