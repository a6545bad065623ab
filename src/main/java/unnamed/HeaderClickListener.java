package unnamed;

import android.view.View;

/**
 * Click listener of the navigation header; clicks currently have no action.
 */
class HeaderClickListener implements View.OnClickListener {


  final NavigationMenuPresenter presenter;

  HeaderClickListener(NavigationMenuPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Empty body: header clicks do nothing, though the presenter is kept.
   */
  @Override
  public void onClick(View v) {
  }
}
