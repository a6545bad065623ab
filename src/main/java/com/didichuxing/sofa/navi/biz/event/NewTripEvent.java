/*
 * Event with no state of its own; it passes the source and context straight to AbstractEvent.
 */
package com.didichuxing.sofa.navi.biz.event;

import android.content.Context;

import com.didichuxing.event.AbstractEvent;

public class NewTripEvent extends AbstractEvent {

    public NewTripEvent(Object source, Context context) {
        super(source, context);
    }
}
