/*
 * Custom RelativeLayout header that inflates the common title bar layout into itself and keeps its
 * left image and middle text view. Callers set a title or a back listener, and each setter also
 * makes its view visible, so a view that is never set keeps the visibility the layout gives it.
 */
package com.didichuxing.omega.sdk.feedback.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didichuxing.omega.sdk.omegasdk_feedback.R;

/**
 * 标题栏
 */
public class TitleBar extends RelativeLayout {

	/** 标题左边按钮 */
	private ImageView leftImage;
	/** 标题 */
	private TextView titleText;

	/**
	 * Every constructor ends in initViews, so both child views are bound before any public setter
	 * can run.
	 */
	public TitleBar(Context context) {
		super(context);
		initViews();
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	@TargetApi(21)
	public TitleBar(Context context, AttributeSet attrs,
					int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initViews();
	}

	//----------public methods ----------//

	public void setTitle(String title) {
		applyTitle(titleText, title);
		showView(titleText);
	}


	public void setLeftBackListener(View.OnClickListener listener) {
		// Uses the built-in back selector drawable; a null listener still shows the button but
		// attaches no click handling.
		setLeftButton(R.drawable.afanty_common_title_bar_btn_back_selector, listener);
	}

	//----------private methods ----------//

	private void initViews() {
		// attachToRoot is true, so the layout's views become children of this bar and the
		// findViewById calls below can reach them.
		LayoutInflater.from(getContext()).inflate(R.layout.afanty_common_title_bar, this, true);

	    leftImage = findViewById(R.id.afanty_common_title_bar_left_img);
	    titleText = findViewById(R.id.afanty_common_title_bar_middle_tv);
	}

	private void setLeftButton(int resId, OnClickListener listener) {
		if (listener != null) {
			leftImage.setOnClickListener(listener);
		}
		leftImage.setImageResource(resId);
		showView(leftImage);
	}

	/**
	 * 设置标题文字
	 */
	private void applyTitle(TextView textView, String title) {
		textView.setText(title);
	}

	private void showView(View view) {
		view.setVisibility(View.VISIBLE);
	}
}
