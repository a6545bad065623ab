/*
 * Screen that shows one OfflineData item and offers download, delete, cancel or update for it
 * through the OfflineDataManager singleton. handleIntent looks up the manager's own copy of the
 * item by name and then calls refreshDetails. refreshDetails writes into the views found in
 * initData, so initData must run before it. Button clicks check free storage and the active
 * network, and on a non-Wi-Fi link they may ask for confirmation before queuing a task. Manager
 * callbacks are registered from onResume to onPause, and they refresh or close the screen when
 * they concern this item.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.tencentmap.mapsdk.R;
import com.tencent.tencentmap.mapsdk.maps.support.BaseActivity;
import com.tencent.tencentmap.mapsdk.maps.support.IntentUtils;
import com.tencent.tencentmap.mapsdk.maps.support.view.MessageDialog;
import com.tencent.tencentmap.mapsdk.maps.support.view.MessageDialog.ButtonListener;
import com.tencent.tencentmap.mapsdk.maps.support.view.TitleBar2;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineData;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineDataManager;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.ui.FileSizeFormatter;
import com.tencent.tencentmap.mapsdk.maps.overlay.HttpUtil;

/**
 * The activity is the click listener for the back view and all four buttons, and it is also the
 * download listener it registers with the manager.
 */
public class OfflineDataDetailActivityV3 extends BaseActivity implements View.OnClickListener,
        OfflineDataManager.OfflineDataManagerDownloadListener {

    /**
     * The manager's instance, not the copy from the intent. Callbacks copy status into it, and it
     * is what gets queued or deleted.
     */
    OfflineData mOfflineData;

    private Button mDownloadButton;

    private Button mDeleteButton;

    private Button mCancelButton;

    private Button mUpdateButton;

    /**
     * Set only by the delete button, so onDownloadDeleted closes the screen only for a delete
     * started here.
     */
    private boolean mDeleting;

    private View mBackView;

    private TextView mNameText;

    private TextView mTimeText;

    private TextView mSizeText;
    private TextView mPatchSizeText;
    private ImageView mCityIcon;

    /**
     * Six feature lines: all are shown for mType 1, and only the first is shown for the two
     * special-region cases.
     */
    private TextView mLabel1;
    private TextView mLabel2;
    private TextView mLabel3;
    private TextView mLabel4;
    private TextView mLabel5;
    private TextView mLabel6;

    private TextView mDataDescriptionText;

    /**
     * Built in handleIntent only when the item is found. Download and update share it, and each
     * replaces the callback before showing it.
     */
    private MessageDialog mConfirmDialog;

    @Override
    protected void initViews() {
        // Sets up only the title bar; its back view is later matched by reference in onClick.
        final TitleBar2 titleBar =
                TitleBar2.create(OfflineDataDetailActivityV3.this,
                        getString(R.string.tencentmapsdk_offline_detail_title));
        navBar = titleBar.getNavBar();
        mBackView = titleBar.getBackView();
        mBackView.setOnClickListener(OfflineDataDetailActivityV3.this);
    }

    /**
     * Finds each view by id. Every one is used later without a null check, so the layout must
     * contain all of these ids.
     */
    @Override
    protected void initData() {
        LayoutInflater inflater = LayoutInflater.from(OfflineDataDetailActivityV3.this);
        // Inflated without a parent, then kept both locally and in the inherited contentView
        // field.
        View mContentView = contentView =
                inflater.inflate(R.layout.tencentmapsdk_offline_download_detail_v3, null);
        mCityIcon = (ImageView)mContentView.findViewById(R.id.cityicon);
        mDownloadButton = (Button)mContentView.findViewById(R.id.citydownload);
        mDownloadButton.setOnClickListener(OfflineDataDetailActivityV3.this);
        mDeleteButton = (Button)mContentView.findViewById(R.id.citydelete);
        mDeleteButton.setOnClickListener(OfflineDataDetailActivityV3.this);
        mCancelButton = (Button)mContentView.findViewById(R.id.citycancel);
        mCancelButton.setOnClickListener(OfflineDataDetailActivityV3.this);
        mUpdateButton = (Button)mContentView.findViewById(R.id.cityupdate);
        mUpdateButton.setOnClickListener(OfflineDataDetailActivityV3.this);

        mNameText = (TextView)mContentView.findViewById(R.id.cityname);
        mTimeText = (TextView)mContentView.findViewById(R.id.citytime);
        mSizeText = (TextView)mContentView.findViewById(R.id.citysize);
        mPatchSizeText = (TextView)mContentView.findViewById(R.id.patch_size);

        mLabel1 = (TextView)mContentView.findViewById(R.id.label1);
        mLabel2 = (TextView)mContentView.findViewById(R.id.label2);
        mLabel3 = (TextView)mContentView.findViewById(R.id.label3);
        mLabel4 = (TextView)mContentView.findViewById(R.id.label4);
        mLabel5 = (TextView)mContentView.findViewById(R.id.label5);
        mLabel6 = (TextView)mContentView.findViewById(R.id.label6);

        mDataDescriptionText = (TextView)mContentView.findViewById(R.id.data_description);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing extra, or a name the manager does not return, closes the activity instead of
        // showing an empty screen.
        if (intent.hasExtra("offlinedata")) {
            OfflineData data = (OfflineData)IntentUtils.getSerializable(intent, "offlinedata");
            // Only mName from the deserialized copy is used, so the screen works on the manager's
            // object.
            mOfflineData = OfflineDataManager.getInstance(this).getDataByFullName(data.mName);
            if (mOfflineData == null) {
                finish();
            } else {
                refreshDetails();
                // The dialog is prepared once with its message and button texts; its callback is
                // attached at click time.
                mConfirmDialog = new MessageDialog(OfflineDataDetailActivityV3.this);
                mConfirmDialog.setMessageRes(R.string.tencentmapsdk_offline_network_check_msg);
                mConfirmDialog.hideTitle();
                mConfirmDialog.setPositiveTextRes(R.string.tencentmapsdk_offline_network_check_sure);
                mConfirmDialog
                        .setNegativeTextRes(R.string.tencentmapsdk_offline_network_check_cancel);
            }

        } else {
            finish();
        }
    }

    /**
     * Registering on resume and removing on pause means callbacks arrive only while the screen is
     * in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        OfflineDataManager.getInstance(this).addOfflineDataDownloadListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        OfflineDataManager.getInstance(this).removeOfflineDataDownloadListener(this);
    }

    /**
     * Resets the size paint and the patch-size row, then fills in the name, date and size. It
     * picks the buttons from getStatus, then the icon and labels from the name, pinyin and mType.
     * Last, it overrides the size row when mTargetType is 2. It runs again after a download
     * finishes, so each step sets its state explicitly.
     */
    final void refreshDetails() {
        mSizeText.getPaint().setAntiAlias(true);
        // The strike-through flag is cleared on every refresh so that one set for mTargetType 2
        // does not carry into a later refresh.
        mSizeText.getPaint().setFlags(mSizeText.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        mPatchSizeText.setVisibility(View.GONE);
        mNameText.setText(mOfflineData.mName);

        // A non-empty mReleaseDate must have at least six characters. Characters 0–3 become the
        // year, 4–5 the month, and the rest the day, joined with slashes.
        if (mOfflineData.mReleaseDate != null && mOfflineData.mReleaseDate.length() > 0) {
            mTimeText.setVisibility(View.VISIBLE);

            String year = mOfflineData.mReleaseDate.substring(0, 4);
            String month = mOfflineData.mReleaseDate.substring(4, 6);
            String day = mOfflineData.mReleaseDate.substring(6);
            mTimeText.setText(getString(R.string.tencentmapsdk_offline_detail_update_time) + " "
                    + year + "/" + month + "/" + day);

        } else {
            mTimeText.setVisibility(View.GONE);
        }

        // Example: an mTargetSize of 52,428,800 becomes 51,200 K and then 50 M, shown as "50.0M".
        mSizeText.setText("" + FileSizeFormatter.formatSize(mOfflineData.mTargetSize));

        // Buttons by status: 5 shows delete, plus update when isHasNewVersion is true. 2 or 3 show
        // delete only, 1 shows cancel only, 0 and 6 show download only, and any other value hides
        // all four.
        if (5 == mOfflineData.getStatus()) {// 已下载
            mDownloadButton.setVisibility(View.GONE);
            mDeleteButton.setVisibility(View.VISIBLE);
            if (mOfflineData.isHasNewVersion()) {// 有新版本可以更新显示
                mUpdateButton.setVisibility(View.VISIBLE);
            } else {
                mUpdateButton.setVisibility(View.GONE);
            }
            mCancelButton.setVisibility(View.GONE);
        } else if(2 == mOfflineData.getStatus() || 3 == mOfflineData.getStatus()) {
            mDownloadButton.setVisibility(View.GONE);
            mDeleteButton.setVisibility(View.VISIBLE);
            mUpdateButton.setVisibility(View.GONE);
            mCancelButton.setVisibility(View.GONE);
        } else if(1 == mOfflineData.getStatus()) {
            mDownloadButton.setVisibility(View.GONE);
            mDeleteButton.setVisibility(View.GONE);
            mUpdateButton.setVisibility(View.GONE);
            mCancelButton.setVisibility(View.VISIBLE);
        } else if (mOfflineData.getStatus() == 0) {
            mDownloadButton.setVisibility(View.VISIBLE);
            mDeleteButton.setVisibility(View.GONE);
            mUpdateButton.setVisibility(View.GONE);
            mCancelButton.setVisibility(View.GONE);
        } else if (6 == mOfflineData.getStatus()) {
            mDownloadButton.setVisibility(View.VISIBLE);
            mDeleteButton.setVisibility(View.GONE);
            mUpdateButton.setVisibility(View.GONE);
            mCancelButton.setVisibility(View.GONE);
        } else {
            mDownloadButton.setVisibility(View.GONE);
            mDeleteButton.setVisibility(View.GONE);
            mUpdateButton.setVisibility(View.GONE);
            mCancelButton.setVisibility(View.GONE);
        }

        // Tested first, so a name containing this fixed substring wins over the pinyin and type
        // checks below.
        if (mOfflineData.mName.contains("全国概略图")) {
            mCityIcon.setImageResource(R.drawable.tencentmapsdk_ic_map_default);
            mLabel1.setText(R.string.tencentmapsdk_offline_view_description);
            mLabel1.setVisibility(View.VISIBLE);
            mLabel2.setVisibility(View.GONE);
            mLabel3.setVisibility(View.GONE);
            mLabel4.setVisibility(View.GONE);
            mLabel5.setVisibility(View.GONE);
            mLabel6.setVisibility(View.GONE);
            mDataDescriptionText.setText(R.string.tencentmapsdk_offline_detail_china_abstract_description);
        } else if (isSpecialRegion(mOfflineData.mPinYin)) {
            mCityIcon.setImageResource(R.drawable.tencentmapsdk_ic_map_default);
            mLabel1.setText(R.string.tencentmapsdk_offline_view_description);
            mLabel1.setVisibility(View.VISIBLE);
            mLabel2.setVisibility(View.GONE);
            mLabel3.setVisibility(View.GONE);
            mLabel4.setVisibility(View.GONE);
            mLabel5.setVisibility(View.GONE);
            mLabel6.setVisibility(View.GONE);
            mDataDescriptionText.setText(R.string.tencentmapsdk_offline_detail_taiwan_abstract_description);
        } else if (mOfflineData.mType == 1) {
            mCityIcon.setImageResource(R.drawable.tencentmapsdk_ic_map_default);
            mLabel1.setText(R.string.tencentmapsdk_offline_view_description);
            mLabel2.setText(R.string.tencentmapsdk_offline_search_description);
            mLabel3.setText(R.string.tencentmapsdk_offline_route_search_description);
            mLabel4.setText(R.string.tencentmapsdk_offline_audio_nav_description);
            mLabel5.setText(R.string.tencentmapsdk_offline_pic_description);
            mLabel6.setText(R.string.tencentmapsdk_offline_walk_description);
            mLabel1.setVisibility(View.VISIBLE);
            mLabel2.setVisibility(View.VISIBLE);
            mLabel3.setVisibility(View.VISIBLE);
            mLabel4.setVisibility(View.VISIBLE);
            mLabel5.setVisibility(View.VISIBLE);
            mLabel6.setVisibility(View.VISIBLE);
            mDataDescriptionText.setText(R.string.tencentmapsdk_offline_detail_city_description_v3);
        }

        // For mTargetType 2, the full package size is shown struck through, and mTargetSize moves
        // to the patch-size row.
        if (mOfflineData.mTargetType == 2) {
            // setFlags replaces every paint flag, leaving only anti-aliasing and strike-through
            // set.
            mSizeText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            mSizeText.setText(FileSizeFormatter.formatSize(mOfflineData.mAllPackageFileSize));
            mPatchSizeText.setVisibility(View.VISIBLE);
            mPatchSizeText.setText(FileSizeFormatter.formatSize(mOfflineData.mTargetSize));
        }

    }

    /**
     * Exact, case-sensitive match against two pinyin values. A null name gives false, because
     * equals is called on the literals.
     */
    public static boolean isSpecialRegion(String name) {
        return "taiwan".equals(name) || "zhongguo".equals(name);
    }

    /**
     * The back view is compared by reference and the buttons by id. For download and update, the
     * order is: storage check, then network check, then an optional confirmation, then queuing.
     */
    @Override
    public void onClick(View v) {
        if (v == mBackView) {
            finish();
        } else {
            int id = v.getId();
            if (id == R.id.citydownload) {
                if (checkStorage()) {
                    // With no active network, a toast is shown and nothing is queued.
                    NetworkInfo activeNetInfo = HttpUtil.getActiveNetworkInfo2();
                    if (activeNetInfo == null) {
                        Toast.makeText(this, R.string.tencentmapsdk_offline_no_network,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Any network type other than TYPE_WIFI counts as non-Wi-Fi here, whether
                    // mobile or any other kind.
                    boolean mobileNetwork = activeNetInfo.getType() != ConnectivityManager.TYPE_WIFI;
                    if (OfflineDataManager.getInstance(this).mUserCareFlow && mobileNetwork) {
                        // The confirmation is asked only while the manager's mUserCareFlow is set
                        // and the link is not Wi-Fi.
                        mConfirmDialog.setCallback(new ButtonListener() {
                            @Override
                            public void onPositive() {
                                // Confirming sets download type 0 and clears mUserCareFlow on the
                                // shared manager, so later checks of that flag skip the dialog.
                                OfflineDataManager.getInstance(OfflineDataDetailActivityV3.this)
                                        .setDownloadType(0);
                                OfflineDataManager.getInstance(OfflineDataDetailActivityV3.this)
                                        .mUserCareFlow = false;
                                OfflineDataManager.getInstance(OfflineDataDetailActivityV3.this)
                                        .addDownloadTask(mOfflineData);
                            }
                            
                            @Override
                            public void onNegative() {
                            }
                        });
                        mConfirmDialog.show();
                    } else {
                        // 只有WIFI网络或者不关心流量，开始下载
                        OfflineDataManager.getInstance(this).setDownloadType(1);
                        // This direct path sets download type 1, unlike the 0 set after confirming
                        // on a non-Wi-Fi link.
                        OfflineDataManager.getInstance(this).addDownloadTask(mOfflineData);
                    }
                }
            } else if (id == R.id.citydelete) {
                // mDeleting is set before the async delete so that onDownloadDeleted, which may
                // arrive later, closes the screen. The button is disabled to block repeated taps.
                mDeleting = true;
                OfflineDataManager.getInstance(this).deleteDownloadAsync(mOfflineData, true, null);
                v.setEnabled(false);
            } else if (id == R.id.citycancel) {
                // Cancel deletes synchronously, passing false where delete passes true, and closes
                // without waiting for a callback.
                OfflineDataManager.getInstance(this).deleteDownload(mOfflineData, false);
                finish();
            } else if (id == R.id.cityupdate) {
                if (checkStorage()) {
                    NetworkInfo activeNetInfo = HttpUtil.getActiveNetworkInfo2();
                    if (activeNetInfo == null) {
                        Toast.makeText(this, R.string.tencentmapsdk_offline_no_network,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    boolean mobileNetwork = activeNetInfo.getType() != ConnectivityManager.TYPE_WIFI;
                    if (OfflineDataManager.getInstance(this).mUserCareFlow && mobileNetwork) {
                        mConfirmDialog.setCallback(new ButtonListener() {
                            @Override
                            public void onPositive() {
                                // Update resets mCurSize to 0 before queuing and leaves the
                                // download type as it was. The screen closes as soon as the task
                                // is queued.
                                mOfflineData.mCurSize = 0L;
                                OfflineDataManager.getInstance(OfflineDataDetailActivityV3.this)
                                        .mUserCareFlow = false;
                                OfflineDataManager.getInstance(OfflineDataDetailActivityV3.this)
                                        .addDownloadTask(mOfflineData);
                                finish();
                            }

                            @Override
                            public void onNegative() {
                            }
                        });
                        mConfirmDialog.show();
                    } else {
                        // The same steps as the confirmed path, minus clearing mUserCareFlow.
                        mOfflineData.mCurSize = 0L;
                        OfflineDataManager.getInstance(this).addDownloadTask(mOfflineData);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Any status change for this item closes the screen. Matching relies on OfflineData.equals.
     */
    @Override
    public void onDataManagerDownloadStatusChanged(OfflineData data, int status, int progress) {
        // The status is copied into mOfflineData before closing, so the manager's object holds the
        // value passed in.
        if (data.equals(mOfflineData)) {
            mOfflineData.setStatus(data.getStatus());
            finish();
        }
    }

    @Override
    public void onDownloadProgress(OfflineData data, long progress, long max) {
    }

    /**
     * The only callback that keeps the screen open: the status is copied, and the refresh and
     * toast are posted with runOnUiThread, so this may be called from any thread.
     */
    @Override
    public void onDownloadFinish(OfflineData data) {
        if (data.equals(mOfflineData)) {
            mOfflineData.setStatus(data.getStatus());
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    refreshDetails();
                    Toast.makeText(OfflineDataDetailActivityV3.this.getBaseContext(),
                            getString(R.string.tencentmapsdk_offline_detail_notify_msg),
                            Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    @Override
    public void onDownloadDeleted(OfflineData data) {
        // Deletion events are ignored unless the delete button on this screen set mDeleting.
        if (mDeleting && data.equals(mOfflineData)) {
            mOfflineData.setStatus(data.getStatus());
            finish();
        }
    }

    /**
     * The listener is removed again on stop, which comes after onPause in the activity lifecycle.
     */
    @Override
    protected void onStop() {
        super.onStop();
        OfflineDataManager.getInstance(this).removeOfflineDataDownloadListener(this);
    }


    /**
     * 剩余空间不大于150M则需要弹出提示框
     */
    public boolean checkStorage() {
        // 150 * 1024 * 1024 = 157,286,400 bytes, which fits in an int. At or below that, a toast
        // is shown and false stops the caller from queuing.
        if (OfflineDataManager.getInstance(this).getCurAvailStorage() <= 150 * 1024 * 1024) {
            Toast.makeText(OfflineDataDetailActivityV3.this,
                    getString(R.string.tencentmapsdk_offline_storage_less), Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        return true;
    }
}
