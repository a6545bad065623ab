/*
 * Describes one map action: a type code, optional numeric values, an urgent flag and an optional
 * Runnable, plus an ActionCallback. perform hands the action to an ActionScheduler.Performer and
 * returns whether it is done. ActionScheduler keeps the action queued until that result is true.
 * Subclasses override canPerform or perform to span several calls.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

public class Animator2 {
    protected static final int TYPE_SCROLL = 3;
    static final int TYPE_FRAME = 1;
    public static final int TYPE_URGENT_FRAME = 2;
    static final int TYPE_RUNNABLE = 6;
    public static final Animator2 FRAME_ACTION = new Animator2(TYPE_FRAME, null);
    /**
     * Shared instances: the same object is queued every time, so a callback set on one affects all
     * uses.
     */
    public static final Animator2 URGENT_FRAME_ACTION = new Animator2(TYPE_URGENT_FRAME, null, true);
    public static final Animator2 ACTION_104 = new Animator2(104, null);
    public static final Animator2 ACTION_105 = new Animator2(105, null);
    public int type;
    public double[] values;
    public boolean urgent;
    public Runnable runnable;
    public long startTime = -1;
    private ActionCallback callback;
    public boolean completed = false;


    public Animator2() {

    }

    public Animator2(int t, double[] vs, boolean ug) {
        type = t;
        values = vs;
        urgent = ug;
    }

    public Animator2(int t, double[] vs) {
        this(t, vs, false);
    }


    public Animator2(Runnable run) {
        type = TYPE_RUNNABLE;
        runnable = run;
    }

    public void setCallback(ActionCallback cb) {
        callback = cb;
    }

    protected boolean canPerform() {
        return true;
    }


    boolean perform(ActionScheduler.Performer performer) {
        if (callback != null) {
            callback.onStart();
        }
        // canPerform is read before the performer runs, and the performer is called whatever it
        // returns.
        boolean ret = canPerform();
        long bt = System.currentTimeMillis();
        performer.perform(this);

        long et = System.currentTimeMillis() - bt;
        // Only calls slower than 20 ms are logged, with their type code.
        if (et > 20) {
            Logger.log("mActionExecutor.onPerformAction action used time:" + et + " action type:" + type);
        }

        return ret;
    }

    public void cancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    public void finish() {
        if (callback != null) {
            callback.onFinish();
        }
    }
}
