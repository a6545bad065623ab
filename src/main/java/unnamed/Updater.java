/*
 * Update handler contract: start() begins the work; the key names a stored download time.
 */
package unnamed;

public interface Updater {
    String DOWNLOAD_TIME_KEY = "download_time";

    void start();

}
