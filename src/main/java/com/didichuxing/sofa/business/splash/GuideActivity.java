/*
 * Shows a swipeable guide in a ViewPager. Its enter button records the app version through
 * AppVersionStore, then opens the sign-in screen or the main screen depending on UserSession, and
 * closes the guide. The activity and its adapter share one list of prebuilt page views.
 * onPageSelected tracks the current page, so the back key can step back a page before leaving the
 * activity.
 */
package com.didichuxing.sofa.business.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.app.BaseActivity;
import com.didichuxing.sofa.business.home.MainActivity;
import com.didichuxing.sofa.business.login.SignInActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppVersionStore;
import unnamed.LoggerFactory2;
import unnamed.TaggedLogger;
import unnamed.UserSession;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private static final TaggedLogger LOG = LoggerFactory2.getLogger(GuideActivity.class.getSimpleName());

    private LayoutInflater inflater;
    /**
     * The same list instance goes to GuidePagerAdapter, so any page added before setAdapter is
     * what the pager shows.
     */
    private List<View> pages = new ArrayList<>();
    private ViewPager viewPager;
    /**
     * Updated only by onPageSelected; starts at 0, so back from the first page closes the
     * activity.
     */
    private int currentPage;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.provider_activity_guide);
        viewPager = (ViewPager) findViewById(R.id.provider_activity_guide_view_pager);
        inflater = LayoutInflater.from(getApplicationContext());
        addGuidePage();
        viewPager.setAdapter(new GuidePagerAdapter(pages));
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Inflated against the ViewPager to get fitting layout params, but not attached; the adapter
     * adds the page itself.
     */
    private void addGuidePage() {
        if (pages == null) {
            pages = new ArrayList<>();
        }
        pages.add(inflater.inflate(R.layout.provider_activity_guide_page, viewPager, false));
    }

    @Override
    public void onClick(View view) {
        // Only the enter button is handled; it is the only view given this listener, and only on
        // the last page.
        if (view.getId() == R.id.provider_activity_guide_page_bt_enter) {
            AppVersionStore.getInstance().saveVersionName();
            if (!UserSession.getInstance().isLoggedIn()) {
                startActivity(new Intent(this, SignInActivity.class));
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
            // finish removes the guide, so back from the next screen does not return here.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        LOG.debug("onBackPressed mCurrentPageIndex: %d", currentPage);
        // On page 2, back goes to page 1; on page 0 the default behaviour closes the activity.
        if (currentPage > 0) {
            viewPager.setCurrentItem(currentPage - 1);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
        LOG.debug("onPageSelected position: %d", position);
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) { }

    /**
     * Serves the prebuilt views from the shared list instead of inflating, so each page keeps its
     * state when the pager removes and later re-adds it.
     */
    class GuidePagerAdapter extends PagerAdapter {
        private List<View> pages;

        GuidePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LOG.debug("instantiateItem position: %d", position);

            View view = pages.get(position);
            View button = view.findViewById(R.id.provider_activity_guide_page_bt_enter);
            // Only the last page shows the enter button; on earlier pages it is GONE. With the
            // single page added in onCreate, that page is also the last, so its button is visible.
            if (position == pages.size() - 1) {
                button.setOnClickListener(GuideActivity.this);
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            LOG.debug("destroyItem position: %d", position);
            // Removes the cached view but leaves it in the list, so instantiateItem can add the
            // same object again.
            container.removeView(pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == o;
        }
    }
}
