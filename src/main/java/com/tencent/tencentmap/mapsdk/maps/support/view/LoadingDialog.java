/*
 * Builds its whole view in the constructor: a vertical LinearLayout holding the inflated spinner
 * layout above a cancel button. setTitle writes into the TextView found in that layout, so it
 * relies on initView having run first, which the constructor ensures. The dialog sets no click
 * handling of its own; callers take the button from getButton and attach theirs.
 */
package com.tencent.tencentmap.mapsdk.maps.support.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tencentmap.mapsdk.R;

/** A waiting dialog: a spinner with a line of text (layout tencentmapsdk_progress_dialog) and a cancel button. */
public class LoadingDialog extends Dialog {
    private View view;
    private TextView text;
    private Button button;

    public LoadingDialog(Context context) {
        super(context, R.style.tencentmapsdk_Dialog);
        initView();
    }

    /** Builds the dialog's view once. */
    public void initView() {
        // Once the view exists, further calls do nothing, so the content view is never rebuilt or
        // replaced.
        if (view != null) {
            return;
        }
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // The root is passed so its layout params apply, but attachToRoot is false, so the view is
        // added explicitly below.
        View progress = LayoutInflater.from(getContext()).inflate(R.layout.tencentmapsdk_progress_dialog, root, false);
        text = (TextView) progress.findViewById(R.id.loading);
        root.addView(progress);
        button = new Button(getContext());
        button.setText(R.string.tencentmapsdk_cancel);
        root.addView(button);
        view = root;
        setContentView(view);
    }

    /** The line beside the spinner. */
    public void setTitle(String title) {
        // A String argument picks this overload over Dialog's setTitle(CharSequence), so the text
        // goes beside the spinner, not to the window title.
        text.setText(title);
    }

    public Button getButton() {
        return button;
    }
}
