/*
 * Relays route, location, match, speed and distance events to NavListener objects, and keeps two
 * pieces of state: the latest guidance info from notifyNavInfo and a running travelled distance.
 * addDistance grows that total. notifyRemainingDistance adds its argument to the total, hands the
 * sum to listeners together with the distance left from the stored guidance info, and then clears
 * the total. Listener registration and the copying of the list are guarded by the instance
 * monitor, and callbacks run on a copy outside the lock, as in NavEventDispatcher.
 */
package unnamed;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.location.LocationResult;

import java.util.ArrayList;

/**
 * 导航事件总线
 */
public class NavListenerHub
{
    private static NavListenerHub instance;

    /**
     * Unlike in NavEventDispatcher, addListener lets only non-null listeners that are not already
     * present into this list.
     */
    private ArrayList<NavListener> listeners = new ArrayList<NavListener>();

    /**
     * Last value given to notifyNavInfo, possibly null; notifyRemainingDistance reads
     * totalDistanceLeft from it and uses 0 while it is null.
     */
    private RouteGuidanceEventPoint navInfo;
    /**
     * Running total grown by both addDistance and notifyRemainingDistance. notifyRemainingDistance,
     * sent when a navigation stops, hands it on and starts it again at 0 for the next one.
     */
    private long travelledDistance = 0;

    public static NavListenerHub getInstance()
    {
        if (instance == null)
        {
            instance = new NavListenerHub();
        }

        return instance;
    }

    public synchronized void addListener(NavListener l)
    {
        if (l != null && !listeners.contains(l))
        {
            listeners.add(l);
        }
    }

    /**
     * Returns true if the listener was present and has been removed, and false if it was not in
     * the list.
     */
    public synchronized boolean removeListener(NavListener l)
    {
        return listeners.remove(l);
    }

    public void notifyRouteUpdate(Route route, int reason)
    {
        ArrayList<NavListener> cloneListeners;
        synchronized (this)
        {
            cloneListeners = new ArrayList<NavListener>(listeners);
        }

        // If one listener throws, the exception is printed and the remaining listeners miss this
        // event; every notify method here shares that pattern.
        try
        {
            for (NavListener l : cloneListeners)
            {
                if (l != null)
                {
                    l.onRouteUpdated(route, reason);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void notifyLocation(LocationResult r)
    {
        ArrayList<NavListener> cloneListeners;
        synchronized (this)
        {
            cloneListeners = new ArrayList<NavListener>(listeners);
        }

        try
        {
            for (NavListener l : cloneListeners)
            {
                if (l != null)
                {
                    l.onLocationChanged(r);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void notifyMatchResult(AttachResult result)
    {
        ArrayList<NavListener> cloneListeners;
        synchronized (this)
        {
            cloneListeners = new ArrayList<NavListener>(listeners);
        }

        try
        {
            for (NavListener l : cloneListeners)
            {
                if (l != null)
                {
                    l.onMatchChanged(result);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Stores info before dispatching, so a later notifyRemainingDistance sees it even when no
     * listener is registered. Listeners get only info.extraTwo, or 0 when info is null.
     */
    public void notifyNavInfo(RouteGuidanceEventPoint info)
    {
        this.navInfo = info;
        ArrayList<NavListener> cloneListeners;
        synchronized (this)
        {
            cloneListeners = new ArrayList<NavListener>(listeners);
        }

        try
        {
            for (NavListener l : cloneListeners)
            {
                if (l != null)
                {
                    l.onExtraTwoChanged(info == null ? 0 : info.extraTwo);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * segBgn and speed reach each listener unchanged; this method keeps no state.
     */
    public void notifySpeed(BusPacket segBgn, float speed)
    {
        ArrayList<NavListener> cloneListeners;
        synchronized (this)
        {
            cloneListeners = new ArrayList<NavListener>(listeners);
        }

        try
        {
            for (NavListener l : cloneListeners)
            {
                if (l != null)
                {
                    l.onSpeedChanged(segBgn, speed);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Adds distance to the running total before telling listeners, but listeners get only this
     * step's distance. Example: calls with 120 and then 80 leave the total at 200.
     */
    public void addDistance(long distance, int onLeg)
    {
        travelledDistance += distance;
        ArrayList<NavListener> cloneListeners;
        synchronized (this)
        {
            cloneListeners = new ArrayList<NavListener>(listeners);
        }

        try
        {
            for (NavListener l : cloneListeners)
            {
                if (l != null)
                {
                    l.onDistanceTraveled(distance, onLeg);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void notifyRouteStart(Route route)
    {
        ArrayList<NavListener> cloneListeners;
        synchronized (this)
        {
            cloneListeners = new ArrayList<NavListener>(listeners);
        }

        try
        {
            for (NavListener l : cloneListeners)
            {
                if (l != null)
                {
                    l.onRouteStart(route);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void notifyRouteReset(Route route)
    {
        ArrayList<NavListener> cloneListeners;
        synchronized (this)
        {
            cloneListeners = new ArrayList<NavListener>(listeners);
        }

        try
        {
            for (NavListener l : cloneListeners)
            {
                if (l != null)
                {
                    l.onRouteReset(route);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void notifyRouteRemoved(Route route)
    {
        ArrayList<NavListener> cloneListeners;
        synchronized (this)
        {
            cloneListeners = new ArrayList<NavListener>(listeners);
        }

        try
        {
            for (NavListener l : cloneListeners)
            {
                if (l != null)
                {
                    l.onRouteRemoved(route);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Example: after addDistance(120) and addDistance(80), a call with remaining 50 sends 250 to
     * every listener, together with navInfo.totalDistanceLeft (0 if none was stored) and
     * hasDevice. A second call right after that, again with 50, sends 50.
     */
    public void notifyRemainingDistance(long remaining, boolean hasDevice)
    {
        // Adds to the same running total that addDistance grows. Listeners get the accumulated
        // value, not this argument, and the total is reset for the next navigation.
        long total = travelledDistance + remaining;
        // The total is cleared before dispatch, so an exception from a listener cannot leave the
        // old total in place.
        travelledDistance = 0;
        ArrayList<NavListener> cloneListeners;
        synchronized (this)
        {
            cloneListeners = new ArrayList<NavListener>(listeners);
        }

        try
        {
            for (NavListener l : cloneListeners)
            {
                if (l != null)
                {
                    int left = this.navInfo == null ? 0 : this.navInfo.totalDistanceLeft;
                    l.onRemainingDistance(total, left, hasDevice);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
