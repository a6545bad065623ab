package com.didichuxing.event;

import android.content.Context;

import java.util.EventObject;

/**
 * Base of the app's bus events: the object that raised the event and the Context it was raised in.
 */
public abstract class AbstractEvent extends EventObject {
    private final transient Context context;

    public AbstractEvent(Object source, Context context) {
        super(source);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
