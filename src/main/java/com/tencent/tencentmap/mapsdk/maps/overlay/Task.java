/*
 * Null-safe facade over one DownloaderTask that TaskManager hands to callers and listeners. When
 * the wrapped task is null, queries fall back to null strings, -1 for numbers and state, false for
 * isRunning and true for isFinished, and control calls do nothing.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

public class Task {
    private DownloaderTask task;

    public Task(DownloaderTask task) {
        this.task = task;
    }

    public DownloaderTask getTask() {
        return task;
    }

    public String getId() {
        return task == null ? null : task.getId();
    }

    public int getState() {
        return task == null ? -1 : task.getState();
    }

    public String getName() {
        return task == null ? null : task.getName();
    }

    public void pause() {
        if (task != null) {
            task.pause();
        }
    }

    public void resume() {
        if (task != null) {
            task.resume();
        }
    }

    public long getTotalSize() {
        return task == null ? -1 : task.getTotalSize();
    }

    public long getDownloadedSize() {
        return task == null ? -1 : task.getDownloadedSize();
    }

    public String getUrl() {
        return task == null ? null : task.getUrl();
    }

    public String getSavePath() {
        return task == null ? null : task.getSavePath();
    }

    /**
     * Goes through TaskManager's adapter cache, so the same listener always maps to one
     * DownloaderTaskListener and receives Task wrappers.
     */
    public void setListener(TaskListener listener) {
        if (task != null) {
            task.setListener(TaskManager.getInstance().getListenerAdapter(listener));
        }
    }

    public void cancel() {
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * A DownloaderStateException is printed and reported as not running.
     */
    public boolean isRunning() {
        boolean r = false;
        if (task != null) {
            try {
                r = task.isRunning();
            } catch (DownloaderStateException ex) {
                ex.printStackTrace();
            }
        }
        return r;
    }

    public boolean isFinished() {
        return task == null ? true : task.isFinished();
    }

    public int getErrorCode() {
        return task == null ? -1 : task.getErrorCode();
    }
}
