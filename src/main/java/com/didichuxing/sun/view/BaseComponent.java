/*
 * Abstract base that pairs a view with its presenter: subclasses supply both through createView
 * and createPresenter, and init builds them, lets the subclass bind them, then links the presenter
 * to the view. Callers read the pair back through getView and getPresenter and end it with
 * destroy.
 */
package com.didichuxing.sun.view;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import unnamed.BasePresenter;
import unnamed.BottomBarStateListener2;
import unnamed.IComponent;

/**
 * Base Component
 */
public abstract class BaseComponent<V extends BottomBarStateListener2,P extends BasePresenter> implements IComponent {
    private V view;
    private P presenter;

    /**
     * init runs from this constructor, so the subclass factory methods execute before any subclass
     * field initializer or constructor body and cannot rely on subclass fields.
     */
    public BaseComponent(Context context, ViewGroup parent){
        init(context,parent);
    }

    /**
     * create view and create presenter
     */
    @Override
    public void init(Context context, ViewGroup parent) {
        view = createView(context, parent);
        presenter = createPresenter(context);
        bindView(view,presenter);
        Log.d("BaseComponent", "init: ");
        if (presenter != null && view != null){
            presenter.setIView(view);
            Log.d("BaseComponent", "setIView: ");
        }
    }

    @Override
    public V getView () {
        return view;
    }

    @Override
    public P getPresenter () {
        return presenter;
    }

    public void destroy(){
        presenter.destroy();
    }

    /**
     * create IView
     */
    public abstract V createView(Context c, ViewGroup parent);

    /**
     * create presenter
     */
    public abstract P createPresenter(Context c);

    /**
     * view bind presenter
     */
    public abstract void bindView(V view,P presenter);

    public enum ComponentType{
        MATCH_PARENT, WRAP_CONTENT
    }
}
