package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.ui;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.tencentmap.mapsdk.R;
import com.tencent.tencentmap.mapsdk.maps.overlay.ResourceItem;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineData;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineDataInstaller;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.ui.DownloadingProgressDrawCircle;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.ui.FileSizeFormatter;

import java.util.List;

/**
 * Adapter for the offline city list. groups and childrenByGroup are matched by index. A group with
 * children acts as a header that only expands. A group without children shows its own download
 * controls.
 */
public class OfflineDataDownloadAdapter extends BaseExpandableListAdapter
{

	OfflineDataDownloadActivityV3 activity;

	private int displayMode;

	private List<OfflineData> groups;

	List<List<OfflineData>> childrenByGroup;

	ExpandableListView listView;

	private int highlightColor;

	public OfflineDataDownloadAdapter(
			OfflineDataDownloadActivityV3 activity, int mode,
			ExpandableListView listView, List<OfflineData> groups,
			List<List<OfflineData>> childrenByGroup)
	{
		this.activity = activity;
		// Default-city highlighting in getGroupView applies only when this is 2.
		this.displayMode = mode;

		this.listView = listView;
		this.groups = groups;
		this.childrenByGroup = childrenByGroup;
		this.highlightColor = this.activity.getResources().getColor(
				R.color.tencentmapsdk_offline_hightlight_item);
	}

	/**
	 * Set by the touch listeners from ACTION_DOWN to ACTION_UP. While it is true, bindItemView
	 * skips invalidating the progress circle.
	 */
	boolean touching = false;

	public boolean isTouching()
	{
		return touching;
	}

