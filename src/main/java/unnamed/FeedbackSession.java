package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didichuxing.omega.sdk.feedback.webview.neweb.AfantyWebActivity;

import java.util.concurrent.CountDownLatch;

/**
 * The state the feedback pages are opened with, and their entries: showFeedback opens the form
 * once the categories are loaded (result), showFeedbackList opens the driver's list once the
 * month's totals (personInfo) and the records (listData) are loaded; the loading dialog stays up
 * until then. uri is a screenshot that the next form sends along; openUrl opens a feedback web
 * page in AfantyWebActivity.
 */
public final class FeedbackSession {
    public static volatile Dialog dialog;
    public static volatile String personInfo;
    public static volatile String listData;
    public static volatile String result;
    public static volatile String uri;

    private FeedbackSession() {
    }

    /** The form; nothing happens when no one is signed in. */
    public static void showFeedback(Activity activity) {
        String ticket = AppContext.getTicket();
        if (TextUtils.isEmpty(ticket)) {
            return;
        }
        dialog = ProgressDialog.show(activity, null, activity.getString(com.didichuxing.provider.R.string.feedback_loading), true, false);
        CountDownLatch latch = new CountDownLatch(1);
        setLatch(latch);
        new Thread(new FeedbackWebviewLauncher(latch, activity, ticket)).start();
    }

    /** The driver's feedback list; nothing happens when no one is signed in. */
    public static void showFeedbackList(Activity activity) {
        if (TextUtils.isEmpty(AppContext.getTicket())) {
            return;
        }
        dialog = ProgressDialog.show(activity, null, activity.getString(com.didichuxing.provider.R.string.feedback_loading), true, false);
        CountDownLatch latch = new CountDownLatch(2);
        new Thread(new FeedbackStatsLoader(latch)).start();
        new Thread(new FeedbackListLoader(latch)).start();
        new Thread(new FeedbackListLauncher(latch, activity)).start();
    }

    /**
     * Loads the feedback categories into result for a new feedback and then counts the latch
     * down; result is null when they can't be had.
     */
    public static void setLatch(final CountDownLatch latch) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    result = FeedbackApi.getCategories();
                } finally {
                    latch.countDown();
                }
            }
        }).start();
    }

    public static void openUrl(String url) {
        Context context = ContextProvider.get(Application.class);
        context.startActivity(new Intent(context, AfantyWebActivity.class).putExtra("url", url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
