/*
 * Non-cancelable dialog fragment for update prompts whose content comes from a DialogContentView
 * filled by Builder. build() creates the fragment and inflates and fills the content at once,
 * before the fragment is attached; onCreateView later returns that prepared root view. The setters
 * forward to the same content object, and show() replaces any fragment already added under a fixed
 * tag.
 */
package unnamed;

import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.didichuxing.sofa.R;

public class UpdateDialog extends DialogFragment {

    private static TaggedLogger LOG = LoggerFactory2.getLogger(UpdateDialog.class.getSimpleName());

    /**
     * Set only by applyBuilder; a fragment made without Builder, such as one re-created by the
     * system, has null content, so onCreateView falls back to an empty view and the forwarding
     * setters would throw.
     */
    private DialogContentView content;

    /**
     * Inflates with the application context and applies each builder value only when it is
     * non-empty or non-null, leaving layout defaults otherwise.
     */
    private void applyBuilder(Builder builder) {
        content = new DialogContentView();
        content.inflate2(ContextProvider.get(Application.class));

        if (builder.progressListener != null) {
            content.setProgressClickListener(builder.progressListener);
        }
        if (!TextUtils.isEmpty(builder.positiveText)) {
            content.setProgressText(builder.positiveText);
        }
        if (!TextUtils.isEmpty(builder.title)) {
            content.setTitle(builder.title);
        }
        if (!TextUtils.isEmpty(builder.message)) {
            if (builder.messageLeft) {
                content.setMessageLeft(builder.message);
            } else {
                content.setMessage(builder.message);
            }
        }

        if (!TextUtils.isEmpty(builder.progressText)) {
            content.setPositiveText(builder.progressText);
        }
        if (!TextUtils.isEmpty(builder.negativeText)) {
            content.setNegativeText(builder.negativeText);
        }


        // Listeners are applied last; each one makes the button row visible and hides the progress
        // layout.
        if (builder.negativeListener != null) {
            content.setNegativeListener(builder.negativeListener);
        }
        if (builder.positiveListener != null) {
            content.setPositiveListener(builder.positiveListener);
        }
    }

    /**
     * build() can be called more than once, each time giving a new fragment with its own inflated
     * content.
     */
    public static class Builder {
        private CharSequence message;
        private String negativeText;
        private String positiveText;
        private String title;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;
        private View.OnClickListener progressListener;
        private String progressText;
        private boolean messageLeft = false;

        public Builder() {
        }

        public UpdateDialog.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public UpdateDialog.Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Shares the message field with setMessage; the last call sets the text, but the
         * left-alignment flag stays true once set.
         */
        public UpdateDialog.Builder setMessageLeft(CharSequence message) {
            this.message = message;
            this.messageLeft = true;
            return this;
        }

        public UpdateDialog.Builder setProgressText(String text) {
            this.progressText = text;
            return this;
        }

        public Builder setProgressListener(View.OnClickListener listener) {
            this.progressListener = listener;
            return this;
        }

        public Builder setPositiveListener(View.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setNegativeListener(View.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveText(String text) {
            this.positiveText = text;
            return this;
        }

        public UpdateDialog build() {
            UpdateDialog dialog = new UpdateDialog();
            dialog.applyBuilder(this);
            return dialog;
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run here, before the dialog itself is created.
        setStyle(STYLE_NO_TITLE, R.style.ProviderDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches do not close the dialog.
        setCancelable(false);
        View rootView;
        if (content != null && content.getRootView() != null) {
            // The root consumes touches its children leave unhandled, so they go no further.
            content.getRootView().setOnTouchListener(new ContentTouchListener(this));
            rootView = content.getRootView();
        } else {
            rootView = new View(getContext());
        }
        return rootView;
    }

    @Override
    public void onStop() {
        LOG.debug("onStop");
        super.onStop();
    }

    public void setProgressListener(View.OnClickListener listener) {
        content.setProgressClickListener(listener);
    }

    public void setProgress(int progress) {
        content.setProgress(progress);
    }

    public void setProgressMessage(String message) {
        content.setProgressMessage(message);
    }

    public void setProgressTextRes(int resId) {
        content.setProgressTextRes(resId);
    }

    public void setTitle(String title) {
        content.setTitle(title);
    }

    public void setMessage(CharSequence message) {
        content.setMessage(message);
    }

    public void setProgressText(String text) {
        content.setProgressText(text);
    }

    public void setProgressBackgroundColor(int color) {
        content.setProgressBackgroundColor(color);
    }

    public void setProgressBackground(int resId) {
        content.setProgressBackground(resId);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Skips a destroyed manager; commitAllowingStateLoss lets the add go through after the
        // activity has saved its state, but the add can be lost on restore.
        if (!manager.isDestroyed()) {
            FragmentTransaction transaction = manager.beginTransaction();
            // Removal and add share one transaction, so a new dialog replaces the one previously
            // shown this way.
            if (manager.findFragmentByTag("tag") != null) {
                transaction.remove(manager.findFragmentByTag("tag"));
            }
            transaction.add(this, "tag");
            transaction.commitAllowingStateLoss();
        }
    }
}
