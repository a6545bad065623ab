/*
 * Manages offline data downloads as a single shared instance. It maps each OfflineData to a Task
 * from TaskManager and passes task events on to registered OfflineListener callbacks as numeric
 * states. Callers drive it through download, pause, resume and remove. Each of these finds the
 * task in taskMap using the download URL joined with the target directory. Every task created or
 * resumed here gets the shared listener field, and the target file and directory are created
 * before a download starts.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;

import unnamed.StringUtils;

import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineData;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineDataManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class OfflineDownloadManager {
    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static OfflineDownloadManager instance;

    public interface OfflineListener {
        void onReady(String id);

        void onStateChanged(String id, int state, int errorCode);

        void onProgress(String id, long downloadedSize, long totalSize);

        void onDeleted(String id);
    }


    /**
     * Holds the application context rather than the context passed in, so the singleton keeps no
     * other reference to the caller's context.
     */
    private Context context;
    // Tasks keyed by download URL followed by target directory
    private HashMap<String, Task> taskMap;
    /**
     * Copy-on-write list: the notify methods loop over a snapshot, so a listener added during a
     * callback does not disturb the loop.
     */
    private List<OfflineListener> listeners;

    /**
     * Only the context from the first call is used; contexts passed later are ignored.
     */
    public static synchronized OfflineDownloadManager getInstance(Context c){
        if(instance == null){
            instance = new OfflineDownloadManager(c);
        }
        return instance;
    }

    private OfflineDownloadManager(Context c){
        this.context = c.getApplicationContext();
        this.listeners = new CopyOnWriteArrayList<>();
        this.taskMap = new HashMap<>();
        // Fills taskMap from TaskManager before any call can look up a task.
        restoreTasks();
    }

    public void addListener(OfflineListener listener) {
        // A listener already present, judged by equals, is not added twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private void notifyStateChanged(String name, int state, int errorCode){
        for(OfflineListener listener : listeners) {
            listener.onStateChanged(name, state, errorCode);
        }
    }

    private void notifyReady(String name) {
        // Resets FlagHolder before telling listeners that the data is ready.
        FlagHolder.getInstance().reset();
        for(OfflineListener listener : listeners) {
            listener.onReady(name);
        }
    }


    private void notifyDeleted(String name) {
        for(OfflineListener listener : listeners) {
            listener.onDeleted(name);
        }
    }

    private void notifyProgress(String name, long downloadSize, long totalSize) {
        for(OfflineListener listener : listeners) {
            listener.onProgress(name, downloadSize, totalSize);
        }
    }


    /**
     * Shared callback set on every task handled here. Only added, paused, started, canceled and
     * waiting events reach the listeners; all other events are ignored.
     */
    TaskListener listener = new TaskListener() {
        @Override
        public void onAdded(final Task task) {
            // notifyReady is handed to AsyncTask2.execute instead of being called directly.
            AsyncTask2.execute(new Runnable() {
                @Override
                public void run() {
                    notifyReady(task.getName());
                }
            });
        }

        @Override
        public void onDeleted(Task task) {

        }

        @Override
        public void onCompleted(Task task) {
        }

        @Override
        public void onFailed(Task task) {
        }

        @Override
        public void onPaused(Task task) {
            int errorCode = task.getErrorCode();
            // Reported as state 6, carrying the task's own error code.
            notifyStateChanged(task.getName(), 6, errorCode);
        }

        @Override
        public void onResumed(Task task) {
        }

        @Override
        public void onStarted(Task task) {
            int errorCode = 0;
            // A started task reports state 3 with no error.
            notifyStateChanged(task.getName(), 3, errorCode);
        }

        @Override
        public void onStopped(Task task) {

        }

        @Override
        public void onProgress(Task task) {
        }

        @Override
        public void onCanceled(Task task) {
            // Progress is sent only when the total size is known, meaning it is neither 0 nor -1.
            // For example, a task with 400 of 1000 bytes reports (400, 1000), while a total of -1
            // reports nothing.
            if(0!=task.getTotalSize() && -1!=task.getTotalSize())
                notifyProgress(task.getName(), task.getDownloadedSize(), task.getTotalSize());
        }

        @Override
        public void onRetry(Task task) {
        }

        @Override
        public void onWaiting(Task task) {
            if (task != null) {
                // The task name is used as the download URL to find the matching OfflineData,
                // whose current size is updated before state 2 is sent.
                OfflineData offline = OfflineDataManager.getInstance(context).getDataByUrl(task.getName());
                if (offline != null) {
                     offline.mCurSize = task.getDownloadedSize();
                }
                notifyStateChanged(task.getName(), 2, 0);
            }
        }

        @Override
        public void onUpdated(Task task) {

        }
    };

    /**
     * Synchronized on the manager, so one call finishes its taskMap lookup and insertion before
     * another download call begins.
     */
    public synchronized void download(OfflineData data, boolean isFromWifi) {
        File file = ensureFile(data);
        if(file == null){
            // File preparation failed, so state 6 with error -49 is sent. The early return leaves
            // mFailInfo as it was.
            notifyStateChanged(data.mDownloadUrl, 6, -49);
            return;
        }
        // When isFromWifi is false, no task is touched and listeners receive only state 3.
        if( isFromWifi ){
            FlagHolder.getInstance().reset();
            try {
                Task task = taskMap.get(data.mDownloadUrl + data.mTargetFileDir);
                if (task != null) {
                    // Resuming an unfinished task whose data status is non-zero keeps the
                    // downloaded byte count; in every other case progress restarts from 0.
                    if (data.getStatus() != 0 && !task.isFinished()) {
                        task.setListener(listener);
                        task.resume();
                        data.mCurSize = task.getDownloadedSize();
                    } else {
                        task.setListener(listener);
                        task.resume();
                        data.mCurSize = 0;
                    }
                } else {
                    String url = data.mDownloadUrl;
                    String md5 = null;
                    // The first entry of mAssDownloadUrls, if there is one, is passed as the md5
                    // argument.
                    if( data.mAssDownloadUrls != null && data.mAssDownloadUrls.size() > 0 ) {
                        md5 = data.mAssDownloadUrls.get(0);
                    }
                    task = TaskManager.getInstance().createTask(1001,
                                                                null,
                                                                url,
                                                                null,
                                                                md5,
                                                                null,
                                                                data.mTargetFileDir,
                                                                data.mTargetFileName,
                                                                listener,
                                                                false,
                                                                data.mTargetSize);
                    // The new task is paused and resumed, then removed from TaskManager. After
                    // that it is stored in taskMap under the same key download uses for lookup.
                    task.pause();
                    task.resume();
                    TaskManager.getInstance().removeTask(task);
                    taskMap.put(data.mDownloadUrl + data.mTargetFileDir, task);
                    data.mCurSize = 0;
                }
                // Both the resumed-task and new-task paths report state 1.
                notifyStateChanged(data.mDownloadUrl, 1, 0);
            } catch (Exception e) {
                // Any exception while finding or creating the task is reported as state 6 with
                // error -1000.
                notifyStateChanged(data.mDownloadUrl, 6, -1000);
            }
        } else {
            notifyStateChanged(data.mDownloadUrl, 3, 0);
        }
        // Cleared on every path that gets past file preparation.
        data.mFailInfo = null;
    }

    public void stopAll(){
        // Passes the call straight to TaskManager; taskMap entries are kept.
        TaskManager.getInstance().configure(true, true);
    }

    public void pause(OfflineData data){
        // Only data in status 2 or 1 is paused. Its task is canceled, which reaches the listener's
        // onCanceled and may report progress.
        if( data.getStatus() == 2
            || data.getStatus() == 1 ) {
            Task task = taskMap.get(data.mDownloadUrl + data.mTargetFileDir);
            if (task != null) {
                task.cancel();
            }
        }
    }

    public void resume(OfflineData data){
        // Only data in status 3 or 6 restarts, and always through the isFromWifi path.
        if( data.getStatus() == 3
            || data.getStatus() == 6 ) {
            download(data, true);
        }
    }

    public void remove(OfflineData data){
        FlagHolder.getInstance().reset();
        // Does nothing when no task exists for the key, so no onDeleted is sent.
        Task task = taskMap.get(data.mDownloadUrl + data.mTargetFileDir);
        if(task != null){
            TaskManager.getInstance().updateTask(task, true);
            taskMap.remove(data.mDownloadUrl + data.mTargetFileDir);
            notifyDeleted(task.getName());
        }
    }

    /**
     * 确保文件存在
     */
    private File ensureFile(OfflineData data) {
        File file = null;
        try {
            // With no target directory the parent is null, so the file resolves from
            // mTargetFileName alone, relative to the working directory.
            file = new File(ensureDirectory(data), data.mTargetFileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            // Any failure, such as an I/O error while creating the file, gives null, and download
            // then reports error -49.
            e.printStackTrace();
            file = null;
        }
        return file;
    }

    /**
     * 确保文件夹存在
     */
    private static File ensureDirectory(OfflineData data) {
        File file = null;
        // A null or empty directory gives null instead of a File.
        if ((null == data.mTargetFileDir) || ("".equals(data.mTargetFileDir))) {
            return file;
        } else {
            file = new File(data.mTargetFileDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return file;
    }

    /**
     * Creates the directory as a side effect. For directory "/a/b" and file name "x.dat" it
     * returns "/a/b/x.dat"; it returns "" when no directory is set.
     */
    public static String getFilePath(OfflineData data){
        File file = ensureDirectory(data);
        if( file != null) {
            return file.getAbsolutePath() + File.separator + data.mTargetFileName;
        } else {
            return "";
        }
    }

    private void restoreTasks() {
        for (Task task : TaskManager.getInstance().getTasks()) {
            // Only tasks in state 1001 are restored, and each is keyed by the task name followed
            // by its URL.
            if (1001 == task.getState()) {
                taskMap.put(task.getName() + task.getUrl(), task);
            }
        }
    }

    public Task getTask(String key, String mTargetFileDir){
        if(null == taskMap){
            return null;
        }
        // The key joins both arguments, the same way download stores tasks.
        return taskMap.get(key + mTargetFileDir);
    }

    public java.util.List<Task> getTasksByUrl(String name){
        java.util.List<Task> list = new ArrayList<>();
        // Never returns null: a null or empty name gives back an empty list.
        if(null == this.taskMap || StringUtils.isEmpty(name)) {
            return list;
        }
        for (Map.Entry<String, Task> entry : this.taskMap.entrySet()) {
            Task task = entry.getValue();
            if(null!=task) {
                // Matches on the task name rather than the map key, so tasks stored under
                // different directories are all returned.
                if(name.equals(task.getName())) {
                    list.add(task);
                }
            }
        }
        return list;
    }
}
