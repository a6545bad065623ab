/*
 * On click, builds the feedback page URL with tab=2 from the login ticket and device id and passes
 * it to FeedbackSession.openUrl; without a ticket it returns silently.
 */
package unnamed;

import android.view.View;

//我的反馈
final class MyFeedbackClickListener implements ViewClickHandler {
    @Override
    public void onClick(View v) {

        String ft = AppContext.getTicket();
        if (ft == null || ft.length() <= 0) { // 未登录
            return;
        }

        String url = "https://feedback.example/crm/feedback/feedbackh5/v2?tab=2&tiyan_from=zhongce&ticket=" + ft +
                "&tiyan_bid=" + DeviceInfo.getDeviceId();

        // the login ticket is masked in the log
        OmegaLog.info("MyFeedbackZhongceUrl is:" + url.replace(ft, "***"));

        FeedbackSession.openUrl(url);
    }
}
