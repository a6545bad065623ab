/*
 * Static Android helpers for the SDK level, byte-size formatting and short toasts.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.widget.Toast;

public class AndroidUtil {

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String formatSize(long size) {
        String res = "";
        // Integer division truncates to one decimal: 1,234,567,890 gives 12, then 1.2G. Negative
        // sizes fall through to the B branch.
        if(size/1000000000 > 0) {
            res = size/100000000/10f + "G";
        } else if(size/1000000 > 0) {
            res = size/100000/10f + "M";
        } else if(size/1000 > 0){
            res = size/100/10f + "K";
        } else {
            res = size + "B";
        }
        return res;
    }

    public static void showToast(String msg) {
        Toast.makeText(ContextProvider.get(Application.class), msg, Toast.LENGTH_SHORT).show();
    }

}
