/*
 * Static helpers that queue Runnables on a Handler bound to the main Looper, so that work posted
 * from any thread runs on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 主线程工具类
 * <p>提供退到主线程执行的快捷方式</p>
 *
 */
public class MainThread {

    /**
     * 主线程Handler
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Serves only as the token in replacePostDelayed, so that method's removal step touches only
     * Runnables queued through it.
     */
    private static Object lock = new Object();

    /**
     * 回到主线程执行
     * @param r 执行在主线程的Runnable
     */
    public static boolean post(Runnable r) {
        return mainHandler == null ? false : mainHandler.post(r);
    }

    /**
     * 回到主线程执行，延迟一段时间
     * @param r 执行在主线程的Runnable
     * @param delayMillis 延迟时间
     */
    public static boolean postDelayed(Runnable r, long delayMillis) {
        return mainHandler == null ? false : mainHandler.postDelayed(r, delayMillis);
    }

    public static Handler getHandler() {
        return mainHandler;
    }

    /**
     * 废弃掉前面通过本方法加入执行队列中的该Runnable，重新添加
     * @param r
     * @param delayMillis
     */
    public static boolean replacePostDelayed(Runnable r, long delayMillis) {
        boolean res;
        if (mainHandler == null) {
            res = false;
        } else {
            // Removing by token first keeps only the newest schedule. Calls at t and t+100 with a
            // 500 ms delay run r once, at t+600.
            mainHandler.removeCallbacks(r, lock);
            // 以lock为标记加入队列，下次调用时才能被移除
            res = mainHandler.postAtTime(r, lock, SystemClock.uptimeMillis() + delayMillis);
        }
        return res;
    }

    public static void removeCallbacks(Runnable r) {
        if (mainHandler != null) {
            mainHandler.removeCallbacks(r);
        }
    }
}
