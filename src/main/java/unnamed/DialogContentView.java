/*
 * Holds the inflated update-dialog layout and its child views, and fills in title, message,
 * buttons and progress area on demand. inflate2 must run before any other method, because each
 * setter dereferences a field that only inflate2 assigns. Text setters make their target view
 * visible as they set it, and attaching a button listener shows the button row while hiding the
 * progress layout.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didichuxing.sofa.R;

public class DialogContentView {

    private View rootView;

    private Button negativeButton;
    private Button positiveButton;

    private RelativeLayout progressLayout;
    private LinearLayout buttonLayout;
    private TextView progressTextView;
    private TextView messageView;
    private ProgressBar progressBar;
    private TextView titleView;

    public DialogContentView() {

    }

    public void setProgressClickListener(View.OnClickListener listener) {
        progressTextView.setOnClickListener(listener);
    }

    /**
     * Makes the bar visible on first use; ProgressBar.setProgress clamps the value to the bar's
     * range.
     */
    public void setProgress(int value) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(value);
    }

    public void setProgressMessage(String message) {
        progressTextView.setText(message);
    }

    public void setProgressTextRes(int stringRes) {
        progressTextView.setText(stringRes);
    }

    /**
     * Unlike setProgressMessage, this also makes the progress text visible.
     */
    public void setProgressText(String text) {
        progressTextView.setText(text);
        progressTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates with no parent view, so the root is detached and can be handed to a dialog as its
     * content; each findViewById yields null if the layout lacks that id.
     */
    public void inflate2(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.provider_alert_dialog_cotent, null);
        titleView = (TextView) rootView.findViewById(R.id.text_title);
        messageView = (TextView) rootView.findViewById(R.id.text_message);
        progressTextView = (TextView) rootView.findViewById(R.id.provider_dialog_progressbar_txt);
        progressBar = (ProgressBar) rootView.findViewById(R.id.provider_dialog_progressbar);
        negativeButton = (Button) rootView.findViewById(com.tencent.navisdk.R.id.button_negative);
        positiveButton = (Button) rootView.findViewById(com.tencent.navisdk.R.id.button_positive);
        buttonLayout = (LinearLayout) rootView.findViewById(R.id.provider_btn_layout);
        progressLayout = (RelativeLayout) rootView.findViewById(R.id.provider_dialog_progressbar_layout);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Shared by the title, message and button setters: showing the view first lets views hidden in
     * the layout appear once text is given.
     */
    private void setText(TextView textView, CharSequence message) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(message);
    }

    public void setTitle(String title) {
        setText(titleView, title);
    }

    public void setMessage(CharSequence text) {
        setText(messageView, text);
    }

    public void setMessageLeft(CharSequence text) {
        setText(messageView, text);
        messageView.setGravity(Gravity.LEFT);
    }

    /**
     * Takes a color value, not a resource id, since it goes straight to setBackgroundColor.
     */
    public void setProgressBackgroundColor(int colorRes) {
        progressTextView.setBackgroundColor(colorRes);
    }

    public void setProgressBackground(int drawableRes) {
        progressTextView.setBackgroundResource(drawableRes);
    }

    public void setPositiveText(String text) {
        setText(positiveButton, text);
    }

    public void setNegativeText(String text) {
        setText(negativeButton, text);
    }

    /**
     * Giving a button a listener also reveals the button row and sets the progress layout to GONE.
     */
    public void setPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
        positiveButton.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
        negativeButton.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
    }

}
