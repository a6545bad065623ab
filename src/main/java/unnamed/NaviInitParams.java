package unnamed;

/**
 * What the navigation provider is started with (NaviProvider.initNavigation): the trip, the
 * driver's phone number and ticket for the voice and route requests, and the order.
 */
public interface NaviInitParams {

    String getTripId();

    String getPhoneNumber();

    String getTicket();

    String getOrderId();

    String getBizType();

    int getScene();
}
