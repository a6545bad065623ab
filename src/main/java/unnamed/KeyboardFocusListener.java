/*
 * Focus listener shared by the three ChangePasswordFragment fields. While the keyboard is visible,
 * focusing the old-password field scrolls the form back to the top. Focusing either other field
 * scrolls to the fragment's stored scrollOffset. Losing focus, or gaining it while the keyboard is
 * hidden, does nothing.
 */
package unnamed;

import android.view.View;

// 键盘弹出时根据获得焦点的输入框调整滚动位置
class KeyboardFocusListener implements View.OnFocusChangeListener {
    final ChangePasswordFragment owner;

    KeyboardFocusListener(ChangePasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ChangePasswordFragment.LOGGER.debug("onFocusChange v: " + v
                + " hasFocus: " + hasFocus + " mKeyboardVisible: "
                + owner.keyboardVisible);
        if (owner.keyboardVisible && hasFocus) {
            if (v == owner.oldPwdEditText) {
                owner.rootLayout.setScrollY(0);
            } else {
                owner.rootLayout.setScrollY(owner.scrollOffset);
            }
        }
    }
}
