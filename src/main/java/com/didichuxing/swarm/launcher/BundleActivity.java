/*
 * Shows one OSGi bundle of the running SwarmRuntime framework: the bundle id arrives as an intent
 * extra, and on each resume the bundle is looked up, its symbolic name becomes the title and its
 * string form fills a single text line.
 */
package com.didichuxing.swarm.launcher;

import android.os.Bundle;
import android.widget.TextView;

import unnamed.SwarmRuntime;

public class BundleActivity extends BaseFragmentActivity {

    public static final String EXTRA_BUNDLE_ID = "bundle_id";
    private TextView textView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(android.R.layout.simple_list_item_1);
        super.initContentView();
        textView = (TextView) findViewById(android.R.id.text1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // -1 is the fallback when the extra is absent.
        final long id = getIntent().getLongExtra(EXTRA_BUNDLE_ID, -1);
        final org.osgi.framework.Bundle bundle = SwarmRuntime.getInstance().getFramework().getBundleContext().getBundle(id);
        // A bundle that is gone, or a missing id, has nothing to show.
        if (bundle == null) {
            finish();
            return;
        }
        setTitle(bundle.getSymbolicName());
        textView.setText(bundle.toString());
    }

}
