/*
 * Lazily created singleton over a PersistentStore named provider_order_trip. It holds three maps
 * under separate keys: order trip details keyed by integer, title dates keyed by integer, and
 * title counts keyed by string. Each save replaces the whole map under its key. Each getter casts
 * whatever get returns to the expected map type.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.didichuxing.sofa.business.sliderbar.order.pojo.OrderInfoResponse;

import java.util.Map;

/**
 * 订单行程信息存储
 */

public class OrderTripStore extends PersistentStore {
  private static final String STORE_NAME = "provider_order_trip";
  private static final String KEY_ORDER_TRIP = "key_order_trip";
  private static final String KEY_ORDER_TRIP_TITLE_DATE = "key_order_trip_title_date";
  private static final String KEY_ORDER_TRIP_TITLE_NUM = "key_order_trip_title_num";

  /**
   * The holder class builds the instance on first access, using the Application context from
   * ContextProvider.
   */
  public static synchronized OrderTripStore getInstance() {
    return OrderTripStore.InstanceHolder.INSTANCE;
  }

  static final class InstanceHolder {
    private static final OrderTripStore INSTANCE = new OrderTripStore(
        ContextProvider.get(Application.class));

    private InstanceHolder() {

    }
  }

  private OrderTripStore(Context context) {
    super(context, STORE_NAME);
  }

  public void saveOrderTrips(Map<Integer, OrderInfoResponse> orderTrips) {
    put(KEY_ORDER_TRIP, orderTrips);
  }

  public Map<Integer, OrderInfoResponse> getOrderTrips() {
    // The cast is unchecked, so only a map saved through saveOrderTrips fits here. The log line
    // calls size() on the result, so a map must already be stored.
    Map<Integer, OrderInfoResponse> orderList = (Map<Integer, OrderInfoResponse>) get(KEY_ORDER_TRIP);
    LoggerFactory2.getLogger(OrderTripStore.class.getSimpleName())
        .debug("getOrderTrips size: " + orderList.size());
    return orderList;
  }

  public void saveTitleDates(Map<Integer, String> titleDate) {
    put(KEY_ORDER_TRIP_TITLE_DATE, titleDate);
  }

  public Map<Integer, String> getTitleDates() {
    // This getter does no logging, so it places no demand on the value beyond the cast.
    Map<Integer, String> titleDate = (Map<Integer, String>) get(KEY_ORDER_TRIP_TITLE_DATE);
    return titleDate;
  }

  public void saveTitleNums(Map<String, Integer> titleNum) {
    put(KEY_ORDER_TRIP_TITLE_NUM, titleNum);
  }

  public Map<String, Integer> getTitleNums() {
    Map<String, Integer> titleNum = (Map<String, Integer>) get(KEY_ORDER_TRIP_TITLE_NUM);
    return titleNum;
  }
}
