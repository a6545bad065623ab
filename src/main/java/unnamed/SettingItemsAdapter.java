/*
 * ListView adapter over SettingFragment entries of three kinds. Separators supply their own view
 * and are not selectable. A SignOutItem shows red text with no arrow. Every other entry is treated
 * as an ActionItem showing title, value and arrow. getView inflates a new row on each call and
 * ignores convertView, so a ViewHolder lives only while its row is bound.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.didichuxing.sofa.R;

import java.util.ArrayList;

public class SettingItemsAdapter extends BaseAdapter {
  private Context context;
  private LayoutInflater inflater;
  /**
   * The list is kept by reference, so edits to it by the caller show up after the adapter is
   * notified of the change.
   */
  private ArrayList<SettingFragment.SettingEntry> items;

  public SettingItemsAdapter(Context context,
      ArrayList<SettingFragment.SettingEntry> items) {
    this.context = context;
    inflater = LayoutInflater.from(context);
    this.items = items;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so ids change when entries are inserted or removed.
    return position;
  }

  @Override
  public boolean isEnabled(int position) {
    // Separators are never enabled, so the list gives them no click or highlight.
    return !(items.get(position) instanceof SettingFragment.SeparatorItem)
        && super.isEnabled(position);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    SettingFragment.SettingEntry item = items.get(position);
    View view;
    if (item instanceof SettingFragment.SeparatorItem) {
      view = ((SettingFragment.SeparatorItem) item).createView(inflater);
    } else {
      view = inflater.inflate(
          R.layout.provider_fragment_setting_list_item_normal, null);
      ViewHolder holder = new ViewHolder(view);
      bindView(position, holder);
    }
    return view;
  }

  class ViewHolder {
    private TextView titleView;
    private TextView infoView;
    private View moreIcon;

    public ViewHolder(View view) {
      titleView = (TextView) view.findViewById(
          R.id.provider_fragment_setting_list_item_text_view_title);
      infoView = (TextView) view.findViewById(
          R.id.provider_fragment_setting_list_item_text_view_info);
      moreIcon = view.findViewById(
          R.id.provider_fragment_setting_list_item_image_view_more);
    }

    /**
     * Only the text is set here; bindView sets the text color and the arrow's visibility.
     */
    public void bind(SettingFragment.ActionItem item) {
      titleView.setText(item.getTitle());
      infoView.setText(item.getValue());
    }
  }

  private void bindView(int position, ViewHolder holder) {
    SettingFragment.SettingEntry item = items.get(position);
    // SignOutItem is tested first. Any other non-separator entry must be an ActionItem, or the
    // cast below throws ClassCastException.
    if (item instanceof SettingFragment.SignOutItem) {
      holder.titleView.setText(((SettingFragment.SignOutItem) item).getText());
      holder.titleView.setTextColor(
          context.getResources().getColor(R.color.provider_color_ff4444));
      holder.moreIcon.setVisibility(View.GONE);
    } else {
      holder.bind((SettingFragment.ActionItem) item);
      holder.titleView.setTextColor(
          context.getResources().getColor(R.color.provider_color_font_33));
      holder.moreIcon.setVisibility(View.VISIBLE);
    }
  }
}
