/*
 * Lists every bundle installed in the SwarmRuntime framework and opens a detail screen for the one
 * tapped. Each resume fetches a fresh bundle array and wraps it in a new adapter; the adapter
 * builds two-line rows through a view holder, and a tap sends the chosen bundle's id to
 * BundleActivity.
 */
package com.didichuxing.swarm.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.SwarmRuntime;

public class BundleListActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    private ListView listView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(android.R.layout.list_content);
        super.initContentView();
        listView = (ListView) findViewById(android.R.id.list);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched in onResume so bundles installed or removed while this screen was hidden appear
        // when it returns.
        final org.osgi.framework.Bundle[] bundles = SwarmRuntime.getInstance().getFramework().getBundleContext().getBundles();
        listView.setAdapter(new BundleAdapter(bundles));
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // getItemAtPosition returns the adapter's getItem result, the bundle at that row. Only its
        // id is passed on, as a long extra, and the detail screen looks the bundle up again.
        final org.osgi.framework.Bundle bundle = (org.osgi.framework.Bundle) parent.getItemAtPosition(position);
        final Intent intent = new Intent(this, BundleActivity.class);
        intent.putExtra(BundleActivity.EXTRA_BUNDLE_ID, bundle.getBundleId());
        startActivity(intent);
    }

    /**
     * Adapter over a fixed array captured at construction; later framework changes need a new
     * adapter.
     */
    static final class BundleAdapter extends BaseAdapter {

        private final org.osgi.framework.Bundle[] bundles;

        public BundleAdapter(final org.osgi.framework.Bundle[] bundles) {
            this.bundles = bundles;
        }

        @Override
        public int getCount() {
            return bundles.length;
        }

        @Override
        public Object getItem(final int position) {
            return bundles[position];
        }

        @Override
        public long getItemId(final int position) {
            // Row ids are just positions, not bundle ids.
            return position;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            final ViewHolder holder;
            // A fresh row is inflated only when the list has no recycled view to offer; recycled
            // rows already carry their holder as a tag.
            if (convertView == null) {
                final Context context = parent.getContext();
                final LayoutInflater inflater = LayoutInflater.from(context);
                final View itemView = inflater.inflate(android.R.layout.simple_expandable_list_item_2, null);
                holder = new ViewHolder(itemView);
                itemView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.bind(bundles[position]);
            return holder.itemView;
        }

    }

    /**
     * Caches the two text views of a row so findViewById runs once per inflated row, not on every
     * bind.
     */
    static final class ViewHolder {

        private final View itemView;
        private final TextView nameView;
        private final TextView locationView;

        private ViewHolder(final View itemView) {
            this.itemView = itemView;
            this.nameView = (TextView) itemView.findViewById(android.R.id.text1);
            this.locationView = (TextView) itemView.findViewById(android.R.id.text2);
        }

        public void bind(final org.osgi.framework.Bundle bundle) {
            nameView.setText(bundle.getSymbolicName());
            locationView.setText(bundle.getLocation());
        }

    }

}
