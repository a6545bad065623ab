/*
 * Adapts two index-aligned lists of OfflineData, groups and their child lists, to an
 * ExpandableListView. getGroupView and getChildView inflate or reuse a row, cache its views in a
 * ViewHolder, and call bindItem (through bindDescription for groups) to set name, sizes, progress
 * circle and status controls. Each bind attaches fresh listeners holding this adapter and the
 * row's data, which reach the activity through the adapter. The touching flag is shared with
 * DownloadButtonTouchListener.
 */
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
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineData;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.ui.DownloadingProgressDrawCircle;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.ui.FileSizeFormatter;

import java.util.List;

public class OfflineDataExpandableAdapter extends BaseExpandableListAdapter
{
  /**
   * Package-private so the row listeners can reach it for strings, dialogs, downloads and
   * refreshData.
   */
  OfflineDataDownloadActivityV3 activity;
  /**
   * Resolved once in the constructor; painted behind a group row when the activity reports it as
   * the current city.
   */
  private int highlightColor;
  /**
   * groups.get(i) and childLists.get(i) describe the same group; the lists are bounds-checked
   * separately, so a group past the end of childLists counts as having no children.
   */
  private List<OfflineData> groups;
  private List<List<OfflineData>> childLists;
  ExpandableListView listView;
  public OfflineDataExpandableAdapter(OfflineDataDownloadActivityV3 activity, int displayMode,ExpandableListView listView, List<OfflineData> groups, List<List<OfflineData>> childLists) {
	this.activity = activity;
	this.listView = listView;
	this.groups = groups;
    this.childLists = childLists;
    this.highlightColor = activity.getResources().getColor(R.color.tencentmapsdk_offline_hightlight_item);
  }
  
  /**
   * While true, bindItem skips invalidating progress circles; it is one flag for the whole
   * adapter, not per row.
   */
  boolean touching;
  
