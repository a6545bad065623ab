package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.didichuxing.omega.sdk.feedback.wheelUi.Wheel;
import com.didichuxing.omega.sdk.omegasdk_feedback.R;

import java.util.List;

/**
 * The pop-up at the bottom of the feedback form that picks one entry on a Wheel
 * (af_simple_picker_pop): "yes" reports the wheel's selected index to the listener and closes,
 * "cancel" only closes.
 */
public class WheelPicker {

    /** Gets the index of the entry the user confirmed. */
    public interface OnSelectedListener {
        void onSelected(int index);
    }

    private final Dialog dialog;
    private final Wheel wheel;
    private OnSelectedListener listener;

    public WheelPicker(Context context, String title, List<String> items) {
        dialog = new Dialog(context, R.style.afanty_PopDialog);
        dialog.setContentView(R.layout.af_simple_picker_pop);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) dialog.findViewById(R.id.title)).setText(title);
        wheel = (Wheel) dialog.findViewById(R.id.simple_picker);
        wheel.setData(items);
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelected(wheel.getSelectedIndex());
                }
            }
        });
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }
}
