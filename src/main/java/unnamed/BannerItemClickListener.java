/*
 * Click handler for one banner page that opens HybridFragment with the banner's link as the intent
 * data.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

class BannerItemClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;
    final String link;

    BannerItemClickListener(BannerPagerAdapter adapter, String link) {
        this.adapter = adapter;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        // A banner without a link does nothing when it is tapped.
        if (!TextUtils.isEmpty(this.link)) {
            Intent intent = new Intent(view.getContext(), HybridFragment.class);
            intent.setData(Uri.parse(this.link));
            // NEW_TASK is needed because the activity is started from the view's context, and that
            // context is not necessarily an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        }

    }
}