  public boolean isTouching() {
	return touching;
  }
  public int getGroupCount()
  {
    return this.groups.size();
  }
  /**
   * Example: with three groups but two child lists, group 2 and position -1 both report 0
   * children.
   */
  public int getChildrenCount(int groupPosition)
  {
    if ((groupPosition >= 0) && (groupPosition < this.childLists.size())) {
      return this.childLists.get(groupPosition).size();
    }
    return 0;
  }
  /**
   * Returns null outside the range; getGroupView then returns the row without binding it.
   */
  public Object getGroup(int groupPosition)
  {
    if ((groupPosition >= 0) && (groupPosition < this.groups.size())) {
      return this.groups.get(groupPosition);
    }
    return null;
  }
  /**
   * Only groupPosition is range-checked; a childPosition outside that group's list makes List.get
   * throw IndexOutOfBoundsException.
   */
  public Object getChild(int groupPosition, int childPosition)
  {
    if ((groupPosition >= 0) && (groupPosition < this.childLists.size())) {
      return this.childLists.get(groupPosition).get(childPosition);
    }
    return null;
  }
  public long getGroupId(int groupPosition)
  {
    return groupPosition;
  }
  /**
   * The child id is the position within its group, so ids repeat across groups; hasStableIds
   * returning false matches that.
   */
  public long getChildId(int groupPosition, int childPosition)
  {
    return childPosition;
  }
  public boolean hasStableIds()
  {
    return false;
  }
  public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
  {
    View view;
    // A view is reused only if it carries a tag, which is the ViewHolder set below; an untagged
    // convertView is discarded and a new row inflated.
    if ((convertView == null) || (convertView.getTag() == null)) {
      view = LayoutInflater.from(this.activity).inflate(R.layout.tencentmapsdk_offline_manage_list_item, null);
      TextView nameView = (TextView)view.findViewById(R.id.name);
      TextView sizeView = (TextView)view.findViewById(R.id.size);
      TextView patchSizeView = (TextView)view.findViewById(R.id.patch_size);
      TextView progressView = (TextView)view.findViewById(R.id.progress);
      TextView statusView = (TextView)view.findViewById(R.id.status);
      TextView currentCityView = (TextView)view.findViewById(R.id.current_city);
      ImageView indicator = (ImageView) view.findViewById(R.id.indicator);
      Button btn = (Button)view.findViewById(R.id.download_or_update_btn);
      Button retryButton = (Button)view.findViewById(R.id.retry);
      DownloadingProgressDrawCircle progressCircle = (DownloadingProgressDrawCircle)view.findViewById(R.id.pause_or_resume_btn);
      View operationGroup  = view.findViewById(R.id.op_group);
      ViewGroup descGroup = (ViewGroup)view.findViewById(R.id.desc_group);
      TextView descView1 = (TextView)view.findViewById(R.id.desc);
      TextView descView2 = (TextView)view.findViewById(R.id.desc2);
      ViewGroup sizeGroup = (ViewGroup)view.findViewById(R.id.size_group);
      // The 15-argument constructor stores patchSizeView as targetSizeView and currentCityView as
      // extraView.
      Object holder = new ViewHolder(nameView,sizeView,patchSizeView,progressView,statusView,btn,progressCircle,currentCityView,indicator,retryButton,operationGroup,descGroup,descView1, descView2,sizeGroup);
      view.setTag(holder);
    } else {
      view = convertView;
    }
    final OfflineData offlineData = (OfflineData)getGroup(groupPosition);
    if (offlineData != null) {
      final ViewHolder holder = (ViewHolder)view.getTag();
      // Both branches set the background because rows are recycled; setting it only for the
      // current city would leave the highlight on a reused row.
      if (activity.isCurrentCityData(offlineData))
      {
        view.setBackgroundColor(highlightColor);
      }
      else
      {
        view.setBackgroundResource(R.drawable.tencentmapsdk_listitem_bg);
      }
      // Binds sizes, progress and status through bindItem, but binds nothing if the holder lacks a
      // description view or sizeGroup.
      bindDescription(offlineData, holder);
      if ((holder != null) && (holder.extraView != null)) {
        holder.extraView.setVisibility(View.GONE);
      }
      // The expanded flag is reapplied on every bind, so a group's expansion is reset from
      // OfflineData.expanded each time its row is bound.
      if (offlineData.expanded) {
        this.listView.expandGroup(groupPosition);
      } else {
        this.listView.collapseGroup(groupPosition);
      }
      // A group with children acts as a header: the download controls, status and sizes that
      // bindItem just showed are hidden again, and only name and indicator are set.
      if (getChildrenCount(groupPosition) > 0)
      {
        holder.retryButton.setVisibility(View.GONE);
        holder.actionButton.setVisibility(View.GONE);
        holder.statusView.setVisibility(View.GONE);
        holder.sizeView.setVisibility(View.GONE);
        holder.targetSizeView.setVisibility(View.GONE);
        holder.progressCircle.setVisibility(View.GONE);
        holder.sizeGroup.setVisibility(View.GONE);
        holder.nameView.setText(offlineData.mName.substring(0, offlineData.mName.length() - "".length()));
        if (this.listView.isGroupExpanded(groupPosition)) {
          holder.indicator.setBackgroundResource(R.drawable.tencentmapsdk_indicator_up);
        } else {
          holder.indicator.setBackgroundResource(R.drawable.tencentmapsdk_indicator_down);
        }
      } else {
        holder.indicator.setBackgroundResource(R.drawable.tencentmapsdk_indicator_close);
      }
        holder.indicator.setVisibility(View.GONE);
      // Touches on the operation area go to DownloadButtonTouchListener, which also maintains the
      // touching flag.
      holder.opGroup.setOnTouchListener(new DownloadButtonTouchListener(this, offlineData));

      // New listeners are created on every bind so they hold this row's current position and data,
      // not those of the item a recycled view showed before.
      view.setOnTouchListener(new GroupTouchListener(this));
      view.setOnClickListener(new GroupClickListener(this, groupPosition ,offlineData));
      view.setOnLongClickListener(new GroupLongClickListener(this, groupPosition, offlineData));
    }
    return view;
  }
  /**
   * Unlike getGroupView, any non-null convertView is reused without checking its tag, so it must
   * come from the child layout with a ViewHolder attached.
   */
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
  {
    View view;
    if (convertView == null) {
      convertView = LayoutInflater.from(this.activity).inflate(R.layout.tencentmapsdk_offline_download_list_child_item, null);
      TextView nameView = (TextView)convertView.findViewById(R.id.name);
      TextView sizeView = (TextView)convertView.findViewById(R.id.size);
      TextView patchSizeView = (TextView)convertView.findViewById(R.id.patch_size);
      TextView progressView = (TextView)convertView.findViewById(R.id.progress);
      TextView statusView = (TextView)convertView.findViewById(R.id.status);
      Button actionButton = (Button)convertView.findViewById(R.id.download_or_update_btn);
      DownloadingProgressDrawCircle progressCircle = (DownloadingProgressDrawCircle)convertView.findViewById(R.id.pause_or_resume_btn);
        View operationGroup  = convertView.findViewById(R.id.op_group);
        ImageView indicator = (ImageView)convertView.findViewById(R.id.indicator);
        Button retryButton = (Button)convertView.findViewById(R.id.retry);
      // The 10-argument constructor leaves extraView and the description views null, which is why
      // children are bound with bindItem directly instead of bindDescription.
      Object holder = new ViewHolder(nameView, sizeView, patchSizeView, progressView, statusView, actionButton, progressCircle,indicator, retryButton, operationGroup);
      convertView.setTag(holder);
      view = convertView;
    } else {
      view = convertView;
    }
    OfflineData offlineData = (OfflineData)getChild(groupPosition, childPosition);
    ViewHolder holder = (ViewHolder)view.getTag();
    bindItem(offlineData, holder);
      holder.actionButton.setEnabled(true);
      holder.indicator.setVisibility(View.GONE);
    view.setEnabled(true);
      holder.opGroup.setOnTouchListener(new ChildTouchListener(this, offlineData));
    view.setOnClickListener(new ChildClickListener(this, offlineData));
    view.setOnLongClickListener(new ChildLongClickListener(this, offlineData));
    return view;
  }

