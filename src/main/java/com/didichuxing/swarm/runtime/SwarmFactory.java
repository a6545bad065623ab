/*
 * Framework factory that answers each newFramework call with a fresh SwarmFramework built from the
 * given configuration map.
 */
package com.didichuxing.swarm.runtime;

import java.util.Map;

import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

import unnamed.SwarmFramework;

public final class SwarmFactory implements FrameworkFactory {

    @Override
    public final Framework newFramework(final Map<String, String> configuration) {
        return new SwarmFramework(configuration);
    }

}
