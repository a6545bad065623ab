/*
 * Starts the plug-in framework through SwarmRuntime, then drives BundleListActivity. It checks
 * that the list shows the framework's bundles in getBundles() order and that tapping row 0 opens
 * BundleActivity for that bundle. The detail screen must show the bundle's symbolic name as title
 * and some text, close on home, and close at once for an unknown id.
 */
package com.didichuxing.swarm.launcher;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.Bundle;
import org.osgi.framework.launch.Framework;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SwarmRuntime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The plug-in launcher lists the bundles of the running framework and opens one. */
@RunWith(RobolectricTestRunner.class)
public class BundleListActivityTest {

    @Test
    public void listsTheFrameworksBundlesAndOpensOne() {
        Application app = RuntimeEnvironment.getApplication();
        SwarmRuntime.getInstance().init(app, event -> { });
        Framework framework = SwarmRuntime.getInstance().getFramework();
        // A second init with the same application keeps the framework object, as the assertSame
        // checks.
        SwarmRuntime.getInstance().init(app, event -> { });
        assertSame(framework, SwarmRuntime.getInstance().getFramework());
        Bundle[] bundles = SwarmRuntime.getInstance().getFramework().getBundleContext().getBundles();
        // The framework is already ACTIVE when init returns, so the list screen is built against a
        // running framework.
        assertEquals(Bundle.ACTIVE, SwarmRuntime.getInstance().getFramework().getState());

        BundleListActivity list = Robolectric.buildActivity(BundleListActivity.class).setup().get();
        ListView listView = (ListView) list.findViewById(android.R.id.list);
        assertEquals(bundles.length, listView.getAdapter().getCount());
        // Rows follow getBundles() order: row 0 holds a bundle with the same id as bundles[0].
        assertEquals(bundles[0].getBundleId(), ((Bundle) listView.getAdapter().getItem(0)).getBundleId());

        listView.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        // The tapped bundle's id travels in EXTRA_BUNDLE_ID; row 0 is id 0, the OSGi system
        // bundle. The default of -1 tells a missing extra apart from id 0.
        assertEquals(0L, open.getLongExtra(BundleActivity.EXTRA_BUNDLE_ID, -1));
        BundleActivity detail = Robolectric.buildActivity(BundleActivity.class, open).setup().get();
        assertEquals(bundles[0].getSymbolicName(), detail.getTitle().toString());
        // The detail text only has to be non-empty.
        assertTrue(((TextView) detail.findViewById(android.R.id.text1)).getText().length() > 0);

        // The up button, android.R.id.home, finishes the detail screen.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());

        // a bundle that is gone leaves nothing to show: the screen closes
        BundleActivity gone = Robolectric.buildActivity(BundleActivity.class,
                new Intent(app, BundleActivity.class).putExtra(BundleActivity.EXTRA_BUNDLE_ID, 999L)).setup().get();
        // Id 999 names no installed bundle, so the activity finishes during setup instead of
        // showing an empty page.
        assertTrue(gone.isFinishing());
    }
}
