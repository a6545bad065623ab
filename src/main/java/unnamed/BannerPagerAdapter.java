/*
 * Pager adapter that pairs a prebuilt list of page views with banner items by position. Each page
 * shows either a rounded image or a colored title, and tapping it opens the item's link. The
 * adapter creates no views: instantiateItem adds the supplied view to the pager and returns that
 * same view as the page key, and isViewFromObject then matches it by identity.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.message.view.ColorTextView;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private List<View> topViews;
    private List<FocusItem> banners;

    BannerPagerAdapter(List<View> tops, List<FocusItem> banners) {
        this.topViews = tops;
        this.banners = banners;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The position indexes both lists, so banners must hold at least as many entries as
        // topViews, which alone sets the page count.
        View view = topViews.get(position);

        ImageView imageView = (ImageView) view.findViewById(R.id.sofa_operation_imageView);
        RelativeLayout textTitleLayout = (RelativeLayout) view.findViewById(R.id.sofa_operation_txt_layout);
        final TextView bottomLine = (TextView) view.findViewById(R.id.sofa_operation_driver_line);

        String imageUrl = banners.get(position).getIcon();
        final String link = banners.get(position).getUrl();

        // An icon URL takes priority: the image is shown and the title block and bottom line are
        // hidden; without an icon, the reverse happens.
        if (!TextUtils.isEmpty(imageUrl)) {
            textTitleLayout.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.GONE);
            //图片详情展示的
            ImageLoader.with(imageView.getContext())
                    .load(imageUrl)
                    .transform(new RoundedCornersTransformation(imageView.getContext(), 2))
                    .into(imageView);
        } else {
            textTitleLayout.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            bottomLine.setVisibility(View.VISIBLE);
            //显示标题的
            ColorTextView store_Txt = (ColorTextView) view.findViewById(R.id.sofa_banner_title);
            // The title is set only when both title and content are non-empty. Otherwise the
            // reused view keeps whatever text it already showed.
            if (!TextUtils.isEmpty(banners.get(position).getTitle()) && !TextUtils.isEmpty(banners.get(position).getContent())) {
                store_Txt.setColoredText(banners.get(position).getTitle(), banners.get(position).getContent());
            }
        }

        container.addView(topViews.get(position));
        view.setOnClickListener(new BannerItemClickListener(this, link));

        return topViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instance that instantiateItem added for this position.
        container.removeView(topViews.get(position));
    }

    @Override
    public int getCount() {
        return topViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
