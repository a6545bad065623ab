/*
 * Relays every navigation event from the navigation controller to the status listener that the
 * driver currently holds, with the same arguments and no change. Each method asks the driver for
 * its listener at the moment the event arrives, so a listener set or cleared later takes effect on
 * the next event; with none set, the event is dropped and not stored. The only shared state is the
 * driver reference given at construction. onFinish alone does more: after relaying, it has the
 * driver run its route task.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.didi.map.DidiSCTXRouteDriver;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.navisdk.navigation.AttachedPoint;
import com.tencent.tencentmap.navisdk.navigation.ElectronicEye;
import com.tencent.tencentmap.navisdk.navigation.EventPoint;
import com.tencent.tencentmap.navisdk.navigation.LaneInfo;
import com.tencent.tencentmap.navisdk.navigation.ServicePoint;

import java.util.ArrayList;

public class NaviCallbackForwarder implements NaviController2.NaviEventListener {
    /**
     * Set once in the constructor and never reassigned; every callback reads the listener through
     * it, and onFinish also reaches the route task through it.
     */
    final DidiSCTXRouteDriver driver;

    public NaviCallbackForwarder(DidiSCTXRouteDriver driver){
        this.driver = driver;
    }

    /**
     * The listener hears about the finish before runRouteTask is called, so listener work done in
     * onFinish happens ahead of the route task; runRouteTask is called even when no listener is
     * set.
     */
    @Override
    public void onFinish() {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onFinish();
        }

        DidiSCTXRouteDriver.runRouteTask(driver);
    }

    /**
     * The speed value is relayed as received; no unit conversion or range check is done here.
     */
    @Override
    public void onSpeedChanged(int speed) {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onSpeedChanged(speed);
        }
    }

    /**
     * The progress value is relayed without bounds checks, so whatever range the controller uses
     * reaches the listener unchanged.
     */
    @Override
    public void onProgress(int progress) {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onProgress(progress);
        }
    }

    @Override
    public void onDistanceChanged(int distance) {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onDistanceChanged(distance);
        }
    }

    @Override
    public void onTextNotice(String text) {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onTextNotice(text);
        }
    }

    /**
     * The three flag callbacks (A, B, C) each relay their boolean to the listener method of the
     * same name and never to another.
     */
    @Override
    public void onFlagA(boolean flag) {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onFlagA(flag);
        }
    }

    @Override
    public void onFlagB(boolean flag) {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onFlagB(flag);
        }
    }

    @Override
    public void onTrafficChanged() {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onTrafficChanged();
        }
    }

    @Override
    public void onReroute() {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onReroute();
        }
    }

    @Override
    public void onArrive() {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onArrive();
        }
    }

    @Override
    public void onCameraChanged() {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onCameraChanged();
        }
    }

    @Override
    public void onFlagC(boolean flag) {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onFlagC(flag);
        }
    }

    /**
     * Search start and end are relayed separately, so the listener sees the pair only if the
     * controller calls both.
     */
    @Override
    public void onRouteSearchStart() {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onRouteSearchStart();
        }
    }

    @Override
    public void onRemainChanged(int remain) {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onRemainChanged(remain);
        }
    }

    /**
     * The text and the eye list are the same references the controller passed; the list is not
     * copied, so changes to it by either side are seen by the other.
     */
    @Override
    public void onElectronicEyes(String text, ArrayList<ElectronicEye> eyes) {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onElectronicEyes(text, eyes);
        }
    }

    @Override
    public void onIconNotice(String text, Drawable icon) {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onIconNotice(text, icon);
        }
    }

    @Override
    public void onIconTip(String text, Drawable icon) {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onIconTip(text, icon);
        }
    }

    @Override
    public void onLaneInfo(String text, LaneInfo laneInfo) {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onLaneInfo(text, laneInfo);
        }
    }

    @Override
    public void onRouteSearchEnd() {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onRouteSearchEnd();
        }
    }

    /**
     * GPS loss and restore are relayed as independent events; no record of which one came last is
     * kept here.
     */
    @Override
    public void onGpsLost() {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onGpsLost();
        }
    }

    /**
     * All three arguments keep their positions; a null attachedPoint or eventPoint is relayed as
     * null, since nothing here inspects them.
     */
    @Override
    public void onEventPoint(String text, AttachedPoint attachedPoint, EventPoint eventPoint) {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onEventPoint(text, attachedPoint, eventPoint);
        }
    }

    @Override
    public void onGpsRestored() {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onGpsRestored();
        }
    }

    @Override
    public void onNaviStart() {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onNaviStart();
        }
    }

    /**
     * Both lists are relayed as the same objects, not copies; nothing here checks that indexes and
     * points have matching lengths.
     */
    @Override
    public void onRouteUpdate(ArrayList<Integer> indexes, ArrayList<LatLng> points) {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onRouteUpdate(indexes, points);
        }
    }

    @Override
    public void onOverlayShown() {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onOverlayShown();
        }
    }

    @Override
    public void onOverlayHidden() {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onOverlayHidden();
        }
    }

    @Override
    public void onServicePoint(ServicePoint servicePoint) {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onServicePoint(servicePoint);
        }
    }

    /**
     * Pause and resume likewise carry no state here; a resume with no prior pause is still
     * relayed.
     */
    @Override
    public void onNaviPause() {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onNaviPause();
        }
    }

    @Override
    public void onPointReached(LatLng point) {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onPointReached(point);
        }
    }

    @Override
    public void onNaviResume() {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onNaviResume();
        }
    }

    @Override
    public void onTipNotice(String text) {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onTipNotice(text);
        }
    }

    /**
     * The voice text is relayed as a plain string; nothing here plays or queues it.
     */
    @Override
    public void onVoiceText(String text) {
        if (DidiSCTXRouteDriver.getStatusListener(driver) != null) {
            DidiSCTXRouteDriver.getStatusListener(driver).onVoiceText(text);
        }
    }
}
