package unnamed;

import android.view.View;

/**
 * A click on one button of the feedback menu (dialog_assign_bug: "new feedback", "my
 * feedback").
 */
public interface ViewClickHandler extends View.OnClickListener {
}
