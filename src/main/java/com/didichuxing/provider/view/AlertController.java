/*
 * Builds a dialog body from one inflated layout and fills it from a parameter object. The
 * constructor inflates the layout and caches its child views. AlertParams gathers the title,
 * message, custom view, icon, check box and up to three buttons. Its apply method pushes each
 * value that is set into the controller and hides the title when none is given. Buttons are chosen
 * by the codes -1, -2 and -3, and each button listener is given the dialog before it is attached;
 * getDialogView returns the root for the caller to place in its dialog.
 */
package com.didichuxing.provider.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didichuxing.provider.R;

import unnamed.AlertDialogFragment;
import unnamed.DialogCheckListener;

public class AlertController
{
  private ImageView iconView;
  private TextView titleView;
  private TextView messageView;
  private Button positiveButton;
  private Button negativeButton;
  private Button neutralButton;
  private FrameLayout contentView;
  private LinearLayout checkBoxLayout;
  private CheckBox checkBox;
  private View dialogView;
  
  public AlertController(LayoutInflater inflater)
  {
    // Inflating with no parent ignores the root's layout params; bindViews must run right after,
    // because every setter uses the fields it fills.
    this.dialogView = inflater.inflate(R.layout.provider_alert_dialog, null);
    bindViews();
  }
  
  private void bindViews()
  {
    this.positiveButton = ((Button)this.dialogView.findViewById(R.id.button_positive));
    this.negativeButton = ((Button)this.dialogView.findViewById(R.id.button_negative));
    this.neutralButton = ((Button)this.dialogView.findViewById(R.id.button_neutral));
    this.iconView = ((ImageView)this.dialogView.findViewById(R.id.image_icon));
    this.titleView = ((TextView)this.dialogView.findViewById(R.id.text_title));
    this.messageView = ((TextView)this.dialogView.findViewById(R.id.text_message));
    this.contentView = ((FrameLayout)this.dialogView.findViewById(R.id.content_view));
    this.checkBoxLayout = ((LinearLayout)this.dialogView.findViewById(R.id.checkbox_layout));
    this.checkBox = ((CheckBox)this.dialogView.findViewById(R.id.checkbox));
  }
  
  public View getDialogView()
  {
    return this.dialogView;
  }
  
  public void setIconType(IconType iconType)
  {
    // Only INFO maps to a drawable, so any other type leaves resId at 0, and
    // setBackgroundResource(0) removes the icon background.
    int resId = 0;
    switch (iconType)
    {
    case INFO: 
      resId = R.drawable.provider_common_dialog_info;
      break;
    default: 
      break;
    }
    setIconResource(resId);
  }
  
  public void setIcon(Drawable drawable)
  {
    // setBackground exists only from API 16; older devices use the deprecated
    // setBackgroundDrawable instead.
    if (Build.VERSION.SDK_INT >= 16)
    {
      this.iconView.setBackground(drawable);
      return;
    }
    this.iconView.setBackgroundDrawable(drawable);
  }
  
  public void setIconResource(int resId)
  {
    this.iconView.setBackgroundResource(resId);
  }
  
  public void setTitle(CharSequence title)
  {
    this.titleView.setVisibility(View.VISIBLE);
    this.titleView.setText(title);
  }
  
  public void setMessage(CharSequence message)
  {
    this.messageView.setVisibility(View.VISIBLE);
    this.messageView.setText(message);
  }
  
  private void setIconVisibility(boolean visible)
  {
    // 0 and 8 are View.VISIBLE and View.GONE, so a hidden icon also gives up its space in the
    // layout.
    this.iconView.setVisibility(visible ? 0 : 8);
  }
  
  private void setTitleVisibility(boolean visible)
  {
    this.titleView.setVisibility(visible ? 0 : 8);
  }
  
  private void setContentView(View view)
  {
    // Clearing first keeps the frame to a single child even if a content view is set more than
    // once.
    this.contentView.removeAllViews();
    this.contentView.addView(view);
    this.contentView.setVisibility(View.VISIBLE);
  }
  
  // whichButton: -1 positive, -2 negative, -3 neutral
  private void setButton(int whichButton, CharSequence text, View.OnClickListener listener)
  {
    switch (whichButton)
    {
    case -3: 
      this.neutralButton.setVisibility(View.VISIBLE);
      this.neutralButton.setText(text);
      this.neutralButton.setOnClickListener(listener);
      return;
    case -2: 
      this.negativeButton.setVisibility(View.VISIBLE);
      this.negativeButton.setText(text);
      this.negativeButton.setOnClickListener(listener);
      return;
    case -1: 
      this.positiveButton.setVisibility(View.VISIBLE);
      this.positiveButton.setText(text);
      this.positiveButton.setOnClickListener(listener);
      // Only the positive button requests focus, which makes it the default target for key input.
      this.positiveButton.requestFocus();
      return;
    default: 
      // apply only passes -1, -2 or -3, so this branch is reached only by a new caller using
      // another code.
      throw new IllegalArgumentException("Button does not exist");
    }
  }
  
