/*
 * Event that carries an old and a new error code plus a redirect URL, together with the source
 * object and Context held by the AbstractEvent base.
 */
package com.didichuxing.provider.event;

import android.content.Context;

import com.didichuxing.event.AbstractEvent;

public class AuditStateChangeEvent extends AbstractEvent {

  /**
   * All three values are final and set only by the constructor, so an event never changes after it
   * is dispatched.
   */
  private final int mOldError;
  private final int mNewError;
  private final String mRedirectUrl;

  public AuditStateChangeEvent(Object source, Context context, int oldError, int newError,
                               String url) {
    super(source, context);
    mOldError = oldError;
    mNewError = newError;
    mRedirectUrl = url;
  }

  public int getOldError() {
    return mOldError;
  }

  public int getNewError() {
    return mNewError;
  }

  public String getRedirectUrl() {
    return mRedirectUrl;
  }
}
