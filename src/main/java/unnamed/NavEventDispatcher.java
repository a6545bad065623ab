/*
 * Keeps one shared list of NavEventListener objects and fans navigation events out to them: route
 * updates and starts, raw locations, match results, and travelled and remaining distance.
 * Registration and the copying of the list are guarded by the instance monitor, while each notify
 * method calls the listeners on a copy, outside the lock. NavRouteTracker and NavSearchCallback
 * reach it through getInstance and push events as they occur.
 */
package unnamed;

import com.tencent.map.ama.route.data.Route;
import com.tencent.map.location.LocationResult;

import java.util.ArrayList;

/**
 * 导航事件总线
 */
public class NavEventDispatcher
{
    /**
     * Created on the first getInstance call; later calls return the same object.
     */
    private static NavEventDispatcher instance;

    /**
     * Listeners in order of registration; addListener accepts duplicates and nulls, and null
     * entries are skipped when events are sent.
     */
    private ArrayList<NavEventListener> listeners = new ArrayList<NavEventListener>();

    public static NavEventDispatcher getInstance()
    {
        if (instance == null)
        {
            instance = new NavEventDispatcher();
        }

        return instance;
    }

    public synchronized void addListener(NavEventListener l)
    {
        listeners.add(l);
    }

    public synchronized void removeListener(NavEventListener l)
    {
        // ArrayList.remove drops only the first equal entry, so a listener added twice still gets
        // each event once after one removal.
        listeners.remove(l);
    }

    public void notifyRouteUpdate(Route route, int reason)
    {
        ArrayList<NavEventListener> cloneListeners;
        // The copy is taken under the lock so that listeners can add or remove themselves while
        // being called without disturbing the loop, and so that no lock is held during callbacks.
        synchronized (this)
        {
            cloneListeners = new ArrayList<NavEventListener>(listeners);
        }

        // One try wraps the whole loop, so if a listener throws, the exception is printed and the
        // listeners after it get no call for this event; every notify method below follows the
        // same pattern.
        try
        {
            for (NavEventListener l : cloneListeners)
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
        ArrayList<NavEventListener> cloneListeners;
        synchronized (this)
        {
            cloneListeners = new ArrayList<NavEventListener>(listeners);
        }

        try
        {
            for (NavEventListener l : cloneListeners)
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
        ArrayList<NavEventListener> cloneListeners;
        synchronized (this)
        {
            cloneListeners = new ArrayList<NavEventListener>(listeners);
        }

        try
        {
            for (NavEventListener l : cloneListeners)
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
     * NavRouteTracker sends its lastSegmentIndex and its way-out point index here, and both values
     * reach listeners unchanged.
     */
    public void notifyDistance(long distance, int onLeg)
    {
        ArrayList<NavEventListener> cloneListeners;
        synchronized (this)
        {
            cloneListeners = new ArrayList<NavEventListener>(listeners);
        }

        try
        {
            for (NavEventListener l : cloneListeners)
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
        ArrayList<NavEventListener> cloneListeners;
        synchronized (this)
        {
            cloneListeners = new ArrayList<NavEventListener>(listeners);
        }

        try
        {
            for (NavEventListener l : cloneListeners)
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

    /**
     * NavRouteTracker.stopNavigation sends here the lastSegmentIndex it held before clearing it.
     */
    public void notifyRemainingDistance(long remaining)
    {
        ArrayList<NavEventListener> cloneListeners;
        synchronized (this)
        {
            cloneListeners = new ArrayList<NavEventListener>(listeners);
        }

        try
        {
            for (NavEventListener l : cloneListeners)
            {
                if (l != null)
                {
                    l.onRemainingDistance(remaining);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
