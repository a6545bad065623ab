/*
 * Event telling listeners that an AuthenticationSource is now authenticated or not; getSource
 * returns the same source as getAuthSource.
 */
package com.didichuxing.swarm.toolkit;

import java.util.EventObject;

import unnamed.AuthenticationSource;

public class AuthenticationChangeEvent extends EventObject {

    private final boolean mAuthenticated;

    @Override
    public Object getSource() {
        return getAuthSource();
    }

    public AuthenticationChangeEvent(final AuthenticationSource authenticationSource, final boolean authenticated) {
        super(authenticationSource);
        this.mAuthenticated = authenticated;
    }

    public AuthenticationSource getAuthSource() {
        // Uses super.getSource because the overridden getSource calls this method and would
        // recurse.
        return ((AuthenticationSource) super.getSource());
    }

    public boolean isAuthenticated() {
        return mAuthenticated;
    }

}
