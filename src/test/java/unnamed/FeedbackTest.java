/*
 * Drives the feedback web screens without loading any page. Each test signs a driver in by
 * broadcast and builds every screen from the next intent its launcher started. It then takes the
 * page's JavaScript bridge object from the shadow WebView, calls it on a separate thread as page
 * script would, and reads back the javascript: URL the activity loaded in reply. A FeedbackBackend
 * attached to the BackendServer keeps the uploaded records and the categories, and ServerSetting's
 * property points the app at that server for the length of each test. The wheel pickers are driven
 * by synthetic touch events plus a jump of the shadow clock.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.didichuxing.omega.sdk.feedback.activity.FeedbackDetailWebActivity;
import com.didichuxing.omega.sdk.feedback.activity.FeedbackListWebviewActivity;
import com.didichuxing.omega.sdk.feedback.activity.FeedbackWebviewActivity;
import com.didichuxing.omega.sdk.feedback.webview.neweb.AfantyWebActivity;
import com.didichuxing.omega.sdk.feedback.wheelUi.Wheel;
import com.didichuxing.omega.sdk.omegasdk_feedback.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.BackendState;
import backend.FeedbackBackend;

/** The feedback form, the driver's list and a record, against the stand-in feedback server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private BackendServer server;
    private FeedbackBackend feedback;
    /**
     * A plain activity that FeedbackSession is handed as the launching context; intents it starts
     * are taken from its shadow.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        ContextProvider.set(RuntimeEnvironment.getApplication());
        // FeedbackBackend attaches to this server, so the server must exist first.
        server = new BackendServer(new BackendState());
        feedback = new FeedbackBackend(server);
        System.setProperty(ServerSetting.PROPERTY, server.url());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    @Test
    public void filledFormIsUploadedAndThenListedWithTheMonthsTotals() throws Exception {
        // tk-1 is added to the server's tokens, so its upload is accepted.
        signIn("tk-1", true);
        FeedbackWebviewActivity form = openForm();
        // bridge's type parameter is inferred from this variable; a registered object of another
        // class fails here with ClassCastException.
        FeedbackWebviewActivity.JsBridge formPage = bridge(FeedbackWebviewActivity.getWebView(form));

        // showWheel1 opens the first-level category picker, and pick(0) confirms its first row;
        // the form answers by loading a script that sets the description placeholder.
        onPageThread(formPage::showWheel1);
        pick(0);
        assertEquals("javascript:fwa_initDescPlaceHolder('Where did the route or the voice go wrong?')",
                lastScript(FeedbackWebviewActivity.getWebView(form)));
        onPageThread(formPage::showWheel2);
        // Second-level wheel, row 1 confirmed; for these two choices the stored record holds
        // categoryId 1 and subCategoryId 12.
        pick(1);
        onPageThread(() -> formPage.upload("No voice at the second station"));
        // The upload completes asynchronously; await idles the main looper until the form finishes
        // itself, for at most 30 s.
        await(form::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        // The server's first stored record goes through Gson to JSON, so its fields can be read by
        // name whatever its class.
        JSONObject kept = new JSONObject(new com.google.gson.Gson().toJson(feedback.records.get(0)));
        assertEquals("bug", kept.getString("type"));
        assertEquals("1", kept.getString("categoryId"));
        assertEquals("12", kept.getString("subCategoryId"));
        assertEquals("No voice at the second station", kept.getString("desc"));

        FeedbackSession.showFeedbackList(host);
        Intent listIntent = nextStarted(FeedbackListWebviewActivity.class);
        FeedbackListWebviewActivity list = Robolectric.buildActivity(FeedbackListWebviewActivity.class, listIntent).setup().get();
        FeedbackListWebviewActivity.JsBridge listPage = bridge(FeedbackListWebviewActivity.getWebView(list));
        // init runs on its own thread and is joined before the looper runs; each runOneTask then
        // executes one posted task, so the two assertions expect the totals script first and the
        // list script second.
        Thread page = new Thread(listPage::init);
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The month's totals count the single record uploaded above as one bug and no suggestions.
        assertEquals("javascript:flwa_setTotalData('本月BUG数：1 建议数：0')", lastScript(FeedbackListWebviewActivity.getWebView(list)));
        shadowOf(Looper.getMainLooper()).runOneTask();
        String listScript = lastScript(FeedbackListWebviewActivity.getWebView(list));
        JSONArray records = new JSONArray(unescape(listScript, "javascript:flwa_setListData('"));
        assertEquals(1, records.length());
        assertEquals("F1001", records.getJSONObject(0).getString("id"));

        String first = records.getJSONObject(0).toString();
        // openDetail is given the record's JSON text and starts the detail screen from the list
        // activity, so its intent is read from the list's shadow, not host's.
        onPageThread(() -> listPage.openDetail(first));
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        FeedbackDetailWebActivity detail = Robolectric.buildActivity(FeedbackDetailWebActivity.class, detailIntent).setup().get();
        FeedbackDetailWebActivity.JsBridge detailPage = bridge(FeedbackDetailWebActivity.getWebView(detail));
        // The detail page's init loads one fdwa_setAllData script whose argument carries the
        // record back, its description included.
        onPageThread(detailPage::init);
        JSONObject shown = new JSONObject(unescape(lastScript(FeedbackDetailWebActivity.getWebView(detail)),
                "javascript:fdwa_setAllData('"));
        assertEquals("No voice at the second station", shown.getString("desc"));
    }

    @Test
    public void uploadOfADriverTheServerDoesNotKnowEndsInTheFailureToast() throws Exception {
        // tk-stale is never added to the server's tokens, so the server rejects this driver's
        // upload.
        signIn("tk-stale", false);
        FeedbackWebviewActivity form = openForm();
        FeedbackWebviewActivity.JsBridge formPage = bridge(FeedbackWebviewActivity.getWebView(form));
        onPageThread(formPage::showWheel1);
        pick(2);
        onPageThread(() -> formPage.upload("Anything"));
        // Here the wait is for the failure toast rather than for the form to finish; afterwards
        // the progress dialog is hidden, the form stays open and the server stored nothing.
        await(() -> "网络原因，发送失败。".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(FeedbackWebviewActivity.getProgressDialog(form).isShowing());
        assertFalse(form.isFinishing());
        assertTrue(feedback.records.isEmpty());
    }

    @Test
    public void draggingTheCategoryWheelOfAServerWithoutCategoriesPicksNothing() throws Exception {
        // With the category list emptied before the form opens, dragging two rows still leaves
        // index 0, and confirming leaves the selected category null.
        feedback.categories.clear();
        signIn("tk-1", true);
        FeedbackWebviewActivity form = openForm();
        FeedbackWebviewActivity.JsBridge formPage = bridge(FeedbackWebviewActivity.getWebView(form));
        onPageThread(formPage::showWheel1);

        assertEquals(0, drag(2));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertNull(FeedbackWebviewActivity.getSelectedCategory(form));
        assertFalse(form.isFinishing());
    }

    @Test
    public void listOfASignedOutDriverOpensWithNothingInIt() throws Exception {
        signIn("tk-stale", false);
        FeedbackSession.showFeedbackList(host);
        Intent listIntent = nextStarted(FeedbackListWebviewActivity.class);
        // For a token the server does not know, both extras are empty strings, and the session's
        // dialog is already dismissed.
        assertEquals("", listIntent.getStringExtra("personinfo"));
        assertEquals("", listIntent.getStringExtra("listdata"));
        assertFalse(FeedbackSession.dialog.isShowing());
    }

    @Test
    public void newFeedbackButtonOpensTheFeedbackPageInTheGenericWebPage() {
        signIn("tk-1", true);
        // ActivityStack registers with the application before the top activity is built, and is
        // unregistered in finally even when an assertion fails.
        ActivityStack.getInstance().register(RuntimeEnvironment.getApplication());
        try {
            Activity top = Robolectric.buildActivity(Activity.class).setup().get();
            // The listener gets a view on the top activity; the resulting start is read from the
            // application's shadow, not host's.
            new NewFeedbackClickListener().onClick(new android.view.View(top));
            final Intent[] started = new Intent[1];
            // A one-element array lets the lambda keep the intent it took, since
            // getNextStartedActivity removes it from the queue.
            await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(AfantyWebActivity.class.getName(), started[0].getComponent().getClassName());
            // The signed-in token appears as the ticket parameter; only the prefix is compared,
            // because more parameters follow the trailing &.
            assertTrue(started[0].getStringExtra("url").startsWith(
                    "https://feedback.example/crm/feedback/feedbackh5/v2?tab=1&tiyan_from=zhongce&ticket=tk-1&"));
            assertFalse(FeedbackSession.dialog.isShowing());
        } finally {
            ActivityStack.getInstance().unregister(RuntimeEnvironment.getApplication());
        }
    }

    /**
     * Adds the token to the server only for a known driver, makes sure the UserSession singleton
     * exists before the broadcast is sent, then waits until the session holds that token.
     */
    private void signIn(String token, boolean knownToServer) {
        if (knownToServer) {
            server.state.tokens.add(token);
        }
        UserSession.getInstance();
        // as SignInActivity hands the sign-in on
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(UserSession.ACTION_SIGN_IN)
                .putExtra("user_id", "D1001").putExtra("token", token).putExtra("phone", "13800000000"),
                AppPermissions.PermissionNames.AUTHENTICATION_PERMISSION);
        await(() -> token.equals(UserSession.getInstance().getToken()));
    }

    /**
     * Asks FeedbackSession to open the form from host, builds the started FeedbackWebviewActivity
     * through setup, and checks that the session's dialog is closed by then.
     */
    private FeedbackWebviewActivity openForm() {
        FeedbackSession.showFeedback(host);
        Intent intent = nextStarted(FeedbackWebviewActivity.class);
        FeedbackWebviewActivity form = Robolectric.buildActivity(FeedbackWebviewActivity.class, intent).setup().get();
        assertFalse(FeedbackSession.dialog.isShowing());
        return form;
    }

    /**
     * Polls host's shadow until a start appears, idles once more so work posted by the start runs,
     * and fails unless the intent targets type.
     */
    private Intent nextStarted(Class<?> type) {
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Scrolls the open picker's wheel up by index rows, as a finger would, and confirms. */
    private static void pick(int index) {
        // The wheel must land exactly on index; otherwise the assertion fails before the confirm
        // button is clicked.
        assertEquals(index, drag(index));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
    }

    /** Scrolls the open picker's wheel up by rows, as a finger would; the index it then has selected. */
    private static int drag(int rows) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        Wheel wheel = (Wheel) dialog.findViewById(R.id.simple_picker);
        wheel.draw(new Canvas(Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888)));
        // A row is taken as the wheel's height divided by 5.5: for a 220 px wheel that is 40 px,
        // so drag(2) moves the finger 80 px up from the centre.
        float row = wheel.getHeight() / 5.5f;
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart, each adding a tenth of the distance: in the 80 px example y rises
        // 8, 16 … 80 px above centre, and the up event at 110 ms ends at the full distance.
        for (int step = 1; step <= 10; step++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y - rows * row * step / 10, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y - rows * row, 0));
        // the snap scrolls 200 ms, reposting itself until its Scroller is done
        ShadowSystemClock.advanceBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return wheel.getSelectedIndex();
    }

    @SuppressWarnings("unchecked")
    private static <T> T bridge(WebView webView) {
        return (T) shadowOf(webView).getJavascriptInterface(FeedbackConstants.jsBridgeName);
    }

    /** The page's script calls the bridge on a thread of its own, as WebView does. */
    private static void onPageThread(Runnable call) throws InterruptedException {
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The activities answer bridge calls by loading javascript: URLs, so the last loaded URL is
     * the latest script.
     */
    private static String lastScript(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** The argument of a javascript:f('...') call, the \\uXXXX escapes undone. */
    private static String unescape(String script, String prefix) {
        assertTrue(script, script.startsWith(prefix));
        String arg = script.substring(prefix.length(), script.length() - 2);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arg.length(); i++) {
            if (arg.startsWith("\\u", i)) {
                sb.append((char) Integer.parseInt(arg.substring(i + 2, i + 6), 16));
                i += 5;
            } else {
                sb.append(arg.charAt(i));
            }
        }
        return sb.toString();
    }

    /**
     * Checks the condition before each idle, so one already true returns at once; otherwise it
     * idles the main looper and sleeps 10 ms per round, failing after 30 s of wall time.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
