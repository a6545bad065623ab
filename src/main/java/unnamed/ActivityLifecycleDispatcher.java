/*
 * Forwards Android activity lifecycle callbacks to a static list of ActivityLifecycleHandler
 * objects, each of which names the one activity class it cares about. A static initializer fills
 * the list with a PayloadLifecycleHandler followed by a SessionLifecycleHandler. register adds to
 * the list and clearHandlers empties it. Every callback walks the list in registration order and
 * calls the matching method only on handlers whose target class name equals the activity's runtime
 * class name. Both default handlers therefore receive MainActivity events, and the payload handler
 * always runs first.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    /**
     * Shared by every dispatcher instance and changed by the static methods; it is a plain
     * ArrayList with no synchronization of its own.
     */
    private static List<ActivityLifecycleHandler> handlers = new ArrayList<>();

    static {
        register(new PayloadLifecycleHandler());
        register(new SessionLifecycleHandler());
    }

    /**
     * Null is ignored, but duplicates are not checked, so a handler registered twice receives each
     * callback twice.
     */
    public static void register(ActivityLifecycleHandler handler){
        if(handler != null) handlers.add(handler);
    }

    /**
     * This also removes the two handlers added by the static initializer, and nothing in this
     * class adds them back.
     */
    public static void clearHandlers(){
        handlers.clear();
    }

    /**
     * Matching compares the fully qualified name of the exact runtime class, so an instance of a
     * subclass of the target activity does not match. Handlers whose target is null are skipped.
     * The other six callbacks repeat this same loop.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (int i = 0; i < handlers.size(); i++) {
            ActivityLifecycleHandler handler = handlers.get(i);
            if(handler.getTargetActivity() != null){
                if(activity.getClass().getName().equals(handler.getTargetActivity().getName())){
                    handler.onActivityCreated(activity,savedInstanceState);
                }
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (int i = 0; i < handlers.size(); i++) {
            ActivityLifecycleHandler handler = handlers.get(i);
            if(handler.getTargetActivity() != null){
                if(activity.getClass().getName().equals(handler.getTargetActivity().getName())){
                    handler.onActivityStarted(activity);
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (int i = 0; i < handlers.size(); i++) {
            ActivityLifecycleHandler handler = handlers.get(i);
            if(handler.getTargetActivity() != null){
                if(activity.getClass().getName().equals(handler.getTargetActivity().getName())){
                    handler.onActivityResumed(activity);
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (int i = 0; i < handlers.size(); i++) {
            ActivityLifecycleHandler handler = handlers.get(i);
            if(handler.getTargetActivity() != null){
                if(activity.getClass().getName().equals(handler.getTargetActivity().getName())){
                    handler.onActivityPaused(activity);
                }
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (int i = 0; i < handlers.size(); i++) {
            ActivityLifecycleHandler handler = handlers.get(i);
            if(handler.getTargetActivity() != null){
                if(activity.getClass().getName().equals(handler.getTargetActivity().getName())){
                    handler.onActivityStopped(activity);
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (int i = 0; i < handlers.size(); i++) {
            ActivityLifecycleHandler handler = handlers.get(i);
            if(handler.getTargetActivity() != null){
                if(activity.getClass().getName().equals(handler.getTargetActivity().getName())){
                    handler.onActivitySaveInstanceState(activity,outState);
                }
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (int i = 0; i < handlers.size(); i++) {
            ActivityLifecycleHandler handler = handlers.get(i);
            if(handler.getTargetActivity() != null){
                if(activity.getClass().getName().equals(handler.getTargetActivity().getName())){
                    handler.onActivityDestroyed(activity);
                }
            }
        }
    }
}