  private void setCheckBox(boolean visible, AlertDialogFragment.CheckedChangeListener listener)
  {
    // apply calls this only when checked is true, so the check box row shows only for a checked
    // dialog that has a listener; the listener is wrapped together with this controller.
    this.checkBoxLayout.setVisibility(visible ? 0 : 8);
    this.checkBox.setOnCheckedChangeListener(new DialogCheckListener(this, listener));
  }
  
  public static class AlertParams
  {
    public final Context context;
    final LayoutInflater inflater;
    public CharSequence title;
    public CharSequence message;
    public View customView;
    public CharSequence positiveButtonText;
    public AlertDialogFragment.DialogButtonListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public AlertDialogFragment.DialogButtonListener negativeButtonListener;
    public CharSequence neutralButtonText;
    public AlertDialogFragment.DialogButtonListener neutralButtonListener;
    public AlertDialogFragment.CancelListener keyListener;
    public AlertDialogFragment.DismissListener cancelListener;
    public AlertDialogFragment.CheckedChangeListener checkedChangeListener;
    public boolean cancelable = true;
    public boolean dismissOnTouch;
    public Drawable icon;
    /**
     * 0 means no resource, because apply uses iconResId only when it is above 0.
     */
    public int iconResId = 0;
    public AlertController.IconType iconType;
    public boolean checked;
    
    public AlertParams(Context context)
    {
      this.context = context;
      // Touch dismissal and cancelable both start true, so a caller must turn them off explicitly.
      this.dismissOnTouch = true;
      // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
      this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
    }
    
    public void apply(AlertDialogFragment dialog, AlertController controller)
    {
      if (this.title != null) {
        controller.setTitle(this.title);
      } else {
        controller.setTitleVisibility(false);
      }
      if (this.message != null) {
        controller.setMessage(this.message);
      }
      if (this.customView != null) {
        controller.setContentView(this.customView);
      }
      // The icon sources run in the order drawable, resource id, type, so the last one set wins;
      // with icon set and iconType HEART, setIconType passes 0 and clears the drawable.
      if (this.icon != null) {
        controller.setIcon(this.icon);
      }
      if (this.iconResId > 0) {
        controller.setIconResource(this.iconResId);
      }
      if (this.iconType != null) {
        controller.setIconType(this.iconType);
      }
      // Icon visibility follows cancelable, not whether any icon was given; with cancelable false
      // the icon is gone.
      controller.setIconVisibility(this.cancelable);
      if ((this.checked) && (this.checkedChangeListener != null)) {
        controller.setCheckBox(this.checked, this.checkedChangeListener);
      }
      if (this.positiveButtonText != null)
      {
        // A null listener still shows the button, which then has no click action; a non-null one
        // gets the dialog first so a click can reach it.
        if (this.positiveButtonListener != null) {
          this.positiveButtonListener.setDialog(dialog);
        }
        controller.setButton(-1, this.positiveButtonText, this.positiveButtonListener);
      }
      if (this.negativeButtonText != null)
      {
        if (this.negativeButtonListener != null) {
          this.negativeButtonListener.setDialog(dialog);
        }
        controller.setButton(-2, this.negativeButtonText, this.negativeButtonListener);
      }
      if (this.neutralButtonText != null)
      {
        if (this.neutralButtonListener != null) {
          this.neutralButtonListener.setDialog(dialog);
        }
        controller.setButton(-3, this.neutralButtonText, this.neutralButtonListener);
      }
    }
  }
  
  public static enum IconType
  {
    /**
     * Only INFO gets a drawable in setIconType; every other constant clears the icon background.
     */
    INFO,  HEART,  ADDRESS,  MICRO,  GPS,  RIGHT,  FACE,  RED,  PAY,  GUIDE,  TIME,  COUPON,  CRASH,  PINK,  DYNAPRIC,  HUAWEI,  CHANNEL,  COOLPAD,  WIFI,  HUAWEI_RONGYAO,  BAIDU,  YINGYONGBAO,  JINLI_YIYONGHUI,  MEIZU,  ANZHI,  SAMSUNG,  SAMSUNG_S6,  TIANYU,  TUXING,  WANDOUJIA,  TXSHOUJIGUANJIA,  SMARTISAN,  LENOVO,  HONGBAO;
  }
}
