// Stands in for the native navigation engine (the txnavengine library behind NavigationJNI), which
// can't load on this machine: own code, a Robolectric shadow. It is a plain stand-in that lets the
// code run: each init hands out a fresh engine handle; every other native call of the instrumented
// NavigationJNI does nothing and answers 0 (no distance, no guidance callbacks).
package engine;

import com.tencent.map.ama.navigation.data.NavigationJNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.atomic.AtomicLong;

@Implements(NavigationJNI.class)
public class ShadowNavigationJNI {

    private static final AtomicLong HANDLES = new AtomicLong();

    @Implementation
    protected long nativeInitEngine() {
        return HANDLES.incrementAndGet();
    }

    @Implementation
    protected long nativeInitWalkEngine() {
        return HANDLES.incrementAndGet();
    }
}
