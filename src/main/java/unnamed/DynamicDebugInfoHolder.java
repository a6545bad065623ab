/*
 * Mutable box whose public debugInfo field lets a callee hand back a DynamicDebugInfo to its
 * caller.
 */
package unnamed;

import nornefen.DynamicDebugInfo;

public final class DynamicDebugInfoHolder {
    public DynamicDebugInfo debugInfo;

    public DynamicDebugInfoHolder() {
    }

    public DynamicDebugInfoHolder(final DynamicDebugInfo debugInfo) {
        this.debugInfo = debugInfo;
    }
}
