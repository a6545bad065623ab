/*
 * Runs the offline map screen, where the user browses, searches, downloads and manages offline map
 * data packages. The screen has three content views: a management list of downloaded or
 * in-progress data, a searchable download list grouped by region, and a guide view with a short
 * recommend list. A tab group switches between them. Each view is fed from group and child lists
 * that are created once in initAdapters and then cleared and refilled in place from the
 * OfflineDataManager singleton before the adapter is notified. Manager callbacks are posted to the
 * main thread, and listeners are registered in onResume and removed in onPause.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.tencentmap.mapsdk.R;
import com.tencent.tencentmap.mapsdk.maps.overlay.AsyncTask2;
import com.tencent.tencentmap.mapsdk.maps.overlay.FileStorage;
import com.tencent.tencentmap.mapsdk.maps.overlay.HttpUtil;
import com.tencent.tencentmap.mapsdk.maps.overlay.ResourceItem;
import unnamed.StringUtils;
import com.tencent.tencentmap.mapsdk.maps.support.BaseActivity;
import com.tencent.tencentmap.mapsdk.maps.support.view.AutoCompleteTextViewPlus;
import com.tencent.tencentmap.mapsdk.maps.support.view.LoadingDialog;
import com.tencent.tencentmap.mapsdk.maps.support.view.MessageDialog;
import com.tencent.tencentmap.mapsdk.maps.support.view.TabGroup;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineData;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineDataInstaller;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineDataManager;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.ui.DownloadingProgressDrawCircle;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.ui.FileSizeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 这个页面负责下载数据
 */
