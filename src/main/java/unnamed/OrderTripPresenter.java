/*
 * Turns one serialized OrderInfoResponse into the texts and layout choices of
 * OrderTripInfoFragment. Calls must come in order. loadOrderFromIntent reads the order, and
 * setActivityTitle picks the title and caches the trip status. bindOrderInfo then formats the
 * header, picks a money layout from the sign of the total and the cached status, and fills the
 * bill rows. Money is read as integer hundredths, distances as meters, and durations and the
 * creation time as seconds, and the private formatters convert them. openRules and openFeedback
 * launch web pages inside HybridFragment.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.business.sliderbar.order.pojo.OrderInfoResponse;
import com.didichuxing.sofa.business.sliderbar.order.pojo.TripBillResponse;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderTripPresenter extends BasePresenter<OrderTripInfoFragment> implements
        TripInfoView {

    /**
     * Trip status codes, compared only in setActivityTitle. Status 3 and status 4 get cancel
     * titles; the others get the normal one.
     */
    public static final int STATE_ONE = 1; // 行程中
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;// 行程取消
    public static final int STATE_FOUR = 4;

    /**
     * Same key that OrderRecordPresenter uses when it opens this screen.
     */
    public static final String EXTRA_ORDER_TRIP = "order_trip";
    private static final String TAG = OrderTripInfoFragment.class.getSimpleName();
    private static final TaggedLogger LOGGER = LoggerFactory2.getLogger(TAG);
    /**
     * Written only by setActivityTitle and read by bindOrderInfo. It stays 0 until the title is
     * set.
     */
    private int orderStatus;
    private OrderInfoResponse orderInfo;

    public OrderTripPresenter(Context context) {
        super(context);
    }

    public Activity getActivity() {
        return (Activity) context;
    }

    public void loadOrderFromIntent() {
        Intent intent = getActivity().getIntent();
        // Null if the intent carries no order, which the later steps log and handle.
        orderInfo = (OrderInfoResponse) intent.getSerializableExtra(EXTRA_ORDER_TRIP);
    }

    public void bindOrderInfo() {
        if (orderInfo == null) {
            AppLog.error("DRIVER_LOG", "--司机端log：订单行程异常 setData() mOrderInfoResponse==null");
            view.showCompleteState();
        } else {
            String orderTime = "" + orderInfo.getCTime();
            String time = formatTime(orderTime, "MM月dd日 HH:mm");
            // The pattern holds one space, so the split yields the date part and then the HH:mm
            // part.
            String[] temp = time.trim().split(" ");
            String date = temp[0];
            String time2 = temp[1];
            String startStation = orderInfo.getStartStation();
            String endStation = orderInfo.getEndStation();
            view.setTripHeader(date, time2, startStation, endStation);

            // The sign of the total picks the layout. 0 is a plain cancellation without a bill,
            // and below 0 means the driver cancelled. Above 0 is either a passenger cancellation
            // (status 4) or a normal fare.
            int totalMoney = Integer.parseInt(orderInfo.getTotalMoney());
            String formatMoney = formatMoney(totalMoney);
            if (totalMoney == 0) {
                view.showCancelState(orderStatus);
            } else {
                if (totalMoney < 0) {
                    view.showDriverCancelled(formatMoney);
                    bindTripBill();
                } else {
                    if (orderStatus == 4) {
                        view.showPassengerCancelled(formatMoney);
                        bindTripBill();
                    } else {
                        view.showFirstWayFare(formatMoney, orderInfo.getPassengerCnt());
                        bindTripBill();
                    }

                }
            }
        }
    }

    /**
     * Each row is hidden when both its quantity and its fee are 0. Otherwise it shows the
     * converted quantity with the amount; for example, 150 seconds shows as 2 minutes because of
     * integer division.
     */
    private void bindTripBill() {
        if (orderInfo == null) {
            AppLog.error("DRIVER_LOG", "--司机端log：订单行程异常 handleTripBill() mOrderInfoResponse==null");
        } else {
            TripBillResponse tripBillResponse = orderInfo.getTripBillResponse();
            int timeStart = tripBillResponse.getTimeStart();
            if (timeStart == 0 && tripBillResponse.getFeeTimeStart() == 0) {
                view.setBillOneVisible(View.GONE);
            } else {
                view.setBillOneVisible(View.VISIBLE);
                view.setBillOne("出发时长" + timeStart / 60 + "分钟",
                                formatMoney((int) tripBillResponse.getFeeTimeStart()));
            }

            int distStart = tripBillResponse.getDistStart();
            if (distStart == 0 && tripBillResponse.getFeeDistStart() == 0) {
                view.setBillTwoVisible(View.GONE);
            } else {
                view.setBillTwoVisible(View.VISIBLE);

                view.setBillTwo("出发里程" + formatDistance(distStart) + "公里",
                                formatMoney((int) tripBillResponse.getFeeDistStart()));
            }

            int timeWay = tripBillResponse.getTimeWay();
            if (timeWay == 0 && tripBillResponse.getFeeTimeWay() == 0) {
                view.setBillThreeVisible(View.GONE);
            } else {
                view.setBillThreeVisible(View.VISIBLE);

                view.setBillThree("载客时长" + timeWay / 60 + "分钟",
                                  formatMoney((int) tripBillResponse.getFeeTimeWay()));
            }

            int distWay = tripBillResponse.getDistWay();
            if (distWay == 0 && tripBillResponse.getFeeDistWay() == 0) {
                view.setBillFourVisible(View.GONE);
            } else {
                view.setBillFourVisible(View.VISIBLE);

                view.setBillFour("载客里程" + formatDistance(distWay) + "公里",
                                 formatMoney((int) tripBillResponse.getFeeDistWay()));
            }

            // The cancel fee arrives as a string and may be signed. Only its absolute size decides
            // visibility and the shown amount.
            int cancelFee = Math.abs(Integer.parseInt(tripBillResponse.getCancelFee()));
            if (cancelFee == 0) {
                view.setBillFiveVisible(View.GONE);
            } else {
                view.setBillFiveVisible(View.VISIBLE);

                view.setBillFive("取消费", formatMoney(cancelFee));
            }

            int orderNum = orderInfo.getOrderNum();
            if (orderNum == 0 && tripBillResponse.getSpellReward() == 0) {
                view.setBillSixVisible(View.GONE);
            } else {
                view.setBillSixVisible(View.VISIBLE);

                view.setBillSix("拼车奖" + orderNum + "人",
                                formatMoney((int) tripBillResponse.getSpellReward()));
            }

        }
    }

    /**
     * Truncates to one decimal instead of rounding. 12345 m gives 12.345 and "12.3", 1999 m gives
     * "1.9", and 5000 m gives "5.0".
     */
    private String formatDistance(int distanceInMeters) {
        double kilometers = (double) distanceInMeters / 1000;
        String result = kilometers + "";
        if (result.contains(".")) {
            result = result.substring(0, result.indexOf(".") + 2);

        }
        return result;
    }

    public void setActivityTitle() {
        if (orderInfo == null) {
            AppLog.error("DRIVER_LOG", "--司机端log：订单行程异常 setTitle() mOrderInfoResponse==null");
            getActivity().setTitle(R.string.provider_activity_order_content_erro);
        } else {
            // Cached so that bindOrderInfo can choose the cancel message and the
            // passenger-cancelled layout.
            orderStatus = orderInfo.getTripStatus();
            switch (orderStatus) {
                case STATE_ONE:
                    getActivity().setTitle(R.string.provider_activity_order_content);
                    break;
                case STATE_TWO:
                    getActivity().setTitle(R.string.provider_activity_order_content);
                    break;
                case STATE_THREE:
                    getActivity().setTitle(R.string.provider_activity_order_title_cancel);
                    break;
                case STATE_FOUR:
                    getActivity().setTitle(R.string.provider_activity_order_title_allcancel);
                    break;
                default:
                    getActivity().setTitle(R.string.provider_activity_order_content);
                    break;
            }
        }
    }

    /**
     * Multiplies seconds by 1000 to get milliseconds and formats in the device's default time zone
     * and locale.
     */
    public String formatTime(String timeString, String pattern) {
        final int MILLS_MULTY = 1000;
        Long timestamp = Long.parseLong(timeString) * MILLS_MULTY;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern); // 定义转换格式
        return sdf.format(new Date(timestamp));
    }

    /**
     * Drops the sign and divides by 100 with two fixed decimals: -1250 gives "12.50" and 5 gives
     * "0.05".
     */
    private String formatMoney(int fee) {
        final int MONEY_DIVISOR = 100;
        DecimalFormat df = new DecimalFormat("##0.00"); // 保留小数点后2位
        double fareDouble = Math.abs(fee) / (double) MONEY_DIVISOR;
        return df.format(fareDouble);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void openRules() {

        context.startActivity(new Intent(context, HybridFragment.class).setData(
                Uri.parse("https://web.example/h5/driver/valuation-rules/")));
    }


    @Override
    public void openFeedback() {
        // With no order, the feedback page gets an empty trip id.
        String tripId = orderInfo != null ? orderInfo.getTripId() : "";
        // The session token and the trip id are URL-encoded before the shared common parameters
        // are appended.
        String url =
                "https://web.example/h5/driver/feedback/?token=" + Uri.encode(
                        UserSession.getInstance().getToken()) + "&tripId=" + Uri.encode(tripId)
                        + TripSettingFragment.buildCommonParams(context);
        AppLog.error("DRIVER_LOG", "--司机端log：日志上传--请求tripId=" + tripId);
        context.startActivity(new Intent(context, HybridFragment.class).setData(Uri.parse(url)));
    }
}
