/*
 * Publishes a fixed set of service implementations to the OSGi registry when the bundle starts,
 * and releases references to them when it stops. Each implementation is created once, with the
 * Activator, and registered under an interface class. Other bundles look a service up by that
 * interface, not by its implementation class. Registration happens in start and the matching
 * lookups happen in stop, in the same order.
 */
package com.didichuxing.sofa.swarm;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

import unnamed.AuthenticationSource;
import unnamed.AuthenticationSourceImpl;
import unnamed.BusinessInfo;
import unnamed.BusinessInfoImpl;
import unnamed.TripInfoSourceImpl;
import unnamed.DriverInfoSourceImpl;
import unnamed.LocationServiceImpl;
import unnamed.NavigationServiceImpl;
import unnamed.MapServiceImpl;
import unnamed.ScreenshotHelper;
import unnamed.LogEventDelegate;
import unnamed.NoopObjectConsumer;
import unnamed.UserInfoBundleProvider;
import unnamed.TripInfoSource;
import unnamed.DriverInfoSource;
import unnamed.LocationService;
import unnamed.NavigationService;
import unnamed.MapService;
import unnamed.ScreenshotCallbacks;
import unnamed.EventTracker;
import unnamed.ObjectConsumer;
import unnamed.AccountStore;

public class Activator implements BundleActivator {

    /**
     * Instances are built when the framework constructs the Activator, so a restart of the same
     * Activator object registers the same objects again.
     */
    private final AuthenticationSourceImpl authenticationSource = new AuthenticationSourceImpl();
    private final BusinessInfoImpl businessInfo = new BusinessInfoImpl();
    private final TripInfoSourceImpl tripInfoSource = new TripInfoSourceImpl();
    private final DriverInfoSourceImpl driverInfoSource = new DriverInfoSourceImpl();
    private final LocationServiceImpl locationService = new LocationServiceImpl();
    private final NavigationServiceImpl navigationService = new NavigationServiceImpl();
    private final MapServiceImpl mapService = new MapServiceImpl();
    private final ScreenshotHelper screenshotHelper = new ScreenshotHelper();
    private final LogEventDelegate logEventDelegate = new LogEventDelegate();
    private final NoopObjectConsumer noopObjectConsumer = new NoopObjectConsumer();
    private final UserInfoBundleProvider userInfoBundleProvider = new UserInfoBundleProvider();

    /**
     * Registers each object with null properties, so no service carries extra filter attributes.
     * The ServiceRegistration handles returned by registerService are not kept.
     */
    @Override
    public void start(BundleContext context) throws Exception {
        context.registerService(AuthenticationSource.class, authenticationSource, null);
        context.registerService(BusinessInfo.class, businessInfo, null);
        context.registerService(TripInfoSource.class, tripInfoSource, null);
        context.registerService(DriverInfoSource.class, driverInfoSource, null);
        context.registerService(LocationService.class, locationService, null);
        context.registerService(NavigationService.class, navigationService, null);
        context.registerService(MapService.class, mapService, null);
        // Here and in the three lines after it, the implementation type differs from the key. For
        // example, ScreenshotHelper is found only by looking up ScreenshotCallbacks.
        context.registerService(ScreenshotCallbacks.class, screenshotHelper, null);
        context.registerService(EventTracker.class, logEventDelegate, null);
        context.registerService(ObjectConsumer.class, noopObjectConsumer, null);
        context.registerService(AccountStore.class, userInfoBundleProvider, null);
    }

    /**
     * Each call looks up the highest-ranked reference for the interface, then calls ungetService
     * on it. The framework itself unregisters a bundle's services when the bundle stops.
     */
    @Override
    public void stop(BundleContext context) throws Exception {
        context.ungetService(context.getServiceReference(AuthenticationSource.class));
        context.ungetService(context.getServiceReference(BusinessInfo.class));
        context.ungetService(context.getServiceReference(TripInfoSource.class));
        context.ungetService(context.getServiceReference(DriverInfoSource.class));
        context.ungetService(context.getServiceReference(LocationService.class));
        context.ungetService(context.getServiceReference(NavigationService.class));
        context.ungetService(context.getServiceReference(MapService.class));
        context.ungetService(context.getServiceReference(ScreenshotCallbacks.class));
        context.ungetService(context.getServiceReference(EventTracker.class));
        context.ungetService(context.getServiceReference(ObjectConsumer.class));
        context.ungetService(context.getServiceReference(AccountStore.class));
    }

}
