/*
 * Handles a pick on the category wheel: it stores the chosen entry of the activity's category list
 * as the selected category, copies its id and name, resets the shown sub-category name and, for
 * bug feedback, sets the description placeholder from the category's hint or a fixed default text.
 */
package unnamed;

import com.didichuxing.omega.sdk.feedback.activity.FeedbackWebviewActivity;

import java.util.List;

public class FeedbackTypeSelectListener implements WheelPicker.OnSelectedListener {
    final FeedbackWebviewActivity.JsBridge host;

    public FeedbackTypeSelectListener(FeedbackWebviewActivity.JsBridge host) {
        this.host = host;
    }

    @Override
    public void onSelected(int index) {
        // With no category list, or an empty one, a selection changes nothing.
        if (FeedbackWebviewActivity.getCategories(host.activity) == null) {
            return;
        }

        if (FeedbackWebviewActivity.getCategories(host.activity).size() > 0) {
            FeedbackWebviewActivity.setSelectedCategory(host.activity,
                    (FeedbackCategory) FeedbackWebviewActivity.getCategories(host.activity).get(index));
            if (FeedbackWebviewActivity.getSelectedCategory(host.activity) != null) {
                FeedbackWebviewActivity.setCategoryId(host.activity,
                        FeedbackWebviewActivity.getSelectedCategory(host.activity).getId());
                FeedbackWebviewActivity.setCategoryName(host.activity,
                        FeedbackWebviewActivity.getSelectedCategory(host.activity).getName());
                // The sub-category name becomes the first child's name, or a fixed marker when the
                // category has no children; if hasChildren is true but the list is null or empty,
                // the name is left as it was. The sub-category id and selected sub-category are
                // not touched here, so they keep their previous values.
                if (FeedbackWebviewActivity.getSelectedCategory(host.activity).hasChildren()) {
                    List<FeedbackCategory> subTypeList =
                            FeedbackWebviewActivity.getSelectedCategory(host.activity).getChildren();
                    if (subTypeList != null && subTypeList.size() > 0) {
                        FeedbackWebviewActivity.setSubCategoryName(host.activity,
                                subTypeList.get(0).getName());
                    }
                } else {
                    FeedbackWebviewActivity.setSubCategoryName(host.activity, "(空)");
                }

                if (FeedbackWebviewActivity.getFeedbackType(host.activity).equals("bug")) {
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
