package com.didichuxing.provider.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.didichuxing.provider.R;

/**
 * A drawer: its first child is the handle, the child with id "content" is what opens and closes.
 * A tap on the handle toggles it; open and close report to their listeners.
 */
public class DrawerView extends LinearLayout implements View.OnClickListener {

    /** Told when the drawer has opened. */
    public interface OnOpenListener {
        void onOpen();
    }

    /** Told when the drawer has closed. */
    public interface OnCloseListener {
        void onClose();
    }

    /** The open callback of a drawer's host. */
    public interface OnDrawerOpenListener {
        void onDrawerOpened();
    }

    /** The close callback of a drawer's host. */
    public interface OnDrawerCloseListener {
        void onDrawerClosed();
    }

    private boolean opened;
    private OnOpenListener openListener;
    private OnCloseListener closeListener;

    public DrawerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public DrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Starts closed, the handle toggling the content. */
    public void init() {
        if (getChildCount() > 0) {
            getChildAt(0).setOnClickListener(this);
        }
        View content = getContent();
        if (content != null) {
            content.setVisibility(GONE);
        }
        opened = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private View getContent() {
        return findViewById(R.id.content);
    }

    public boolean isOpened() {
        return opened;
    }

    public void open() {
        View content = getContent();
        if (content != null) {
            content.setVisibility(VISIBLE);
        }
        opened = true;
        if (openListener != null) {
            openListener.onOpen();
        }
    }

    public void close() {
        View content = getContent();
        if (content != null) {
            content.setVisibility(GONE);
        }
        opened = false;
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    public void setOnDrawerOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnDrawerCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (opened) {
            close();
        } else {
            open();
        }
    }
}
