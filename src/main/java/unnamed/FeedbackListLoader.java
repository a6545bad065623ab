/*
 * Fetches the feedback list with arguments 0 and 50, keeps only its "records" array as a string
 * with literal backslash-n pairs removed, and stores it in FeedbackSession.listData.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

final class FeedbackListLoader implements Runnable {
    final CountDownLatch latch;

    FeedbackListLoader(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void run() {

        // A null, empty or unparsable reply leaves listData empty; finally counts the latch down
        // even after the early return.
        try {
            String result = FeedbackApi.getFeedbackList(0, 50);
            if (result == null || result.length() == 0) {
                FeedbackSession.listData = "";
                return;
            }

            OmegaLog.info("result is:" + result);
            FeedbackSession.listData = new JSONObject(result).getJSONArray("records").toString().replace("\\n", "");
            OmegaLog.info("myFeedbackListjsonStr is:" + FeedbackSession.listData);

        } catch (Exception e) {
            FeedbackSession.listData = "";
        } finally {
            latch.countDown();
        }
    }
}