  public boolean isChildSelectable(int groupPosition, int childPosition)
  {
    return true;
  }

  /**
   * Caches a row's child views; fields a constructor does not receive stay null. bindItem
   * dereferences opGroup and targetSizeView, which only the 10- and 15-argument constructors set.
   */
  class ViewHolder
  {
    DownloadingProgressDrawCircle progressCircle;
    Button retryButton;
    TextView descView2;
    TextView descView1;
    ViewGroup descGroup;
    TextView extraView;
    TextView nameView;
    ImageView indicator;
    TextView sizeView;
    TextView targetSizeView;
    TextView statusView;
      View opGroup;
      Button actionButton;
      ViewGroup sizeGroup;

    // the progress text view is looked up by the callers but not kept
    ViewHolder(TextView nameView, TextView sizeView, TextView progressView, TextView statusView, Button actionButton, DownloadingProgressDrawCircle progressCircle, Button retryButton)
    {
      this.nameView = nameView;
      this.sizeView = sizeView;
        this.statusView = statusView;
      this.actionButton = actionButton;
      this.progressCircle = progressCircle;
        this.retryButton = retryButton;
    }
      ViewHolder(TextView nameView, TextView sizeView, TextView targetSizeView, TextView progressView, TextView statusView, Button actionButton, DownloadingProgressDrawCircle progressCircle, ImageView indicator, Button retryButton, View opGroup)
      {
          this(nameView, sizeView, progressView, statusView, actionButton, progressCircle, retryButton);
          this.indicator = indicator;
          this.opGroup = opGroup;
          this.targetSizeView = targetSizeView;
      }

