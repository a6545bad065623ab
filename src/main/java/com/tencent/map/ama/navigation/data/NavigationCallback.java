package com.tencent.map.ama.navigation.data;

/**
 * Receives the native navigation engine's callbacks (NavigationJNI.driveCallback/walkCallback):
 * an action code, a status, a key and the action's data; the answer goes back to the engine.
 */
public interface NavigationCallback {

    boolean onNavCallback(int action, int status, String key, byte[] data);
}
