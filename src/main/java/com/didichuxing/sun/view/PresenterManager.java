/*
 * Presenter that owns a list of child presenters and forwards lifecycle events to them. Children
 * are registered on the main thread with an optional tag, found again by that tag, and removed
 * singly or all at once. dispatchLifeCycle first runs the matching callback on the manager itself
 * and then on each child in the order they were added.
 */
package com.didichuxing.sun.view;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BasePresenter;

/**
 * BasePresenter Manager
 */
public class PresenterManager extends BasePresenter {
    /**
     * Copy-on-write, so each dispatch loop iterates a snapshot and is unaffected by children added
     * or removed during a callback.
     */
    private CopyOnWriteArrayList presenters = new CopyOnWriteArrayList<BasePresenter>();

    public PresenterManager(Context context) {
        super(context);
    }

    /**
     * Returns the first child, in insertion order, whose tag equals the given one; a null or empty
     * tag always yields null, so children added without a tag cannot be looked up.
     */
    public BasePresenter findPresenter(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            for (int i = 0; i < presenters.size(); i++) {
                BasePresenter presenter = (BasePresenter) presenters.get(i);
                if (tag.equals(presenter.tag)) {
                    return presenter;
                }
            }
        }
        return null;
    }

    public void addPresenter(BasePresenter p, String tag) {
        if (p != null) {
            // Any call off the main thread is rejected before the list is touched.
            if(Looper.myLooper() != Looper.getMainLooper()){
                throw new RuntimeException("presenter 必须在UI线程添加");
            }
            // A presenter already present, judged by equals, is refused and keeps its earlier tag.
            if (presenters.contains(p)) {
                throw new IllegalStateException("IPresenter already added: 16843491");
            }
            p.tag = tag;
            presenters.add(p);
            // The first add dispatches ADD to this manager and the new presenter; later adds
            // notify only the new presenter.
            if (presenters.size() == 1) {
                dispatchLifeCycle(PresenterLifeCycle.ADD);
            } else {
                p.onAdd();
            }
        }
    }
    public void addPresenter(BasePresenter p){
        addPresenter(p,null);
    }

    /**
     * onRemove is called even when p was not in the list, and no other lifecycle event is sent.
     */
    public void removePresenter(BasePresenter p) {
        if (p != null) {
            presenters.remove(p);
            p.onRemove();
        }
    }

    /**
     * Drops every child without calling onRemove or any other callback on them.
     */
    public void removeAll() {
        if (presenters != null && presenters.size() != 0) {
            presenters.clear();
        }
    }

    /**
     * With no children nothing happens, not even the manager's own callback. Example: after two
     * adds, STOP calls onStop on the manager, then the first child, then the second.
     */
    public void dispatchLifeCycle(PresenterLifeCycle ps) {
        if (presenters != null && presenters.size() != 0) {
            switch (ps) {
                case CREATE:
                    //dispatch presenter itself life cycle
                    onCreate();
                    //dispatch sub presenters life cycle
                    for (Object presenter : presenters) {
                        BasePresenter p = (BasePresenter) presenter;
                        p.onCreate();
                    }
                    break;
                case START:
                    onStart();
                    for (Object presenter : presenters) {
                        BasePresenter p = (BasePresenter) presenter;
                        p.onStart();
                    }
                    break;
                case RESUME:
                    onResume();
                    for (Object presenter : presenters) {
                        BasePresenter p = (BasePresenter) presenter;
                        p.onResume();
                    }
                    break;
                case PAUSE:
                    onPause();
                    for (Object presenter : presenters) {
                        BasePresenter p = (BasePresenter) presenter;
                        p.onPause();
                    }
                    break;
                case STOP:
                    onStop();
                    for (Object presenter : presenters) {
                        BasePresenter p = (BasePresenter) presenter;
                        p.onStop();
                    }
                    break;
                case DESTROY:
                    // destroy here is the override below, which only forwards to the base destroy.
                    destroy();
                    for (Object presenter : presenters) {
                        BasePresenter p = (BasePresenter) presenter;
                        p.destroy();
                    }
                    break;
                case ADD:
                    onAdd();
                    for (Object presenter : presenters) {
                        BasePresenter p = (BasePresenter) presenter;
                        p.onAdd();
                    }
                    break;
                case REMOVE:
                    onRemove();
                    for (Object presenter : presenters) {
                        BasePresenter p = (BasePresenter) presenter;
                        p.onRemove();
                    }
                    break;
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    public enum PresenterLifeCycle {
        CREATE, START, RESUME, PAUSE, STOP, DESTROY, ADD, REMOVE;
    }
}
