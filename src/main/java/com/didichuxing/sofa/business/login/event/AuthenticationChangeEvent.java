/*
 * Carries an authentication change as an event, holding a token and a user id; hasToken treats
 * both a null and an empty token as absent.
 */
package com.didichuxing.sofa.business.login.event;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.event.AbstractEvent;

public class AuthenticationChangeEvent extends AbstractEvent {

    private final String mToken;
    private final String mUserId;


    public AuthenticationChangeEvent(Object source, Context context, String token,
            String userId) {
        super(source, context);
        mToken = token;
        mUserId = userId;
    }

    public boolean hasToken() {
        return !TextUtils.isEmpty(mToken);
    }

    public String getToken() {
        return mToken;
    }

    public String getUserId() {
        return mUserId;
    }
}
