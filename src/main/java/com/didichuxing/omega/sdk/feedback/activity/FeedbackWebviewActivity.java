/*
 * Runs the feedback form. onCreate reads the extras, parses the category tree and loads the
 * bundled page with a JsBridge, after which the page drives everything through that bridge. Bridge
 * calls arrive off the UI thread, so the calls that touch views or the page post their work with
 * runOnUiThread. The wheels' listeners are given the bridge, and the static setters store a pick
 * and, for names, push it to the page. upload builds a FeedbackRecord from the current picks,
 * shows a progress dialog and sends on a new thread, and buildUploadFile zips the record and
 * screenshot for that send.
 */
package com.didichuxing.omega.sdk.feedback.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.didichuxing.omega.sdk.feedback.webview.TitleBar;
import com.didichuxing.omega.sdk.omegasdk_feedback.R;

import org.json.JSONArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import unnamed.FeedbackCategory;
import unnamed.FeedbackConstants;
import unnamed.FeedbackDir;
import unnamed.FeedbackManager;
import unnamed.FeedbackRecord;
import unnamed.FeedbackSubTypeSelectListener;
import unnamed.FeedbackTypeSelectListener;
import unnamed.FeedbackUploadTask;
import unnamed.FeedbackWebChromeClient;
import unnamed.FeedbackWebCloseListener;
import unnamed.FeedbackWebInitDescPlaceholderTask;
import unnamed.FeedbackWebSetScreenshotTask;
import unnamed.FeedbackWebSetWheel1TextTask;
import unnamed.FeedbackWebSetWheel2TextTask;
import unnamed.UserSession;
import unnamed.WheelPicker;

/**
 * The feedback form (activity_web_js): a local page whose script calls the JsBridge to pick a
 * category and a sub-category on two wheels and to send the description; the activity answers it
 * through the fwa_* functions of the page. Extras: "ft" the sign-in ticket, "uri" a screenshot to
 * send along, "result" the categories as JSON.
 */
public class FeedbackWebviewActivity extends Activity {
    static final String PAGE_URL = "file:///android_asset/feedback/fwa.html";