public class OfflineDataDownloadActivityV3 extends BaseActivity
        implements TextWatcher,
                   View.OnClickListener,
                   View.OnTouchListener,
                   TabGroup.OnCheckedChangeListener,
                   OfflineDataManager.OfflineDataManagerDownloadListener,
                   OfflineDataManager.InitListener,
                   OfflineDataManager.NetChangeListener,
                   OfflineDataManager.RefreshListener {
    /**
     * Created while the activity is constructed, so it posts to that thread's looper, which is the
     * main thread for an Android activity. refreshData and every manager callback use it to touch
     * views and the shared lists from the UI thread.
     */
    private final Handler uiHandler = new Handler();

    private ImageView backView; // 返回按钮

    private Button updateAllButton;// 全部更新按钮
    /**
     * Its checked id, R.id.manager_tv or R.id.download_tv, picks the visible content view in
     * onCheckedChanged. updateUpdateAllButton and onResume also read it.
     */
    TabGroup tabGroup;// 切换控件
    // 下载管理
    private View managerView; // 下载管理视图
    /**
     * Shows managerGroupList and managerChildList through managerAdapter. It is visible only on
     * the manager tab, and only when the manager reports some manage data.
     */
    private ExpandableListView managerList;
    // 离线下载信息，下载中，即搜索中
    private ExpandableListView downloadList;
    private AutoCompleteTextViewPlus searchInput; // 搜索框
    // 离线下载信息，引导图
    private ViewGroup guideView; // 引导视图
    /**
     * Lists recommendDataList, which holds at most the national entry and the located city entry.
     */
    private ListView recommendList; // 推荐列表

    /**
     * Shown in handleIntent while the manager is not yet initialised. Its button dismisses it and
     * finishes the activity. onInitFinished dismisses it whether or not init succeeded.
     */
    LoadingDialog loadingDialog; // 加载对话框
    // 底部存储
    private View storageView;
    private TextView storageNameText;
    private TextView storageProgressText;
    private ProgressBar storageProgress;
    private Button changeLocationButton; // 切换存储位置按钮
    // 流量提醒
    private MessageDialog networkCheckDialog;
    private LoadingDialog upgradeDialog; // 数据升级对话框
    /**
     * City name from the launching intent. It may be null, and a null or empty value turns off
     * every current-city check: isCurrentCityData, updateCurrentData and the city lookup in
     * loadTopCities.
     */
    private String cityName;
    /**
     * Rebuilt by loadTopCities, holding the "china" entry first and then the entry named cityName,
     * whichever the manager returns. isDefaultCity checks membership in it.
     */
    private List<OfflineData> topCityList;
    /**
     * Set by updateCurrentData. loadManageData compares it by reference (==) when moving it to the
     * front of the management list, so it must be the same object the manager hands back.
     */
    private OfflineData currentCityData;
    /**
     * Number of storage paths at the last refreshStorageInfo. It stays unchanged when the path
     * list is null, and it is 0 before the first refresh.
     */
    private int sdcardCount;
    private String currentProvince;

    /**
     * Group rows of the download list. downloadChildDataList holds the children of group i at
     * index i, so every insert or remove must be made on both lists at the same index.
     */
    private List<OfflineData> downloadDataList;
    private List<List<OfflineData>> downloadChildDataList;

    /**
     * Group rows of the management list, kept parallel to managerChildList. Index i in one list
     * pairs with index i in the other, and every add or remove in this file touches both.
     */
    List<OfflineData> managerGroupList;
    List<List<OfflineData>> managerChildList;

    /**
     * Same entries as topCityList in the same order, copied by loadTopCities. It is cleared and
     * refilled rather than replaced because RecommendAdapter keeps this exact list object.
     */
    private List<OfflineData> recommendDataList;
    // adapter
    OfflineDataExpandableAdapter managerAdapter;

    OfflineDataDownloadAdapter downloadAdapter;

    RecommendAdapter recommendAdapter;

    /**
     * Attached to the download list so that touching it closes the keyboard. Returning false
     * leaves the touch unconsumed, so scrolling and row clicks still reach the list.
     */
    private View.OnTouchListener listTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hideKeyboard();
            return false;
        }
    };

    /**
     * 初始化导航条
     */
    @Override
    protected void initViews() {
        // Inflates the custom title bar and wires the back and update-all buttons. The manager tab
        // is checked before the change listener is set, so this first check has no listener to
        // trigger.
        navBar = LayoutInflater.from(this).inflate(R.layout.tencentmapsdk_offline_download_title_bar, null);
        backView = (ImageView) navBar.findViewById(R.id.back);
        backView.setOnClickListener(this);

        updateAllButton = (Button) navBar.findViewById(R.id.update_all);
        updateAllButton.setOnClickListener(this);

        tabGroup = (TabGroup) navBar.findViewById(R.id.radio_btn);
        tabGroup.check(R.id.manager_tv);
        tabGroup.setOnCheckedChangeListener(this);
    }

    /**
     * 初始化离线地图内容部分
     */
    @Override
    protected void initData() {
        // Inflates the content layout and finds every view the rest of the screen uses. The guide
        // view starts visible and the other two lists start hidden until onInitFinished or
        // onResume selects the manager tab.
        contentView = LayoutInflater.from(this).inflate(R.layout.tencentmapsdk_offline_download_home, null);
        managerView = contentView.findViewById(R.id.manager);
        managerList = (ExpandableListView) managerView.findViewById(R.id.manager_list);

        downloadList = (ExpandableListView) contentView.findViewById(R.id.download_list);
        View searchHeader =
                LayoutInflater.from(this).inflate(R.layout.tencentmapsdk_search_inputbox, null);
        searchInput = (AutoCompleteTextViewPlus) searchHeader.findViewById(R.id.input);
        searchInput.addTextChangedListener(this);
        searchInput.setOnTouchListener(this);

        // The header is added here, before initAdapters calls setAdapter on this list. Older
        // Android versions reject addHeaderView after an adapter is set.
        downloadList.addHeaderView(searchHeader);

        guideView = (ViewGroup) contentView.findViewById(R.id.guide);
        recommendList = (ListView) guideView.findViewById(R.id.recommend_list);

        loadingDialog = new LoadingDialog(this);

        downloadList.setOnTouchListener(listTouchListener);

        storageView = contentView.findViewById(R.id.storage);
        storageNameText = (TextView) storageView.findViewById(R.id.storage_name);
        storageProgressText = (TextView) storageView.findViewById(R.id.storage_progress_tv);
        storageProgress = (ProgressBar) storageView.findViewById(R.id.storage_progress);
        changeLocationButton = (Button) storageView.findViewById(R.id.change_location);

        upgradeDialog = new LoadingDialog(this);
        upgradeDialog.initView();
        upgradeDialog.setTitle("数据升级中...");
        upgradeDialog.setCancelable(false);
        upgradeDialog.setCanceledOnTouchOutside(false);

        // One dialog is shared by startDownload, resumeDownload2 and downloadAll. Each of them
        // sets its own callback right before show, so the last caller decides what the positive
        // button does.
        networkCheckDialog = new MessageDialog(this);
        networkCheckDialog.setMessageRes(R.string.tencentmapsdk_offline_network_check_msg);
        networkCheckDialog.hideTitle();
        networkCheckDialog.setPositiveTextRes(R.string.tencentmapsdk_offline_network_check_sure);
        networkCheckDialog.setNegativeTextRes(R.string.tencentmapsdk_offline_network_check_cancel);

        guideView.setVisibility(View.VISIBLE);
        managerView.setVisibility(View.GONE);
        downloadList.setVisibility(View.GONE);
    }

    /**
     * 初始化intent
     */
    @Override
    protected void handleIntent(Intent intent) {
        // cityName must be set before initAdapters, because initAdapters calls loadManageData,
        // whose sort calls isCurrentCityData and reads cityName.
        cityName = getCityFromIntent(intent);

        initAdapters();

        // When the manager is not ready, the activity registers for onInitFinished and blocks the
        // screen with the loading dialog. When the manager is ready, updateCurrentData runs at
        // once; the list data itself is loaded by onResume's refreshData.
        if (!OfflineDataManager.getInstance(this).isInited()) {
            OfflineDataManager.getInstance(this).addInitListener(this);
            if (!OfflineDataManager.getInstance(this).isInited()) {
                loadingDialog.show();
                loadingDialog.getButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingDialog.dismiss();
                        finish();
                    }
                });
            }
        } else {
            updateCurrentData();
        }
    }

    /**
     * 初始化列表数据
     */
    private void initAdapters() {
        // Needs the views found in initData, because it attaches adapters to managerList,
        // downloadList and recommendList. Each adapter is handed the list object it will display,
        // and later loads only clear and refill those same objects.
        downloadDataList = new ArrayList<OfflineData>();
        downloadChildDataList = new ArrayList<List<OfflineData>>();

        managerGroupList = new ArrayList<OfflineData>();
        managerChildList = new ArrayList<List<OfflineData>>();

        recommendDataList = new ArrayList<OfflineData>();

        managerAdapter = new OfflineDataExpandableAdapter(this,
                1, managerList, managerGroupList, managerChildList);
        downloadAdapter = new OfflineDataDownloadAdapter(this,
                2, downloadList, downloadDataList, downloadChildDataList);
        recommendAdapter = new RecommendAdapter(this, recommendDataList);

        managerList.setAdapter(managerAdapter);
        downloadList.setAdapter(downloadAdapter);
        recommendList.setAdapter(recommendAdapter);
        changeLocationButton.setOnClickListener(this);

        topCityList = new ArrayList<OfflineData>();

        // Fills the management lists once so they are ready when the adapter is first drawn. Every
        // resulting group is then marked not expanded.
        loadManageData();
        for (OfflineData data : managerGroupList) {
            data.expanded = false;
        }
    }

    @Override
    protected void onResume() {
        // Registers the four manager listeners that onPause removes, so callbacks arrive only
        // while the screen is in the foreground. The search text is kept only when the download
        // tab is selected. On the manager tab the download list is reloaded unfiltered.
        super.onResume();
        OfflineDataManager.getInstance(this).setOfflineNetWorkChangedListener(this);
        OfflineDataManager.getInstance(this).addOfflineDataDownloadListener(this);
        OfflineDataManager.getInstance(this).addRereshListener(this);
        OfflineDataManager.getInstance(this).addInitListener(this);

        refreshStorageInfo();
        if (OfflineDataManager.getInstance(this).isInited()) {
            String searchText = "";
            if (tabGroup.getCheckedTabId() == R.id.download_tv && searchInput != null) {
                searchText = searchInput.getText().toString();
            }
            refreshData(searchText);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        OfflineDataManager.getInstance(this).removeOfflineNetWorkChangedListener(this);
        OfflineDataManager.getInstance(this).removeOfflineDataDownloadListener(this);
        OfflineDataManager.getInstance(this).removeRereshListener(this);
        OfflineDataManager.getInstance(this).removeInitListener(this);
    }

    /**
     * Returns null when the extra is absent, because Intent.getStringExtra does so. Callers treat
     * that like an empty name.
     */
    public static String getCityFromIntent(Intent intent) {
        String city = intent.getStringExtra("TENCENTMAPSDK_CUR_CITY_ACTION");
        return city;
    }

    /**
     * 隐藏软键盘
     */
    final void hideKeyboard() {
        // Clearing focus first stops the search box from reopening the keyboard. HIDE_NOT_ALWAYS
        // leaves the keyboard up if the user opened it explicitly.
        searchInput.clearFocus();
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(searchInput.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 检查是否是当前定位城市的离线数据项
     */
    public boolean isCurrentCityData(OfflineData data) {
        // Returns true only for an mType 1 entry whose ResourceItem title the manager's isSameCity
        // matches against cityName. Every other type, and any entry when no city is known, gives
        // false. The cast assumes mType 1 entries carry a ResourceItem.
        if (StringUtils.isEmpty(cityName)) return false;
        if (data.mType == 1) {
            ResourceItem content = (ResourceItem) data.mContent;
            if (OfflineDataManager.getInstance(OfflineDataDownloadActivityV3.this).isSameCity(
                    cityName, content.title)) {
                return true;
            }
        }
        return false;
    }

    public void pauseDownload2(OfflineData data) {
        // Passes straight to the manager; it has no storage or network checks, unlike
        // resumeDownload2.
        OfflineDataManager.getInstance(this).pauseDownload(data);
    }

    public void resumeDownload2(final OfflineData data) {
        // Checks run in order: storage, then network presence, then the mobile-data prompt. A
        // failed storage check or a missing network ends with a toast and nothing is resumed.
        if (!checkStorageAvailable()) return;

        NetworkInfo netInfo = HttpUtil.getActiveNetworkInfo2();
        if (netInfo == null) {
            Toast.makeText(this, R.string.tencentmapsdk_offline_no_network, Toast.LENGTH_SHORT).show();
        } else {
            // The prompt appears only while mUserCareFlow is set and the active network is not
            // Wi-Fi. Confirming sets download type 0 and clears mUserCareFlow, so later calls skip
            // the prompt and go through the else branch, which sets type 1 even on mobile data.
            // Cancelling does nothing.
            if (OfflineDataManager.getInstance(this).mUserCareFlow && netInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                networkCheckDialog.setCallback(new MessageDialog.ButtonListener() {
                    @Override
                    public void onPositive() {
                        OfflineDataManager.getInstance(OfflineDataDownloadActivityV3.this)
                                .setDownloadType(0);
                        OfflineDataManager.getInstance(OfflineDataDownloadActivityV3.this).mUserCareFlow = false;
                        OfflineDataManager.getInstance(OfflineDataDownloadActivityV3.this).resumeDownload(data);
                    }

                    @Override
                    public void onNegative() {}
                });
                networkCheckDialog.show();
            } else {
                OfflineDataManager.getInstance(this).setDownloadType(1);
                OfflineDataManager.getInstance(this).resumeDownload(data);
            }
        }
    }

    /**
     * Returns false, with a toast, when the manager's available storage is at or below 157286400.
     * A value exactly equal to that constant counts as not enough.
     */
    public boolean checkStorageAvailable() {
        boolean isAvailable;
        if (OfflineDataManager.getInstance(this).getCurAvailStorage()
                <= 157286400L) {
            Toast.makeText(this, getString(R.string.tencentmapsdk_offline_storage_less),
                    Toast.LENGTH_SHORT).show();
            isAvailable = false;
        } else {
            isAvailable = true;
        }
        return isAvailable;
    }

    /**
     * Follows the same checks and prompt as resumeDownload2, but queues a new task. mCurSize is
     * reset to 0 first, so progress shown from it, such as the recommend list's circle, starts
     * from empty.
     */
    public void startDownload(final OfflineData data) {
        if (!checkStorageAvailable()) return;

        NetworkInfo netInfo = HttpUtil.getActiveNetworkInfo2();
        if (netInfo == null) {
            Toast.makeText(this, R.string.tencentmapsdk_offline_no_network, Toast.LENGTH_SHORT).show();
        } else {
            if (OfflineDataManager.getInstance(this).mUserCareFlow && netInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                networkCheckDialog.setCallback(new MessageDialog.ButtonListener() {
                    @Override
                    public void onPositive() {
                        OfflineDataManager.getInstance(OfflineDataDownloadActivityV3.this)
                                .setDownloadType(0);
                        OfflineDataManager.getInstance(OfflineDataDownloadActivityV3.this).mUserCareFlow = false;
                        data.mCurSize = 0;
                        OfflineDataManager.getInstance(OfflineDataDownloadActivityV3.this).addDownloadTask(data);
                    }

                    @Override
                    public void onNegative() {}
                });
                networkCheckDialog.show();
            } else {
                data.mCurSize = 0;
                OfflineDataManager.getInstance(this).setDownloadType(1);
                OfflineDataManager.getInstance(this).addDownloadTask(data);
            }
        }
    }

    /**
     * Everything runs inside one posted runnable, so any thread can call it. keyword is captured
     * at call time. The order is: recommend entries, then the download list (full or filtered),
     * then management data, then storage info.
     */
    public void refreshData(final String keyword) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                loadTopCities();
                recommendAdapter.notifyDataSetChanged();
                // 关键字为空时加载全部城市，否则按关键字搜索
                if (StringUtils.isEmpty(keyword)) {
                    loadGroupCityData();
                    downloadAdapter.notifyDataSetChanged();
                } else {
                    searchData(keyword);
                }
                // 刷新管理列表数据
                loadManageData();
                managerAdapter.notifyDataSetChanged();
                refreshStorageInfo();

                // Re-running the tab handler re-applies the guide versus manager visibility after
                // the data changes. It also reloads the management data a second time.
                if (tabGroup.getCheckedTabId() == R.id.manager_tv) {
                    onCheckedChanged(tabGroup, R.id.manager_tv);
                }
                refreshUpdateAll();
            }
        });
    }

    final void refreshUpdateAll() {
        updateUpdateAllButton();
    }

    /**
     * Hidden on the download tab, and hidden when the manager returns no updateable data.
     * Otherwise the button is shown and enabled if at least one entry has a status other than 2 or
     * 1. For example, statuses [2, 1] give a visible but disabled button, while [2, 5] enable it.
     */
    final void updateUpdateAllButton() {
        if (tabGroup.getCheckedTabId() == R.id.download_tv) {
            updateAllButton.setVisibility(View.GONE);
        } else {
            List<OfflineData> updateList =
                    OfflineDataManager.getInstance(this).getDataUpdateable();
            if (updateList == null || updateList.size() <= 0) {
                updateAllButton.setVisibility(View.GONE);
            } else {
                updateAllButton.setVisibility(View.VISIBLE);
                boolean enabled = false;
                for (OfflineData d : updateList) {
                    if (d.getStatus() != 2
                            && d.getStatus() != 1) {
                        enabled = true;
                        break;
                    }
                }
                updateAllButton.setEnabled(enabled);
            }
        }
    }

    final void refreshStorageInfo() {
        String title;
        // sdcardCount keeps its previous value when the storage path list is null.
        List<String> paths = FileStorage.getInstance(OfflineDataDownloadActivityV3.this).getStoragePaths();
        if (paths != null) {
            sdcardCount = paths.size();
        }

        String directory = FileStorage.getInstance(this).getCurrentPath();
        // For an external current path, the label is the sdcard string plus the 1-based position
        // of that path among the external paths. For example, the second external path gets suffix
        // 2. If the current path is not in the filtered list, the label stays empty.
        if (FileStorage.getInstance(this).isExternalPath(directory)) {
            List<String> temp = filterSdcardPaths(paths);
            String name = "";
            for (int i = 0; i < temp.size(); i++) {
                if (directory.equals(temp.get(i))) {
                    name = getString(R.string.tencentmapsdk_offline_storage_sdcard);
                    name = name + (i + 1);
                    break;
                }
            }
            title = name;
        } else {
            title = getString(R.string.tencentmapsdk_offline_storage_phone);
        }

        long remainSize = FileStorage.getInstance(OfflineDataDownloadActivityV3.this).getAvailableSize(directory);
        long totalSpace = FileStorage.getInstance(OfflineDataDownloadActivityV3.this).getTotalSize(directory);
        String remainSizeStr = FileSizeFormatter.formatSize(remainSize);
        String totalSizeStr = FileSizeFormatter.formatSize(totalSpace);
        int progress = 0;
        if (totalSpace > 0) {
            // Used percentage is computed in long arithmetic before the int cast. For example,
            // total 1000 and remaining 250 give 100 * 750 / 1000 = 75. A total of 0 leaves the bar
            // at 0 and avoids dividing by zero.
            progress = (int) ((100 * (totalSpace - remainSize)) / totalSpace);
        }
        String sizeInfo =
                String.format(getString(R.string.tencentmapsdk_offline_storage_progress_info),
                        remainSizeStr, totalSizeStr);

        storageNameText.setText(title);
        storageProgressText.setText(sizeInfo);
        storageProgress.setProgress(progress);
    }

    /**
     * Keeps the input order, so the index found in refreshStorageInfo matches the sdcard numbering
     * shown to the user.
     */
    private List<String> filterSdcardPaths(List<String> paths) {
        List<String> res = new ArrayList<String>();
        for (String path : paths) {
            if (FileStorage.getInstance(this).isExternalPath(path)) {
                res.add(path);
            }
        }
        return res;
    }

    final void loadManageData() {
        // Splits the manager's data in two. Entries with status 5 and no new version go to
        // wordList and are later grouped under a parent. Every other entry becomes its own
        // childless group, after sorting.
        List<OfflineData> list = OfflineDataManager.getInstance(this).getManageData();
        List<OfflineData> tmpList = new ArrayList<>();

        List<OfflineData> wordList = new ArrayList<>();
        for (OfflineData data : list) {
            boolean normal = false;
            if (data.getStatus() == 5) {
                if (data.isHasNewVersion()) {
                    normal = false;
                } else {
                    normal = true;
                }
            }
            if (normal) {
                wordList.add(data);
            } else {
                tmpList.add(data);
            }
        }

        sortData(tmpList);

        // Both management lists are cleared together and refilled in step, so group i and child
        // list i stay paired.
        managerGroupList.clear();
        managerChildList.clear();
        for (OfflineData dataSource : tmpList) {
            managerGroupList.add(dataSource);
            List<OfflineData> wordListIn = new ArrayList<>();
            managerChildList.add(wordListIn);
        }

        // For each top-level entry other than key "china" and overseas entries, collects the
        // wordList items whose ResourceItem label equals that entry's title. offlineDataListChild
        // therefore has exactly one list per top-level entry, in the same order.
        List<OfflineData> topData = OfflineDataManager.getInstance(this).getTopLevelCity();
        List<List<OfflineData>> offlineDataListChild = new ArrayList<>();

        for (OfflineData dataSource2 : topData) {
            ResourceItem p = (ResourceItem) dataSource2.mContent;
            List<OfflineData> child = new ArrayList<>();
            if (!p.key.equals("china") && !OfflineDataInstaller.isOverseasCity(p)) {
                for (OfflineData data : wordList) {
                    ResourceItem content = (ResourceItem) data.mContent;
                    if (p.title.equals(content.label)) {
                        child.add(data);
                    } 
                }
            }
            offlineDataListChild.add(child);
        }
        
        // A top-level entry with collected children becomes a group over them. An entry with
        // pinyin "china", or an overseas one, has no children and is added as a childless group
        // only when its own status is 5 and it has no new version. A wordList item whose label
        // matches no top-level title appears in neither list.
        for (int i = 0; i < topData.size(); i++) {
            OfflineData dataSource3 = topData.get(i);
            List<OfflineData> childList = offlineDataListChild.get(i);
            if (childList.size() > 0) {
                managerGroupList.add(dataSource3);
                managerChildList.add(offlineDataListChild.get(i));
            } else if (topData.get(i).mPinYin.equals("china") || OfflineDataInstaller.isOverseasCityData(topData.get(i))) {
                if (topData.get(i).getStatus() == 5) {
                    if (!topData.get(i).isHasNewVersion()) {
                        managerGroupList.add(topData.get(i));
                        List<OfflineData> noChildGroup = new ArrayList<>();
                        managerChildList.add(noChildGroup);
                    }
                }
            }
        }
        
        // 默认定位到数据管理的第一位
        boolean moved = false;
        // The current city is found by reference among the groups and moved, together with its
        // child list, to index 0.
        for (int i = 0; i < managerGroupList.size(); i++) {
            if (managerGroupList.get(i) == currentCityData) {
                OfflineData data = managerGroupList.remove(i);
                List<OfflineData> childs = managerChildList.remove(i);
                managerGroupList.add(0, data);
                managerChildList.add(0, childs);
                moved = true;
                break;
            }
        }
        
        if (!moved) {
            int tmpChildGroup = -1;
            int tmpChildIndex = -1;
            // If the current city is not a group, every child list is scanned. The loop does not
            // break, so the last match wins.
            for (int i = 0; i < managerChildList.size(); i++) {
                List<OfflineData> tmpChilds = managerChildList.get(i);
                for (int j = 0; j < tmpChilds.size(); j++) {
                    if (tmpChilds.get(j) == currentCityData) {
                        tmpChildGroup = i;
                        tmpChildIndex = j;
                    }
                }
            }

            // The city is taken out of its child list, and that group is dropped if it becomes
            // empty. The city is then inserted at index 0 as a childless group. For example, if
            // group 3 has [A, city], group 3 keeps [A], and after the insert it sits at index 4.
            if (tmpChildGroup != -1 && tmpChildIndex != -1) {
                OfflineData tmpData = managerChildList.get(tmpChildGroup).remove(tmpChildIndex);
                if (managerChildList.get(tmpChildGroup).size() == 0) {
                    managerGroupList.remove(tmpChildGroup);
                    managerChildList.remove(tmpChildGroup);

                }
                managerGroupList.add(0, tmpData);
                managerChildList.add(0, new ArrayList<OfflineData>());
            }
        }
    }

    private void sortData(List<OfflineData> list) {
        // 排序使用旧版归并排序实现
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // Sorting is done while holding OfflineDataManager.sortLock, so it cannot run at the same
        // time as other code that synchronises on that lock.
        synchronized (OfflineDataManager.sortLock) {
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareItems((OfflineData) lhs, (OfflineData) rhs);
            }

            // Order of keys: the current city first. Then, when both entries have status 5, the
            // one with a new version first. Then the rank from getStatusSortIndex.
            // Collections.sort is stable, so entries with equal rank keep the manager's order.
            public int compareItems(OfflineData a, OfflineData b) {
                // 当前城市排第一
                if (isCurrentCityData(a) && !isCurrentCityData(b)) {
                    return -1;
                } else if (isCurrentCityData(b) && !isCurrentCityData(a)) {
                    return 1;
                }

                if (a.getStatus() == 5
                        && b.getStatus() == 5) {
                    boolean newA = a.isHasNewVersion();
                    boolean newB = b.isHasNewVersion();
                    if (newA && !newB) {
                        return -1;
                    } else if (!newA && newB) {
                        return 1;
                    }
                }
                // Ranks follow the order 2, 3, 1, 6, 5, and an unlisted status ranks -1, ahead of
                // all of them. For example, statuses [5, 2, 6, 7] sort as 7, 2, 6, 5.
                int indexA = getStatusSortIndex(a.getStatus());
                int indexB = getStatusSortIndex(b.getStatus());
                if (indexA == indexB) {
                    return 0;
                } else if (indexA > indexB) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        }
    }

    private int getStatusSortIndex(int status) {
        // Returns the position of status in the array, or -1 for statuses not listed, such as 0 or
        // 4. The array is rebuilt on every call.
        int[] statusOrder = new int[] {2, 3, 1, 6, 5};
        for (int i = 0; i < statusOrder.length; i++) {
            if (statusOrder[i] == status) {
                return i;
            }
        }
        return -1;
    }

    private void searchData(String sss) {
        // The query is lowercased and all whitespace is removed, so "Bei Jing " becomes "beijing"
        // before the manager lookup.
        String s = sss.toLowerCase();
        s = s.replaceAll("\\s*", "");
        List<OfflineData> list = OfflineDataManager.getInstance(this).getDataListByName(s);

        List<List<OfflineData>> mModesChild = new ArrayList<>();
        for (OfflineData data : list) {
            // Overseas results get an empty child list. Other mType 1 results get their child data
            // from the manager, with an extra whole-region entry when there are more than two
            // children.
            if (data.mType == 1) {
                ResourceItem p = (ResourceItem) data.mContent;
                if (OfflineDataInstaller.isOverseasCity(p)) {
                    // 海外城市时手动添加空List
                    mModesChild.add(new ArrayList<OfflineData>());
                } else {
                    List<OfflineData> tmpList =
                            OfflineDataManager.getInstance(this).getChildData(data);
                    // The inserted entry is tagged with mType 10000 and carries an ItemContent
                    // instead of a ResourceItem. Its count argument is tmpList.size() - 1, so five
                    // children show 4. Its size is the sum from sumTargetSize.
                    if (data.mType == 1 && tmpList.size() > 2) {
                        long targetSize = sumTargetSize(tmpList);
                        OfflineData virtualData = new OfflineData();
                        virtualData.mType = 10000;
                        String stub = getString(R.string.tencentmapsdk_offline_virtual_province);
                        String size = getString(R.string.tencentmapsdk_offline_virtual_province_size);
                        stub = String.format(stub, tmpList.size() - 1);
                        size = String.format(size, FileSizeFormatter.formatSize(targetSize));
                        OfflineDataDownloadAdapter.ItemContent itemContent =
                                new OfflineDataDownloadAdapter.ItemContent(stub, size);
                        virtualData.mContent = itemContent;
                        tmpList.add(0, virtualData);
                    }

                    // Runs after the mType 10000 entry is inserted at index 0, so the first mType
                    // 3 child lands at index 1, right after it.
                    moveCityToFront(tmpList);
                    mModesChild.add(tmpList);
                }
            }
        }
        // The lists are refilled in place because the download adapter keeps these objects. It is
        // notified here, so afterTextChanged and refreshData need no separate notify for a search.
        downloadDataList.clear();
        downloadChildDataList.clear();
        downloadDataList.addAll(list);
        downloadChildDataList.addAll(mModesChild);
        downloadAdapter.notifyDataSetChanged();
    }

    final void loadGroupCityData() {
        downloadDataList.clear();
        // The manager fills downloadDataList directly. The child list for each group is then built
        // in the same order, which keeps both lists parallel.
        OfflineDataManager.getInstance(this).getGroupCityData(downloadDataList);

        downloadChildDataList.clear();
        List<OfflineData> tempChildList;
        for (OfflineData dataSource : downloadDataList) {
            tempChildList = OfflineDataManager.getInstance(this).getChildDataV3(dataSource);

            // 如果省下面类目的大于2个，加一个虚拟的整省下载
            if (dataSource.mType == 1 && tempChildList.size() > 2) {
                long targetSize = sumTargetSize(tempChildList);
                OfflineData virtualData = new OfflineData();
                virtualData.mType = 10000;

                String stub = getString(R.string.tencentmapsdk_offline_virtual_province);
                stub = String.format(stub, tempChildList.size());
                OfflineDataDownloadAdapter.ItemContent itemContent = new OfflineDataDownloadAdapter.ItemContent(stub,
                        FileSizeFormatter.formatSize(targetSize));
                virtualData.mContent = itemContent;

                tempChildList.add(0, virtualData);
            }
            
            moveCityToFront(tempChildList);
            
            downloadChildDataList.add(tempChildList);
        }
        // Runs last, after both lists are complete, because it moves or inserts rows at the same
        // index in both.
        moveCurrentCityToTop();
    }

    private void moveCurrentCityToTop() {
        // First pass: an overseas mType 1 group whose title matches cityName is moved, with its
        // child list, to index 0, and the method stops there.
        for (int i = 0; i < downloadDataList.size(); i++) {
            OfflineData data = downloadDataList.get(i);
            if (data.mType == 1) {
                ResourceItem rs = (ResourceItem) data.mContent;
                if (OfflineDataManager.getInstance(this).isSameCity(rs.title, cityName)) {
                    if (OfflineDataInstaller.isOverseasCity(rs)) {
                        downloadDataList.remove(i);
                        downloadDataList.add(0, data);
                        List<OfflineData> child = downloadChildDataList.remove(i);
                        downloadChildDataList.add(0, child);
                        return;
                    }
                }
            }
        }

        // Second pass: for each child list, looks for an mType 1 entry matching cityName, then for
        // an mType 3 entry whose title matches that entry's label. When both are found, they are
        // inserted as childless groups at indexes 0 and 1 and also stay in their original child
        // list.
        for (int i = 0; i < downloadChildDataList.size(); i++) {
            List<OfflineData> groupDatas = downloadChildDataList.get(i);
            OfflineData province = findCityInList(cityName, 1, groupDatas);
            OfflineData city = null;
            if (province != null && province.mContent instanceof ResourceItem) {
                // 找到定位城市
                String cityNameTmp = ((ResourceItem) province.mContent).label;
                city = findCityInList(cityNameTmp, 3, groupDatas);
            }

            if (province != null && city != null) {
                downloadDataList.add(0, province);
                downloadChildDataList.add(0, new ArrayList<OfflineData>());

                downloadDataList.add(1, city);
                downloadChildDataList.add(1, new ArrayList<OfflineData>());
                return;
            }
        }
    }

    /**
     * Returns the first entry of the given mType whose ResourceItem title isSameCity matches, or
     * null. The cityName parameter hides the field of the same name.
     */
    private OfflineData findCityInList(String cityName, int type, List<OfflineData> list) {
        OfflineData localCity = null;

        for (int j = 0; j < list.size(); j++) {
            OfflineData data = list.get(j);
            if (data.mType == type) {
                ResourceItem rs = (ResourceItem) data.mContent;
                if (OfflineDataManager.getInstance(this).isSameCity(rs.title, cityName)) {
                    localCity = data;
                    break;
                }
            }
        }

        return localCity;
    }

    private void moveCityToFront(List<OfflineData> list) {
        // Lists with one item are left alone. Otherwise the first mType 3 entry is moved to index
        // 1. For example, [V, a, b, c] with c of type 3 becomes [V, c, a, b].
        if (list.size() > 1) {
            for (int i = 0; i < list.size(); i++) {
                OfflineData tmp = list.get(i);
                if (tmp.mType == 3) {
                    // 将子列表中省会第一个显示
                    list.add(1, list.remove(i));
                    break;
                }
            }
        }
    }

    /**
     * Only mType 1 entries are summed. The mType 10000 entry is inserted after this call and is
     * not part of the list at that point.
     */
    private long sumTargetSize(List<OfflineData> list) {
        long targetSize = 0;// 目标大小
        for (OfflineData data : list) {
            if (data.mType == 1) {
                targetSize += data.mTargetSize;
            }
        }
        return targetSize;
    }

    final void loadTopCities() {
        // Holds at most two entries: the "china" entry, then the entry named cityName, skipping
        // any the manager does not return. recommendDataList is then refilled in the same order
        // for RecommendAdapter.
        topCityList.clear();
        OfflineData p = OfflineDataManager.getInstance(this).getDataByPinyin("china");
        if (p != null) {
            topCityList.add(p);
        }

        if (cityName != null && !cityName.equals("")) {
            p = OfflineDataManager.getInstance(this).getDataByName(cityName);
            if (p != null) {
                topCityList.add(p);
            }
        }

        recommendDataList.clear();
        for (OfflineData data: topCityList) {
            recommendDataList.add(data);
        }
    }

    public boolean isDefaultCity(OfflineData data) {
        // Matches by List.contains, which uses equals. Otherwise, any entry with pinyin "china"
        // counts. A null pinyin is checked first.
        if (topCityList.contains(data)) {
            return true;
        }
        if (data.mPinYin != null && data.mPinYin.equals("china")) {
            return true;
        }
        return false;
    }

    public void downloadAll(final List<OfflineData> list) {
        // An empty or null list returns before any storage or network check, so no toast is shown.
        // Queuing is moved to AsyncTask2 off the UI thread, and each item's mCurSize is reset to 0
        // before it is queued.
        if (list == null || list.size() == 0) return;

        if (!checkStorageAvailable()) return;

        NetworkInfo netInfo = HttpUtil.getActiveNetworkInfo2();
        if (netInfo == null) {
            Toast.makeText(this, R.string.tencentmapsdk_offline_no_network, Toast.LENGTH_SHORT).show();
        } else {
            if (OfflineDataManager.getInstance(this).mUserCareFlow && netInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                networkCheckDialog.setCallback(new MessageDialog.ButtonListener() {
                    @Override
                    public void onPositive() {
                        OfflineDataManager.getInstance(OfflineDataDownloadActivityV3.this)
                                .setDownloadType(0);
                        OfflineDataManager.getInstance(OfflineDataDownloadActivityV3.this).mUserCareFlow = false;
                        AsyncTask2.execute(new Runnable() {
                            @Override
                            public void run() {
                                for (OfflineData data : list) {
                                    data.mCurSize = 0;
                                    OfflineDataManager.getInstance(OfflineDataDownloadActivityV3.this).addDownloadTask(data);
                                }
                            }
                        });
                    }

                    @Override
                    public void onNegative() {}
                });
                networkCheckDialog.show();
            } else {
                OfflineDataManager.getInstance(this).setDownloadType(1);
                AsyncTask2.execute(new Runnable() {
                    @Override
                    public void run() {
                        for (OfflineData data : list) {
                            data.mCurSize = 0;
                            OfflineDataManager.getInstance(OfflineDataDownloadActivityV3.this).addDownloadTask(data);
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns -1 for any status not listed, for example 7. Statuses 0 and 1 share the same text.
     */
    private int getStatusTextRes(int status) {
        int result = -1;
        if (status == 5) {
            result = R.string.tencentmapsdk_offline_status_complete;
        } else if (status == 2) {
            result = R.string.tencentmapsdk_offline_status_downloading;
        } else if (status == 6) {
            result = R.string.tencentmapsdk_offline_status_failed;
        } else if (status == 3) {
            result = R.string.tencentmapsdk_offline_status_pause;
        } else if (status == 4) {
            result = R.string.tencentmapsdk_offline_status_setup;
        } else if (status == 1) {
            result = R.string.tencentmapsdk_offline_status_waiting;
        } else if (status == 0) {
            result = R.string.tencentmapsdk_offline_status_waiting;
        }
        return result;
    }

    final void updateCurrentData() { // 当前定位的省数据
        // Returns early without a city name, leaving the previous currentCityData in place. The
        // lookup is limited to mType 1 entries, and currentProvince takes the found entry's
        // ResourceItem label.
        if (StringUtils.isEmpty(cityName)) return;

        currentCityData =
                OfflineDataManager.getInstance(this).getDataByNameAndType(cityName,
                        1);
        if (currentCityData != null && currentCityData.mContent instanceof ResourceItem) {
            currentProvince = ((ResourceItem) currentCityData.mContent).label;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view identity. The update-all button passes the manager's
        // updateable list to downloadAll, which handles null or empty lists.
        if (v == backView) {
            exitWithTransition();
        } else if (v == updateAllButton) {
            List<OfflineData> updateables =
                    OfflineDataManager.getInstance(this).getDataUpdateable();
            downloadAll(updateables);
        } else if (v == changeLocationButton) {
            if (sdcardCount <= 1) {
                Toast.makeText(this, getString(R.string.tencentmapsdk_offline_one_sdcard_toast),
                        Toast.LENGTH_SHORT).show();
            } else {
                List<OfflineData> downloadingDatas =
                        OfflineDataManager.getInstance(this).getDataByStatus(2);
                if (downloadingDatas != null && downloadingDatas.size() > 0) {
                    Toast.makeText(this,
                            getString(R.string.tencentmapsdk_offline_change_location_toast),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void exitWithTransition() {
        // The activity finishes first. When backIntent is set, it is relaunched with
        // FLAG_ACTIVITY_SINGLE_TOP, so an existing top instance is reused, and the slide animation
        // is applied to this transition.
        finish();
        if (backIntent != null) {
            backIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(backIntent);
            overridePendingTransition(R.anim.tencentmapsdk_slide_in_left,
                    R.anim.tencentmapsdk_slide_out_right);
        }
    }

    @Override
    public void onCheckedChanged(TabGroup group, int checkedId) {
        // The update-all button is refreshed first, so it follows the newly checked tab.
        refreshUpdateAll();
        if (checkedId == R.id.manager_tv) {
            hideKeyboard();
            // The manager list is shown only when the manager reports manage data, and it is
            // reloaded at that point. Otherwise the guide view takes its place. The storage bar
            // shows in both cases on the manager tab and is hidden on the download tab.
            if (OfflineDataManager.getInstance(this).getManageData().size() > 0) {
                guideView.setVisibility(View.GONE);
                managerView.setVisibility(View.VISIBLE);
                loadManageData();
                managerAdapter.notifyDataSetChanged();
                downloadList.setVisibility(View.GONE);
            } else {
                guideView.setVisibility(View.VISIBLE);
                managerView.setVisibility(View.GONE);
                downloadList.setVisibility(View.GONE);
            }
            storageView.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.download_tv) {
            guideView.setVisibility(View.GONE);
            managerView.setVisibility(View.GONE);
            downloadList.setVisibility(View.VISIBLE);
            storageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on the UI thread for every edit. Only leading and trailing spaces are trimmed here;
        // searchData removes inner spaces. An empty box restores the full grouped list.
        String text = s.toString().trim();
        if (StringUtils.isEmpty(text)) {
            loadGroupCityData();
            downloadAdapter.notifyDataSetChanged();
        } else {
            searchData(text);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Attached only to the search box in initData, so the id check filters to it. Returning
        // false lets the field still take focus and place the cursor.
        if (v.getId() == R.id.input) {
            showKeyboard();
        }
        return false;
    }

    private void showKeyboard() {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // SHOW_IMPLICIT asks the input method to show itself without treating the request as
            // an explicit user command.
            inputManager.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onInitFinished(final boolean success) {
        // The callback may arrive off the main thread, so the work is posted. On success,
        // updateCurrentData runs before refreshData, so loadManageData can move the current city
        // to the front. The loading dialog closes in either case.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    updateCurrentData();
                    onCheckedChanged(tabGroup, R.id.manager_tv);
                    refreshData("");
                }
                loadingDialog.dismiss();
                if (success) {
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // runOnUiThread runs the update at once when already on the UI thread; otherwise it is
        // queued there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateUpdateAllButton();
            }
        });
    }

    @Override
    public void onDataManagerDownloadStatusChanged(final OfflineData data, final int oldStatus, final int status) {
        // The no-network toast shows only when data is now in status 6, was in status 2, and
        // status is -15; it is posted to the UI thread.
        if (data.getStatus() == 6 && oldStatus == 2 && status
                == -15) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(OfflineDataDownloadActivityV3.this.getBaseContext(), R.string.tencentmapsdk_offline_no_network, Toast.LENGTH_LONG)
                            .show();
                }
            });
        }

        // Keeps the management lists in step with status moves. Leaving status 0 appends the data
        // as a new childless group if it is not already a group. Entering status 0 removes it from
        // both lists at the same index. The current status is read when the runnable runs, not
        // from the status argument.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (oldStatus == 0 && data.getStatus() != 0
                        && !managerGroupList.contains(data)) {
                    managerGroupList.add(data);
                    managerChildList.add(new ArrayList<OfflineData>());
                } else if (oldStatus != 0
                        && data.getStatus() == 0) {
                    int index = managerGroupList.indexOf(data);
                    if (index >= 0) {
                        managerGroupList.remove(index);
                        managerChildList.remove(index);
                    }
                }

                // With no groups left, the recommend entries are rebuilt for the guide view. The
                // unconditional rebuild a few steps later repeats this.
                if (managerGroupList.size() == 0) {
                    loadTopCities();
                }
                managerAdapter.notifyDataSetChanged();
                downloadAdapter.notifyDataSetChanged();
                loadTopCities();
                recommendAdapter.notifyDataSetChanged();
                refreshUpdateAll();
            }
        });
    }

    @Override
    public void onDownloadProgress(OfflineData data, long increase, long current) {
        // Each progress event posts a redraw of all three lists. It is skipped while either
        // expandable adapter reports a touch in progress, so redraws do not interfere with a
        // gesture.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!managerAdapter.isTouching() && !downloadAdapter.isTouching()) {
                    managerAdapter.notifyDataSetChanged();
                    downloadAdapter.notifyDataSetChanged();
                    recommendAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDownloadFinish(final OfflineData data) {
        // Only mType 1 and 3 finishes are handled. Management data is reloaded, then the first
        // mType 1 group whose pinyin equals the finished item's ResourceItem path is expanded, so
        // its new child is visible.
        if (data.mType == 1 || data.mType == 3) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    loadManageData();
                    for (int i = 0; i < managerGroupList.size(); i++) {
                        OfflineData data1 = managerGroupList.get(i);
                        if (data1.mType == 1
                                && data1.mPinYin.equals(((ResourceItem) data.mContent).path)) {
                            managerGroupList.get(i).expanded = true;
                            break;
                        }
                    }
                    managerAdapter.notifyDataSetChanged();
                    downloadAdapter.notifyDataSetChanged();
                    recommendAdapter.notifyDataSetChanged();
                    refreshUpdateAll();
                }
            });
        }
    }

    @Override
    public void onDownloadDeleted(final OfflineData data) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Entries with pinyin "china" are removed as groups, matched by reference. Other
                // entries are removed from the child list of the first mType 1 group whose pinyin
                // equals their ResourceItem path. That group is dropped and collapsed once its
                // child list is empty.
                ResourceItem p = (ResourceItem) data.mContent;
                if (data.mPinYin.equals("china")) {
                    for (int i = 0; i < managerGroupList.size(); i++) {
                        if (managerGroupList.get(i) == data) {
                            managerGroupList.remove(i);
                            managerChildList.remove(i);
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < managerGroupList.size(); i++) {
                        OfflineData group = managerGroupList.get(i);
                        if (group.mType == 1 &&
                                group.mPinYin.equals(p.path)) {
                            // The bounds checks guard the child list lookup for the matched group
                            // index.
                            if (i < managerChildList.size()) {
                                managerChildList.get(i).remove(data);
                            }
                            if (i < managerChildList.size() && managerChildList.get(i).size() == 0) {
                                managerGroupList.remove(i).expanded = false;
                                managerChildList.remove(i);
                            }
                            break;
                        }
                    }
                }

                if (managerGroupList.size() == 0) {
                    loadTopCities();
                }
                managerAdapter.notifyDataSetChanged();
                downloadAdapter.notifyDataSetChanged();
                recommendAdapter.notifyDataSetChanged();
                refreshUpdateAll();
            }
        });
    }

    @Override
    public void onNetChanged() {
        // Reloads everything with an empty keyword. refreshData posts its work, so the manager may
        // call this from any thread.
        refreshData("");
    }

    /**
     * Displays the list passed in, which is recommendDataList itself, so loadTopCities changes
     * appear after notifyDataSetChanged.
     */
    class RecommendAdapter extends BaseAdapter {
        private Context context;

        private List<OfflineData> items;

        public RecommendAdapter(Context context, List<OfflineData> items) {
            super();
            this.context = context;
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
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Rows are inflated only when no recycled view is supplied. Every status branch below
            // sets the visibility of each control, so a recycled row carries no state from its
            // previous item.
            if (view == null) {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.tencentmapsdk_offline_recommend_list_item, null);
            }

            TextView nameTextView = (TextView) view.findViewById(R.id.name);
            TextView sizeTextView = (TextView) view.findViewById(R.id.size);
            TextView currentCityTextView = (TextView) view.findViewById(R.id.current_city);
            TextView statusTextView = (TextView) view.findViewById(R.id.status);
            final View opGroupButton = view.findViewById(R.id.op_group);
            final Button downloadButton = (Button) view.findViewById(R.id.download_or_update_btn);
            final Button retryButton = (Button) view.findViewById(R.id.retry);
            final DownloadingProgressDrawCircle pauseOrResumeButton =
                    (DownloadingProgressDrawCircle) view.findViewById(R.id.pause_or_resume_btn);

            final OfflineData item = (OfflineData) getItem(position);
            nameTextView.setText(item.mName);
            sizeTextView.setText(FileSizeFormatter.formatSize(item.mTargetSize));
            // Progress is the float ratio of current to target size, with a minimum of 0.03 so a
            // started download still draws an arc. For example, 1 of 100 shows 0.03 and 50 of 100
            // shows 0.5. A target of 0 leaves the angle at 0.
            float angle = 0;
            if (item.mTargetSize > 0) {
                angle = item.mCurSize / (float) item.mTargetSize;
                if (angle < 0.03f) {
                    angle = 0.03f;
                }
            }
            pauseOrResumeButton.setAngle(angle);
            statusTextView.setText(getStatusTextRes(item.getStatus()));
            // Controls follow the status. Status 0 shows a download button. Status 3 shows the
            // circle with setRunning(true), and status 2 shows it with setRunning(false). Status 5
            // with a new version shows an update button. Status 6 shows retry and the status text.
            // Any other status shows only the status text.
            if (item.getStatus() == 0) {
                statusTextView.setVisibility(View.GONE);
                opGroupButton.setVisibility(View.VISIBLE);

                pauseOrResumeButton.setVisibility(View.GONE);
                downloadButton.setText(R.string.tencentmapsdk_offline_download);
                downloadButton.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.GONE);
            } else if (item.getStatus() == 3) {
                statusTextView.setVisibility(View.GONE);
                opGroupButton.setVisibility(View.VISIBLE);

                downloadButton.setVisibility(View.GONE);
                pauseOrResumeButton.setRunning(true);
                pauseOrResumeButton.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.GONE);
            } else if (item.getStatus() == 2) {
                statusTextView.setVisibility(View.GONE);
                opGroupButton.setVisibility(View.VISIBLE);

                downloadButton.setVisibility(View.GONE);
                pauseOrResumeButton.setRunning(false);
                pauseOrResumeButton.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.GONE);
            } else if (item.getStatus() == 5 && item.isHasNewVersion()) {
                statusTextView.setVisibility(View.GONE);
                opGroupButton.setVisibility(View.VISIBLE);

                pauseOrResumeButton.setVisibility(View.GONE);
                downloadButton.setText(R.string.tencentmapsdk_offline_update);
                downloadButton.setVisibility(View.VISIBLE);
                retryButton.setVisibility(View.GONE);
            } else if (item.getStatus() == 6) {
                statusTextView.setVisibility(View.VISIBLE);
                opGroupButton.setVisibility(View.VISIBLE);

                pauseOrResumeButton.setVisibility(View.GONE);
                downloadButton.setVisibility(View.GONE);
                retryButton.setVisibility(View.VISIBLE);
            } else {
                opGroupButton.setVisibility(View.GONE);
                downloadButton.setVisibility(View.GONE);
                pauseOrResumeButton.setVisibility(View.GONE);
                retryButton.setVisibility(View.GONE);
                statusTextView.setVisibility(View.VISIBLE);
            }

            // The current-city badge is hidden for every row in this list.
            currentCityTextView.setVisibility(View.GONE);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only mType 1 or 3 rows whose ResourceItem has no children open the detail
                    // screen. The copy's mContent is set to null before it is put in the intent,
                    // so the ResourceItem is not carried in the extra.
                    if (item.mType == 1
                            || item.mType == 3) {
                        ResourceItem res = (ResourceItem) item.mContent;
                        if (res != null && !res.hasChildren()) {
                            Intent intent = new Intent(OfflineDataDownloadActivityV3.this,
                                    OfflineDataDetailActivityV3.class);
                            OfflineData copyData = item.copy();
                            copyData.mContent = null;
                            intent.putExtra("offlinedata", copyData);
                            startActivity(intent);
                        }
                    }
                }
            });

            opGroupButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Acts only on ACTION_UP, and reads the item's status at touch time rather
                    // than at bind time. Status 2 pauses, status 3 resumes, and status 0, status 6
                    // or a new version starts a download.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (item.getStatus() == 2) {
                            pauseDownload2(item);
                        } else if (item.getStatus() == 3) {
                            resumeDownload2(item);
                        } else if (item.getStatus() == 0
                                || item.getStatus() == 6
                                || item.isHasNewVersion()) {
                            startDownload(item);
                        }
                    }
                    // Returning true consumes every touch on the button area, so the row's click
                    // listener does not also fire.
                    return true;
                }
            });

            return view;
        }
    }
}
