/*
 * A ListView adapter that gives each NewsItemTemplate its own view type. Because of that, ListView
 * only hands back a recycled row built from the same template, and getView can fill it without
 * inflating again. setItems swaps the list reference only, so the list redraws after
 * notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.message.template.NewsItemTemplate;

import java.util.List;

/**
 * The message centre's rows: each message in the row layout its NewsItemTemplate picks, with its
 * title, text (where the row has one) and time.
 */
public class MessageAdapter extends BaseAdapter {
    private final Context context;
    private List<MessageItem> items;

    public MessageAdapter(Context context, List<MessageItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<MessageItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // The list must be non-null here, because no empty fallback is applied.
        return items.size();
    }

    @Override
    public MessageItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return NewsItemTemplate.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // The template's ordinal is the view type. It always falls below getViewTypeCount, since
        // that count is the number of templates.
        return getItem(position).getTemplate().ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageItem item = getItem(position);
        // The row is inflated from the item's template only when nothing is recycled. The time
        // line below multiplies ctime by 1000 because ctime is in seconds and DateFormat.format
        // takes milliseconds; for example, a ctime of 1,600 becomes 1,600,000 ms.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(item.getTemplate().getLayoutId(), parent, false);
        ((TextView) view.findViewById(R.id.message_item_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.message_item_time)).setText(
                DateFormat.format("yyyy-MM-dd HH:mm", item.getCtime() * 1000));
        TextView content = (TextView) view.findViewById(R.id.message_item_content);
        // Single-row layouts may have no content view, so findViewById can return null, and the
        // text is set only when the view is found.
        if (content != null) {
            content.setText(item.getContent());
        }
        return view;
    }
}
