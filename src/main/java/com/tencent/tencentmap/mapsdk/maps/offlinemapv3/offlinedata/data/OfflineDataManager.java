/*
 * Keeps one shared list of offline map data items, built from installer callbacks, and ties it to
 * the download manager, the progress notification, toasts and listener lists. Download events
 * arrive through the registered OfflineListener and are matched to items by URL. They update item
 * status and sizes, then fan out to download listeners. Finished downloads are installed under a
 * lock, and the result is applied on the main thread. getInstance must run before init, and init
 * must run before download, pause or network calls, since init sets downloadManager and fills the
 * list. Every read or rebuild of the list synchronizes on dataList.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tencentmap.mapsdk.R;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.overlay.AsyncTask2;
import com.tencent.tencentmap.mapsdk.maps.overlay.FileStorage;
import com.tencent.tencentmap.mapsdk.maps.overlay.FileUtils2;
import com.tencent.tencentmap.mapsdk.maps.overlay.HttpUtil;
import com.tencent.tencentmap.mapsdk.maps.overlay.OfflineDownloadManager;
import com.tencent.tencentmap.mapsdk.maps.overlay.OfflineErrors;
import com.tencent.tencentmap.mapsdk.maps.overlay.ResourceItem;
import unnamed.StringUtils;
import com.tencent.tencentmap.mapsdk.maps.overlay.VersionChecker;
import com.tencent.tencentmap.mapsdk.maps.overlay.VersionCheckerFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OfflineDataManager {

    /**
     * getNavDataNoZero returns items in status 5 whose current version is below this value.
     */
    public static final int MIN_NAVINFO_ZERO_CITY_DATA_VERSION = 23;

    /**
     * Created by getInstance; the first caller's context fixes appContext.
     */
    private static OfflineDataManager instance;

    /**
     * Keyed by getVersion(), which is matched against an item's mType and against 1 and 3 when
     * ordering the list. init replaces the contents with one OfflineDataInstaller.
     */
    private List<OfflineDataCallback> installers;

    /**
     * Master list of items, and also the lock object for every read, search and rebuild.
     */
    private List<OfflineData> dataList;

    /**
     * Notified only after a successful refreshData.
     */
    private List<RefreshListener> refreshListeners;

    /**
     * Told the outcome of init: true on success, false when an installer's list could not be
     * loaded.
     */
    private List<InitListener> initListeners;

    /**
     * Receive status, progress, finish and delete events. Each add, remove and broadcast locks
     * this list, and the broadcast iterates it, so a listener must not add or remove listeners
     * inside a callback.
     */
    private List<OfflineDataManagerDownloadListener> downloadListeners;

    /**
     * Created lazily by getMainHandler on the main looper.
     */
    private Handler mainHandler;

    /**
     * Set only by init; download, pause, resume, remove and stop calls need init to have run.
     */
    private OfflineDownloadManager downloadManager;

    /**
     * 150 MiB, that is 157,286,400 bytes.
     */
    public static final long MIN_STORAGE = 150 * 1024 * 1024;

    /**
     * Set by the constructor and used by storage lookups and toasts, including from static
     * checkAllStorageSpace, so getInstance must run first.
     */
    static Context appContext;

    /**
     * Item whose progress the notification shows. The task posted from postDataChanged rewrites it
     * on the main thread.
     */
    OfflineData currentData;

    public static Object sortLock = new Object();

    /**
     * Held around each install so that two unzip runs never overlap.
     */
    private Object unzipLock = new Object();

    /**
     * init sets it on both success and failure. onNetStatusChange and isDownloading return early
     * until then.
     */
    public boolean isInited = false;

    public boolean mUserCareFlow = true;

    /**
     * Network rule for the running download: 0 pauses when the network drops, 1 pauses when not on
     * Wi-Fi, and any other value pauses on the next network change. It is reset to -1 after each
     * pause.
     */
    private int downloadType = -1;

    /**
     * Started by startNetRefresh and interrupted by stopNetRefresh, both under threadLock.
     */
    private NetRefreshThread netRefreshThread;

    DownloadNotifier notifier;

    /**
     * Single slot, told only when a network change paused downloads under rule 0 or 1.
     */
    private NetChangeListener netChangeListener;

    private Object threadLock = new Object();

    /**
     * Called on the thread that ran init, while the initListeners lock is held.
     */
    public interface InitListener {
        public void onInitFinished(boolean success);
    }

    public interface RefreshListener {
        public void onRefresh();
    }

    /**
     * Supplies and installs one data type; getVersion returns the type key compared with
     * OfflineData.mType.
     */
    public interface OfflineDataCallback extends VersionChecker.VersionCallback {
        public int getVersion();

        /**
         * @throws OfflineErrors.OfflineException if sdcard is not exist
         */
        public List<OfflineData> getOfflineDataList() throws OfflineErrors.OfflineException;

        /**
         * called after download finished.
         */
        public int install(OfflineData current);

        /**
         * Called from deleteDownload only when uninstall is true.
         */
        public void resetData(OfflineData current);
    }

    /**
     * Registered with the download manager in init; forwards every download event to the notify
     * methods below.
     */
    OfflineDownloadManager.OfflineListener downloadListener = new OfflineDataManager$1(this);

    public interface NetChangeListener {
        void onNetChanged();
    }


    /**
     * Private so that only getInstance creates it; keeps the application context rather than the
     * one passed in.
     */
    private OfflineDataManager(Context context) {
        appContext = context.getApplicationContext();
        notifier = DownloadNotifier.getInstance(appContext);
        dataList = new ArrayList<OfflineData>();
        installers = new ArrayList<OfflineDataCallback>();
        refreshListeners = new ArrayList<RefreshListener>();
        initListeners = new ArrayList<InitListener>();
        downloadListeners = new ArrayList<OfflineDataManagerDownloadListener>();
    }


    /**
     * Synchronized on the class, so concurrent first calls create one instance; later calls ignore
     * their context.
     */
    public synchronized static OfflineDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new OfflineDataManager(context);
        }
        return instance;
    }

    /**
     * Returns quietly unless the map, its manager and its view all exist. Otherwise it hands the
     * view's map to the installer as its progress listener.
     */
    public void setTencentMap(TencentMap map) {
        if (map == null || map.getMapManager() == null || map.getMapManager().getMapView() == null) {
            return;
        }
        OfflineDataInstaller.getInstance2(appContext).setProgressListener(map.getMapManager()
                .getMapView().getMap());
    }

    /**
     * Builds the list in a fixed order. The type 1 installer's items come first, then each type 3
     * item is placed after the entry with the same title, then every other installer's items are
     * appended. Version checks run after loading, still under the dataList lock. finishInit(false)
     * then reports success without loading the list again.
     */
    public void init(Context context) {
        // Clearing first keeps repeated init calls from stacking installers.
        installers.clear();
        installers.add(OfflineDataInstaller.getInstance2(context));

        downloadManager = OfflineDownloadManager.getInstance(context);
        downloadManager.addListener(downloadListener);

        // Creates the offline directory, if absent, before any list is loaded.
        ensureStorageDir();

        synchronized (dataList) {
            dataList.clear();
            OfflineDataCallback cityInstaller = null;
            OfflineDataCallback sortInstaller = null;

            // Working copy: the type 1 and type 3 installers are removed as they are handled,
            // leaving only the others for the append loop and the later version checks.
            List<OfflineDataCallback> sortList = new ArrayList<OfflineDataCallback>();
            sortList.addAll(installers);

            cityInstaller = findInstaller(sortList, 1);
            sortInstaller = findInstaller(sortList, 3);

            try {
                if (cityInstaller != null) {
                    sortList.remove(cityInstaller);
                    List<OfflineData> list = cityInstaller.getOfflineDataList();
                    if (list != null) {
                        dataList.addAll(list); // 城市
                    }
                }

                // 专题
                if (sortInstaller != null) {
                    sortList.remove(sortInstaller);
                    List<OfflineData> sort = sortInstaller.getOfflineDataList();
                    if (sort != null) {
                        for (OfflineData data : sort) {
                            int index = findInsertIndex(dataList, data);
                            dataList.add(index, data);
                        }
                    }
                }

                for (OfflineDataCallback callback : sortList) {
                    List<OfflineData> list = callback.getOfflineDataList();
                    if (list != null) {
                        dataList.addAll(list);
                    }
                }
            } catch (OfflineErrors.OfflineException e) {
                // A storage failure ends init without version checks. isInited is still set, so
                // isDownloading and onNetStatusChange stop returning early, and listeners receive
                // false.
                showToast(R.string.tencentmapsdk_offline_init_faild_sdcard);
                isInited = true;
                synchronized (initListeners) {
                    for (InitListener listener : initListeners) {
                        listener.onInitFinished(false);
                    }
                }
                return;
            }

            if (cityInstaller != null) {
                // The type 1 installer gets both the general check and the city-specific check.
                VersionCheckerFactory.checkVersion(cityInstaller.getVersion(), cityInstaller,
                        appContext);
                VersionCheckerFactory.checkCityVersion(cityInstaller, appContext);
            }

            if (sortInstaller != null) {
                VersionCheckerFactory.checkVersion(sortInstaller.getVersion(), sortInstaller,
                        appContext);
            }

            // 其他类型也做检查
            for (OfflineDataCallback callback : sortList) {
                VersionCheckerFactory.checkVersion(callback.getVersion(), callback, appContext);
            }
        }

        // Passing false avoids reloading the list just built.
        finishInit(false);
    }

    public boolean isInited() {
        return isInited;
    }

    /**
     * Sets isInited before broadcasting, so a listener that queries the manager sees it as
     * initialised.
     */
    private void finishInit(boolean isNeedToRefresh) {
        if (isNeedToRefresh) {
            refreshData();
        }

        isInited = true;
        synchronized (initListeners) {
            for (InitListener listener : initListeners) {
                listener.onInitFinished(true);
            }
        }
    }

    /**
     * Returns a new list, so callers can change it without touching dataList.
     */
    public List<OfflineData> getNavDataNoZero() {
        synchronized (dataList) {
            List<OfflineData> list = new ArrayList<OfflineData>();
            for (OfflineData data : dataList) {
                if (data.getStatus() == 5 &&
                        data.mCurVersion < MIN_NAVINFO_ZERO_CITY_DATA_VERSION) {
                    list.add(data);
                }
            }
            return list;
        }
    }

    /**
     * @return 0 if the current storage is usable, 1 if another storage is usable, 2 otherwise
     */
    public static int checkAllStorageSpace() {
        // Checks the current storage path first. Only if that fails does it scan the other paths,
        // stopping at the first available one; a null or empty path list gives 2.
        String path = FileStorage.getInstance(appContext).getCurrentPath();
        if (FileStorage.getInstance(appContext).isAvailable(path)) {
            return 0;
        }
        List<String> list = FileStorage.getInstance(appContext).getStoragePaths();
        boolean flag = false;
        if (list != null && list.size() > 0) {
            for (String path2 : list) {
                if (FileStorage.getInstance(appContext).isAvailable(path2)) {
                    flag = true;
                    break;
                }
            }
        }
        if (flag) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Rebuilds dataList in the same order as init, but without version checks. On a storage
     * failure it shows a toast, leaves the list cleared or partly filled, and skips the refresh
     * listeners.
     */
    public void refreshData() {
        synchronized (dataList) {
            dataList.clear();

            List<OfflineDataCallback> sortList = new ArrayList<OfflineDataCallback>();
            sortList.addAll(installers);

            try {
                OfflineDataCallback cityInstaller = findInstaller(sortList, 1);
                if (cityInstaller != null) {
                    sortList.remove(cityInstaller);
                    dataList.addAll(cityInstaller.getOfflineDataList());
                }

                OfflineDataCallback sortInstaller = findInstaller(sortList, 3);
                if (sortInstaller != null) {
                    sortList.remove(sortInstaller);
                    for (OfflineData data : sortInstaller.getOfflineDataList()) {
                        int index = findInsertIndex(dataList, data);
                        dataList.add(index, data);
                    }
                }

                for (OfflineDataCallback callback : sortList) {
                    dataList.addAll(callback.getOfflineDataList());
                }
            } catch (OfflineErrors.OfflineException e) {
                showToast(R.string.tencentmapsdk_offline_refresh_faild_sdcard);
                return;
            }
        }

        // Runs outside the dataList lock, so listeners can read the list again.
        for (RefreshListener listener : refreshListeners) {
            listener.onRefresh();
        }
    }

    /**
     * Linear scan: the first item whose download URL equals url wins, and null means no match.
     */
    public OfflineData getDataByUrl(String url) {
        synchronized (dataList) {
            for (OfflineData data : dataList) {
                if (data.mDownloadUrl.equals(url)) {
                    return data;
                }
            }
        }
        return null;
    }

    /**
     * Reads the old status before overwriting it, so listeners receive it as lastState. Unknown
     * URLs are ignored, including the data-changed post.
     */
    public void notifyDownloadStatusChanged(String fileURL, int state, int errorCode) {
        OfflineData data = getDataByUrl(fileURL);
        if (data != null) {
            int lastState = data.getStatus();
            data.setStatus(state);
            onDataManagerDownloadStatusChanged(data, lastState, errorCode);
            postDataChanged();
        }
    }

    public void onDataManagerDownloadStatusChanged(OfflineData data, int lastState, int errorCode) {
        synchronized (downloadListeners) {
            for (OfflineDataManagerDownloadListener listener : downloadListeners) {
                listener.onDataManagerDownloadStatusChanged(data, lastState, errorCode);
            }
        }
    }

    /**
     * Package-private so the install-result task can call it too. Does nothing when no main
     * handler could be made.
     */
    final void postDataChanged() {
        Handler h = getMainHandler();
        if (h != null) {
            h.post(new OfflineDataManager$2(this));
        }
    }

    /**
     * Created on first use when a main looper exists; otherwise null is returned and callers skip
     * their post.
     */
    private Handler getMainHandler() {
        if (mainHandler == null) {
            if (Looper.getMainLooper() != null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        return mainHandler;
    }

    /**
     * Returns a new list of the items whose status equals the argument, empty when none match.
     */
    public List<OfflineData> getDataByStatus(int status) {
        synchronized (dataList) {
            List<OfflineData> list = new ArrayList<OfflineData>();
            for (OfflineData data : dataList) {
                if (data.getStatus() == status) {
                    list.add(data);
                }
            }
            return list;
        }
    }

    public void notifyDownloadProgress(String fileURL, long curSize, long maxSize) {
        OfflineData data = getDataByUrl(fileURL);


        // A report at or past maxSize is lowered by one byte, so this path never records a
        // complete size. The full size is set only when the successful install result arrives.
        if (curSize >= maxSize) {
            curSize = curSize - 1;
        }


        if (data != null) {
            // Accepts an update only if the size grew by more than 5 percent of maxSize (integer
            // division) or by at least 50 KiB since the last stored size. With maxSize 10,000,000
            // and a stored 0, a report of 600,000 gives 6 and is kept. A report of 40,000 gives 0
            // percent and is under 51,200 bytes, so it is dropped.
            if (((curSize - data.mCurSize) * 100 / maxSize > 5 || curSize
                    - data.mCurSize >= 50 * 1024)) {
                data.mCurSize = curSize;
                data.mTargetSize = maxSize;
                // The first accepted progress report moves the item into status 2 and tells
                // listeners lastState 1, whatever the real previous status was.
                if (data.getStatus() != 2) {
                    data.setStatus(2);
                    onDataManagerDownloadStatusChanged(data, 1, 0);
                }
                onDownloadProgress(data, curSize, maxSize);
                // Only the item the notification follows refreshes it.
                if (data.equals(currentData)) {
                    updateProgress(data);
                }
            }
        }
    }

    public void onDownloadProgress(OfflineData data, long curSize, long maxSize) {
        synchronized (downloadListeners) {
            for (OfflineDataManagerDownloadListener listener : downloadListeners) {
                listener.onDownloadProgress(data, curSize, maxSize);
            }
        }
    }

    /**
     * Posts the notification refresh to the main thread; nothing happens without a main handler.
     */
    public void updateProgress(final OfflineData data) {
        Handler handler = getMainHandler();
        if (handler != null) {
            handler.post(new OfflineDataManager$3(this, data));
        }
    }

    /**
     * The install runs on the calling thread. Only the first installer whose version equals the
     * item's type is used, and its result is applied on the main thread. If no installer matches,
     * nothing further happens and the item stays in status 2.
     */
    public void notifyDownloadFinish(String fileUrl) {
        OfflineData data = getDataByUrl(fileUrl);
        if (data != null) {
            data.setStatus(2);
            data.setHasNewVersion(false);
            for (OfflineDataCallback ins : installers) {
                if (ins.getVersion() == data.mType) {
                    final int errorCode;
                    synchronized (unzipLock) {
                        // 保证两个解压任务不同时执行
                        data.isUnZiping = true;
                        errorCode = ins.install(data);
                        data.isUnZiping = false;
                        OfflineDownloadManager.getInstance(appContext)
                                .getTask(data.mDownloadUrl, data.mTargetFileDir);
                    }

                    Handler handler = getMainHandler();
                    if (handler != null) {
                        // The item and code go to the main thread, where sizes, versions and
                        // status are settled.
                        handler.post(new OfflineDataManager$4(this, errorCode, data));
                    }
                    break;
                }
            }
        }
    }

    public void onDownloadFinish(OfflineData data) {
        synchronized (downloadListeners) {
            for (OfflineDataManagerDownloadListener listener : downloadListeners) {
                listener.onDownloadFinish(data);
            }
        }
    }

    /**
     * Resets size, the new-version flag and status 0. The data-changed post runs even for an
     * unknown URL.
     */
    public void notifyDownloadDeleted(String fileURL) {
        OfflineData data = getDataByUrl(fileURL);
        if (data != null) {
            data.mCurSize = 0;
            data.setHasNewVersion(false);
            data.setStatus(0);
            onDownloadDeleted(data);
        }
        postDataChanged();
    }

    public void onDownloadDeleted(OfflineData data) {
        synchronized (downloadListeners) {
            for (OfflineDataManagerDownloadListener listener : downloadListeners) {
                listener.onDownloadDeleted(data);
            }
        }
    }

    private void ensureStorageDir() {
        File dir = FileStorage.getInstance(appContext).getOfflineDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Returns the first installer whose getVersion equals type, or null.
     */
    private OfflineDataCallback findInstaller(List<OfflineDataCallback> list, int type) {
        for (OfflineDataCallback callback : list) {
            if (callback.getVersion() == type) {
                return callback;
            }
        }
        return null;
    }

    /**
     * Returns the index just after the first item whose ResourceItem title equals data's. If
     * nothing matches, or either content is not a ResourceItem, it returns 0, which puts the item
     * at the front. Each later item with that title lands at the same index, so same-titled items
     * end up reversed: with [A, B] and two items titled like B, both go to index 2, giving [A, B,
     * second, first].
     */
    private int findInsertIndex(List<OfflineData> list, OfflineData data) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            OfflineData sort = list.get(i);
            if (sort.mContent instanceof ResourceItem
                    && data.mContent instanceof ResourceItem) {
                ResourceItem r1 = (ResourceItem) sort.mContent;
                ResourceItem r2 = (ResourceItem) data.mContent;
                if (r1.title.equals(r2.title)) {
                    return i + 1;
                }
            }
        }

        return 0;
    }

    /**
     * Posting puts the toast on the main thread, since the caller may not be on it.
     */
    private void showToast(final int resId) {
        Handler handler = getMainHandler();
        if (handler != null) {
            handler.post(new OfflineDataManager$5(this, resId));
        }
    }

    /**
     * Adding the same listener twice has no effect.
     */
    public void addInitListener(InitListener listener) {
        synchronized (initListeners) {
            if (!initListeners.contains(listener)) {
                initListeners.add(listener);
            }
        }
    }

    public void removeInitListener(InitListener listener) {
        synchronized (initListeners) {
            if (initListeners.contains(listener)) {
                initListeners.remove(listener);
            }
        }
    }

    /**
     * False when either name is empty; otherwise exact, case-sensitive equality.
     */
    public boolean isSameCity(String name1, String name2) {
        return !StringUtils.isEmpty(name1) && !StringUtils.isEmpty(name2) && name1.equals(name2);
    }

    /**
     * 将下载任务暂停
     */
    public void pauseDownload(OfflineData data) {
        // Pausing is skipped while the item is being installed, because isUnZiping is set only
        // around install.
        if (!data.isUnZiping) {
            downloadManager.pause(data);
        }
    }

    /**
     * 返回可用存储空间
     */
    public long getCurAvailStorage() {
        String path = FileStorage.getInstance(appContext).getCurrentPath();
        return FileStorage.getInstance(appContext).getAvailableSize(path);
    }

    /**
     * Takes effect at the next onNetStatusChange while downloads are active.
     */
    public void setDownloadType(int type) {
        downloadType = type;
    }

    /**
     * 继续下载，恢复常态
     */
    public void resumeDownload(OfflineData data) {
        // Also starts the network watcher thread.
        downloadManager.resume(data);
        startNetRefresh();
    }

    /**
     * Reuses the existing thread. Starting a thread already running throws
     * IllegalThreadStateException, which is caught, so a repeated call does nothing more.
     */
    private void startNetRefresh() {
        synchronized (threadLock) {
            if (netRefreshThread == null) {
                netRefreshThread = new NetRefreshThread(appContext);
            }
            try {
                netRefreshThread.start();
            } catch (IllegalThreadStateException e) {
                // thread already started
            }
        }
    }

    public void onNetStatusChange() {

        // Ignored before init finishes. With downloads active it applies downloadType; with none
        // active it stops the watcher thread.
        if (!isInited) {
            return;
        }

        boolean isNeedZT = false;
        NetworkInfo activeInfo = HttpUtil.getActiveNetworkInfo2();
        if (isDownloading()) {

            switch (downloadType) {
                case 0:
                    if (activeInfo == null || !activeInfo.isAvailable()) {
                        // 断网
                        pauseDownloadAll();
                        isNeedZT = true;
                        // Resetting to -1 sends later changes to the default branch until
                        // setDownloadType is called again.
                        downloadType = -1;
                    }
                    break;
                case 1:
                    if (activeInfo == null || !activeInfo.isAvailable()
                            || activeInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                        pauseDownloadAll();
                        isNeedZT = true;
                        downloadType = -1;
                    }
                    break;
                default:
                    // Any other type pauses unconditionally but does not tell netChangeListener.
                    pauseDownloadAll();
                    downloadType = -1;
                    break;
            }

        } else {
            stopNetRefresh();
        }

        if (isNeedZT) {
            if (netChangeListener != null) {
                netChangeListener.onNetChanged();
            }
        }

    }

    public boolean isDownloading() {
        // False before init; otherwise true if any item is in status 4, 2 or 1.
        if (!isInited) {
            return false;
        }
        synchronized (dataList) {
            if (dataList != null) {
                for (OfflineData data : dataList) {
                    if ((data.getStatus() == 4) || (data.getStatus() == 2)
                            || (data.getStatus() == 1)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void pauseDownloadAll() {
        // Holds the list lock while stopping, so no list rebuild or query runs at the same time.
        synchronized (dataList) {
            downloadManager.stopAll();
        }
    }

    private void stopNetRefresh() {
        // Interrupting and dropping the reference lets startNetRefresh build a new thread next
        // time, since a thread that has been started cannot be started again.
        synchronized (threadLock) {
            if (netRefreshThread != null) {
                netRefreshThread.interrupt();
                netRefreshThread = null;
            }
        }
    }

    public void addDownloadTask(OfflineData data) {
        addDownloadTask(data, true);
    }

    public void addDownloadTask(OfflineData data, boolean waitForNetOK) {
        if (data != null && data.mTargetVersion == 0) {
            // 版本为0的文件不进行下载了
            return;
        }

        downloadManager.download(data, waitForNetOK);
        // With waitForNetOK set, the watcher thread is started as well.
        if (waitForNetOK) {
            startNetRefresh();
        }
    }

    public List<OfflineData> getChildData(OfflineData parent) {
        // Only a type 1 parent accepted by OfflineDataInstaller.isOverseasCity or isCityGroup has
        // children. The result collects, in list order: type 1 items with count 2 whose parent
        // title equals the parent's title; type 1 city groups whose key equals the parent's
        // pinyin; and type 3 items with the same pinyin. Every type 1 item's content is cast to
        // ResourceItem.
        synchronized (dataList) {
            List<OfflineData> list = new ArrayList<OfflineData>();
            if (parent.mType == 1) {
                ResourceItem parentResItem = (ResourceItem) parent.mContent;

                boolean needCheckOverseasCity = OfflineDataInstaller.isOverseasCity(parentResItem);
                boolean needCheckNotOverseasCity = OfflineDataInstaller.isCityGroup(parentResItem);

                if (needCheckOverseasCity || needCheckNotOverseasCity) {
                    for (OfflineData data : dataList) {
                        if (data.mType == 1) {
                            ResourceItem item = (ResourceItem) data.mContent;
                            if ((item.count == 2) && sameCity(item.parent, parentResItem)) {
                                list.add(data);
                            } else if (OfflineDataInstaller.isCityGroup(item) && parent.mPinYin.equals(item.key)) {
                                list.add(data);
                            }
                        } else if (data.mType == 3
                                && parent.mPinYin.equals(data.mPinYin)) {
                            list.add(data);
                        }
                    }
                }
            }
            return list;
        }
    }

    private boolean sameCity(ResourceItem parent, ResourceItem currentParent) {
        // False unless both items and both titles are non-null; then the titles must match
        // exactly.
        if (parent == null || currentParent == null || parent.title == null || currentParent.title == null) {
            return false;
        } else {
            return parent.title.equals(currentParent.title);
        }
    }

    public void deleteDownloadAsync(final List<OfflineData> datas, final boolean uninstall,
                                    final Runnable callback) {
        // Returns at once; deletion and the callback happen when AsyncTask2 runs the task.
        AsyncTask2.execute(new OfflineDataManager$6(this, datas, uninstall, callback));
    }

    public void deleteDownload(OfflineData data, boolean uninstall) {
        // Steps in order: remove the download from the manager, delete its file, and, when
        // uninstall is set, let every installer of the same type reset the data. Finally the item
        // is reset to status 0 and listeners are told.
        downloadManager.remove(data);
        File f = new File(OfflineDownloadManager.getFilePath(data));
        if (f.exists()) {
            FileUtils2.deleteFile(f);
        }
        if (uninstall) {
            for (OfflineDataCallback dc : installers) {
                if (dc.getVersion() == data.mType) {
                    dc.resetData(data);
                }
            }
        }
        notifyDownloadDeleted(data.mDownloadUrl);
    }


    public void getGroupCityData(List<OfflineData> listout) {
        // Appends to the caller's list rather than replacing it; uses the same filter as
        // getTopLevelCity.
        synchronized (dataList) {
            for (OfflineData data : dataList) {
                if (data.mType == 1) {
                    ResourceItem item = (ResourceItem) data.mContent;
                    if (item.count == 1) {
                        listout.add(data);
                    }
                }
            }
        }
    }


    public List<OfflineData> getChildDataV3(OfflineData parent) {
        // Like getChildData, but returns only the count 2 children whose parent title matches,
        // without city groups or type 3 items.
        synchronized (dataList) {
            List<OfflineData> list = new ArrayList<OfflineData>();

            if (parent.mType == 1) {
                ResourceItem parentResItem = (ResourceItem) parent.mContent;

                boolean needCheckOverseasCity = OfflineDataInstaller.isOverseasCity(parentResItem);
                boolean needCheckNotOverseasCity = OfflineDataInstaller.isCityGroup(parentResItem);

                if (needCheckOverseasCity || needCheckNotOverseasCity) {
                    for (OfflineData data : dataList) {
                        if (data.mType == 1) {
                            ResourceItem item = (ResourceItem) data.mContent;
                            if ((item.count == 2) && sameCity(item.parent, parentResItem)) {
                                list.add(data);
                            }
                        }
                    }
                }
            }
            return list;
        }
    }

    public OfflineData getDataByFullName(String fullname) {
        // Returns the first exact name match, or null.
        synchronized (dataList) {
            for (OfflineData data : dataList) {
                if (data.mName.equals(fullname)) {
                    return data;
                }
            }
        }
        return null;
    }

    public OfflineData getDataByPinyin(String pinYin) {
        synchronized (dataList) {
            for (OfflineData data : dataList) {
                if (data.mPinYin.equals(pinYin)) {
                    return data;
                }
            }
        }
        return null;
    }


    public OfflineData getDataByAreacode(String areacode) {
        // An empty area code returns null; items with no area are skipped.
        synchronized (dataList) {
            if (!StringUtils.isEmpty(areacode)) {
                for (OfflineData data : dataList) {
                    if (data.mArea != null && data.mArea.equals(areacode)) {
                        return data;
                    }
                }
            }
            return null;
        }
    }

    public OfflineData getDataByName(String cityName) {
        // Searches type 1 and type 3 items by ResourceItem title and returns the first exact
        // match, so an item earlier in the list wins.
        synchronized (dataList) {
            if (!StringUtils.isEmpty(cityName)) {
                for (OfflineData data : dataList) {
                    if (data.mType == 1
                            || data.mType == 3) {
                        ResourceItem title = (ResourceItem) data.mContent;
                        if (isSameCity(title.title, cityName)) {
                            return data;
                        }
                    }
                }
            }
            return null;
        }
    }

    public void deleteDownloadAsync(final OfflineData data, final boolean uninstall,
                                    final Runnable callback) {
        AsyncTask2.execute(new OfflineDataManager$7(this, data, uninstall, callback));
    }

    public List<OfflineData> getDataListByName(String cityName) {
        // Only type 1 items are considered; a StringUtils.matches hit on the name, real pinyin or
        // short pinyin is enough.
        synchronized (dataList) {
            List<OfflineData> list = new ArrayList<OfflineData>();
            for (OfflineData od : dataList) {
                if (od.mType != 1) {
                    continue;
                }
                if (StringUtils.matches(cityName, od.mName) || StringUtils.matches(cityName, od.mRealPinYin)
                        || StringUtils.matches(cityName, od.mShortPinYin)) {
                    list.add(od);
                }
            }
            return list;
        }
    }

    public List<OfflineData> getManageData() {
        // Items that have left status 0, excluding type 4.
        synchronized (dataList) {
            List<OfflineData> list = new ArrayList<OfflineData>();

            for (OfflineData data : dataList) {
                if (data.mType != 4 && data.getStatus() != 0) {
                    list.add(data);
                }
            }
            return list;
        }
    }

    public List<OfflineData> getTopLevelCity() {
        // Same filter as getGroupCityData, but returns a new list.
        synchronized (dataList) {
            List<OfflineData> list = new ArrayList<OfflineData>();
            for (OfflineData data : dataList) {
                if (data.mType == 1) {
                    ResourceItem item = (ResourceItem) data.mContent;
                    if (item.count == 1) {
                        list.add(data);
                    }
                }
            }
            return list;
        }
    }

    public List<OfflineData> getDataUpdateable() {
        // Items flagged with a new version, excluding type 4.
        synchronized (dataList) {
            List<OfflineData> list = new ArrayList<OfflineData>();

            for (OfflineData data : dataList) {
                if (data.mType == 4) {
                    continue;
                }

                if (data.isHasNewVersion()) {
                    list.add(data);
                }
            }

            return list;
        }
    }

    public OfflineData getDataByNameAndType(String cityName, int type) {
        // Type 4 always yields null. Otherwise it returns the first type 1 or type 3 item whose
        // type equals type and whose title equals the name.
        synchronized (dataList) {
            if (!StringUtils.isEmpty(cityName)) {
                for (OfflineData data : dataList) {
                    if (type == 4) {
                        return null;
                    } else if (data.mType == 1
                            || data.mType == 3) {
                        ResourceItem title = (ResourceItem) data.mContent;
                        if (data.mType == type && isSameCity(cityName, title.title)) {
                            return data;
                        }
                    }
                }
            }
            return null;
        }
    }

    public void setOfflineNetWorkChangedListener(NetChangeListener listener) {
        netChangeListener = listener;
    }

    public void removeOfflineNetWorkChangedListener(NetChangeListener listener) {
        netChangeListener = null;
    }

    public void addOfflineDataDownloadListener(OfflineDataManagerDownloadListener listener) {
        synchronized (downloadListeners) {
            if (!downloadListeners.contains(listener)) {
                downloadListeners.add(listener);
            }
        }
    }

    public void removeOfflineDataDownloadListener(OfflineDataManagerDownloadListener listener) {
        synchronized (downloadListeners) {
            if (downloadListeners.contains(listener)) {
                downloadListeners.remove(listener);
            }
        }
    }

    public void addRereshListener(RefreshListener listener) {
        if (!refreshListeners.contains(listener)) {
            refreshListeners.add(listener);
        }
    }

    public void removeRereshListener(RefreshListener listener) {
        if (refreshListeners.contains(listener)) {
            refreshListeners.remove(listener);
        }
    }

    /**
     * Callbacks arrive on the thread that called the notify method. The exceptions are
     * onDownloadFinish and the failed-install status change, which arrive on the main thread from
     * the install-result task.
     */
    public static interface OfflineDataManagerDownloadListener {

        /**
         * lastState is the status before the change, 1 for the first progress report, or 2 for a
         * failed install.
         */
        public void onDataManagerDownloadStatusChanged(OfflineData data, int lastState, int errorCode);

        public void onDownloadFinish(OfflineData data);

        public void onDownloadDeleted(OfflineData data);

        public void onDownloadProgress(OfflineData data, long curSize, long maxSize);
    }
}
