/*
 * Describes one downloadable offline map package: its names, area code, storage location, download
 * URLs, version numbers, sizes and download status. Identity rests on mName alone, which both
 * equals and hashCode use, so records with the same name match in sets and lists. Status and the
 * new-version flag are written under OfflineDataManager.sortLock, while the many public fields are
 * read and written directly. copy produces a shallow duplicate of a subset of the fields.
 */
package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data;

import java.io.Serializable;
import java.util.List;

public class OfflineData implements Serializable {

    public static final int TYPE_CITY_DATA = 0x01;
    public static final int TYPE_CROSSING_LARGE = 0x02;
    public static final int TYPE_NAVIGATION = 0x03;
    public static final int TYPE_WORLD_CITY = 0x04;
    /**
     * These status codes map one-to-one onto OfflineSDKApi.OfflineState in getOfflineDataState;
     * any other value there becomes STATE_DEFAULT.
     */
    public static final int STATE_DEFAULT = 0x00; // 未下载
    public static final int STATE_WAITING = 0x01;  //　等待下载
    public static final int STATE_DOWNLOADING = 0x02;  //下载中
    public static final int STATE_PAUSE = 0x03;  // 暂停
    public static final int STATE_SETUP = 0x04;   // 安装中
    public static final int STATE_COMPLETE = 0x05;   // 下载完成
    public static final int STATE_FAIL = 0x06;   // 下载失败

    public static final int TARGET_TYPE_NORMAL = 0x01;
    public static final int TARGET_TYPE_PATCH = 0x02;

    public int mId;
    /**
     * 离线地图名称
     */
    public String mName;
    /**
     * 离线地图拼音 全拼
     */
    public String mPinYin;
    /** 离线地图区域编码 */
    public String mArea;
    /**
     * 离线地图拼音 简拼
     */
    public String mShortPinYin;
    /**
     * 实拼
     */
    public String mRealPinYin;

    /** 下载内容存储目录 */
    public String mTargetFileDir;
    /** 下载内容存储文件名 */
    public String mTargetFileName;

    /**
     * Kept private so that writes go through setStatus and its lock.
     */
    private int status;

    /** 下载地址 */
    public String mDownloadUrl;
    /** 多个下载地址 */
    public List<String> mAssDownloadUrls;

    /** 当前离线地图版本 */
    public int mCurVersion;
    public int mCurMinVer;
    /** 更新的目标版本 */
    public int mTargetVersion;
    public int mTargetMinVer;
    /** 更新内容发布时间 */
    public String mReleaseDate;
    /** 更新类型(是差分包还是全量包) */
    public int mTargetType;

    public String mBasePackageFileName;
    public long mBasePackageFileSize;
    public String mAllPackageFileName;
    public long mAllPackageFileSize;
    public String mBasePackageMD5;
    public String mAllPackageMD5;

    /** 已下载大小 */
    public long mCurSize;

    /** 总大小 */
    public long mTargetSize;
    /** 失败信息 */
    public String mFailInfo;
    /** 是否有新的版本需要更新 */
    private boolean hasNewVersion;

    public long mTime;

    public String mMD5;

    public int mType;

    public Object mContent;
    public String desc;
    /** 是否处于解压状态 */
    public boolean isUnZiping;
    public boolean expanded;

    @Override
    public boolean equals(Object object) {
        boolean equals = false;
        if (object instanceof OfflineData) {
            if (object == this) {
                equals = true;
            } else {
                OfflineData data = (OfflineData) object;
                // Two distinct objects are equal only when both names are non-null and equal;
                // records with null names never match unless they are the same object.
                if (data.mName != null && mName != null && data.mName.equals(mName)) {
                    equals = true;
                } else {
                    equals = false;
                }
            }
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal names give equal hashes, and a null name hashes to 0.
        return mName != null ? mName.hashCode() : 0;
    }

    /**
     * 浅拷贝：不对成员引用的对象进行拷贝
     * */
    public OfflineData copy() {
        // Fields not assigned here, such as mAssDownloadUrls, mReleaseDate, mTargetType, the
        // package file fields, mFailInfo and isUnZiping, keep their default values in the copy, so
        // it is not a full clone.
        OfflineData data = new OfflineData();
        data.mContent = mContent;
        data.mCurSize = mCurSize;
        data.mCurVersion = mCurVersion;
        data.mDownloadUrl = mDownloadUrl;
        // The setters are used here, so the copy's flag and status are written under the same lock
        // as any other update.
        data.setHasNewVersion(hasNewVersion);
        data.mId = mId;
        data.mMD5 = mMD5;
        data.mName = mName;
        data.mPinYin = mPinYin;
        data.mArea = mArea;
        data.mShortPinYin = mShortPinYin;
        data.setStatus(status);
        data.mTargetFileDir = mTargetFileDir;
        data.mTargetFileName = mTargetFileName;
        data.mTargetSize = mTargetSize;
        data.mTargetVersion = mTargetVersion;
        data.mTime = mTime;
        data.mType = mType;
        return data;
    }

    @Override
    public String toString() {
        return "OfflineData [mId=" + mId + ", mName=" + mName + ", mPinYin=" + mPinYin + ", mArea=" + mArea
                + ", mShortPinYin=" + mShortPinYin + ", mTargetFileDir=" + mTargetFileDir + ", mTargetFileName="
                + mTargetFileName + ", mStatus=" + getStatus() + ", mDownloadUrl=" + mDownloadUrl
                + ", mAssDownloadUrls=" + mAssDownloadUrls + ", mCurVersion=" + mCurVersion + ", mTargetVersion="
                + mTargetVersion + ", mReleaseDate=" + mReleaseDate + ", mCurSize=" + mCurSize + ", mTargetSize="
                + mTargetSize + ", mHasNewVersion=" + isHasNewVersion() + ", mTime=" + mTime + ", mMD5=" + mMD5
                + ", mType=" + mType + ", mContent=" + mContent + "]";
    }

    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        // The lock is shared with OfflineDataManager, so this write cannot interleave with code
        // there that holds sortLock; the getter reads without taking it.
        synchronized (OfflineDataManager.sortLock) {
            this.hasNewVersion = hasNewVersion;
        }
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        synchronized (OfflineDataManager.sortLock) {
            this.status = status;
        }
    }
}
