/*
 * Task that, when run, sets the given MainActivity's exit-pending flag to false through the static
 * setter.
 */
package unnamed;

import com.didichuxing.sofa.business.home.MainActivity;

public class MainActivityRefreshTask implements Runnable {
    final MainActivity activity;
    public MainActivityRefreshTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.setExitPending(activity,false);
    }
}
