package com.didichuxing.apollo.sdk.swarm;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

import unnamed.AccountStore;
import unnamed.ApolloAuthListener;
import unnamed.ApolloCityListener;
import unnamed.ApolloFacade;
import unnamed.ApolloLocationListener;
import unnamed.ApolloStore;
import unnamed.ApolloStoreImpl;
import unnamed.AuthenticationSource;
import unnamed.ContextInfoImpl;
import unnamed.LocationService;
import unnamed.LogForwarder;
import unnamed.ObjectConsumer;

/**
 * The toggle client in the plug-in framework. Started after the host's services are registered,
 * it takes them: the account the toggle requests are for, the sign-in and location changes that
 * call for a refresh, and the consumer of the client's errors and logs; and it registers
 * ApolloStore for the plug-ins. It keeps the location and city that the requests carry: the
 * first location after start that comes with a city also asks for a refresh.
 */
public class ApolloActivator implements BundleActivator {
    private static final String SOURCE = "swarm";
    private static volatile String lat;
    private static volatile String lng;
    private static volatile String cityId;
    private static volatile String locationCityId;

    private volatile boolean locationRefreshPending = true;
    private AuthenticationSource authSource;
    private ApolloAuthListener authListener;
    private LocationService locationService;
    private ApolloLocationListener locationListener;
    private ApolloCityListener cityListener;
    private ServiceRegistration<ApolloStore> storeRegistration;

    @Override
    public void start(BundleContext context) {
        AccountStore accounts = service(context, AccountStore.class);
        if (accounts != null) {
            ApolloFacade.addObserver(new ContextInfoImpl(this, accounts));
        }
        ObjectConsumer consumer = service(context, ObjectConsumer.class);
        if (consumer != null) {
            ApolloFacade.setListener(new LogForwarder(this, consumer));
        }
        authSource = service(context, AuthenticationSource.class);
        if (authSource != null) {
            authListener = new ApolloAuthListener(this, authSource);
            authSource.addAuthenticationListener(authListener);
        }
        locationService = service(context, LocationService.class);
        if (locationService != null) {
            locationListener = new ApolloLocationListener(this, locationService);
            cityListener = new ApolloCityListener(this);
            locationService.addLocationChangeListener(locationListener);
            locationService.addCityChangeListener(cityListener);
        }
        storeRegistration = context.registerService(ApolloStore.class, new ApolloStoreImpl(), null);
    }

    @Override
    public void stop(BundleContext context) {
        if (authSource != null) {
            authSource.removeAuthenticationListener(authListener);
        }
        if (locationService != null) {
            locationService.removeLocationChangeListener(locationListener);
            locationService.removeCityChangeListener(cityListener);
        }
        if (storeRegistration != null) {
            storeRegistration.unregister();
        }
    }

    private static <T> T service(BundleContext context, Class<T> type) {
        ServiceReference<T> reference = context.getServiceReference(type);
        return reference == null ? null : context.getService(reference);
    }

    public static String getLat() {
        return lat;
    }

    public static void setLat(String value) {
        lat = value;
    }

    public static String getLng() {
        return lng;
    }

    public static void setLng(String value) {
        lng = value;
    }

    public static String getSource() {
        return SOURCE;
    }

    /**
     * The city last chosen, else the city of the location.
     */
    public static String getCityId() {
        return cityId != null ? cityId : locationCityId;
    }

    public static void updateCityId(String value) {
        cityId = value;
    }

    public static void setLocationCityId(String value) {
        locationCityId = value;
    }

    public static boolean isLocationRefreshPending(ApolloActivator activator) {
        return activator.locationRefreshPending;
    }

    public static void setLocationRefreshPending(ApolloActivator activator, boolean pending) {
        activator.locationRefreshPending = pending;
    }
}
