package com.didichuxing.swarm.launcher;

import android.app.ActionBar;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

/**
 * Base of the plug-in launcher's screens: once the content is set, initContentView puts the
 * launcher's icon in the action bar with an up button that closes the screen.
 */
public class BaseFragmentActivity extends FragmentActivity {

    protected void initContentView() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setIcon(R.drawable.swarm);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
