/*
 * Animator state on top of BaseAnimator: a listener list, value holders kept both as an array and
 * by property id, and a running state. Per-thread animation lists are held in ThreadLocal fields.
 * A frame delay shared by all threads is set through setFrameDelay. cloneAnimator produces a
 * stopped copy with its own holders and listener list, and toString lists each holder.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.HashMap;

public class ValueAnimator2 extends BaseAnimator {
    /**
     * Each ThreadLocal gives every thread its own value; the list-valued ones create an empty list
     * on that thread's first get.
     */
    private static ThreadLocal<Object> sCurrentAnimator = new ThreadLocal<>();
    
    private ArrayList<AnimatorListener> listeners;

    private static final ThreadLocal<ArrayList<ValueAnimator2>> sAnimations = new ThreadLocal<ArrayList<ValueAnimator2>>() {
        @Override
        protected ArrayList<ValueAnimator2> initialValue() {
            return new ArrayList<ValueAnimator2>();
        }
    };
    
    private static final ThreadLocal<ArrayList<ValueAnimator2>> sPendingAnimations = new ThreadLocal<ArrayList<ValueAnimator2>>() {
        @Override
        protected ArrayList<ValueAnimator2> initialValue() {
            return new ArrayList<ValueAnimator2>();
        }
    };
    
    private static final ThreadLocal<ArrayList<ValueAnimator2>> sReadyAnimations = new ThreadLocal<ArrayList<ValueAnimator2>>() {
        @Override
        protected ArrayList<ValueAnimator2> initialValue() {
            return new ArrayList<ValueAnimator2>();
        }
    };
    
    private static final ThreadLocal<ArrayList<ValueAnimator2>> sDelayedAnimations = new ThreadLocal<ArrayList<ValueAnimator2>>() {
        @Override
        protected ArrayList<ValueAnimator2> initialValue() {
            return new ArrayList<ValueAnimator2>();
        }
    };
    
    private static final ThreadLocal<ArrayList<ValueAnimator2>> sEndingAnimations = new ThreadLocal<ArrayList<ValueAnimator2>>() {
        @Override
        protected ArrayList<ValueAnimator2> initialValue() {
            return new ArrayList<ValueAnimator2>();
        }
    };
    
    private boolean initialized;
    
    public static interface AnimatorListener {

    }

    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

    private boolean running;

    int animationState = STOPPED;
    
    private static final int STOPPED = 0;

    HashMap<Integer, ValuesHolder> valuesMap;
    
    long startTime;
    
    
    /**
     * Plain static field rather than ThreadLocal, so one setting applies to every thread;
     * ActionScheduler sets it to its frame interval.
     */
    private static long sFrameDelay = 10;
    /**
     * Sets how many milliseconds should pass between frames for all new
     * animators. The default is 10 ms.
     */
    public static void setFrameDelay(long frameDelay) {
    	sFrameDelay = frameDelay;
    }

    private int repeatCount;
    
    ValuesHolder[] propertyValues;
    
    @Override
    public BaseAnimator cloneAnimator() {
        // The cast requires BaseAnimator.cloneAnimator to return an instance of this class.
        ValueAnimator2 anim = (ValueAnimator2)super.cloneAnimator();
        if (this.listeners != null) {
        	
            ArrayList<AnimatorListener> oldListeners = this.listeners;
            // New list holding the same listener objects, so adding or removing listeners on the
            // clone leaves the source untouched.
            anim.listeners = new ArrayList<AnimatorListener>();
            int numListeners = oldListeners.size();
           
            for (int i = 0; i < numListeners; ++i) {
                anim.listeners.add(oldListeners.get(i));
            }
        }
        // Resets timing and run state, so the clone starts stopped and uninitialized whatever the
        // source was doing.
        anim.startTime = -1;
        anim.initialized = false;
        
        anim.repeatCount = 0;
        anim.animationState = STOPPED;
        anim.running = false;
        
        ValuesHolder[] oldValues = this.propertyValues;
        
        if (oldValues != null) {
            int numValues = oldValues.length;
            
            anim.propertyValues = new ValuesHolder[numValues];
            anim.valuesMap = new HashMap<Integer, ValuesHolder>(numValues);
            for (int i = 0; i < numValues; ++i) {
                // Each holder is copied, so the clone's values can change without touching the
                // source's holders.
                ValuesHolder newValuesHolder = oldValues[i].copy();
                anim.propertyValues[i] = newValuesHolder;
                // Rebuilds the id lookup from the copies; with duplicate ids the later holder wins
                // in the map while both stay in the array.
                anim.valuesMap.put((newValuesHolder.getPropertyId()), newValuesHolder);
            }
        }
        return anim;
    }

    @Override
    public String toString() {
        String returnVal = "ValueAnimator@" + Integer.toHexString(hashCode());
        
        if (propertyValues != null) {
            for (int i = 0; i < propertyValues.length; ++i) {
                // Each holder goes on its own indented line after the identity hash.
                returnVal += "\n    " + propertyValues[i].toString();
            }
        }
        return returnVal;
    }

}