      ViewHolder(TextView nameView, TextView sizeView, TextView progressView, TextView statusView, Button actionButton, DownloadingProgressDrawCircle progressCircle, TextView extraView, Button retryButton)
      {
          this(nameView, sizeView, progressView, statusView, actionButton, progressCircle, retryButton);
          this.extraView = extraView;
      }
      ViewHolder(TextView nameView, TextView sizeView, TextView targetSizeView, TextView progressView, TextView statusView, Button actionButton, DownloadingProgressDrawCircle progressCircle, TextView extraView, ImageView indicator, Button retryButton, View opGroup, ViewGroup descGroup, TextView descView1, TextView descView2, ViewGroup sizeGroup)
      {
          this(nameView, sizeView, progressView, statusView, actionButton, progressCircle, extraView, retryButton);
          this.indicator = indicator;
          this.opGroup = opGroup;
          this.targetSizeView = targetSizeView;
          this.descView1 = descView1;
          this.sizeGroup = sizeGroup;
          this.descGroup = descGroup;
          this.descView1 = descView1;
          this.descView2 = descView2;
      }
  }

  /**
   * Shows the description group only for an item with a new version and a non-empty desc: line one
   * of desc goes to descView1, line two to descView2, and later lines are dropped, so a, b, c
   * shows a and b, while a alone hides descView2.
   */
  private void bindDescription(OfflineData offlineData, ViewHolder holder)
  {
    if ((holder == null) || (holder.descGroup == null) || (holder.descView1 == null) || (holder.descView2 == null) || (holder.sizeGroup == null)) {
      return;
    }
    // Made visible here; getGroupView hides it again afterwards for groups with children.
    holder.sizeGroup.setVisibility(View.VISIBLE);
    bindItem(offlineData, holder);
    holder.descGroup.setVisibility(View.GONE);
    if ((!offlineData.isHasNewVersion()) || (offlineData.desc == null) || (offlineData.desc.equals(""))) {
      holder.descGroup.setVisibility(View.GONE);
    } else {
      holder.descGroup.setVisibility(View.VISIBLE);
      String[] lines = offlineData.desc.split("\n");
      // split drops trailing empty strings, so a desc made only of newlines yields zero lines;
      // this guard keeps lines[0] from throwing.
      if (lines.length > 0) {
        holder.descView1.setText(lines[0]);
      }
      if (lines.length > 1)
      {
        holder.descView2.setText(lines[1]);
        holder.descView2.setVisibility(View.VISIBLE);
        return;
      }
      holder.descView2.setVisibility(View.GONE);
    }
  }
  /**
   * Resets every control to its default visibility first because holders are reused, then chooses
   * the size display, progress fraction and status-dependent controls.
   */
  private void bindItem(OfflineData offlineData, ViewHolder holder)
  {
    float f = 0.03F;
      holder.statusView.setVisibility(View.VISIBLE);
      holder.sizeView.setVisibility(View.VISIBLE);
      holder.actionButton.setVisibility(View.VISIBLE);
      holder.progressCircle.setVisibility(View.VISIBLE);
      holder.opGroup.setVisibility(View.VISIBLE);
      holder.retryButton.setVisibility(View.GONE);
      holder.targetSizeView.setVisibility(View.GONE);
      holder.sizeView.getPaint().setAntiAlias(true);
      // setFlags replaces the whole flag set, so this also clears a strike-through left on a
      // recycled sizeView by an earlier mTargetType 2 bind.
      holder.sizeView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
    holder.nameView.setText(offlineData.mName);
    holder.sizeView.setText(FileSizeFormatter.formatSize(offlineData.mTargetSize));

    // For mTargetType 2 the full package size is shown struck through, next to mTargetSize in
    // targetSizeView.
    if (offlineData.mTargetType == 2)
    {
      holder.sizeView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
      holder.sizeView.setText(FileSizeFormatter.formatSize(offlineData.mAllPackageFileSize));
      holder.targetSizeView.setVisibility(View.VISIBLE);
      holder.targetSizeView.setText(FileSizeFormatter.formatSize(offlineData.mTargetSize));
    }

    // A non-positive target gives 0 and avoids dividing by zero; otherwise 30 of 100 gives 0.3,
    // while 1 or 0 of 100 is raised to 0.03.
    if (offlineData.mTargetSize <= 0L) {
      f = 0.0F;
    } else {
      f = (float)offlineData.mCurSize / (float)offlineData.mTargetSize;
      // a started download is drawn with at least a small visible arc
      if (f < 0.03F) {
        f = 0.03F;
      }
    }
    holder.progressCircle.setAngle(f);
    holder.statusView.setText(getStatusText(offlineData.getStatus()));
    if (offlineData.getStatus() == 0)
    {
      holder.statusView.setVisibility(View.GONE);
      holder.opGroup.setVisibility(View.VISIBLE);
      holder.progressCircle.setVisibility(View.GONE);
      holder.actionButton.setText(R.string.tencentmapsdk_offline_download);
      holder.actionButton.setVisibility(View.VISIBLE);
      holder.retryButton.setVisibility(View.GONE);
    } else if (offlineData.getStatus() == 3) {
      holder.statusView.setVisibility(View.GONE);
      holder.opGroup.setVisibility(View.VISIBLE);
      holder.actionButton.setVisibility(View.GONE);
      // Status 3 here and status 2 below both show the progress circle and differ only in the
      // value passed to setRunning.
      holder.progressCircle.setRunning(true);
      holder.progressCircle.setVisibility(View.VISIBLE);
      holder.retryButton.setVisibility(View.GONE);
    } else if (offlineData.getStatus() == 2) {
      holder.statusView.setVisibility(View.GONE);
      holder.opGroup.setVisibility(View.VISIBLE);
      holder.actionButton.setVisibility(View.GONE);
      holder.progressCircle.setRunning(false);
      holder.progressCircle.setVisibility(View.VISIBLE);
      holder.retryButton.setVisibility(View.GONE);
    } else if ((offlineData.getStatus() == 5) && (offlineData.isHasNewVersion())) {
      // Status 5 reaches this update button only with a newer version; without one it falls to the
      // final branch.
      holder.statusView.setVisibility(View.GONE);
      holder.opGroup.setVisibility(View.VISIBLE);
      holder.progressCircle.setVisibility(View.GONE);
      holder.actionButton.setText(R.string.tencentmapsdk_offline_update);
      holder.actionButton.setVisibility(View.VISIBLE);
      holder.retryButton.setVisibility(View.GONE);
    } else if (offlineData.getStatus() == 6) {
      holder.statusView.setVisibility(View.VISIBLE);
      holder.opGroup.setVisibility(View.VISIBLE);
      holder.progressCircle.setVisibility(View.GONE);
      holder.actionButton.setVisibility(View.GONE);
      holder.retryButton.setVisibility(View.VISIBLE);
    } else {
      // Covers statuses 1 and 4, status 5 with no newer version and any unlisted value: controls
      // hidden, status text shown.
      holder.opGroup.setVisibility(View.GONE);
      holder.actionButton.setVisibility(View.GONE);
      holder.progressCircle.setVisibility(View.GONE);
      holder.retryButton.setVisibility(View.GONE);
      holder.statusView.setVisibility(View.VISIBLE);
    }
    // While a finger is on an operation area the progress circle is not redrawn; it refreshes on a
    // later bind.
    if (this.touching == false) {
      holder.progressCircle.invalidate();
    }
  }

  /**
   * Maps statuses 0 to 6 to string resources, with 0 and 1 sharing the waiting string; any other
   * value returns -1, which TextView.setText rejects as an unknown resource id.
   */
  private int getStatusText(int status)
  {
    int i = -1;
    if (status == 5) {
      i = R.string.tencentmapsdk_offline_status_complete;
    } else if (status == 2) {
      i = R.string.tencentmapsdk_offline_status_downloading;
    } else if (status == 6) {
      i = R.string.tencentmapsdk_offline_status_failed;
    } else if (status == 3) {
      i = R.string.tencentmapsdk_offline_status_pause;
    } else if (status == 4) {
      i = R.string.tencentmapsdk_offline_status_setup;
    } else if (status == 1) {
      i = R.string.tencentmapsdk_offline_status_waiting;
    } else if (status == 0) {
      i = R.string.tencentmapsdk_offline_status_waiting;
    }
    return i;
  }
}
