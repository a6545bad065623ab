/*
 * Runs the message screen against a BackendServer whose MessagePart holds the messages each test
 * posts. setUp puts the server's URL into a system property before any screen opens, and tearDown
 * clears it and stops the server. open() launches the fragment as the toolbar does and builds the
 * hosting WrapperActivity itself. scrollToBottom plays the scroll events that ask for the next
 * page. The tests cover paging, the empty layout, the row template chosen for each message kind
 * and read state, and the failure view.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import com.didichuxing.provider.R;
import com.didichuxing.provider.view.SofaListView;
import com.didichuxing.sofa.app.ProviderApplication;
import com.didichuxing.sofa.app.WrapperActivity;
import com.didichuxing.sofa.message.page.MessageFragment;
import com.didichuxing.sofa.message.template.NewsItemTemplate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.BackendServer;
import backend.BackendState;
import backend.MessagePart;

/** The message centre over the stand-in message server. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    private Application app;
    private BackendServer server;
    private MessagePart messages;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ContextProvider.set(app);
        messages = new MessagePart(null, null);
        server = new BackendServer(new BackendState(), messages);
        // Set before open() so every request the screen makes goes to this test's server.
        System.setProperty(ServerSetting.PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        // Cleared so the URL of a stopped server does not carry over into later tests.
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    /** MessageFragment.launch, as from the main screen's toolbar; the app puts the fragment in WrapperActivity. */
    private MessageFragment open() {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        MessageFragment.launch(main);
        // Robolectric records the started activity instead of running it, so the test takes the
        // recorded intent through the app's redirect and builds the activity itself.
        Intent opened = ProviderApplication.getAlternativeIntent(app, shadowOf(main).getNextStartedActivity());
        WrapperActivity screen = Robolectric.buildActivity(WrapperActivity.class, opened).setup().get();
        // The fragment is registered under its class name as tag.
        return (MessageFragment) screen.getSupportFragmentManager().findFragmentByTag(MessageFragment.class.getName());
    }

    private static void scrollToBottom(SofaListView list) {
        // A touch-scroll state comes first, then a scroll whose visible range runs to the
        // adapter's current count, as a finger reaching the end would report.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        list.onScroll(list, 5, 6, list.getAdapter().getCount());
        // Advances the main looper's clock 400 ms so work the list posts with a delay gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void showsTheFirstPageAndLoadsTheNextOnScroll() throws Exception {
        // Twelve messages: the first page shows the 10 newest, with "Notice 12" on top, and the
        // next page brings the last two.
        for (int i = 1; i <= 12; i++) {
            messages.post(MessageItem.TYPE_PUSH, "Notice " + i, "Text " + i, null);
        }
        MessageFragment fragment = open();
        MessageAdapter adapter = MessageFragment.getAdapter(fragment);
        PushTest.waitFor(() -> adapter.getCount() == 10);
        assertEquals("Notice 12", adapter.getItem(0).getTitle());
        assertEquals(View.GONE, MessageFragment.getLoadingView(fragment).getVisibility());
        assertEquals(View.GONE, MessageFragment.getEmptyLayout(fragment).getVisibility());

        scrollToBottom(MessageFragment.getListView(fragment));
        PushTest.waitFor(() -> adapter.getCount() == 12);
        // Both pages together give 12 rows, so the oldest, "Notice 1", ends at index 11.
        assertEquals("Notice 1", adapter.getItem(11).getTitle());

        scrollToBottom(MessageFragment.getListView(fragment)); // nothing after the last page
        // Real time for a late reply to come back, then one idle to run whatever it posted; the
        // count must still be 12.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, adapter.getCount());
    }

    @Test
    public void showsTheEmptyLayoutWhenTheServerHasNoMessages() throws Exception {
        MessageFragment fragment = open();
        PushTest.waitFor(() -> MessageFragment.getEmptyLayout(fragment).getVisibility() == View.VISIBLE);
        assertEquals(0, MessageFragment.getAdapter(fragment).getCount());
    }

    @Test
    public void eachRowTakesTheLayoutOfItsKindAndAnOpenedMessageIsReadAfterARefresh() throws Exception {
        messages.post(MessageItem.TYPE_NEWS, "Safety week", "", null);
        messages.post(MessageItem.TYPE_NEWS, "New line", "Line 9 opens", null);
        messages.post(MessageItem.TYPE_PAY, "Payout", "120.00 paid", null);
        messages.post(MessageItem.TYPE_PUSH, "Route change", "", null);
        MessageFragment fragment = open();
        MessageAdapter adapter = MessageFragment.getAdapter(fragment);
        PushTest.waitFor(() -> adapter.getCount() == 4);
        // Rows come newest first: the push with no text, the payment, the news with text, then the
        // news with no text, each with its own template.
        assertEquals(NewsItemTemplate.PUSH_MUTIPART_NOT_READ, adapter.getItem(0).getTemplate());
        assertEquals(NewsItemTemplate.PUSH_PAY, adapter.getItem(1).getTemplate());
        assertEquals(NewsItemTemplate.NEWS_MUTIPART, adapter.getItem(2).getTemplate());
        assertEquals(NewsItemTemplate.NEWS_SINGLE, adapter.getItem(3).getTemplate());

        MessageUtil.reportOpened(adapter.getItem(0).getMsgId());
        // Waits until the server itself records the message as read before refreshing.
        PushTest.waitFor(() -> Boolean.TRUE.equals(messages.messages.get(0).get("read")));
        fragment.onRefresh();
        // After the refresh the same push row switches to the read template, and the count stays
        // 4, so the refresh replaced the rows rather than appending them.
        PushTest.waitFor(() -> adapter.getItem(0).getTemplate() == NewsItemTemplate.PUSH_SINGLE);
        assertEquals(4, adapter.getCount());
    }

    @Test
    public void showsTheLoadFailureWhenTheServerCannotBeReached() throws Exception {
        // With the server stopped before the screen opens, the first load fails; the failure icon
        // must show while the empty layout stays hidden, so failure is told apart from "no
        // messages".
        server.stop();
        MessageFragment fragment = open();
        View failed = MessageFragment.getLoadingView(fragment).findViewById(R.id.provider_loading_view_iv_load_failed);
        PushTest.waitFor(() -> failed.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, MessageFragment.getEmptyLayout(fragment).getVisibility());
    }
}
