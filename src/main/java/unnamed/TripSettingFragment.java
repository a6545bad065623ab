/*
 * Shows the driver's trip settings: a switch that stops or resumes order taking, rows that open
 * cancel-order and feedback web pages, and a list of passengers at the current station. Toggling
 * the switch sends an online or offline request, speaks a voice prompt and writes the choice to
 * OrderStore. Every resume, and every tap on the loading view, fetches the trip through
 * TripManager with a callback that is handed this fragment. A list is built only when
 * updatePassengers gets a WAITING trip with matching passengers, and the ScrollView wrapper added
 * to show it is removed before each reload.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.didi.tts.PlayData;
import com.didichuxing.provider.trip.event.TripState;
import com.didichuxing.provider.view.ProviderLoadingView;
import com.didichuxing.sofa.R;
import com.didichuxing.sofa.store.trip.model.Station;
import com.didichuxing.sofa.store.trip.model.Trip;
import com.didichuxing.widget.CircularImageView;
import com.tencent.map.geolocation.TencentLocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class TripSettingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Static so OnlineCallback and OfflineCallback log through it.
     */
    static TaggedLogger logger = LoggerFactory2.getLogger(TripSettingFragment.class.getSimpleName());

    private Context context;
    private View rootView;
    private ViewGroup cancelLayout;
    private ViewGroup feedbackLayout;
    private ViewGroup passengerDetailLayout;
    /**
     * Built from getContext() in onCreateView and reused to inflate passenger rows and separators.
     */
    private LayoutInflater inflater;
    private ProviderLoadingView loadingView;
    private OrderStore settingsCache;
    private PlayData lastPlayData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = LayoutInflater.from(getContext());
        // bindViews reads settingsCache and context, so both must be set before the layout is
        // bound.
        settingsCache = OrderStore.getInstance();
        context = getActivity().getApplicationContext();
        rootView = inflater.inflate(R.layout.sofa_fragment_trip_setting, container, false);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View rootView) {
        // The stop-order row uses a switch template whose icon, title and switch are filled here.
        ViewGroup stopReceiveOrderLayout = (ViewGroup) rootView.findViewById(R.id.sofa_fragment_trip_setting_item_layout_stop_receive_order);

        ((ImageView) stopReceiveOrderLayout.findViewById(R.id.sofa_trip_setting_item_template_switcher_iv_icon)).setImageResource(R.drawable.sofa_trip_setting_ic_pause);

        ((TextView) stopReceiveOrderLayout.findViewById(R.id.sofa_trip_setting_item_template_switcher_tv_title)).setText(R.string.sofa_trip_setting_stop_receive_order);

        SwitchCompat receiveSwitcher = ((SwitchCompat) stopReceiveOrderLayout.findViewById(R.id.sofa_trip_setting_item_template_switcher_switch_compat));

        // Checked means stop receiving orders, so the switch starts from the cached stop flag.
        boolean receive = settingsCache.isStopReceiveOrder();
        LoggerFactory2.getLogger(TripSettingFragment.class.getSimpleName()).debug("switch value from cache: " + receive);
        // setChecked runs before the listener is attached, so restoring the cached value sends no
        // online or offline request and speaks no prompt.
        receiveSwitcher.setChecked(receive);
        receiveSwitcher.setOnCheckedChangeListener(new ReceiveSwitchListener(this));
        // Only the switch reacts to touches; the row itself does not.
        stopReceiveOrderLayout.setClickable(false);

        cancelLayout = (ViewGroup) rootView.findViewById(R.id.sofa_fragment_trip_setting_item_layout_cancel);
        bindIndicatorItem(cancelLayout, R.drawable.sofa_trip_setting_ic_cancel, R.string.sofa_trip_setting_cancel);
        cancelLayout.setOnClickListener(this);

        feedbackLayout = (ViewGroup) rootView.findViewById(R.id.sofa_fragment_trip_setting_item_layout_feedback);
        bindIndicatorItem(feedbackLayout, R.drawable.sofa_trip_setting_ic_feedback, R.string.sofa_trip_setting_feedback);
        feedbackLayout.setOnClickListener(this);

        passengerDetailLayout = (ViewGroup) rootView.findViewById(R.id.sofa_fragment_trip_setting_layout_passenger_detail);

        loadingView = (ProviderLoadingView) rootView.findViewById(R.id.sofa_fragment_trip_setting_loading_view);
        loadingView.setLoadingText(context.getString(R.string.sofa_trip_setting_load_passengers_tips));
        // A tap on the loading view reloads passengers, which is how a failed load is retried.
        loadingView.setOnClickListener(this);
    }

    /**
     * Fills an indicator-template row with the given icon and title resource ids.
     */
    private void bindIndicatorItem(View itemLayout, int iconResId, int titleResId) {
        ((ImageView) itemLayout.findViewById(R.id.sofa_trip_setting_item_template_indicator_iv_icon)).setImageResource(iconResId);
        ((TextView) itemLayout.findViewById(R.id.sofa_trip_setting_item_template_indicator_tv_title)).setText(titleResId);
    }

    /**
     * Receives the switch's checked state: true sends the offline request and speaks the stop
     * prompt, while false sends the online request and speaks the resume prompt. The cache is
     * written at once, without waiting for the request's result.
     */
    void applyReceiveState(boolean receive) {
        if (receive) {
            setOffline();
        } else {
            setOnline();
        }

        speakReceiveState(receive);
        settingsCache.setStopReceiveOrder(receive);
    }

    /**
     * The new prompt is queued; an earlier prompt is not replayed.
     * lastPlayData always holds the newest message.
     */
    private void speakReceiveState(boolean receive) {
        String message;
        if (receive) {
            message = context.getString(R.string.provider_tts_msg_stop_receive_order);
        } else {
            message = context.getString(R.string.provider_tts_msg_restart_receive_order);
        }
        PlayData ttsPlayData = new PlayData();
        ttsPlayData.text = message;
        TtsManager.TtsManagerHolder.getInstance().enqueue(ttsPlayData);
        lastPlayData = ttsPlayData;
    }

    /**
     * OnlineCallback and OfflineCallback only defer to BaseRpcCallback and log; neither touches
     * the switch.
     */
    private void setOnline() {
        SofaDriverApiFactory.create(TripService.class).online(new OnlineCallback(this, context));
    }

    private void setOffline() {
        SofaDriverApiFactory.create(TripService.class).offline(new OfflineCallback(this, context));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.provider_activity_title_trip_setting);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPassengers();
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view identity against the three views given this listener in
        // bindViews.
        if (v == cancelLayout) {
            callCancelOrder();
        } else if (v == feedbackLayout) {
            openFeedback();
        } else if (v == loadingView) {
            loadPassengers();
        }
    }

    /**
     * First resets the screen to loading, which also removes any ScrollView wrapper, and then asks
     * TripManager for the trip; the callback is given this fragment and the application context.
     */
    private void loadPassengers() {
        resetPassengerView();
        TripManager tripManager = TripManager.getInstance();
        tripManager.fetch(new RestoreTripInfoCallback(this, context));
    }

    private void resetPassengerView() {
        removeScrollView();
        passengerDetailLayout.setVisibility(View.GONE);
        loadingView.showLoading();
    }

    /**
     * Replaces the list with the loading view's failure state; tapping that view calls
     * loadPassengers again.
     */
    final void hidePassengerDetail() {
        passengerDetailLayout.setVisibility(View.GONE);
        loadingView.showLoadFailed();
    }

    /**
     * Moves the root view into a new transparent ScrollView inside its old parent so a long list
     * can scroll; -1 is MATCH_PARENT for both sides. This is skipped when the root view is already
     * wrapped and when the fragment has no activity.
     */
    private void showPassengerDetail() {
        logger.debug("showPassengerDetail getActivity: " + getActivity());
        if (getActivity() != null) {
            loadingView.setVisibility(View.GONE);
            passengerDetailLayout.setVisibility(View.VISIBLE);
            ViewGroup rootViewParent = (ViewGroup) rootView.getParent();
            logger.debug("showPassengerDetail rootViewParent: " + rootViewParent + " getActivity(): " + getActivity());
            if (!(rootViewParent instanceof ScrollView)) {
                rootViewParent.removeView(rootView);
                ScrollView scrollView = new ScrollView(context);
                scrollView.setBackgroundColor(Color.TRANSPARENT);
                scrollView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                scrollView.setHorizontalScrollBarEnabled(false);
                scrollView.setVerticalScrollBarEnabled(false);
                scrollView.addView(rootView);
                rootViewParent.addView(scrollView);
            }
        }
    }

    /**
     * Reverses showPassengerDetail so the root view sits directly in its original parent again; it
     * does nothing when the root view is unattached or not wrapped.
     */
    private void removeScrollView() {
        if (rootView != null && rootView.getParent() != null) {
            ViewGroup rootViewParent = (ViewGroup) rootView.getParent();
            logger.debug("removeScrollView rootViewParent: " + rootViewParent);
            if (rootViewParent instanceof ScrollView) {
                ViewGroup topView = (ViewGroup) rootViewParent.getParent();
                rootViewParent.removeView(rootView);
                topView.removeView(rootViewParent);
                topView.addView(rootView);
            }
        }
    }

    /**
     * Without a WAITING trip that has passengers, the section is hidden. Child 0 of
     * passengerDetailLayout is kept, and everything after it is rebuilt. A passenger whose
     * on-station is the current station and who can get on joins the get-on group. Otherwise, a
     * passenger whose off-station is the current station joins the get-off group. The rest get an
     * empty status and are not listed.
     */
    void updatePassengers(Trip trip) {
        if (trip == null || !trip.getState().equals(TripState.WAITING) || trip.getPassengers() == null || trip.getPassengers().length <= 0) {
            hidePassengerList();
            return;
        }

        if (passengerDetailLayout.getChildCount() > 1) {
            passengerDetailLayout.removeViews(1, passengerDetailLayout.getChildCount() - 1);
        }

        Station currentStation = trip.getCurrentStation();
        int currentStationId = currentStation == null ? -1 : currentStation.getId();
        List<OrderSegment> passengers = Arrays.asList(trip.getPassengers());
        List<OrderSegment> passengersGetOn = new ArrayList<>();
        List<OrderSegment> passengersGetOff = new ArrayList<>();
        for (int i = 0; i < passengers.size(); i++) {
            OrderSegment passenger = passengers.get(i);
            if (passenger != null) {
                String status = "";
                // A passenger who boards and alights at the same station is counted only as
                // getting on, since this test comes first.
                if (currentStationId == passenger.getOnStation().getId() && passenger.canGetOn()) {
                    status = context.getString(R.string.sofa_trip_setting_passenger_state_get_on);
                    passengersGetOn.add(passenger);
                } else if (currentStationId == passenger.getOffStation().getId()) {
                    status = context.getString(R.string.sofa_trip_setting_passenger_state_get_off);
                    passengersGetOff.add(passenger);
                }
                passenger.setStatusText(status);
            }
        }

        logger.debug("passengersGetOn: " + passengersGetOn.size());
        logger.debug("passengersGetOff: " + passengersGetOff.size());

        // Get-off rows come first, then a group separator, then get-on rows. Example: two get-off
        // passengers and one get-on passenger give the kept first child, off, inner separator,
        // off, group separator and on, six children in all, so the list is shown.
        if (passengersGetOff.size() > 0) {
            addPassengerItems(passengersGetOff);
            inflater.inflate(R.layout.sofa_fragment_trip_setting_group_separator, passengerDetailLayout);
        }

        addPassengerItems(passengersGetOn);

        // More than the kept first child means at least one row was added.
        if (passengerDetailLayout.getChildCount() > 1) {
            showPassengerDetail();
        } else {
            hidePassengerList();
        }
    }

    /**
     * Each row is inflated straight into passengerDetailLayout and fetched back as its last child
     * for binding; an inner separator goes between rows but not after the last one.
     */
    private void addPassengerItems(List<OrderSegment> passengerList) {
        int passengerCount = passengerList.size();
        for (int i = 0; i < passengerCount; i++) {
            OrderSegment passenger = passengerList.get(i);
            inflater.inflate(R.layout.sofa_trip_setting_item_template_passenger_info, passengerDetailLayout);
            View passengerView = passengerDetailLayout.getChildAt(passengerDetailLayout.getChildCount() - 1);
            bindPassengerInfo(passengerView, passenger);

            if (i < passengerCount - 1) {
                inflater.inflate(R.layout.provider_fragment_setting_list_item_separator_inner, passengerDetailLayout);
            }
        }
    }

    private void bindPassengerInfo(View passengerView, OrderSegment passenger) {
        // With no avatar URL, the row keeps its layout's default image; otherwise a placeholder is
        // shown while a 56 by 56 image loads.
        if (!TextUtils.isEmpty(passenger.getAvatarUrl())) {
            CircularImageView avatar = (CircularImageView) passengerView.findViewById(R.id.sofa_trip_setting_item_template_passenger_info_circular_iv_icon);
            ImageLoader.with(context).load(passenger.getAvatarUrl()).placeholder(R.drawable.provider_passenger_ic_portrait).override(56, 56).into(avatar);
        }

        ((TextView) passengerView.findViewById(R.id.sofa_trip_setting_item_template_passenger_info_tv_phone)).setText(formatPhone(passenger.getPhone()));
        ((TextView) passengerView.findViewById(R.id.sofa_trip_setting_item_template_passenger_info_tv_status)).setText(passenger.getStatusText());

        TextView passengerCount = (TextView) passengerView.findViewById(R.id.sofa_trip_setting_item_template_passenger_info_tv_count);
        int count = passenger.getPassengerCount();
        // The count shows only for more than one passenger; for example, 3 gives "3人".
        if (count > 1) {
            passengerCount.setText(String.format(Locale.CHINA, "%d人", count));
            passengerCount.setVisibility(View.VISIBLE);
        } else {
            passengerCount.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the last four digits behind a prefix, or a fixed fallback text when DayUtils yields
     * nothing.
     */
    private String formatPhone(String phone) {
        String lastFour = DayUtils.lastFour(phone);
        return TextUtils.isEmpty(lastFour) ? "未知" : "尾号" + lastFour;
    }


    /**
     * Hides both the list and the loading view, unlike hidePassengerDetail, which leaves a failure
     * state to tap.
     */
    private void hidePassengerList() {
        passengerDetailLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Without a network connection, only a toast is shown. Otherwise, the fixed page address is
     * copied part by part into a builder, and each common parameter is appended only if the
     * address lacks it. The address has no query, so all parameters are appended, except lat and
     * lng when no last location exists and trip_id when there is no trip. The result opens in
     * HybridFragment as the intent's data.
     */
    private void callCancelOrder() {
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showNetworkError(context);
        } else {
            Uri uri = Uri.parse("https://app.example/h5/driver/cancel-order/");
            Set<String> names = uri.getQueryParameterNames();
            Uri.Builder b = new Uri.Builder();
            b.scheme(uri.getScheme());
            b.encodedAuthority(uri.getEncodedAuthority());
            b.encodedFragment(uri.getEncodedFragment());
            b.encodedPath(uri.getEncodedPath());
            b.encodedQuery(uri.getEncodedQuery());

            if (!names.contains("versioncode")) {
                b.appendQueryParameter("versioncode",
                        String.valueOf(AppVersionInfo.getVersionCode(getContext())));
            }
            if (!names.contains("appversion")) {
                b.appendQueryParameter("appversion",
                        AppVersionInfo.getVersionName(getContext()));
            }

            if (!names.contains("ostype")) {
                b.appendQueryParameter("ostype",
                        String.valueOf(2));
            }
            // lat and lng are handled together: if either is missing, both are appended, but only
            // when a last location exists.
            if (!names.contains("lat") || !names.contains("lng")) {
                TencentLocation location = LocationManager2.getInstance().getLastLocation();
                if (location != null) {
                    b.appendQueryParameter("lat",
                            String.valueOf(location.getLatitude()));
                    b.appendQueryParameter("lng",
                            String.valueOf(location.getLongitude()));
                }
            }

            if (!names.contains("imei")) {
                b.appendQueryParameter("imei", DeviceInfo.getImei(getContext()));
            }

            if (!names.contains("businessid")) {
                b.appendQueryParameter("businessid",
                        String.valueOf(273));
            }

            if (!names.contains("trip_id")) {
                Trip tripStoreInfo = Trip.getInstance();
                if (tripStoreInfo != null) {
                    b.appendQueryParameter("trip_id",
                            tripStoreInfo.getId());
                }
            }
            startActivity(new Intent(getActivity(), HybridFragment.class).setData(b.build()));
        }
    }

    /**
     * Joins the token and trip id into the address as they are; only the common parameters from
     * buildCommonParams pass through encodeParam.
     */
    private void openFeedback() {
        String feedBackUrl = "https://app.example/h5/driver/feedback/?token="
                + UserSession.getInstance().getToken() + "&tripId="
                + Trip.getInstance().getId()
                + buildCommonParams(getActivity());
        logger.debug("open feedback page");

        startActivity(new Intent(getActivity(), HybridFragment.class).setData(Uri.parse(feedBackUrl)));
    }

    /**
     * Returns "&key=value" pairs meant to follow an address that already has a query, or an empty
     * string for a null context. Without a last location, the conditional is typed double, so lng
     * and lat read "0.0".
     */
    public static String buildCommonParams(Context context) {

        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        StringBuilder params = new StringBuilder();
        TencentLocation location = LocationManager2.getInstance().getLastLocation();

        params.append("&nt=" + encodeParam(tm.getNetworkType()));
        params.append("&m=" + encodeParam(Build.MODEL));
        params.append("&ov=" + encodeParam(Build.VERSION.RELEASE));
        params.append("&ss=" + encodeParam(DisplayUtils.getScreenSize(context)));
        params.append("&lng=" + encodeParam(location != null ? location.getLongitude() : 0));
        params.append("&lat=" + encodeParam(location != null ? location.getLatitude() : 0));
        params.append("&pn=" + encodeParam(UserSession.getInstance().getPhoneNumber()));
        params.append("&sv=" + encodeParam(Build.VERSION.SDK));
        return params.toString();

    }

    /**
     * Uri.encode percent-encodes everything except letters, digits and a few unreserved marks, so
     * a model name "A B" becomes "A%20B".
     */
    public static String encodeParam(String value) {
        return Uri.encode(value);
    }

    /**
     * The numeric overloads first turn the value into its decimal text, so 13 gives "13" and 0.0
     * gives "0.0".
     */
    public static String encodeParam(int value) {
        return encodeParam(value + "");
    }

    public static String encodeParam(double value) {
        return encodeParam(value + "");
    }
}
