/*
 * Lazily created singleton that fronts the downloader service with Task wrappers. Each public call
 * first runs ensureService, which fetches and configures the downloader if it is still missing,
 * then forwards to it and prints most errors. Two caches give stable identities: one maps each
 * TaskListener to a single forwarding adapter, and the other maps each DownloaderTask to a single
 * Task. As a result, listeners and getTasks see the same Task object for a given download, and
 * neither cache is cleared in this class.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TaskManager {
    private static TaskManager instance = null;

    private Downloader service = null;

    private HashMap<TaskListener, DownloaderTaskListener> listenerAdapters = new HashMap<TaskListener, DownloaderTaskListener>();

    private HashMap<DownloaderTask, Task> taskWrappers = new HashMap<DownloaderTask, Task>();

    private TaskManager() {
        ensureService();
    }

    /**
     * Leaves service null when the factory throws DownloaderInitException, so the next call
     * retries; initOptions runs once, right after the downloader is obtained.
     */
    private void ensureService() {
        try {
            if (service == null) {
                service = DownloaderFactory.getDownloader();
                service.initOptions(false, false);
            }
        } catch (DownloaderInitException e) {
            e.printStackTrace();
        }
    }

    public static TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    /**
     * Returns null for a null listener. Otherwise it returns the cached adapter, or builds one
     * that forwards all thirteen callbacks and wraps each DownloaderTask through wrapTask. Keys
     * are compared with the listener's equals and hashCode.
     */
    public DownloaderTaskListener getListenerAdapter(final TaskListener listener) {
        if (listener == null) {
            return null;
        } else if (listenerAdapters.containsKey(listener)) {
            return listenerAdapters.get(listener);
        } else {
            DownloaderTaskListener adapter = new DownloaderTaskListener() {
                @Override
                public void onAdded(DownloaderTask task) {
                    listener.onAdded(wrapTask(task));
                }

                @Override
                public void onDeleted(DownloaderTask task) {
                    listener.onDeleted(wrapTask(task));
                }

                @Override
                public void onCompleted(DownloaderTask task) {
                    listener.onCompleted(wrapTask(task));
                }

                @Override
                public void onFailed(DownloaderTask task) {
                    listener.onFailed(wrapTask(task));
                }

                @Override
                public void onPaused(DownloaderTask task) {
                    listener.onPaused(wrapTask(task));
                }

                @Override
                public void onResumed(DownloaderTask task) {
                    listener.onResumed(wrapTask(task));
                }

                @Override
                public void onStarted(DownloaderTask task) {
                    listener.onStarted(wrapTask(task));
                }

                @Override
                public void onStopped(DownloaderTask task) {
                    listener.onStopped(wrapTask(task));
                }

                @Override
                public void onProgress(DownloaderTask task) {
                    listener.onProgress(wrapTask(task));
                }

                @Override
                public void onCanceled(DownloaderTask task) {
                    listener.onCanceled(wrapTask(task));
                }

                @Override
                public void onRetry(DownloaderTask task) {
                    listener.onRetry(wrapTask(task));
                }

                @Override
                public void onWaiting(DownloaderTask task) {
                    listener.onWaiting(wrapTask(task));
                }

                @Override
                public void onUpdated(DownloaderTask task) {
                    listener.onUpdated(wrapTask(task));
                }
            };
            listenerAdapters.put(listener, adapter);
            return adapter;
        }
    }

    /**
     * Returns null for null input. Otherwise it returns the stored wrapper for that
     * DownloaderTask, or creates and stores one, keyed by the task's equals and hashCode.
     */
    private Task wrapTask(DownloaderTask task) {
        if (task == null) {
            return null;
        } else if (taskWrappers.containsKey(task)) {
            return taskWrappers.get(task);
        } else {
            Task wt = new Task(task);
            taskWrappers.put(task, wt);
            return wt;
        }
    }

    /**
     * Returns null when the service is missing or createTask throws, since wrapTask(null) gives
     * null; otherwise it returns the wrapper, which is also the Task later passed to the
     * listener's callbacks.
     */
    public Task createTask(int budgetId, String url, String savePath, List<String> saveAsFilePath, String taskId,
            List<String> taskName, String extraInfo, String reductionName, TaskListener listener,
            boolean isForeground, long uin) {
        DownloaderTask task = null;
        try {
            ensureService();
            task = service.createTask(budgetId, url, savePath, saveAsFilePath, taskId, taskName, extraInfo, reductionName,
                    getListenerAdapter(listener), isForeground, uin);
        } catch (DownloaderStateException iLLEGALStateException) {
            iLLEGALStateException.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return wrapTask(task);
    }

    /**
     * task must be non-null; only DownloaderStateException is caught, so other failures reach the
     * caller.
     */
    public void removeTask(Task task) {
        try {
            ensureService();
            service.removeTask(task.getTask());
        } catch (DownloaderStateException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns an empty list when the service fails; a failure midway keeps the wrappers already
     * added.
     */
    public List<Task> getTasks() {
        List<Task> tasks = new ArrayList<Task>();
        try {
            ensureService();
            List<DownloaderTask> taskList = service.getTasks();
            for (DownloaderTask task : taskList) {
                tasks.add(wrapTask(task));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return tasks;
    }

    /**
     * The flags pass straight to the downloader; failures are printed and ignored.
     */
    public void configure(boolean use2GConfig, boolean use3GConfig) {
        try {
            ensureService();
            service.configure(use2GConfig, use3GConfig);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Updates the wrapped DownloaderTask of the given Task; any exception, including one from a
     * null task, is printed and ignored.
     */
    public void updateTask(Task task, boolean isForeground) {
        try {
            ensureService();
            service.updateTask(task.getTask(), isForeground);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
