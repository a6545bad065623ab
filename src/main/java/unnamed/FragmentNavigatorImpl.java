package unnamed;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import java.util.WeakHashMap;

/**
 * FragmentNavigator over the support FragmentManager of one activity. Without options a fragment
 * replaces the content of android.R.id.content and is not kept in the back stack.
 */
public class FragmentNavigatorImpl<T extends FragmentActivity> implements FragmentNavigator {

    private final T activity;
    private final WeakHashMap<Fragment, Intent> options = new WeakHashMap<>();

    public FragmentNavigatorImpl(T activity) {
        this.activity = activity;
    }

    @Override
    public void setOptions(Fragment fragment, Intent options) {
        this.options.put(fragment, options);
    }

    @Override
    public void show(Fragment fragment) {
        Intent intent = options.remove(fragment);
        if (intent == null) {
            intent = new Intent();
        }
        int containerId = intent.getIntExtra(CONTAINER_ID_KEY, android.R.id.content);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        String tag = fragment.getClass().getName();
        if (intent.getBooleanExtra(ADD_KEY, false)) {
            transaction.add(containerId, fragment, tag);
        } else {
            transaction.replace(containerId, fragment, tag);
        }
        if (intent.getBooleanExtra(ADD_HISTORY_KEY, false)) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void showFragment(Fragment fragment, Intent options) {
        setOptions(fragment, options);
        show(fragment);
    }
}
