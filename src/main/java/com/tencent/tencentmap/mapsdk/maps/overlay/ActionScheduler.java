/*
 * Queues map actions (Animator2) for a Performer and runs a background render loop. Callers add
 * actions with addAction or queueMove. Each performNext call performs the head action, then
 * removes and finishes it once it reports done. Separately, requestRender records a pending frame
 * that the RenderThread created by start turns into one URGENT_FRAME_ACTION per loop.
 * onMapParamChanged marks the map as moving, so the same thread can fire the SimpleListener after
 * 500 ms without change. The actions list is also the lock for all queue access and for the
 * performing field.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.util.ArrayList;
import java.util.LinkedList;

public class ActionScheduler implements RenderRequester, RenderListener {
    /**
     * Pending actions in run order; performNext always works on the head. Guarded by synchronizing
     * on the list itself.
     */
    private ArrayList<Animator2> actions = new ArrayList<Animator2>();
    /**
     * Scratch lists reused by flushActions and cleared at the start of each call.
     */
    private ArrayList<Animator2> urgentActions = new ArrayList<Animator2>();
    private ArrayList<Animator2> discardedActions = new ArrayList<Animator2>();

    private boolean locked;
    /**
     * The action performNext is running outside the lock; queueMove must not merge into it while
     * it is still being performed.
     */
    private Animator2 performing;
    private boolean touching;
    private long lastTouchTime;
    private SimpleListener listener;
    private RenderThread renderThread;

    public interface Performer {
        void perform(Animator2 action);
    }

    private Performer performer;
    private int fps = 60;
    private LinkedList<Object> renderRequests;
    private Object lock;

    public ActionScheduler(Performer performer) {
        this.performer = performer;
        renderRequests = new LinkedList<Object>();
        lock = new Object();
        // Gives every ValueAnimator2 the same frame spacing as the render loop: 16 ms at the
        // default 60 fps.
        ValueAnimator2.setFrameDelay(frameInterval());
    }

    public void start() {
        renderThread = new RenderThread();
        renderThread.start();
    }

    public void stop() {
        // destroy only clears the running flag, so the thread exits after finishing its current
        // loop pass rather than at once.
        if (renderThread != null) {
            renderThread.destroy();
            renderThread = null;
        }
    }

    public long frameInterval() {
        // Integer division: 1000 / 60 gives 16. The zero guard keeps an fps above 1000 from
        // producing a 0 ms sleep.
        long interval = 1000 / fps;
        return interval == 0 ? 1 : interval;
    }

    public void setListener(SimpleListener listener) {
        this.listener = listener;
    }

    public void addAction(Animator2 action) {
        synchronized (actions) {
            // With more than 200 actions queued, the whole backlog is dropped before adding;
            // dropped actions get neither cancel nor finish.
            if (actions.size() > 200) {
                actions.clear();
            }
            actions.add(action);
        }
        requestRender();
    }

    @Override
    public void requestRender() {
        synchronized (renderRequests) {
            // Requests only accumulate here; the render thread collapses any number of them into a
            // single frame.
            renderRequests.add(Animator2.URGENT_FRAME_ACTION);
        }
    }

    // merges trailing scroll actions into a single one
    public void queueMove(double dx, double dy) {
        synchronized (actions) {
            // Walks back from the tail, summing consecutive scroll deltas. Example: a tail of
            // scroll(3,4), scroll(1,1) plus queueMove(2,0) leaves one scroll(6,5). Merged actions
            // are removed without cancel.
            while (!actions.isEmpty()) {
                Animator2 last = actions.get(actions.size() - 1);
                if (last.type == Animator2.TYPE_SCROLL && last != performing) {
                    actions.remove(actions.size() - 1);
                    dx += last.values[0];
                    dy += last.values[1];
                } else {
                    break;
                }
            }
            double[] values = new double[] { dx, dy };
            addAction(new Animator2(Animator2.TYPE_SCROLL, values));
        }
    }

    // keeps only the urgent actions and cancels the rest
    public void flushActions() {
        synchronized (actions) {
            discardedActions.clear();
            urgentActions.clear();
            ArrayList<Animator2> tmpActions = actions;
            boolean flag = false;
            for (Animator2 action : actions) {
                if (action.urgent) {
                    flag = true;
                    urgentActions.add(action);
                } else {
                    discardedActions.add(action);
                }
            }
            actions.clear();
            // Refills the emptied queue with the urgent actions only.
            if (flag) {
                actions.addAll(urgentActions);
            }
            if (discardedActions.size() > 0) {
                // cancel runs while still holding the actions lock, so callbacks fire before
                // another thread can see the shortened queue.
                for (Animator2 a : discardedActions) {
                    a.cancel();
                }
            }
        }
    }

    public boolean performNext() {
        Animator2 act = null;
        synchronized (actions) {
            if (actions.isEmpty())
                return false;
            act = actions.get(0);
            performing = act;
        }

        // perform runs outside the lock so other threads can queue meanwhile; a false result
        // leaves the action at the head for the next call.
        if (act != null && act.perform(performer)) {
            boolean removed;
            synchronized (actions) {
                // The action may already be gone if flushActions or the 200-entry cap ran
                // meanwhile; finish is called only when this call removed it.
                removed = actions.remove(act);
            }
            if (removed)
                act.finish();
        }

        synchronized (actions) {
            performing = null;
            return !actions.isEmpty();
        }
    }

    class RenderThread extends Thread {
        private volatile boolean running;

        private RenderThread() {
        }

        @Override
        public synchronized void start() {
            running = true;
            super.start();
        }

        public void destroy() {
            running = false;
        }

        public void run() {
            while (running) {
                synchronized (renderRequests) {
                    // Performed while holding renderRequests, so requestRender blocks until the
                    // frame is done.
                    if (!renderRequests.isEmpty()) {
                        performer.perform(Animator2.URGENT_FRAME_ACTION);
                        renderRequests.clear();
                    }
                }
                // notifies the listener once the map has been still for 500 ms
                if (touching) {
                    // Fires once per burst of changes: touching is cleared before notifying, and
                    // only the next onMapParamChanged sets it again.
                    if (System.currentTimeMillis() - lastTouchTime > 500) {
                        touching = false;
                        if (listener != null) {
                            listener.onEvent();
                        }
                    }
                }

                try {
                    sleep(frameInterval());
                } catch (InterruptedException e) {

                }
                // While locked is set, the loop parks on lock until another thread notifies it.
                if (locked) {
                    synchronized (lock) {
                        try {
                            Logger.log("mapRender before lockwait");
                            lock.wait();
                            Logger.log("mapRender after lockwait");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onMapParamChanged(MapParam param) {
        // Restarts the 500 ms quiet timer that the render thread checks.
        touching = true;
        lastTouchTime = System.currentTimeMillis();
    }
}
