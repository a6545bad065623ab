/*
 * Fetches one order's trip details by ticket ID through TripApi and shows them.
 * SpecialOrderCallback sends the reply to onOrderInfoResult. On null it shows a failure toast and
 * logs the source; otherwise it starts OrderTripInfoFragment with the order under the extra
 * "order_trip". showProgress and dismissProgress manage a single spinner dialog, and each new
 * dialog replaces the previous one.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.didichuxing.sofa.business.sliderbar.order.pojo.OrderInfoResponse;

public class SpecialOrderManager {
    static final TaggedLogger LOGGER = LoggerFactory2.getLogger(
            SpecialOrderManager.class.getSimpleName());

    public static final String TRIP_ID_EXTRA = "trip_id";
    private static final String TAG = SpecialOrderManager.class.getSimpleName();
    public static final String SHOW_SPECIAL_ORDER_ACTION =
            "com.didichuxing.provider.intent.ACTION_SHOW_SPECIAL_ORDER";

    private ProgressDialog progressDialog;
    private Context context;
    private TripApi orderService = SofaApiFactoryAlt.create(TripApi.class).createService(this);


    public SpecialOrderManager(Context context) {
        this.context = context;
    }

    public void requestSpecialOrder(String ticketID) {
        orderService.getOrderDetail(ticketID, new SpecialOrderCallback(this));
    }

    /**
     * A null response stands for any failure, whether a non-zero code or a transport error. from
     * is used only in the log.
     */
    final void onOrderInfoResult(OrderInfoResponse response, String from) {
        if (response == null) {
            Toast.makeText(context, "获取行程信息失败,稍后尝试", Toast.LENGTH_SHORT).show();
            AppLog.error("YTDIDI", "--司机端log：指定行程单请求失败"+"  来源:"+from);
        } else {
            // 显示
            Intent intent = new Intent(context, OrderTripInfoFragment.class);
            intent.putExtra("order_trip", response);
            // NEW_TASK is required when starting an activity from a context that is not an
            // activity, such as the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    private void showProgress(int messageId) {
        // Any dialog still showing is closed first, so only one exists at a time and its reference
        // is not lost while visible.
        dismissProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMax(100);
        progressDialog.setMessage(context.getString(messageId));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // Any exception from dismiss is swallowed, so closing the dialog never raises an error
            // to the caller.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                // ignore
            }
        }
    }

}
