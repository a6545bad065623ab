/*
 * A LinearLayout holding one TextView that shows a status line on a half-transparent background,
 * sized from app resources and the display width.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.log.R;

public class FloatingLogView extends LinearLayout{
    private TextView messageView;

    public FloatingLogView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        messageView = new TextView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageView.setLayoutParams(params);
        messageView.setText("Dchat connection message");
        messageView.setTextColor(getResources().getColor(R.color.white));
        messageView.setHeight((int) getResources().getDimension(R.dimen.top_bar_tab_more_item_img_width));
        // Two thirds of the display width; on a 1080-pixel-wide screen that is 720 pixels.
        messageView.setWidth(getResources().getDisplayMetrics().widthPixels * 2 / 3);
        messageView.setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.bg_half_transparent));
        // Left padding of 20 raw pixels, not dp.
        setPadding(20, 0, 0, 0);
        addView(messageView);
    }

    public void setMsg(String msg){
        // Null or empty messages keep the previous text instead of blanking it.
        if(!TextUtils.isEmpty(msg) && messageView != null) {
            messageView.setText(msg);
        }
    }

}
