/*
 * A LinearLayout that inflates a footer holding a progress bar and a text. Callers can hide or
 * show that footer or replace its text.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didichuxing.provider.R;

public class LoadMoreFooter extends LinearLayout {

    private ProgressBar progressBar;
    private TextView loadMoreText;
    private RelativeLayout footerLayout;

    public LoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadMoreFooter(Context context) {
        super(context, null);
        initView(context);
    }


    private void initView(Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer is inflated with this view as parent but not attached, so the XML root's
        // layout params are built for this LinearLayout; addView then attaches it exactly once.
        footerLayout = (RelativeLayout) inflater.inflate(R.layout.provider_load_more_footer, this, false);
        progressBar = (ProgressBar) footerLayout.findViewById(R.id.load_more_progressBar);
        loadMoreText = (TextView) footerLayout.findViewById(R.id.provider_load_more);

        addView(footerLayout);

    }

    public void hideFooter() {
        // Only the inner layout is hidden; this LinearLayout itself keeps its place in the parent.
        footerLayout.setVisibility(View.GONE);
    }

    public void showFooter() {
        footerLayout.setVisibility(View.VISIBLE);
    }

    public void setLoadMore(String string) {
        loadMoreText.setText(string);
        // The progress bar is hidden here, and nothing in this class makes it visible again.
        progressBar.setVisibility(View.GONE);

    }

}