	@Override
	public int getGroupCount()
	{
		return this.groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// childrenByGroup may be shorter than groups. An out-of-range group reports 0 children, so
		// it renders as a leaf with its own controls.
		if (groupPosition >= 0 && groupPosition < this.childrenByGroup.size())
		{
			return this.childrenByGroup.get(groupPosition).size();
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return this.groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		if (groupPosition >= 0 && groupPosition < this.childrenByGroup.size())
		{
			// childPosition is not range-checked here. An index past the list throws
			// IndexOutOfBoundsException.
			return this.childrenByGroup.get(groupPosition).get(childPosition);
		}
		return null;
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		// Ids are plain positions, which matches hasStableIds returning false. Child ids repeat
		// across groups.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent)
	{
		// Views are looked up once and cached in the tag. Recycled rows reuse the holder, so every
		// bind must reset any state it changes.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(this.activity).inflate(
					R.layout.tencentmapsdk_offline_download_list_item, null);

			TextView name = (TextView) convertView.findViewById(R.id.name);
			TextView currentCity = (TextView) convertView
					.findViewById(R.id.current_city);
			TextView size = (TextView) convertView.findViewById(R.id.size);
			TextView patchSize = (TextView) convertView
					.findViewById(R.id.patch_size);
			TextView status = (TextView) convertView.findViewById(R.id.status);
			Button downloadButton = (Button) convertView
					.findViewById(R.id.download_or_update_btn);
			TextView progress = (TextView) convertView
					.findViewById(R.id.progress);
			Button retryButton = (Button) convertView.findViewById(R.id.retry);
			DownloadingProgressDrawCircle progressBar = (DownloadingProgressDrawCircle) convertView
					.findViewById(R.id.pause_or_resume_btn);

			ImageView indicator = (ImageView) convertView
					.findViewById(R.id.indicator);
			View opGroup = convertView.findViewById(R.id.op_group);

			// Only group holders carry currentCity. In child holders it stays null.
			convertView.setTag(new ItemViewHolder(name, size, patchSize,
					progress, status, downloadButton, progressBar, currentCity,
					indicator, retryButton, opGroup));
		}

		final OfflineData itemData = (OfflineData) this.getGroup(groupPosition);
		final ItemViewHolder holder = (ItemViewHolder) convertView.getTag();

		// 默认城市数据高亮显示
		if (activity.isDefaultCity(itemData)
				&& displayMode == 2)
		{
			convertView.setBackgroundColor(highlightColor);
		}
		else
		{
			convertView.setBackgroundResource(R.drawable.tencentmapsdk_listitem_bg);
		}

		// 通用的数据填充。。。
		bindItemView(itemData, holder);


		// 当前城市显示标记，国外城市数据只在有子项时显示
		boolean isCurrentCity = activity.isCurrentCityData(itemData);
			// An overseas current city gets the marker only when it has children.
			if (isCurrentCity)
			{
				if (OfflineDataInstaller.isOverseasCityData(itemData))
				{
					if(getChildrenCount(groupPosition) > 0)
					{
						holder.currentCity.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.currentCity.setVisibility(View.GONE);
					}
				}
				else
				{
					holder.currentCity.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				holder.currentCity.setVisibility(View.GONE);
			}

			// A group with children is a header: all download controls are hidden, and the
			// indicator shows the expansion state.
			if (getChildrenCount(groupPosition) > 0)
			{
				holder.retryButton.setVisibility(View.GONE);
				holder.downloadButton.setVisibility(View.GONE);
				holder.status.setVisibility(View.GONE);
				holder.size.setVisibility(View.GONE);
				holder.patchSize.setVisibility(View.GONE);
				holder.progress.setVisibility(View.GONE);
				holder.progressCircle.setVisibility(View.GONE);

				String city = itemData.mName;
				city = city.substring(0, city.length()
						- "".length());
				holder.name.setText(city);

				if (listView.isGroupExpanded(groupPosition))
				{
					holder.indicator
							.setBackgroundResource(R.drawable.tencentmapsdk_indicator_up);
				}
				else
				{
					holder.indicator
							.setBackgroundResource(R.drawable.tencentmapsdk_indicator_down);
				}
			}
			else
			{
				holder.indicator
						.setBackgroundResource(R.drawable.tencentmapsdk_indicator_close);
			}

		// Listeners are rebuilt on every bind, so a recycled view acts on the item it now shows.
		holder.opGroup.setOnTouchListener(new GroupTouchListener(this,
				itemData));

		
		// 展开和收起处理
		convertView.setOnClickListener(new GroupClickListener(this,
				groupPosition, itemData));

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = LayoutInflater
					.from(this.activity)
					.inflate(
							R.layout.tencentmapsdk_offline_download_list_child_item,
							null);

			TextView name = (TextView) convertView.findViewById(R.id.name);
			TextView size = (TextView) convertView.findViewById(R.id.size);
			TextView patchSize = (TextView) convertView
					.findViewById(R.id.patch_size);
			TextView status = (TextView) convertView.findViewById(R.id.status);
			Button downloadButton = (Button) convertView
					.findViewById(R.id.download_or_update_btn);
			TextView progress = (TextView) convertView
					.findViewById(R.id.progress);
			DownloadingProgressDrawCircle progressBar = (DownloadingProgressDrawCircle) convertView
					.findViewById(R.id.pause_or_resume_btn);
			View opGroup = convertView.findViewById(R.id.op_group);
			ImageView indicator = (ImageView) convertView
					.findViewById(R.id.indicator);
			Button retryButton = (Button) convertView.findViewById(R.id.retry);

			convertView.setTag(new ItemViewHolder(name, size, patchSize,
					progress, status, downloadButton, progressBar, indicator,
					retryButton, opGroup));
		}

		final OfflineData itemData = (OfflineData) this.getChild(groupPosition,
				childPosition);
		final ItemViewHolder holder = (ItemViewHolder) convertView.getTag();

		if (this.isHighlighted(itemData))
		{
			convertView.setBackgroundColor(highlightColor);
		}
		else
		{
			convertView
					.setBackgroundResource(R.drawable.tencentmapsdk_offline_list_childitem_bg);
		}

		bindItemView(itemData, holder);

		// 类型10000：下载本组全部城市的条目
		if (itemData.mType == 10000)
		{
			ItemContent content = (ItemContent) itemData.mContent;
			holder.name.setText(content.title);
			holder.size.setText(content.subtitle);
			holder.status.setVisibility(View.GONE);
			holder.progress.setVisibility(View.GONE);
			holder.indicator.setVisibility(View.INVISIBLE);

			// download stays true only if every city other than types 10000 and 3 is finished
			// (status 5 with no new version) or has status 1 or 2. The button is enabled when at
			// least one city is in another state. For example, statuses 5, 2 and 0 enable it
			// because of the 0.
			boolean download = true;
			for (OfflineData city : this.childrenByGroup.get(groupPosition))
			{
				if (city.mType == 10000
						|| city.mType == 3)
				{
				}
				else if (city.getStatus() != 5
						|| city.isHasNewVersion())
				{
					if (city.getStatus() != 1
							&& city.getStatus() != 2)
					{
						download = false;
						break;
					}
				}
			}
			holder.downloadButton
					.setText(R.string.tencentmapsdk_offline_download);
			holder.downloadButton.setEnabled(!download);
			
			
			// A disabled row does not run its click listener. Only touches on opGroup act on this
			// row.
			convertView.setEnabled(false);
		}
		else
		{
			// The recycled view may have shown a type 10000 row, so the button, indicator and row
			// are re-enabled.
			holder.downloadButton.setEnabled(true);
			holder.indicator.setVisibility(View.VISIBLE);
			convertView.setEnabled(true);
		}

		holder.opGroup.setOnTouchListener(new ChildTouchListener(this, itemData,
				holder, groupPosition));

		convertView.setOnClickListener(new ChildClickListener(this, itemData));

		return convertView;
	}

