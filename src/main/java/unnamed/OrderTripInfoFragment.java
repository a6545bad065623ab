/*
 * Shows one past trip. The screen has a header with date, time and stations, a money area switched
 * among four layouts, and six optional bill rows of label and amount. It holds no order data:
 * OrderTripPresenter computes every text and calls the public setters and show methods. The base
 * lifecycle runs findViews before bindListeners. loadContent lets the presenter read the order
 * from the intent. Then initPresenter sets the title and caches the trip status before
 * attachPresenter binds the order. A tap on the lower strip opens the pricing rules, and any other
 * click opens feedback.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.app.WrapperActivity;

/**
 * 订单行程 Viewer
 */
public class OrderTripInfoFragment extends OrderTripBaseFragment implements View
                                                              .OnClickListener {
    //*****************************************************************************************
    //   VIEW INFO
    //*****************************************************************************************
    private OrderTripPresenter tripPresenter;
    //header title
    private TextView tvDate;
    private TextView tvTime;

    //header content
    private TextView tvStart;
    private TextView tvEnd;
    private TextView tvMoneySymbol;
    private TextView tvMoney;
    private TextView tvThirdWayNum;
    private TextView tvFourWayMsg;


    //bill
    private TextView tvBillOneLeft;
    private TextView tvBillOneRight;
    private TextView tvBillTwoLeft;
    private TextView tvBillTwoRight;
    private TextView tvBillThreeLeft;
    private TextView tvBillThreeRight;
    private TextView tvBillFourLeft;
    private TextView tvBillFourRight;
    private TextView tvBillFiveLeft;
    private TextView tvBillFiveRight;
    private TextView tvBillSixLeft;
    private TextView tvBillSixRight;
    /**
     * Icon shown in place of the amount in the cancel and complete states.
     */
    private ImageView ivSecondWay;
    /**
     * Amount block of money symbol and value, visible only in the three states that show a fare.
     */
    private LinearLayout llFirstWay;
    /**
     * Passenger-count line, visible only in the normal fare state.
     */
    private LinearLayout llThirdWay;
    /**
     * Message line used by the three cancel states.
     */
    private LinearLayout llFourWay;
    /**
     * Holds the six bill rows. It is hidden whenever no fare is shown, so row visibility matters
     * only in the fare states.
     */
    private LinearLayout llOrderBill;
    /**
     * Rows one to six, each hidden or shown by the presenter depending on whether its quantity or
     * fee is non-zero.
     */
    private RelativeLayout rlBillOne;
    private RelativeLayout rlBillTwo;
    private RelativeLayout rlBillThree;
    private RelativeLayout rlBillFour;
    private RelativeLayout rlBillFive;
    private RelativeLayout rlBillSix;
    /**
     * Tapping this strip opens the pricing-rules page.
     */
    private LinearLayout llOrderBellow;

    /**
     * Starts the screen without the order extra. The presenter then finds no order, shows the
     * error title and falls back to the complete state.
     */
    public static void startOrderTrip(Activity activity) {
        Intent intent = new Intent(activity, OrderTripInfoFragment.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_fragment_orderrecord_trip_infro;
    }

    /**
     * Creates the presenter with the host activity, since the presenter casts its context to
     * Activity. It attaches this fragment as the presenter's view and registers the presenter with
     * the base. The lifecycle hooks below all call tripPresenter, so this must have run first.
     */
    @Override
    public void initPresenter3() {
        tripPresenter = new OrderTripPresenter(getActivity());
        tripPresenter.attachView(this);
        super.addPresenter(tripPresenter, null);
    }

    @Override
    protected void findViews(View view) {
        tvDate = (TextView) view.findViewById(R.id.provider_orderinfro_rl_title_tv_date);
        tvTime = (TextView) view.findViewById(R.id.provider_orderinfro_rl_title_tv_time);

        tvStart = (TextView) view.findViewById(R.id.provider_orderinfro_ll_content_tv_start);
        tvEnd = (TextView) view.findViewById(R.id.provider_orderinfro_ll_content_tv_end);
        llFirstWay =
                (LinearLayout) view.findViewById(R.id
                        .provider_orderinfro_rl_order_money_ll_top_ll_first_way);
        tvMoneySymbol =
                (TextView) view.findViewById(R.id
                        .provider_orderinfro_rl_order_money_ll_top_ll_first_way_tv_symbol);
        tvMoney = (TextView) view.findViewById(R.id
                .provider_orderinfro_rl_order_money_ll_top_ll_first_way_tv_money);
        ivSecondWay =
                (ImageView) view.findViewById(R.id
                        .provider_orderinfro_rl_order_money_ll_top_ll_second_way);
        llThirdWay =
                (LinearLayout) view.findViewById(R.id
                        .provider_orderinfro_rl_order_money_ll_bellow_ll_thrid_way);
        tvThirdWayNum =
                (TextView) view.findViewById(R.id
                        .provider_orderinfro_rl_order_money_ll_bellow_ll_thrid_way_tv_num);

        llFourWay =
                (LinearLayout) view.findViewById(R.id
                        .provider_orderinfro_rl_order_money_ll_bellow_ll_four_way);
        tvFourWayMsg =
                (TextView) view.findViewById(R.id
                        .provider_orderinfro_rl_order_money_ll_bellow_ll_four_way_tv_msg);

        llOrderBill = (LinearLayout) view.findViewById(R.id.provider_orderinfro_ll_order_bill);
        rlBillOne = (RelativeLayout) view.findViewById(R.id.provider_orderinfro_ll_order_bill_one);
        rlBillTwo =
                (RelativeLayout) view.findViewById(R.id.provider_orderinfro_ll_order_bill_two);
        rlBillThree =
                (RelativeLayout) view.findViewById(R.id.provider_orderinfro_ll_order_bill_third);
        rlBillFour =
                (RelativeLayout) view.findViewById(R.id.provider_orderinfro_ll_order_bill_four);
        rlBillFive =
                (RelativeLayout) view.findViewById(R.id.provider_orderinfro_ll_order_bill_five);
        rlBillSix = (RelativeLayout) view.findViewById(R.id.provider_orderinfro_ll_order_bill_six);
        llOrderBellow = (LinearLayout) view.findViewById(R.id.provider_orderinfro_ll_order_bellow);

        tvBillOneLeft =
                (TextView) view.findViewById(R.id.provider_orderinfro_ll_order_bill_one_tv_left);
        tvBillOneRight =
                (TextView) view.findViewById(R.id.provider_orderinfro_ll_order_bill_one_tv_right);
        tvBillTwoLeft =
                (TextView) view.findViewById(R.id
                        .provider_orderinfro_ll_order_bill_one_two_tv_left);
        tvBillTwoRight =
                (TextView) view.findViewById(R.id
                        .provider_orderinfro_ll_order_bill_one_two_tv_right);
        tvBillThreeLeft =
                (TextView) view.findViewById(R.id.provider_orderinfro_ll_order_bill_third_tv_left);
        tvBillThreeRight =
                (TextView) view.findViewById(R.id.provider_orderinfro_ll_order_bill_third_tv_right);
        tvBillFourLeft =
                (TextView) view.findViewById(R.id.provider_orderinfro_ll_order_bill_four_tv_left);
        tvBillFourRight =
                (TextView) view.findViewById(R.id.provider_orderinfro_ll_order_bill_four_tv_right);
        tvBillFiveLeft =
                (TextView) view.findViewById(R.id.provider_orderinfro_ll_order_bill_five_tv_left);
        tvBillFiveRight =
                (TextView) view.findViewById(R.id.provider_orderinfro_ll_order_bill_five_tv_right);
        tvBillSixLeft =
                (TextView) view.findViewById(R.id.provider_orderinfro_ll_order_bill_six_tv_left);
        tvBillSixRight =
                (TextView) view.findViewById(R.id.provider_orderinfro_ll_order_bill_six_tv_right);
    }

    @Override
    protected void prepareData() {
    }

    @Override
    protected void bindListeners() {
        llOrderBellow.setOnClickListener(this);
        // The toolbar's more button is set up only when the host is a WrapperActivity. This
        // fragment is passed as that button's listener, and any click other than on the lower
        // strip opens feedback.
        if (getActivity() != null && getActivity() instanceof WrapperActivity) {
            ((WrapperActivity) getActivity()).setMoreButtonRes(R.string.provider_order_text_feedback,
                    this);
        }
    }

    @Override
    protected void initViewState() {

    }

    /**
     * Runs in onActivityCreated, after loadContent has read the order in onViewCreated. Setting
     * the title also stores the trip status that bindOrderInfo needs.
     */
    @Override
    protected void initPresenter() {
        tripPresenter.setActivityTitle();
    }

    @Override
    protected void loadContent() {
        tripPresenter.loadOrderFromIntent();
    }

    /**
     * Binds the order only after initPresenter has cached the status, so the cancel states get the
     * right message.
     */
    @Override
    protected void attachPresenter() {
        tripPresenter.bindOrderInfo();
    }

    /**
     * The list-listener interfaces of the base class are left empty here because this screen has
     * no list.
     */
    @Override
    public void onFirstPositionChanged(int firstPosition) {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Compares the view by reference: only the lower strip opens the rules, and every other view
     * opens feedback.
     */
    @Override
    public void onClick(View v) {
        if (v == llOrderBellow) {
            tripPresenter.openRules();
        } else {

            tripPresenter.openFeedback();
        }
    }

    public void setTripHeader(String dateText, String timeText, String startStation,
                              String endStation) {
        tvDate.setText(dateText);
        tvTime.setText(timeText);
        tvStart.setText(startStation);
        tvEnd.setText(endStation);
    }

    /**
     * Takes a View visibility constant; the presenter passes View.GONE or View.VISIBLE.
     */
    public void setBillOneVisible(int visibility) {
        rlBillOne.setVisibility(visibility);
    }

    public void setBillTwoVisible(int visibility) {
        rlBillTwo.setVisibility(visibility);
    }

    public void setBillThreeVisible(int visibility) {
        rlBillThree.setVisibility(visibility);
    }

    public void setBillFourVisible(int visibility) {
        rlBillFour.setVisibility(visibility);
    }

    public void setBillFiveVisible(int visibility) {
        rlBillFive.setVisibility(visibility);
    }

    public void setBillSixVisible(int visibility) {
        rlBillSix.setVisibility(visibility);
    }

    /**
     * The label goes on the left and the formatted amount on the right. setBillTwo to setBillSix
     * follow the same pattern.
     */
    public void setBillOne(String content, String fee) {
        tvBillOneLeft.setText(content);
        tvBillOneRight.setText(fee);
    }

    public void setBillTwo(String content, String fee) {
        tvBillTwoLeft.setText(content);
        tvBillTwoRight.setText(fee);

    }

    public void setBillThree(String content, String fee) {
        tvBillThreeLeft.setText(content);
        tvBillThreeRight.setText(fee);

    }

    public void setBillFour(String content, String fee) {
        tvBillFourLeft.setText(content);
        tvBillFourRight.setText(fee);
    }

    public void setBillFive(String content, String fee) {
        tvBillFiveLeft.setText(content);
        tvBillFiveRight.setText(fee);
    }

    public void setBillSix(String content, String fee) {
        tvBillSixLeft.setText(content);
        tvBillSixRight.setText(fee);
    }

    /**
     * Used when the total is 0: hides the amount and the bill, and shows the icon and a message.
     */
    public void showCancelState(int orderStatus) {
        llFirstWay.setVisibility(View.GONE);
        ivSecondWay.setVisibility(View.VISIBLE);
        llThirdWay.setVisibility(View.GONE);
        llFourWay.setVisibility(View.VISIBLE);
        llOrderBill.setVisibility(View.GONE);
        // Status 3 and status 4 each pick a message. Any other status leaves the message text
        // untouched.
        if (orderStatus == 3) {
            tvFourWayMsg.setText("您已取消,本周第一次暂无责任");
        } else if (orderStatus == 4) {
            tvFourWayMsg.setText("乘客已取消");
        }
    }

    /**
     * Icon-only state, used when the presenter has no order at all.
     */
    public void showCompleteState() {
        llFirstWay.setVisibility(View.GONE);
        ivSecondWay.setVisibility(View.VISIBLE);
        llThirdWay.setVisibility(View.GONE);
        llFourWay.setVisibility(View.GONE);
        llOrderBill.setVisibility(View.GONE);
    }

    /**
     * Normal fare: the amount, passenger count and bill are shown, and the message line is hidden.
     * Spaces pad the count inside its sentence, so 2 becomes " 2 ".
     */
    public void showFirstWayFare(String formatMoney, int passengerCnt) {
        llFirstWay.setVisibility(View.VISIBLE);
        ivSecondWay.setVisibility(View.GONE);
        llThirdWay.setVisibility(View.VISIBLE);
        llFourWay.setVisibility(View.GONE);
        llOrderBill.setVisibility(View.VISIBLE);
        tvMoneySymbol.setBackgroundResource(R.drawable.provider_push_ic_money);
        tvMoney.setText(formatMoney);// money
        tvMoney.setTextColor(getResources().getColor(R.color.provider_color_font_33));
        // money color
        tvThirdWayNum.setText(" " + passengerCnt + " ");
        tvThirdWayNum.setTextColor(getResources().getColor(R.color.provider_color_orange));
    }

    /**
     * Positive total but passenger-cancelled status. The amount and bill stay, and the count line
     * gives way to the message.
     */
    public void showPassengerCancelled(String formatMoney) {
        llFirstWay.setVisibility(View.VISIBLE);
        ivSecondWay.setVisibility(View.GONE);
        llThirdWay.setVisibility(View.GONE);
        llFourWay.setVisibility(View.VISIBLE);
        llOrderBill.setVisibility(View.VISIBLE);
        tvMoneySymbol.setBackgroundResource(R.drawable.provider_push_ic_money);
        tvMoney.setText(formatMoney);// money
        tvMoney.setTextColor(getResources().getColor(R.color.provider_color_font_33));
        tvFourWayMsg.setText("乘客已取消订单");
    }

    public void showDriverCancelled(String formatMoney) {
        llFirstWay.setVisibility(View.VISIBLE);
        ivSecondWay.setVisibility(View.GONE);
        llThirdWay.setVisibility(View.GONE);
        llFourWay.setVisibility(View.VISIBLE);
        llOrderBill.setVisibility(View.VISIBLE);
        // The amount arrives from formatMoney without a sign, so this drawable and the green color
        // carry the negative meaning.
        tvMoneySymbol.setBackgroundResource(R.drawable.provider_oder_negative_money);
        tvMoney.setText(formatMoney);// money
        tvMoney.setTextColor(getActivity().getResources().getColor(R.color.provider_color_green));
        tvFourWayMsg.setText("您已取消该行程");
    }


}
