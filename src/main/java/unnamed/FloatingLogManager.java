/*
 * Keeps one process-wide floating text overlay. attach creates the view on the calling thread and
 * posts its insertion into the window, showMessage posts text updates, and detach or dismiss post
 * its removal. Every window change goes through the main-looper Handler from MainThread. The
 * posted Runnables read the shared view field when they run, not when they are queued.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

public class FloatingLogManager {

    private static volatile FloatingLogManager instance;

    FloatingLogView view = null;

    private Handler handler = MainThread.getHandler();

    void addToWindow(WindowManager wm) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // Not focusable and not touchable, so touches and keys go to the windows underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.format = PixelFormat.TRANSPARENT;
        params.x = 0;
        // For a 1920-pixel-tall display, y is -960.
        params.y = -wm.getDefaultDisplay().getHeight() / 2;
        wm.addView(view, params);
    }

    private FloatingLogManager() {
    }

    public static FloatingLogManager getInstance() {
        if (instance == null) {
            synchronized (FloatingLogManager.class) {
                if (instance == null) {
                    instance = new FloatingLogManager();
                }
            }
        }
        return (instance);
    }

    public void attach(Context context) {
        // A second attach does nothing while view is set. This includes after detach, which
        // removes the view from the window but keeps the reference.
        if (view == null) {
            WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
            if (view == null) {
                view = new FloatingLogView(context);
            }
            handler.post(new ShowViewRunnable(this, wm));
        }
    }

    public void showMessage(String msg) {
        if (view != null && !TextUtils.isEmpty(msg)) {
            handler.post(new SetMessageRunnable(this, msg));
        }
    }

    public void detach(Context context) {
        if (context != null) {
            handler.post(new RemoveViewRunnable(this, context));
        }
    }

    public void dismiss(Context context) {
        if (context != null) {
            handler.post(new DismissViewRunnable(this, context));
        }
    }

}