	private boolean isHighlighted(OfflineData itemdata)
	{
		// Type 10000 rows are always highlighted. Type 3 rows are highlighted unless they are
		// overseas cities.
		return itemdata.mType == 10000
				? true
				: (itemdata.mType == 3 && !OfflineDataInstaller
						.isOverseasCity((ResourceItem) itemdata.mContent));
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	@Override
	public int getGroupTypeCount()
	{
		return 2;
	}

	/**
	 * Holds the views of one row. The constructors chain, and views not passed in stay null.
	 */
	class ItemViewHolder
	{
		TextView name;

		TextView size;

		TextView patchSize;

		TextView status;

		Button downloadButton;

		Button retryButton;

		TextView progress;

		DownloadingProgressDrawCircle progressCircle;

		TextView currentCity;

		ImageView indicator;

		View opGroup;

		/**
		 * Leaves patchSize, indicator, opGroup and currentCity null.
		 */
		ItemViewHolder(TextView name, TextView size, TextView progress,
				TextView status, Button downloadButton,
				DownloadingProgressDrawCircle progressCircle, Button retryButton)
		{
			this.name = name;
			this.size = size;
			this.status = status;
			this.downloadButton = downloadButton;
			this.progress = progress;
			this.progressCircle = progressCircle;
			this.retryButton = retryButton;
		}

		ItemViewHolder(TextView name, TextView size, TextView patchSize,
				TextView progress, TextView status, Button downloadButton,
				DownloadingProgressDrawCircle progressCircle,
				ImageView indicator, Button retryButton, View opGroup)
		{
			this(name, size, progress, status, downloadButton, progressCircle,
					retryButton);
			this.indicator = indicator;
			this.opGroup = opGroup;
			this.patchSize = patchSize;
		}

		ItemViewHolder(TextView name, TextView size, TextView progress,
				TextView status, Button downloadButton,
				DownloadingProgressDrawCircle progressCircle,
				TextView currentCity, Button retryButton)
		{
			this(name, size, progress, status, downloadButton, progressCircle,
					retryButton);
			this.currentCity = currentCity;
		}

		ItemViewHolder(TextView name, TextView size, TextView patchSize,
				TextView progress, TextView status, Button downloadButton,
				DownloadingProgressDrawCircle progressCircle,
				TextView currentCity, ImageView indicator, Button retryButton,
				View opGroup)
		{
			this(name, size, progress, status, downloadButton, progressCircle,
					currentCity, retryButton);
			this.indicator = indicator;
			this.opGroup = opGroup;
			this.patchSize = patchSize;
		}
	}

	/**
	 * Payload of type 10000 rows. title goes into name and subtitle into size.
	 */
	static class ItemContent
	{
		ItemContent(String title, String subtitle)
		{
			this.title = title;
			this.subtitle = subtitle;
		}

		String title;

		String subtitle;

	}

	/**
	 * First puts every control back in a default state, because views are recycled. Then it
	 * applies size, progress and status.
	 */
	private void bindItemView(OfflineData itemData, ItemViewHolder holder)
	{
		holder.status.setVisibility(View.VISIBLE);
		holder.size.setVisibility(View.VISIBLE);
		holder.progress.setVisibility(View.GONE);
		holder.downloadButton.setVisibility(View.VISIBLE);
		holder.progressCircle.setVisibility(View.VISIBLE);
		holder.opGroup.setVisibility(View.VISIBLE);
		holder.retryButton.setVisibility(View.GONE);
		holder.patchSize.setVisibility(View.GONE);
		holder.size.getPaint().setAntiAlias(true);
		// Clears the strike-through a previous bind may have left on this recycled TextView.
		holder.size.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);

		holder.name.setText(itemData.mName);
		holder.size.setText(FileSizeFormatter.formatSize(itemData.mTargetSize));
		// For target type 2, the struck-through size is the full package, and patchSize shows
		// mTargetSize.
		if (itemData.mTargetType == 2)
		{
			holder.size.getPaint().setFlags(
					Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.size.setText(FileSizeFormatter
					.formatSize(itemData.mAllPackageFileSize));
			holder.patchSize.setVisibility(View.VISIBLE);
			holder.patchSize
					.setText(FileSizeFormatter.formatSize(itemData.mTargetSize));
		}

		// Guards against division by zero.
		if (itemData.mTargetSize == 0)
		{
			holder.progress.setText("0%");
		}
		else
		{
			// Multiplying before dividing keeps the integer percentage. For example, 512 of 2048
			// gives 25%.
			holder.progress.setText(itemData.mCurSize * 100
					/ itemData.mTargetSize + "%");
		}

		// Fraction of the circle to draw. Any nonzero target draws at least 0.03: 10 of 1000 gives
		// 0.01, which is raised to 0.03. A zero target leaves it at 0.
		float pos = 0;
		if (itemData.mTargetSize > 0)
		{
			pos = (float) (itemData.mCurSize) / itemData.mTargetSize;
			if (pos < 0.03f)
			{
				pos = 0.03f;
			}
		}
		holder.progressCircle.setAngle(pos);

		int statusText = this.getStatusTextId(itemData.getStatus());
		holder.status.setText(statusText);
		// Status 0 shows download, 2 and 3 show the circle, 5 with a new version shows update, and
		// 6 shows retry. Any other status hides opGroup and shows only the status text.
		if (itemData.getStatus() == 0)
		{
			holder.status.setVisibility(View.GONE);

			holder.opGroup.setVisibility(View.VISIBLE);
			holder.progressCircle.setVisibility(View.GONE);
			holder.downloadButton
					.setText(R.string.tencentmapsdk_offline_download);
			holder.downloadButton.setVisibility(View.VISIBLE);
			holder.retryButton.setVisibility(View.GONE);

		}
		else if (itemData.getStatus() == 3)
		{
			holder.status.setVisibility(View.GONE);

			holder.opGroup.setVisibility(View.VISIBLE);
			holder.downloadButton.setVisibility(View.GONE);
			holder.progressCircle.setRunning(true);
			holder.progressCircle.setVisibility(View.VISIBLE);
			holder.retryButton.setVisibility(View.GONE);
		}
		else if (itemData.getStatus() == 2)
		{
			holder.status.setVisibility(View.GONE);

			holder.opGroup.setVisibility(View.VISIBLE);
			holder.downloadButton.setVisibility(View.GONE);
			holder.progressCircle.setRunning(false);
			holder.progressCircle.setVisibility(View.VISIBLE);
			holder.retryButton.setVisibility(View.GONE);
		}
		else if (itemData.getStatus() == 5
				&& itemData.isHasNewVersion())
		{
			holder.status.setVisibility(View.GONE);

			holder.opGroup.setVisibility(View.VISIBLE);
			holder.progressCircle.setVisibility(View.GONE);
			holder.downloadButton
					.setText(R.string.tencentmapsdk_offline_update);
			holder.downloadButton.setVisibility(View.VISIBLE);
			holder.retryButton.setVisibility(View.GONE);
		}
		else if (itemData.getStatus() == 6)
		{
			holder.status.setVisibility(View.VISIBLE);

			holder.opGroup.setVisibility(View.VISIBLE);
			holder.progressCircle.setVisibility(View.GONE);
			holder.downloadButton.setVisibility(View.GONE);
			holder.retryButton.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.opGroup.setVisibility(View.GONE);
			holder.downloadButton.setVisibility(View.GONE);
			holder.progressCircle.setVisibility(View.GONE);
			holder.retryButton.setVisibility(View.GONE);
			holder.status.setVisibility(View.VISIBLE);
		}

		if (!touching)
		{
			holder.progressCircle.invalidate();
		}
	}

	/**
	 * Statuses 0 and 1 share a text. Any status outside 0 to 6 returns -1.
	 */
	private int getStatusTextId(int status)
	{
		int text = -1;
		if (status == 5)
		{
			text = R.string.tencentmapsdk_offline_status_complete;
		}
		else if (status == 2)
		{
			text = R.string.tencentmapsdk_offline_status_downloading;
		}
		else if (status == 6)
		{
			text = R.string.tencentmapsdk_offline_status_failed;
		}
		else if (status == 3)
		{
			text = R.string.tencentmapsdk_offline_status_pause;
		}
		else if (status == 4)
		{
			text = R.string.tencentmapsdk_offline_status_setup;
		}
		else if (status == 1)
		{
			text = R.string.tencentmapsdk_offline_status_waiting;
		}
		else if (status == 0)
		{
			text = R.string.tencentmapsdk_offline_status_waiting;
		}
		return text;
	}
}
