package unnamed;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Puts fragments into the containers of its activity. The options travel in an Intent:
 * "fragment_contain_id_key" (the container id), "fragment_add_key" (true: add over what the
 * container holds, false: replace it) and "fragment_add_history_key" (true: back returns to the
 * previous state).
 */
public interface FragmentNavigator {

    String CONTAINER_ID_KEY = "fragment_contain_id_key";
    String ADD_KEY = "fragment_add_key";
    String ADD_HISTORY_KEY = "fragment_add_history_key";

    /** Keeps the options for a later show(fragment). */
    void setOptions(Fragment fragment, Intent options);

    /** Shows the fragment with the options set for it (or the defaults). */
    void show(Fragment fragment);

    void showFragment(Fragment fragment, Intent options);
}