    private WebView webView;
    private String ticket;
    private String uploadSource;
    /**
     * Starts as an empty list, so the first wheel can still open, listing nothing, when the
     * categories extra is missing or fails to parse.
     */
    private List<FeedbackCategory> categories = Collections.emptyList();
    /**
     * Used as the record's type until the page calls setFeedbackType.
     */
    private String feedbackType = "bug";
    private FeedbackCategory selectedCategory;
    private FeedbackCategory selectedSubCategory;
    private String categoryId;
    private String categoryName;
    private String subCategoryId;
    private String subCategoryName;
    /**
     * Default placeholder text; setDescPlaceholder replaces it, and init sends whatever the
     * current value is to the page.
     */
    private String descPlaceholder = "请在这里填入详细问题描述和复现步骤";
    private ProgressDialog progressDialog;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_js);
        // Sets up FeedbackDir with this Context first, before buildUploadFile can ask FeedbackDir
        // for its directory.
        FeedbackDir.init(this);
        ticket = getIntent().getStringExtra("ft");
        uploadSource = getIntent().getStringExtra("uri");
        try {
            // A null or malformed "result" extra makes the JSONArray constructor or the parse
            // throw; the catch keeps the empty list.
            categories = FeedbackCategory.parse(new JSONArray(getIntent().getStringExtra("result")));
        } catch (Exception e) {
            // no categories: the first wheel stays empty
        }
        TitleBar titleBar = (TitleBar) findViewById(R.id.awj_titlebar);
        titleBar.setTitle(getString(com.didichuxing.provider.R.string.feedback_form_title));
        titleBar.setLeftBackListener(new FeedbackWebCloseListener(this));
        webView = (WebView) findViewById(R.id.awj_myWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new FeedbackWebChromeClient(this));
        // Registered before loadUrl, so the bridge exists when the page's script first calls init.
        webView.addJavascriptInterface(new JsBridge(this), FeedbackConstants.jsBridgeName);
        webView.loadUrl(PAGE_URL);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here. The dialog only exists once upload has run.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * These static accessors read and change the form state for code that holds only the activity.
     */
    public static WebView getWebView(FeedbackWebviewActivity activity) {
        return activity.webView;
    }

    public static List<FeedbackCategory> getCategories(FeedbackWebviewActivity activity) {
        return activity.categories;
    }

    public static String getFeedbackType(FeedbackWebviewActivity activity) {
        return activity.feedbackType;
    }

    public static ProgressDialog getProgressDialog(FeedbackWebviewActivity activity) {
        return activity.progressDialog;
    }

    public static String getUploadSource(FeedbackWebviewActivity activity) {
        return activity.uploadSource;
    }

    public static FeedbackCategory getSelectedCategory(FeedbackWebviewActivity activity) {
        return activity.selectedCategory;
    }

    /** A new category drops the sub-category picked under the old one. */
    public static void setSelectedCategory(FeedbackWebviewActivity activity, FeedbackCategory category) {
        // Clears selectedSubCategory and subCategoryId but leaves subCategoryName, so the second
        // wheel's text stays until a new sub-category is picked.
        activity.selectedCategory = category;
        activity.selectedSubCategory = null;
        activity.subCategoryId = null;
    }

    public static FeedbackCategory getSelectedSubCategory(FeedbackWebviewActivity activity) {
        return activity.selectedSubCategory;
    }

    public static void setSelectedSubCategory(FeedbackWebviewActivity activity, FeedbackCategory category) {
        activity.selectedSubCategory = category;
    }

    public static void setCategoryId(FeedbackWebviewActivity activity, String id) {
        activity.categoryId = id;
    }

    public static void setSubCategoryId(FeedbackWebviewActivity activity, String id) {
        activity.subCategoryId = id;
    }

    /** The name goes to the page as the first wheel's text. */
    public static void setCategoryName(FeedbackWebviewActivity activity, String name) {
        // The name is stored as well as sent, so init can send it again when the page loads anew.
        activity.categoryName = name;
        activity.runOnUiThread(new FeedbackWebSetWheel1TextTask(activity, name));
    }

    /** The name goes to the page as the second wheel's text. */
    public static void setSubCategoryName(FeedbackWebviewActivity activity, String name) {
        activity.subCategoryName = name;
        activity.runOnUiThread(new FeedbackWebSetWheel2TextTask(activity, name));
    }

    public static void setDescPlaceholder(FeedbackWebviewActivity activity, String placeholder) {
        // Stored so that init can resend it, and pushed to the page right away.
        activity.descPlaceholder = placeholder;
        activity.runOnUiThread(new FeedbackWebInitDescPlaceholderTask(activity, placeholder));
    }

    private static List<String> namesOf(List<FeedbackCategory> list) {
        // Keeps the list's order, so the n-th name on a wheel is the n-th category; an empty list
        // gives an empty wheel.
        List<String> names = new ArrayList<>();
        for (FeedbackCategory category : list) {
            names.add(category.getName());
        }
        return names;
    }

    /** What the form page's script calls, under FeedbackConstants.jsBridgeName. */
    public static class JsBridge {
        public final FeedbackWebviewActivity activity;

        JsBridge(FeedbackWebviewActivity activity) {
            this.activity = activity;
        }

        /** The page is ready: it gets the placeholder, the screenshot and the wheels' texts. */
        @JavascriptInterface
        public void init() {
            // Always sends the placeholder. The screenshot is sent only when a "uri" extra came
            // in, and each wheel's text only once a name has been set.
            activity.runOnUiThread(new FeedbackWebInitDescPlaceholderTask(activity, activity.descPlaceholder));
            if (activity.uploadSource != null) {
                activity.runOnUiThread(new FeedbackWebSetScreenshotTask(activity, activity.uploadSource));
            }
            if (activity.categoryName != null) {
                activity.runOnUiThread(new FeedbackWebSetWheel1TextTask(activity, activity.categoryName));
            }
            if (activity.subCategoryName != null) {
                activity.runOnUiThread(new FeedbackWebSetWheel2TextTask(activity, activity.subCategoryName));
            }
        }

        /** "bug" or "sug". */
        @JavascriptInterface
        public void setFeedbackType(String type) {
            // Stored as given, with no check; it goes into the next record as its type.
            activity.feedbackType = type;
        }

        /** Opens the first wheel with the categories. */
        @JavascriptInterface
        public void showWheel1() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The picker is a view, so it is built and shown on the UI thread. Its
                    // listener is given this bridge, whose activity field leads back to the form.
                    WheelPicker picker = new WheelPicker(activity,
                            activity.getString(com.didichuxing.provider.R.string.feedback_category), namesOf(activity.categories));
                    picker.setOnSelectedListener(new FeedbackTypeSelectListener(JsBridge.this));
                    picker.show();
                }
            });
        }

        /** Opens the second wheel with the sub-categories of the picked category, if it has any. */
        @JavascriptInterface
        public void showWheel2() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If no category is picked yet, or the picked one has no children, no wheel
                    // opens and the page is not told.
                    if (activity.selectedCategory == null || !activity.selectedCategory.hasChildren()) {
                        return;
                    }
                    WheelPicker picker = new WheelPicker(activity,
                            activity.getString(com.didichuxing.provider.R.string.feedback_sub_category),
                            namesOf(activity.selectedCategory.getChildren()));
                    picker.setOnSelectedListener(new FeedbackSubTypeSelectListener(JsBridge.this));
                    picker.show();
                }
            });
        }

        /** Sends the feedback with the description the driver typed. */
        @JavascriptInterface
        public void upload(final String desc) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Takes the form state as it stands now: the current picks, null for a wheel
                    // never used, and the sign-in ticket from the extra.
                    FeedbackRecord record = new FeedbackRecord(activity.feedbackType, activity.categoryId,
                            activity.categoryName, activity.subCategoryId, activity.subCategoryName, desc,
                            activity.ticket);
                    // The record is handed to FeedbackManager before the send starts.
                    FeedbackManager.getInstance().setRecord(record);
                    // The dialog is indeterminate and not cancelable, so the driver cannot dismiss
                    // it; onDestroy dismisses it if the activity goes first.
                    activity.progressDialog = ProgressDialog.show(activity, null,
                            activity.getString(com.didichuxing.provider.R.string.feedback_sending), true, false);
                    // the form is not tied to a dispatch or an order
                    new Thread(new FeedbackUploadTask(JsBridge.this, record, null, null,
                            UserSession.getInstance().getPhone())).start();
                }
            });
        }

        /**
         * Zips the record (record.json) and the screenshot file, if there is one, under
         * FeedbackDir; a failure leaves no file, which the upload task takes as a failed send.
         */
        public static File buildUploadFile(JsBridge host, FeedbackRecord record, String uploadSource) {
            // The file is named from the record's time. A second record with the same time writes
            // over the same file, since FileOutputStream truncates it.
            File zip = new File(FeedbackDir.getDir(), "feedback_" + record.getTime() + ".zip");
            // try-with-resources closes the zip stream on success and on failure alike, and
            // closing it writes the archive's central directory.
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                out.putNextEntry(new ZipEntry("record.json"));
                out.write(record.toJson().toString().getBytes("UTF-8"));
                out.closeEntry();
                File screenshot = uploadSource == null ? null : new File(android.net.Uri.parse(uploadSource).getPath());
                if (screenshot != null && screenshot.isFile()) {
                    // The entry takes the screenshot's own file name, alongside record.json.
                    out.putNextEntry(new ZipEntry(screenshot.getName()));
                    try (InputStream in = new FileInputStream(screenshot)) {
                        byte[] buffer = new byte[8192];
                        // Copies 8 KB at a time until read returns -1 at the end of the file.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    out.closeEntry();
                }
            } catch (Exception e) {
                // The stream is already closed at this point, because try-with-resources closes
                // its resources before the catch block runs, so the partial file can be deleted.
                // The same File object is still returned.
                zip.delete();
            }
            return zip;
        }
    }
}
