/*
 * On a background thread, asks the driver's route downloader, if any, to post a type 3 request
 * with a one-byte array and no request object, then clears the driver's route task.
 */
package unnamed;

import android.os.AsyncTask;

import com.didi.map.DidiSCTXRouteDriver;

public class RoutePostTask extends AsyncTask<Void, Void, Void> {
    final DidiSCTXRouteDriver driver;

    public RoutePostTask(DidiSCTXRouteDriver driver) {
        super();
        this.driver = driver;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (DidiSCTXRouteDriver.getRouteDownloader(driver) != null) {
            try {
                DidiSCTXRouteDriver.getRouteDownloader(driver).doRoutePost(3, new byte[1], null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Cleared whether the post succeeded, failed or was skipped; a failure is only printed.
        DidiSCTXRouteDriver.setRouteTask(driver, null);

        return null;
    }
}
