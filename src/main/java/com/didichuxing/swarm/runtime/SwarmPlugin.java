package com.didichuxing.swarm.runtime;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;

public abstract class SwarmPlugin implements BundleActivator {

    private static SwarmPlugin instance;

    /**
     * Returns the singleton instance of this plug-in runtime class.
     * 
     * @return the singleton instance.
     */
    public static SwarmPlugin getInstance() {
        return instance;
    }

    private Bundle bundle = null;

    public SwarmPlugin() {
        // Every construction overwrites the shared instance, so getInstance returns the last one
        // built, or null before any.
        instance = this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

}
