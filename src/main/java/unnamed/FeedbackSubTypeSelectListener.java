/*
 * Handles a pick on the sub-category wheel: it takes the chosen child of the activity's selected
 * category, stores it as the selected sub-category and copies its id and name into the activity.
 * For bug feedback it also updates the description placeholder, all through static setters on the
 * bridge's activity.
 */
package unnamed;

import com.didichuxing.omega.sdk.feedback.activity.FeedbackWebviewActivity;

import java.util.List;

public class FeedbackSubTypeSelectListener implements WheelPicker.OnSelectedListener {
    final FeedbackWebviewActivity.JsBridge host;

    public FeedbackSubTypeSelectListener(FeedbackWebviewActivity.JsBridge host) {
        this.host = host;
    }

    @Override
    public void onSelected(int index) {
        // index must be a valid position in the selected category's children, and a category must
        // already be selected.
        List<FeedbackCategory> subList = FeedbackWebviewActivity.getSelectedCategory(host.activity).getChildren();
        FeedbackWebviewActivity.setSelectedSubCategory(host.activity, subList.get(index));

        if (FeedbackWebviewActivity.getSelectedSubCategory(host.activity) != null) {
            FeedbackWebviewActivity.setSubCategoryId(host.activity,
                    FeedbackWebviewActivity.getSelectedSubCategory(host.activity).getId());
            FeedbackWebviewActivity.setSubCategoryName(host.activity,
                    FeedbackWebviewActivity.getSelectedSubCategory(host.activity).getName());

            // The placeholder falls back in order: the sub-category's hint, then the parent
            // category's hint, then a fixed default text; other feedback types leave it unchanged.
            if (FeedbackWebviewActivity.getFeedbackType(host.activity).equals("bug")) {
                if (FeedbackWebviewActivity.getSelectedSubCategory(host.activity).hasDescHint()) {
                    FeedbackWebviewActivity.setDescPlaceholder(host.activity,
                            FeedbackWebviewActivity.getSelectedSubCategory(host.activity).getDescHint());
                } else {
                    if (FeedbackWebviewActivity.getSelectedCategory(host.activity).hasDescHint()) {
                        FeedbackWebviewActivity.setDescPlaceholder(host.activity,
                                FeedbackWebviewActivity.getSelectedCategory(host.activity).getDescHint());
                    } else {
                        FeedbackWebviewActivity.setDescPlaceholder(host.activity,
                                "请在这里填入详细问题描述和复现步骤");
                    }
                }
            }
        }
    }
}
