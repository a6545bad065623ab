/*
 * Message dialog with a text body and two buttons; the caller sets the message and the button
 * labels. Its constructor replaces the button listeners bound by BaseDialog, so each button first
 * dismisses the dialog and then reports to the ButtonListener, if one is set.
 */
package com.tencent.tencentmap.mapsdk.maps.support.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.tencentmap.mapsdk.R;

/**
 * 消息对话框
 */
public class MessageDialog extends BaseDialog {

	ButtonListener callback;

	public MessageDialog(Context context) {
		super(context);
		// Runs after BaseDialog's constructor. BaseDialog's private initView is a separate method
		// that this one does not override.
		initView();
	}

	private void initView() {
		getPositiveButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MessageDialog.this.dismiss();
				if (callback != null) {
					callback.onPositive();
				}
			}
		});

		// BaseDialog turns a cancel into a click on this button, so cancelling also calls
		// onNegative.
		getNegativeButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (callback != null) {
					callback.onNegative();
				}
			}
		});
	}

	public void setCallback(ButtonListener callback) {
		this.callback = callback;
	}

	public void setMessage(String msg) {
		((TextView) contentView.findViewById(R.id.dialog_message_text)).setText(msg);
	}

	public void setMessageRes(int resId) {
		setMessage(getString(resId));
	}

	public void setPositiveText(String text) {
		getPositiveButton().setText(text);
	}

	public void setPositiveTextRes(int resId) {
		setPositiveText(getString(resId));
	}

	public void setNegativeText(String text) {
		getNegativeButton().setText(text);
	}

	public void setNegativeTextRes(int resId) {
		setNegativeText(getString(resId));
	}

	@Override
	protected View createContentView() {
		return LayoutInflater.from(context).inflate(R.layout.tencentmapsdk_dialog_msg, null);
	}

	public interface ButtonListener {
		public void onPositive();

		public void onNegative();
	}

}
