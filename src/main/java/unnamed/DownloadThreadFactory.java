/*
 * Supplies the download pool's threads, each named "downloadThread", so all of them show the same
 * name in thread dumps.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

final class DownloadThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        Thread t = new Thread(runnable);
        t.setName("downloadThread");
        return t;
    }
}
