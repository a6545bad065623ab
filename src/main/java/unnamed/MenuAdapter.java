/*
 * A ListView adapter over a list it is handed and does not copy. Each row binds one menu entry,
 * loading the entry's icon URL through ImageLoader, and passes a click to
 * MenuItemListener.onOpenUrl with that entry's URL. Rows are recycled, so every bind resets both
 * the icon and the click handler.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.business.sliderbar.pojo.MenuItemInfoEntity;

import java.util.List;

/**
 * The drawer's server menu rows: icon and label; a click opens the row's URL through the listener.
 */
class MenuAdapter extends BaseAdapter {
    private final Context context;
    private final List<MenuItemInfoEntity> menus;
    private final MenuItemListener listener;

    MenuAdapter(Context context, List<MenuItemInfoEntity> menus, MenuItemListener listener) {
        this.context = context;
        this.menus = menus;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null menu list shows as zero rows instead of failing.
        return menus == null ? 0 : menus.size();
    }

    @Override
    public MenuItemInfoEntity getItem(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. A new row is inflated against the parent for its layout
        // params but not attached, because ListView attaches it itself.
        View view = convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(R.layout.provider_activity_main_navigation_list_item, parent, false);
        final MenuItemInfoEntity item = getItem(position);
        ImageView icon = (ImageView) view.findViewById(R.id.provider_activity_main_navigation_list_item_icon);
        // A recycled row may still show the previous entry's icon, so an entry without one clears
        // the image explicitly.
        if (!TextUtils.isEmpty(item.getIcon())) {
            ImageLoader.with(context).load(item.getIcon()).into(icon);
        } else {
            icon.setImageDrawable(null);
        }
        ((TextView) view.findViewById(R.id.provider_activity_main_navigation_list_item_label)).setText(item.getName());
        // The handler is replaced on every bind so that a recycled row opens the URL of the entry
        // it now shows, not the one it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, clicks are ignored.
                if (listener != null) {
                    listener.onOpenUrl(item.getUrl());
                }
            }
        });
        return view;
    }
}
