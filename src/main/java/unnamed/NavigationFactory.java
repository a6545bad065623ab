/*
 * Serves as a single-instance factory for navigation helpers, built on first use through the
 * holder-class idiom with the Application context from ContextProvider. Each create method returns
 * a new object on every call. Only the GPS status listener receives the stored context; the other
 * creators pass just their argument or nothing.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.location.GpsStatus;

import com.tencent.tencentmap.navisdk.navigation.TencentNavigationManager;

public class NavigationFactory {

    public static NavigationFactory getInstance() {
        return InstanceHolder.instance;
    }


    private Context context;


    private NavigationFactory(Context context) {
        this.context = context;
    }


    /**
     * The JVM initializes this holder on the first getInstance call, so the single factory is
     * created lazily.
     */
    static final class InstanceHolder {
        private static final NavigationFactory instance = new NavigationFactory(
                ContextProvider.get(Application.class));

        private InstanceHolder() {}
    }


    public TencentNavigationManager.SearchOffRouteCallback createOffRouteCallback() {
        return new OffRouteSearchCallback();
    }


    public GpsStatus.Listener createGpsListener(GpsStatusListener.GpsFixCallback callback) {
        return new GpsStatusListener(context, callback);
    }


    public ProviderStatusListener createProviderListener(ProviderStatusListener.ProviderEnabledCallback callback) {
        return new ProviderStatusListener(callback);
    }


    public NavigationRequest createRequest(String endPoint) {
        return new NavigationRequest(endPoint);
    }

}
