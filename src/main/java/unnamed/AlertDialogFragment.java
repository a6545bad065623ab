/*
 * Builds and shows an alert dialog as a support DialogFragment. Callers set options on a Builder,
 * which keeps them in an AlertController.AlertParams. create() makes the fragment and its
 * AlertController from the context's inflater, lets the params apply themselves to both, then
 * copies the cancelable flag and the two lifecycle listeners onto the fragment. When shown, the
 * fragment uses the controller's view as its content; on dismissal it detaches that view and
 * notifies the dismiss listener. Button clicks pass through DialogButtonListener, which dismisses
 * its dialog, when one is set, before calling the caller's listener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import com.didichuxing.provider.R;
import com.didichuxing.provider.view.AlertController;

public class AlertDialogFragment extends DialogFragment {

    /**
     * Set only by newInstance; a fragment built any other way, such as through the framework's
     * no-argument constructor, keeps this null, and onCreateView then returns no view.
     */
    private AlertController controller;
    private DismissListener dismissListener;
    private CancelListener cancelListener;

    /**
     * Used by Builder.create, because the controller needs the caller's context for its inflater
     * before the fragment is attached anywhere.
     */
    private static AlertDialogFragment newInstance(Context context) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.initController(context);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built in onCreateDialog, so it is set in
        // onCreate.
        int theme = R.style.ProviderDialog;
        setStyle(DialogFragment.STYLE_NO_TITLE, theme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = null;

        // getDialog() is null when the fragment is not shown as a dialog; with no dialog or no
        // controller there is no content view.
        Dialog dialog = getDialog();
        if (dialog == null || controller == null) {
            return null;
        }

        // The window feature has to be requested before content is attached, which the
        // DialogFragment does after onCreateView returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = controller.getDialogView();
        return contentView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A view that still has a parent cannot be added to another one, so detaching it lets the
        // same view be placed in a new window if the fragment is shown again.
        detachView();
        if (dismissListener != null) {
            dismissListener.onDismiss2(this);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancelled platform dialog is also dismissed, so cancelling reaches both the cancel and
        // the dismiss listener.
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel2(this);
        }
    }

    private void initController(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        controller = new AlertController(inflater);
    }

    private void detachView() {
        // getView() is whatever onCreateView returned, so it is null when that returned null.
        if (getView() != null) {
            ViewParent parent = getView().getParent();
            if (parent != null && (parent instanceof ViewGroup)) {
                ((ViewGroup) parent).removeView(getView());
            }
        }
    }

    /**
     * Both listener setters are called only from Builder.create.
     */
    private void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface DialogClickListener {
        void onClick(AlertDialogFragment dialog, View v);
    }

    public interface CheckedChangeListener {
        void onChecked(boolean isChecked);
    }

    public interface DismissListener {
        void onDismiss2(AlertDialogFragment dialog);
    }

    public interface CancelListener {
        void onCancel2(AlertDialogFragment dialog);
    }

    public static class Builder {

        /**
         * Holds every setting until create() hands it to the new fragment and its controller.
         */
        AlertController.AlertParams params;

        public Builder(Context context) {
            params = new AlertController.AlertParams(context);
        }

        public Context getContext() {
            return params.context;
        }

        /**
         * create() passes this flag to DialogFragment.setCancelable, which decides whether the
         * shown dialog can be cancelled at all.
         */
        public Builder setCancelable(boolean dismissOnTouch) {
            params.dismissOnTouch = dismissOnTouch;
            return this;

        }

        /**
         * Kept in params.cancelListener; create() passes that field to setDismissListener, so this
         * listener receives onDismiss2.
         */
        public Builder setOnDismissListener(DismissListener listener) {
            params.cancelListener = listener;
            return this;
        }

        /**
         * Kept in params.keyListener; create() passes that field to setCancelListener, so this
         * listener receives onCancel2.
         */
        public Builder setOnCancelListener(CancelListener listener) {
            params.keyListener = listener;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            params.message = message;
            return this;

        }

        public Builder setView(View view) {
            params.customView = view;
            return this;
        }

        public Builder setIcon(int iconResId) {
            params.iconResId = iconResId;
            return this;

        }

        public Builder setIcon(Drawable icon) {
            params.icon = icon;
            return this;

        }

        public Builder setIconType(AlertController.IconType iconType) {
            params.iconType = iconType;
            return this;
        }

        /**
         * Only stored in params.cancelable; its effect comes from params.apply.
         */
        public Builder setCanceledOnTouchOutside(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        /**
         * Sets the initial checked state and the listener in one call.
         */
        public Builder setOnCheckedChangeListener(boolean isChecked, CheckedChangeListener listener) {
            params.checked = isChecked;
            params.checkedChangeListener = listener;
            return this;
        }

        /**
         * The resource text is resolved immediately through the Builder's context. Each button
         * setter wraps the listener in a new DialogButtonListener, and a later call for the same
         * button replaces both text and listener.
         */
        public Builder setPositiveButton(int textId, final DialogClickListener listener) {
            params.positiveButtonText = params.context.getText(textId);
            params.positiveButtonListener = new DialogButtonListener(listener);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, final DialogClickListener listener) {
            params.positiveButtonText = text;
            params.positiveButtonListener = new DialogButtonListener(listener);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogClickListener listener) {
            params.negativeButtonText = params.context.getText(textId);
            params.negativeButtonListener = new DialogButtonListener(listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogClickListener listener) {
            params.negativeButtonText = text;
            params.negativeButtonListener = new DialogButtonListener(listener);
            return this;
        }

        public Builder setNeutralButton(int textId, DialogClickListener listener) {
            params.neutralButtonText = params.context.getText(textId);
            params.neutralButtonListener = new DialogButtonListener(listener);
            return this;
        }

        public Builder setNeutralButton(CharSequence text, DialogClickListener listener) {
            params.neutralButtonText = text;
            params.neutralButtonListener = new DialogButtonListener(listener);
            return this;
        }

        /**
         * The controller must exist before params.apply receives it; the cancelable flag and
         * listeners are set afterwards, so these calls have the last word.
         */
        public AlertDialogFragment create() {
            AlertDialogFragment dialog = AlertDialogFragment.newInstance(getContext());
            params.apply(dialog, dialog.controller);
            dialog.setCancelable(params.dismissOnTouch);
            dialog.setDismissListener(params.cancelListener);
            dialog.setCancelListener(params.keyListener);
            return dialog;
        }
    }

    /**
     * Bridges a view click either to a DialogClickListener or to a plain View.OnClickListener,
     * depending on which constructor was used.
     */
    public static class DialogButtonListener implements View.OnClickListener {

        private DialogClickListener clickListener;
        private View.OnClickListener viewClickListener;
        private AlertDialogFragment dialog;

        DialogButtonListener(DialogClickListener clickListener) {
            this.clickListener = clickListener;
        }

        DialogButtonListener(View.OnClickListener clickListener) {
            this.viewClickListener = clickListener;
        }

        @Override
        public final void onClick(View v) {
            // Dismissal is requested before the callback runs; if setDialog was never called,
            // nothing is dismissed and the callback receives a null dialog.
            if (dialog != null) {
                dialog.dismiss();
            }

            // A DialogClickListener takes precedence and receives the dialog and the clicked view.
            if (clickListener != null) {
                clickListener.onClick(dialog, v);
            } else if (viewClickListener != null) {
                viewClickListener.onClick(v);
            }
        }

        public void setDialog(AlertDialogFragment dialog) {
            this.dialog = dialog;
        }
    }
}
