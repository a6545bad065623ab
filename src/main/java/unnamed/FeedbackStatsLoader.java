/*
 * Reads monthly bug, order and suggestion counts from the stats reply, formats them into
 * FeedbackSession.personInfo, then counts down the shared latch.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

final class FeedbackStatsLoader implements Runnable {
    final CountDownLatch latch;

    FeedbackStatsLoader(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override
    public void run() {

        String result = FeedbackApi.getStats();

        String bugMonthCountStr;
        String orderMonthCountStr;
        String sugMonthCountStr;

        // A null reply, malformed JSON or a missing key makes the JSONObject constructor or getInt
        // throw, so personInfo becomes empty; finally still releases the latch.
        try {
            int appType = AppContext.getAppType();
            OmegaLog.info("apptype is:" + appType);

            JSONObject myTestResult = new JSONObject(result);
            int bugMonthCount = myTestResult.getInt("bugMonthCount");
            bugMonthCountStr = "" + bugMonthCount;
            int orderMonthCount = myTestResult.getInt("orderMonthCount");
            orderMonthCountStr = "" + orderMonthCount;
            int sugMonthCount = myTestResult.getInt("sugMonthCount");
            sugMonthCountStr = "" + sugMonthCount;

            // App type 1 shows all three counts; any other type shows only bugs and suggestions.
            if (appType == 1) {
                FeedbackSession.personInfo =
                        "本月打车数：" + orderMonthCountStr +
                                " BUG数：" + bugMonthCountStr +
                                " 建议数：" + sugMonthCountStr;
            } else {
                FeedbackSession.personInfo =
                        "本月BUG数：" + bugMonthCountStr +
                                " 建议数：" + sugMonthCountStr;
            }

            OmegaLog.info("personStr:" + FeedbackSession.personInfo);
        } catch (Exception e) {
            FeedbackSession.personInfo = "";
        } finally {
            latch.countDown();
        }
    }
}
