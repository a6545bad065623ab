/*
 * Gives a navigation menu row a pressed look. On touch down the icon becomes opaque and the row
 * gets a solid background; on up or cancel they return to the 0.4 alpha and transparent background
 * that bindMenuItem sets.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.didichuxing.sofa.R;

/**
 * 为 MenuItem 内嵌的 ImageView 设置 touch 状态
 */

class MenuItemTouchListener2 implements View.OnTouchListener {
  final NavigationMenuPresenter presenter;
  final ImageView icon;
  final View itemView;

  MenuItemTouchListener2(NavigationMenuPresenter presenter, ImageView icon,
                         View itemView) {
    this.presenter = presenter;
    this.icon = icon;
    this.itemView = itemView;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    NavigationMenuPresenter.LOG.debug("setMenuItem OnTouchListener v: " + v + " event: " + event);
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      icon.setAlpha(1f);
      itemView.setBackgroundColor(presenter.context.getResources().getColor(R.color.provider_color_363d47));
    } else if (event.getAction() == MotionEvent.ACTION_UP
      || event.getAction() == MotionEvent.ACTION_CANCEL) {
      icon.setAlpha(0.4f);
      itemView.setBackgroundColor(presenter.context.getResources().getColor(R.color.provider_color_transparent));
    }
    // Returning false leaves the event unconsumed, so the row's click listener still receives it.
    return false;
  }
}
