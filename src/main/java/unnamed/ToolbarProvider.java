package unnamed;

import android.support.v7.widget.Toolbar;

/**
 * An activity that lends its toolbar to the fragment it hosts.
 */
public interface ToolbarProvider {

    Toolbar getToolbar();
}
