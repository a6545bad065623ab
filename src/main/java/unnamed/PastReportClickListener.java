/*
 * Click handler that opens the past-report web page in HybridFragment, passing the session token
 * and app version as query parameters.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/**
 * 跳转到过往报单详情页的详情
 */
class PastReportClickListener implements View.OnClickListener {
    private final static String PAST_REPORT_URL = "https://app.example/h5/driver/past-report/?";
    final OperationBannerFragment host;

    PastReportClickListener(OperationBannerFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View view) {
        String token = UserSession.getInstance().getToken();
        // Without a token, the click does nothing.
        if (TextUtils.isEmpty(token))
            return;
        // The base address already ends in '?', so parameters are appended directly, for example
        // ...?token=T&ostype=2&versioncode=V&appversion=N.
        StringBuffer sb = new StringBuffer();
        sb.append(PAST_REPORT_URL);
        sb.append("token=" + token).append("&");
        sb.append("ostype=").append(2).append("&");
        sb.append("versioncode=").append(AppVersionInfo.getVersionCode(view.getContext())).append("&");
        sb.append("appversion=").append(AppVersionInfo.getVersionName(view.getContext()));
        view.getContext().startActivity(
                new Intent(view.getContext(), HybridFragment.class).setData(
                        Uri.parse(sb.toString())));
    }
}
