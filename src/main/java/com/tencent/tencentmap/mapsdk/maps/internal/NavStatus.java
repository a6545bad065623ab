/*
 * Builds the offline map download list: it loads the city tree, overlays the server version
 * manifest, reconciles it with the data files found on local storage, and turns each city and
 * sub-city into an OfflineData entry. State is shared through mutable fields on ResourceItem,
 * which carry target and current versions, sizes and download state, so the steps must run in the
 * order loadOfflineData uses. The manifest also sets the host and path fields that the URL
 * builders read later. The static directory, delete and header-reading helpers all depend on the
 * static context that the constructor sets.
 */
package com.tencent.tencentmap.mapsdk.maps.internal;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.model.NetUtil;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.AreaDataLoader;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.FileMd5;
import com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data.OfflineData;
import com.tencent.tencentmap.mapsdk.maps.overlay.CityVerParser;
import com.tencent.tencentmap.mapsdk.maps.overlay.ConfigFileReader;
import com.tencent.tencentmap.mapsdk.maps.overlay.FileStorage;
import com.tencent.tencentmap.mapsdk.maps.overlay.OfflineErrors;
import com.tencent.tencentmap.mapsdk.maps.overlay.ResourceItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.StringUtils;

/**
 * 离线地图状态工具类
 */
public class NavStatus extends OfflineErrors {

    /**
     * City tree from the most recent loadOfflineData call. It holds top-level items, each with
     * optional children, and every later step of that call mutates these same objects.
     */
    private ArrayList<ResourceItem> contentList;
    /**
     * Static, so every instance and every static helper shares the context of the most recently
     * constructed instance. getRenderDir and the other directory getters read it, so an instance
     * must be constructed before any of them is called.
     */
    private static Context appContext;
    /**
     * Set only by applyServerManifest. buildPrimaryUrl concatenates it as is, so it is null until
     * a manifest has been applied.
     */
    private String primaryHost;
    /**
     * Optional second host taken from the manifest. When it is empty, buildBackupUrls returns an
     * empty list.
     */
    private String backupHost;

    /**
     * Directory segment from the manifest, placed between the host and the file name in both URL
     * builders.
     */
    private String basePath;
    /**
     * Optional callback. scanLocalFiles checks it for null before notifying about outdated data.
     */
    private OfflineListener listener;

    /**
     * 设置回调监听器
     */
    public void setListener(OfflineListener listener) {
        this.listener = listener;
    }

    public NavStatus(Context context) {
        // Overwrites the shared static context, which affects static helpers used by any other
        // instance as well.
        appContext = context;
    }

    /**
     * 加载离线数据
     */
    public List<OfflineData> loadOfflineData() throws OfflineException {
        // Failures while loading the city list or applying area codes are rethrown as
        // OfflineException with the cause attached. A null list from the loader is not an
        // exception; it makes this method return null instead.
        try {
            // 1. 加载城市列表
            contentList = AreaDataLoader.loadCityList(appContext);
            // 2. 初始化城市列表的区域信息
            AreaDataLoader.applyAreaCodes(appContext, contentList);
        } catch (Exception e) {
            throw new OfflineException("load city list failed", e);
        }
        if (contentList != null) {
            CityVerParser.CityVersion cityVersion = null;
            // 3. 从版本文件获取服务器最新版本数据
            try {
                // Manifest reading, parsing and application are best effort: any exception is
                // swallowed, and cityVersion stays null if parsing did not complete. Later steps
                // then find no patch info for any item, and scanLocalFiles compares local files
                // against version 0/0.
                ConfigFileReader reader = ConfigFileReader.getInstance(appContext);
                byte[] content = reader.readFileBytes();
                if (content != null) {
                    // 从版本文件解析城市版本数据
                    cityVersion = CityVerParser.parseCityVer(content);
                    // 将服务器最新版本数据应用到城市列表
                    applyServerManifest(appContext, cityVersion, contentList);
                }
            } catch (Exception e) {
            }
            // 4. 将本地文件状态应用到城市列表
            File file = null;
            // Runs after the manifest is applied, because it compares local file versions with the
            // target versions the manifest wrote into each item. It must also run before
            // buildOfflineDataList, which reads the states and current versions set here.
            scanLocalFiles(appContext, contentList, cityVersion);
            // 5. 获取离线数据下载目录路径
            try {
                // Storage failure at this point aborts the whole load with an OfflineException,
                // whereas scanLocalFiles simply skips its work on the same failure.
                file = getRenderDir();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                throw new OfflineException("sd card state is invalid", e);
            }
            // 6. 构建OfflineData列表
            return buildOfflineDataList(contentList, cityVersion, file);
        }
        return null;
    }

    /**
     * 判断指定内容项对应的地图数据文件(.dat)是否存在且带有标记位
     * @param item 需要检查的地图资源项
     * @return 若地图数据文件存在且文件头标记位为'M'返回true，否则返回false
     */
    private static boolean hasDownloadedDat(ResourceItem item) {
        // Returns false when storage is unavailable. Otherwise it re-reads the header of the
        // item's .dat file in the render directory and requires the marker byte at offset 3 to
        // equal 'M'.
        File baseDir;
        try {
            baseDir = getRenderDir();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        File datFile = new File(baseDir, item.key + ".dat");
        if (datFile.exists()) {
            FileVersion header = readVersionHeaderWithFlag(datFile);
            return header != null && header.isMarked;
        }
        return false;
    }

    /**
     * 将区域资源树转换为离线数据列表
     * @param items 城市列表
     * @param cityVersion 城市版本信息
     * @param dataDir  渲染数据存放目录
     * @return 转换后的离线数据列表
     */
    private List<OfflineData> buildOfflineDataList(ArrayList<ResourceItem> items, CityVerParser.CityVersion cityVersion, File dataDir){
        // Every entry gets the same target directory, the absolute path of the render directory.
        StringBuilder builder = new StringBuilder();
        builder.append(dataDir.getAbsolutePath());
        String targetFileDir = builder.toString();
        List<OfflineData> dataList = new ArrayList<OfflineData>();
        // Only two levels are flattened. Each parent is added before its children, with count 1
        // for top-level items and 2 for children, and each child gets its parent link set here.
        for (ResourceItem item : items) {
            item.count = 1;  // 顶层
            dataList.add(toOfflineData(item, targetFileDir, cityVersion));
            if (item.hasChildren()) {
                for (ResourceItem child : item.getChildren()) {
                    child.parent = item;
                    child.count = 2;  // 子级
                    dataList.add(toOfflineData(child, targetFileDir, cityVersion));
                }
            }
        }

        return dataList;
    }

    /**
     * 将区域资源对象转换为离线数据对象
     * @param mContent 后台区域资源对象
     * @param mTargetFileDir 目标文件存放目录
     * @return 对应的离线数据对象
     */
    private OfflineData toOfflineData(ResourceItem mContent, String mTargetFileDir, CityVerParser.CityVersion cityVersion) {
        // Most fields are copied straight from ResourceItem. Per applyServerManifest and
        // handleDatFile, minZoom and maxZoom carry the target version and target patch version,
        // tileWidth and tileHeight carry the current ones, and startTime and endTime carry the
        // target and downloaded sizes.
        OfflineData offlineData = new OfflineData();

        offlineData.mId = mContent.code;
        offlineData.mType = 1;
        offlineData.mContent = mContent;
        offlineData.mName = getDisplayName(mContent);
        offlineData.mCurSize = mContent.endTime;
        offlineData.mTargetSize = mContent.startTime;
        offlineData.mCurVersion = mContent.tileWidth;
        offlineData.mTargetVersion = mContent.minZoom;
        offlineData.mTargetMinVer = mContent.maxZoom;
        offlineData.mPinYin = mContent.key;
        offlineData.mArea = mContent.tag;
        offlineData.mRealPinYin = stripDigits(offlineData.mPinYin);
        offlineData.mShortPinYin = mContent.value;
        offlineData.mTargetFileDir = mTargetFileDir;
        offlineData.mCurMinVer = mContent.tileHeight;
        offlineData.mReleaseDate = mContent.token;
        offlineData.desc = mContent.host;
        // getTargetStatus maps item states: 1 and 2 become 5, state 5 becomes 3, and anything else
        // becomes 0.
        offlineData.setStatus(getTargetStatus(mContent));

        // Must run before the URLs are built, because it sets mTargetFileName. It also replaces
        // mTargetSize, and it replaces mReleaseDate whenever the manifest has patch info for this
        // key.
        fillOfflineData(offlineData, mContent, cityVersion);

        // The loaded flag was set by handleDatFile or handleZipFile when a newer version than the
        // local one exists.
        offlineData.setHasNewVersion(mContent.loaded);
        offlineData.mCurSize = mContent.endTime;
        offlineData.mDownloadUrl = buildPrimaryUrl(offlineData.mTargetFileName);
        offlineData.mAssDownloadUrls = buildBackupUrls(offlineData.mTargetFileName);

        return offlineData;
    }

    /**
     * 构造主下载地址
     * @param fileName 目标文件名
     * @return 完整的下载URL
     */
    public String buildPrimaryUrl(String fileName) {
        return "http://" + primaryHost + basePath + "/" + fileName;
    }

    /**
     * 构造备用下载地址列表
     * @param fileName 目标文件名
     * @return 备用URL字符串列表
     */
    public List<String> buildBackupUrls(String fileName) {
        // Contains at most one URL, built like the primary URL but with the backup host.
        List<String> urls = new ArrayList<String>();
        if (!StringUtils.isEmpty(backupHost)) {
            urls.add("http://" + backupHost + basePath + "/" + fileName);
        }
        return urls;
    }

    /**
     * @param data 要填充的离线数据对象
     * @param item 后台区域资源对象
     */
    private void fillOfflineData(OfflineData data, ResourceItem item, CityVerParser.CityVersion cityVersion) {
        // A null patch, meaning no manifest or no entry for this key, gives an empty all-package
        // name and MD5 and a size of 0.
        CityVerParser.PatchInfo patch = findContentPackage(cityVersion, item.key);

        data.mAllPackageFileName = getAllPackageFileName(item, patch);
        data.mAllPackageFileSize = getAllPackageFileSize(item, patch);
        data.mAllPackageMD5 = getAllPackageMD5(item, patch);
        data.mBasePackageFileName = getBasePackageFileName(item);
        data.mBasePackageFileSize = getBasePackageFileSize(item);
        data.mBasePackageMD5 = getBasePackageMD5(item);

        if (patch != null) {
            data.mReleaseDate = getReleaseDate(item, patch);
        }

        TargetInfo targetInfo = resolveTargetInfo(item, patch);
        data.mTargetFileName = targetInfo.targetFileName;
        data.mTargetSize = targetInfo.targetSize;
        data.mMD5 = targetInfo.md5;
        // Target type 2 marks an incremental patch download and 1 marks a full or base package.
        data.mTargetType = targetInfo.isPatch ? 2 : 1;
    }

    // --------------------------- 基础属性 ----------------------------

    private String getBasePackageFileName(ResourceItem item) {
        // Base package name is key + target version, e.g. key "abc" with minZoom 5 gives
        // "abc5.zip".
        return item.key + item.minZoom + ".zip";
    }

    private long getBasePackageFileSize(ResourceItem item) {
        return item.startTime;
    }

    private String getBasePackageMD5(ResourceItem item) {
        return item.extra;
    }

    /**
     * Only called when a patch exists, so the empty-string branch is not reached from
     * fillOfflineData.
     */
    private String getReleaseDate(ResourceItem item, CityVerParser.PatchInfo patch) {
        return patch == null ? "" : patch.releaseDate;
    }

    private String getAllPackageFileName(ResourceItem item, CityVerParser.PatchInfo patch) {
        // E.g. key "abc", minZoom 5 and patch.ver 7 give "abc5_7_all.zip".
        return patch == null ? "" : item.key + item.minZoom + "_" + patch.ver + "_all.zip";
    }

    private String getAllPackageMD5(ResourceItem item, CityVerParser.PatchInfo patch) {
        return patch == null ? "" : patch.md5;
    }

    private long getAllPackageFileSize(ResourceItem item, CityVerParser.PatchInfo patch) {
        return patch == null ? 0 : patch.size;
    }

    /**
     * Chooses which package to download from the current version (tileWidth, tileHeight) and the
     * target version (minZoom, maxZoom). findContentByTargetFile also uses it, to work out which
     * item a partly downloaded zip belongs to.
     */
    private TargetInfo resolveTargetInfo(ResourceItem item, CityVerParser.PatchInfo patch) {
        String allFileName = getAllPackageFileName(item, patch);
        long allSize = getAllPackageFileSize(item, patch);
        String allMD5 = getAllPackageMD5(item, patch);

        String baseFileName = getBasePackageFileName(item);
        long baseSize = getBasePackageFileSize(item);
        String baseMD5 = getBasePackageMD5(item);

        TargetInfo info = new TargetInfo();
        // 当前版本与目标版本不一致
        if (item.tileWidth != item.minZoom) {
            // The major version differs. A target patch version of 0 selects the base package; any
            // other value selects the full package.
            if (item.maxZoom == 0) {
                // 下载基本包
                info.targetFileName = baseFileName;
                info.targetSize = baseSize;
                info.md5 = baseMD5;
            } else {
                // 下载全量包
                info.targetFileName = allFileName;
                info.targetSize = allSize;
                info.md5 = allMD5;
            }
        } else {
            // The major versions match. The method looks for a patch item going exactly from the
            // current minor to the manifest patch version, falls back to the full package when
            // patch.ver is nonzero, and otherwise uses the base package.
            if (patch != null) {
                // 原始版本小于patch的info.ver的话，就需要下载增量包
                if (item.tileHeight < patch.ver && findPatchInfo(patch, item.tileHeight, patch.ver) != null) {
                    // Example: key "abc", minZoom 5, tileHeight 3 and patch.ver 7 with an item
                    // from 3 to 7 give "abc5_3_7.zip", marked as a patch.
                    CityVerParser.PatchItem patchItem = findPatchInfo(patch, item.tileHeight, patch.ver);
                    info.targetFileName = item.key + item.minZoom + "_" + patchItem.from + "_" + patchItem.to + ".zip";
                    info.targetSize = patchItem.size;
                    info.md5 = patchItem.md5;
                    info.isPatch = true;
                } else if (patch != null && patch.ver != 0) {
                    // 否则，如果存在全量包，就下载全量包
                    info.targetFileName = allFileName;
                    info.targetSize = allSize;
                    info.md5 = allMD5;
                } else {
                    // 否则直接下载基本包
                    info.targetFileName = baseFileName;
                    info.targetSize = baseSize;
                    info.md5 = baseMD5;
                }
            } else {
                // 否则就直接下载基本包
                info.targetFileName = baseFileName;
                info.targetSize = baseSize;
                info.md5 = baseMD5;
            }
        }
        return info;
    }

    /**
     * 获取目标状态码（从资源项状态映射到下载状态值）
     * @param content 后台区域资源对象
     * @return 对应的状态码
     */
    private int getTargetStatus(ResourceItem content) {
        // Trace: state 1 keeps 5, state 5 gives 3, state 2 keeps 5, and any other state such as 0
        // or 3 gives 0.
        int status = 5;
        if (content.state != 1) {
            if (content.state == 5) {
                status = 3;
            } else if (content.state != 2) {
                status = 0;
            }
        }
        return status;
    }

    /**
     * 获取下载管理器显示的内容项名称
     * @param fileInfo 后台区域资源对象
     * @return 显示的名称
     */
    private String getDisplayName(ResourceItem fileInfo) {
        String name;

        if (fileInfo.key.equals("china")) {
            name = fileInfo.title;
        } else {
            name = "" + fileInfo.title;
        }

        return name;
    }

    /**
     * 在补丁信息列表中查找匹配的补丁项
     * @param patchInfo   补丁信息对象
     * @param contVersion  当前内容版本
     * @param patchVersion 补丁版本号
     * @return 匹配的补丁项，若未找到则返回null
     */
    private CityVerParser.PatchItem findPatchInfo(CityVerParser.PatchInfo patchInfo, int contVersion, int patchVersion) {
        // Returns the first item whose from and to both match exactly. A null patch list, or no
        // match, gives null.
        List<CityVerParser.PatchItem> patches = patchInfo.patches;
        if (patches != null) {
            for (CityVerParser.PatchItem patch : patches) {
                if (patch.from == contVersion && patch.to == patchVersion) {
                    return patch;
                }
            }
        }
        return null;
    }


    /**
     * 在城市版本信息列表中查找指定拼音对应的补丁（增量包）信息
     * @param key 城市的拼音标识
     * @return 对应的补丁信息对象，若未找到则返回 null
     */
    private CityVerParser.PatchInfo findContentPackage(CityVerParser.CityVersion cityVersion, String key) {
        // A null manifest or empty key yields null. Otherwise the patch of the first entry whose
        // pinyin equals the key is returned, and that patch may itself be null.
        if (StringUtils.isEmpty(key)) {
            return null;
        }
        if (cityVersion == null) {
            return null;
        }
        if (cityVersion.verInfoList != null) {
            for (CityVerParser.UpdateItem item : cityVersion.verInfoList) {
                if (key.equals(item.pinyin)) {
                    return item.patch;
                }
            }
        }
        return null;
    }

    /**
     * 去除字符串中的所有数字字符（用于从带后缀版本号的拼音中提取基础拼音）
     * @param s 原始字符串
     * @return 去除数字后的字符串
     */
    private String stripDigits(String s) {
        // Drops every character that Character.isDigit accepts, e.g. "abc12" gives "abc". Empty or
        // null input is returned unchanged.
        if (!StringUtils.isEmpty(s)) {
            char[] cs = s.toCharArray();
            StringBuffer sb = new StringBuffer();
            for (char c : cs) {
                if (!Character.isDigit(c)) {
                    sb.append(c);
                }
            }
            return sb.toString();
        }
        return s;
    }

    /**
     * 扫描本地文件，更新城市内容项的状态（状态、版本、文件大小等）
     */
    private void scanLocalFiles(Context context, ArrayList<ResourceItem> contentTree, CityVerParser.CityVersion cityVersion) {
        File renderDir;
        File poiDir;
        File busDir;
        File roteDir;
        try {
            // If any of the four directories cannot be obtained, the scan returns without changing
            // any item or file.
            renderDir = getRenderDir();
            poiDir = getPoiDir();
            busDir = getBusDir();
            roteDir = getRouteDir();
        } catch (FileNotFoundException e) {
            return;
        }
        // A null listing, for example when the directory cannot be read, also leaves everything
        // unchanged.
        File[] files = renderDir.listFiles();
        if (files != null) {
            // 把dat文件放在前边处理
            sortDatFilesFirst(files);

            List<File> toDelFiles = new ArrayList<>();
            for (File file : files) {
                String name = file.getName();
                if (name.endsWith(".dat")) {
                    // 获取地区拼音名称
                    String key = name.substring(0, name.length() - ".dat".length());
                    // 读取并解析dat文件头部状态值
                    FileVersion fileVersion = readVersionHeaderWithFlag(file);
                    if (fileVersion != null) {
                        // A .dat file is kept if it is marked, if its major version is above the
                        // manifest version, or if the majors are equal and its minor is at least
                        // the manifest patch version. Example: manifest 5/7 with an unmarked file
                        // 5/6 is queued for deletion. With no manifest the reference is 0/0.
                        LocalVersion localVersion = getLocalVersion(key, cityVersion);
                        if (fileVersion.isMarked || fileVersion.majorVersion > localVersion.version
                                || (fileVersion.majorVersion == localVersion.version && fileVersion.minorVersion >= localVersion.size)) {
                            // 处理已有的dat文件
                            handleDatFile(file, contentTree, renderDir, poiDir, busDir, roteDir, fileVersion);
                        } else {
                            // 需要更新的加入待删除列表
                            toDelFiles.add(file);
                        }
                    }
                }else if (name.endsWith(".zip")) {
                    // 处理正在下载的zip文件
                    handleZipFile(file, contentTree, cityVersion);
                }
            }
            // 处理需要更新的
            if (toDelFiles.size() > 0 && isWifiConnected() ) {
                if (listener != null){
                    listener.onOutdatedDataFound();
                }
                for (File file : toDelFiles) {
                    if (file.exists()) {
                        file.delete();
                    }

                }
            }
        }
    }

    /**
     * 判断当前网络是否为WIFI连接
     * @return 若当前连接的是WIFI返回true，否则返回false
     */
    private boolean isWifiConnected() {
        // Delegates to NetUtil using the shared static context.
        return NetUtil.isWifi(appContext);
    }

    /**
     * 获取指定城市拼音在版本信息中的版本号及补丁版本号
     * @param pinyin 城市拼音标识
     * @return LocalVersion 数据版本信息
     */
    private LocalVersion getLocalVersion(String pinyin, CityVerParser.CityVersion cityVersion) {
        // Defaults to 0/0. It takes the first manifest entry with a matching pinyin; version gets
        // that entry's ver, and size gets its patch version when a patch exists.
        LocalVersion localVersion = new LocalVersion();
        if (cityVersion != null) {
            if (!StringUtils.isEmpty(pinyin)) {
                // 从版本信息中查找该城市
                if (cityVersion.verInfoList != null) {
                    for (CityVerParser.UpdateItem updateItem : cityVersion.verInfoList) {
                        if (pinyin.equals(updateItem.pinyin)) {
                            localVersion.version = updateItem.ver;
                            if (updateItem.patch != null) {
                                localVersion.size = updateItem.patch.ver;
                            }
                            break;
                        }
                    }
                }
            }
        }
        return localVersion;
    }

    /**
     * 对文件数组重新排序，确保所有 .dat 文件排在最前面
     * @param files 需要排序的文件数组
     */
    private void sortDatFilesFirst(File[] files) {
        // Each .dat file is bubbled to index 0 when found, so the .dat files end up at the front
        // in reverse order, while other files keep their order. Example: [a.zip, b.dat, c.dat]
        // becomes [c.dat, b.dat, a.zip]. The cost is quadratic in the number of files.
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file.getName().endsWith(".dat")) {
                // 将当前 .dat 文件移到数组最前面（保持其他元素相对顺序不变）
                for (int j = i; j > 0; j--) {
                    File temp = files[j];
                    files[j] = files[j - 1];
                    files[j - 1] = temp;
                }
            }
        }
    }


    /**
     * 处理 .zip 文件（正在下载或已下载的数据包）
     * 逻辑说明：
     * 1. 检查文件是否为 .zip 格式
     * 2. 根据文件名找到对应的城市内容项
     * 3. 如果内容不存在或没有目标版本，删除该文件
     * 4. 否则更新内容项的文件大小和状态信息
     *
     * @param file 待处理的 .zip 文件
     * @param contentTree 城市内容树（所有城市数据容器）
     */
    private void handleZipFile(File file, ArrayList<ResourceItem> contentTree, CityVerParser.CityVersion cityVersion) {
        String fileName = file.getName();
        if (fileName.endsWith(".zip")) {
            // 根据目标文件名查找对应的内容项
            ResourceItem content = findContentByTargetFile(fileName, contentTree, cityVersion);
            if (content == null || content.minZoom == 0) {
                // 城市不存在，或者没有目标版本，直接删除文件
                file.delete();
            } else {
                // 更新内容项信息
                long fileLength = file.length();
                // A partial download counts as progress: endTime takes the zip's current length.
                content.endTime = fileLength; // 当前文件大小 = 已下载量
                // State 1 means handleDatFile already found complete data, so a matching zip means
                // an update is in progress. State 5 is then reported as status 3 by
                // getTargetStatus.
                if (content.getState() == 1) {
                    content.loaded = true;
                }
                content.setState(5);
            }
        }
    }

    private void handleDatFile(File file, ArrayList<ResourceItem> contentTree, File baseDir, File poiDir, File busDir, File routeDir, FileVersion fileVersion) {
        String fileName = file.getName();
        // Unmarked files are skipped here even when the scan kept them.
        if (fileName.endsWith(".dat") && fileVersion.isMarked) {
            String localPinyin = fileName.substring(0, fileName.length() - ".dat".length());

            ResourceItem content = findContentInTree(localPinyin, contentTree);
            if (content != null) {
                // For a ready item, the current minor becomes the largest minor among the .dat,
                // the sibling .patch and the _rtt.dat headers. Example: .dat 5/3, .patch minor 6
                // and no rtt file give current 5/6. Against a target of 5/7 that sets loaded. An
                // item that is not ready has all its local files removed.
                if (isPatchReady(content)) {
                    File rttFile = new File(baseDir, content.key + "_rtt.dat");
                    // Unlike the main .dat file, the rtt marker byte is not checked here.
                    FileVersion rtVersion = readVersionHeaderSkipFlag(rttFile);

                    String patchName = localPinyin + ".patch";
                    File patchFile = new File(file.getParent(), patchName);
                    FileVersion patchVersion = readVersionHeader(patchFile);

                    int maxMinVersion = maxBuildVersion(fileVersion, patchVersion, null,
                            null, null, null, rtVersion);

                    content.setState(1);
                    content.tileWidth = fileVersion.majorVersion;
                    content.tileHeight = maxMinVersion;
                    // Complete data counts as fully downloaded, so the downloaded size is set
                    // equal to the target size.
                    content.endTime = content.startTime; // 当前文件大小 = 已下载量
                    if (content.tileWidth < content.minZoom || (content.tileWidth == content.minZoom && content.tileHeight < content.maxZoom)) {
                        content.loaded = true; // 有新版本
                    }
                    content.hidden = true;
                } else {
                    deleteLocalFiles(content);
                }
            }
        }
    }

    /**
     * Deletes render, POI, bus and route files for one item. Each helper returns silently if its
     * directory cannot be obtained.
     */
    private void deleteLocalFiles(ResourceItem content) {
        deleteDatAndPatch(content);
        deletePoiFile(content);
        deleteBusFiles(content);
        deleteRouteFiles(content);
    }

    /**
     * 根据城市对象删除对应的地图数据文件（.dat和.patch）
     * @param content 需要删除地图数据的城市对象
     */
    public static void deleteDatAndPatch(ResourceItem content) {
        // Static, so it uses the shared context, which must already be set by a constructor.
        // Missing files are skipped and delete results are ignored.
        File renderDir;
        try {
            renderDir = getRenderDir();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        String datName = content.key + ".dat";
        File datFile = new File(renderDir, datName);
        if (datFile != null && datFile.exists()) {
            datFile.delete();
        }
        String patchName = content.key + ".patch";
        File patchFile = new File(renderDir, patchName);
        if (patchFile != null && patchFile.exists()) {
            patchFile.delete();
        }
    }

    /**
     * 根据城市对象删除对应的POI（兴趣点）数据文件（.poi）
     * @param content 需要删除POI数据的城市对象
     */
    public static void deletePoiFile(ResourceItem content) {
        File poiDir;
        try {
            poiDir = getPoiDir();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        String poiName = content.key + ".poi";
        File poiFile = new File(poiDir, poiName);
        if (poiFile != null && poiFile.exists()) {
            poiFile.delete();
        }
    }

    /**
     * 根据城市对象删除对应的公交数据文件（.bus）
     * @param content 需要删除公交数据的城市对象
     */
    public static void deleteBusFiles(ResourceItem content) {
        File busDir;
        try {
            busDir = getBusDir();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // Bus data is stored per entry of content.keys rather than per item key, as one ".bus"
        // file each. Nothing is deleted when that list is null or empty.
        if (content.keys != null && content.keys.size() > 0) {
            for (String key : content.keys) {
                String busName = key + ".bus";
                File busFile = new File(busDir, busName);
                if (busFile != null && busFile.exists()) {
                    busFile.delete();
                }
            }
        }
    }

    /**
     * 根据城市对象删除对应的路由数据文件（.rut）
     * @param content 需要删除路由数据的城市对象
     */
    public static void deleteRouteFiles(ResourceItem content) {
        File routeDir;
        try {
            routeDir = getRouteDir();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // Route data for an item is its ".rut" file plus a ".patch" file with the same key, both
        // in the route directory.
        String rttName = content.key + ".rut";
        File rttFile = new File(routeDir, rttName);
        if (rttFile != null && rttFile.exists()) {
            rttFile.delete();
        }

        String patchName = content.key + ".patch";
        File patchFile = new File(routeDir, patchName);
        if (patchFile != null && patchFile.exists()) {
            patchFile.delete();
        }
    }

    /**
     * 求几个 FileVersion 中最大的 minorVersion
     * 忽略 null 对象，找到最大值并返回。
     *
     * @param version1 FileVersion 对象 1
     * @param version2 FileVersion 对象 2
     * @param version3 FileVersion 对象 3
     * @param version4 FileVersion 对象 4
     * @param version5 FileVersion 对象 5
     * @param version6 FileVersion 对象 6
     * @param version7 FileVersion 对象 7
     * @return 最大的 minorVersion
     */
    private int maxBuildVersion(FileVersion version1, FileVersion version2, FileVersion version3,
                                FileVersion version4, FileVersion version5, FileVersion version6, FileVersion version7) {
        // Null arguments are ignored. Starting at 0 means a non-null version1 replaces the start
        // value even when it is lower, while later arguments replace it only when higher. Example:
        // minors 3, 6 and null give 6. handleDatFile passes only the first, second and seventh
        // arguments.
        int maxVersion = 0;

        // 检查 version1 是否为 null，否则更新最大版本号
        if (version1 != null) {
            maxVersion = version1.minorVersion;
        }

        // 检查 version2 是否为 null，如果 version2 的 minorVersion 更大则更新
        if (version2 != null && version2.minorVersion > maxVersion) {
            maxVersion = version2.minorVersion;
        }

        // 检查 version3 是否为 null，如果 version3 的 minorVersion 更大则更新
        if (version3 != null && version3.minorVersion > maxVersion) {
            maxVersion = version3.minorVersion;
        }

        // 检查 version4 是否为 null，如果 version4 的 minorVersion 更大则更新
        if (version4 != null && version4.minorVersion > maxVersion) {
            maxVersion = version4.minorVersion;
        }

        // 检查 version5 是否为 null，如果 version5 的 minorVersion 更大则更新
        if (version5 != null && version5.minorVersion > maxVersion) {
            maxVersion = version5.minorVersion;
        }

        // 检查 version6 是否为 null，如果 version6 的 minorVersion 更大则更新
        if (version6 != null && version6.minorVersion > maxVersion) {
            maxVersion = version6.minorVersion;
        }

        // 检查 version7 是否为 null，如果 version7 的 minorVersion 更大则更新
        if (version7 != null && version7.minorVersion > maxVersion) {
            maxVersion = version7.minorVersion;
        }

        return maxVersion;
    }

    /**
     * 检查指定的内容项对应的地图数据是否已准备好
     * @param content 需要检查的地图内容项
     * @return true 如果数据包已准备好，false 如果未准备好
     */
    private boolean isPatchReady(ResourceItem content) {
        // Returns true exactly when hasDownloadedDat finds a marked .dat file for this key.
        if (!hasDownloadedDat(content)) {
            //地图包未下载
            return false;
        }
        boolean datReady = true;
        if (!"china".equals(content.key)) {

            if (isSpecialRegion(content.key)) {
                datReady = true;
            }
        }
        return datReady;
    }

    /**
     * 判断指定的地区拼音是否属于特殊地区（台湾、中国）
     * @param pinyin 地区的拼音
     * @return true 如果该地区属于台湾或中国，false 如果不属于
     */
    public static boolean isSpecialRegion(String pinyin) {
        // Exact, case-sensitive comparison with two fixed pinyin keys.
        return "taiwan".equals(pinyin) || "zhongguo".equals(pinyin);
    }

    /**
     * 在内容树中根据拼音标识查找内容项
     * 先在根节点中查找，再在子节点中查找
     * @param pinyin 要查找的拼音标识
     * @param contentTree 内容树根节点列表
     * @return 找到的内容项，若不存在则返回 null
     */
    private ResourceItem findContentInTree(String pinyin, ArrayList<ResourceItem> contentTree) {
        // Checks each top-level item before its children and returns the first match. Only two
        // levels are searched.
        for (ResourceItem item : contentTree) {
            if (item.key.equals(pinyin)) {
                return item;
            }
            if (item.hasChildren()) {
                for (ResourceItem child : item.getChildren()) {
                    if (child.key.equals(pinyin)) {
                        return child;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 在内容树中根据目标文件名查找对应的资源项。
     * @param fileName 目标文件名
     * @param contentTree 资源树形结构
     * @param cityVersion 城市版本信息
     * @return 对应的资源项，若未找到则返回null
     */
    private ResourceItem findContentByTargetFile(String fileName, ArrayList<ResourceItem> contentTree, CityVerParser.CityVersion cityVersion) {
        // Recomputes each item's target with the same logic used for the download list. The first
        // top-level item or child whose target name equals fileName wins.
        for (ResourceItem item : contentTree) {
            CityVerParser.PatchInfo patch = findContentPackage(cityVersion, item.key);
            TargetInfo targetInfo = resolveTargetInfo(item, patch);
            if (targetInfo != null && fileName.equals(targetInfo.targetFileName)) {
                return item;
            }
            if (item.hasChildren()) {
                for (ResourceItem child : item.getChildren()) {
                    targetInfo = resolveTargetInfo(child, findContentPackage(cityVersion, child.key));
                    if (targetInfo != null && fileName.equals(targetInfo.targetFileName)) {
                        return child;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 将服务器版本信息应用到内容列表，并记录下载地址
     * @param contentList 内容信息列表
     */
    public void applyServerManifest(Context context, CityVerParser.CityVersion cityVersion, ArrayList<ResourceItem> contentList) {
        // The hosts and base path are stored on this instance, and the URL builders use them later
        // in the same load. Any exception here propagates to loadOfflineData, which swallows it.
        Boolean isTest = false;
        if (isTest) {
            primaryHost = "203.0.113.1/";
        } else {
            primaryHost = cityVersion.domain;
        }
        if (isTest) {
            backupHost = primaryHost;
        } else {
            backupHost = cityVersion.domain1;
        }
        basePath = cityVersion.dir;

        // Manifest entries whose pinyin matches no item are ignored. The target patch version is
        // written only when the entry has a patch, so otherwise maxZoom keeps its earlier value.
        for (CityVerParser.UpdateItem updateItem : cityVersion.verInfoList) {
            ResourceItem content = findContentByName(updateItem.pinyin, contentList);
            boolean valid = false;
            if (content != null) {
                valid = true;
            }
            if (valid) {
                content.minZoom = updateItem.ver;
                content.token = updateItem.releaseDate;
                content.startTime = updateItem.size;
                content.host = updateItem.desc;
                content.extra = updateItem.md5;
                if (updateItem.patch != null) {
                    content.maxZoom = updateItem.patch.ver;
                }
            }
        }
    }

    /**
     * 根据内容名称查找对应的内容信息
     * @param name        内容名称（如城市拼音）
     * @param contentList 内容列表
     * @return 对应的内容信息，未找到则返回null
     */
    private ResourceItem findContentByName(String name, ArrayList<ResourceItem> contentList) {
        // Returns the first top-level item or child whose key equals the name.
        for (ResourceItem item : contentList) {
            if (item.key.equals(name)) {
                return item;
            }
            for (ResourceItem child : item.getChildren()) {
                if (child.key.equals(name)) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * 获取城市版本信息文件
     * @return 城市版本信息 JSON 文件
     */
    public static File getCityVersionFile() {
        // Returns a fixed file name in the FileStorage config directory; the file may not exist
        // yet.
        FileStorage storage = FileStorage.getInstance(appContext);
        File configDir = storage.getConfigDir();
        return new File(configDir, "sdk_offline_city_ver.json");
    }

    /**
     * 获取城市数据存储目录
     * @return 城市数据存储目录路径
     * @throws FileNotFoundException 基础目录未找到时抛出异常
     */
    public String getCityDataDir() throws FileNotFoundException {
        File baseDir = FileStorage.getInstance(appContext).getBaseDir();
        // Returns only the path; unlike the other directory getters, it does not create the
        // directory.
        return baseDir.getAbsolutePath() + File.separator + "download/citydata";
    }

    /**
     * 获取渲染数据目录，不存在时创建
     * @return 渲染数据目录
     */
    public static File getRenderDir() throws FileNotFoundException {
        // Builds "v3/render" under the FileStorage base directory and creates it when missing,
        // ignoring the mkdirs result. Callers treat the declared FileNotFoundException as storage
        // being unavailable.
        File baseDir = FileStorage.getInstance(appContext).getBaseDir();
        String targetFileDir = baseDir.getAbsolutePath() + "/v3/render";
        File dataDir = new File(targetFileDir);
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }
        return dataDir;
    }

    public static File getBusDir() throws FileNotFoundException {
        File baseDir = FileStorage.getInstance(appContext).getBaseDir();
        // Returns null instead of throwing when the base directory is null. getPoiDir and
        // getRouteDir follow the same pattern for "v3/poi" and "v3/route".
        File busDir = null;
        if (baseDir != null) {
            busDir = new File(baseDir, "v3/bus");
            if (!busDir.exists()) {
                busDir.mkdirs();
            }
        }
        return busDir;
    }

    public static File getPoiDir() throws FileNotFoundException {
        File baseDir = FileStorage.getInstance(appContext).getBaseDir();
        File poiDir = null;
        if (baseDir != null) {
            poiDir = new File(baseDir, "v3/poi");
            if (!poiDir.exists()) {
                poiDir.mkdirs();
            }
        }
        return poiDir;
    }

    public static File getRouteDir() throws FileNotFoundException {
        File baseDir = FileStorage.getInstance(appContext).getBaseDir();
        File routeDir = null;
        if (baseDir != null) {
            routeDir = new File(baseDir, "v3/route");
            if (!routeDir.exists()) {
                routeDir.mkdirs();
            }
        }
        return routeDir;
    }

    /**
     * 从文件头信息中读取版本号
     * @param file 要读取的文件
     * @return 版本号，读取失败时返回0
     */
    public static int readVersionNumber(File file) {
        int version = 0;
        FileInputStream stream = null;

        if (file != null && file.exists()) {
            try {
                // Reads up to 16 header bytes and passes them through FileMd5.rotateXor. It then
                // assembles bytes 4 to 7 as a little-endian int, with byte 7 carrying the sign.
                // Example: bytes 4 to 7 of 0x02, 0x01, 0, 0 give 258. A missing file or any I/O
                // error returns 0.
                stream = new FileInputStream(file);
                byte[] header = new byte[16];
                stream.read(header);
                FileMd5.rotateXor(header, header.length);
                version = (header[7] << 24) | ((header[6] & 0xFF) << 16) | ((header[5] & 0xFF) << 8) | (header[4] & 0xFF);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(stream);
            }
        }
        return version;
    }

    /**
     * 读取文件头部的版本信息
     * @param file 要读取的文件
     * @return 包含版本信息的FileVersion对象，文件不存在时返回null
     */
    public static FileVersion readVersionHeader(File file) {
        if (file == null || !file.exists()) {
            return null;
        }

        FileVersion fileVersion = new FileVersion();
        FileInputStream stream = null;

        try {
            stream = new FileInputStream(file);
            // Major and minor come from bytes 4 and 5; each is 0 to 255, or -1 past end of file.
            // After an I/O error the object is still returned, with any unread field left at 0.
            stream.skip(4);
            fileVersion.majorVersion = stream.read();
            fileVersion.minorVersion = stream.read();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(stream);
        }
        return fileVersion;
    }

    /**
     * 读取文件头部的版本信息和标记位
     * @param file 要读取的文件
     * @return 包含版本信息和标记状态的FileVersion对象，文件不存在时返回null
     */
    public static FileVersion readVersionHeaderWithFlag(File file) {
        if (file == null || !file.exists()) {
            return null;
        }

        FileVersion fileVersion = new FileVersion();
        FileInputStream stream = null;

        try {
            stream = new FileInputStream(file);
            // Byte 3 is the marker and bytes 4 and 5 are the major and minor versions, the same
            // offsets readVersionHeader uses.
            stream.skip(3);
            int markFlag = stream.read();
            fileVersion.majorVersion = stream.read();
            fileVersion.minorVersion = stream.read();

            fileVersion.isMarked = (markFlag == 0x4D); // 0x4D ASCII for 'M'
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(stream);
        }
        return fileVersion;
    }

    /**
     * 读取文件头部的版本信息（跳过标记位）
     * @param file 要读取的文件
     * @return 包含版本信息的FileVersion对象，文件不存在时返回null
     */
    public static FileVersion readVersionHeaderSkipFlag(File file) {
        if (file == null || !file.exists()) {
            return null;
        }

        FileVersion fileVersion = new FileVersion();
        FileInputStream stream = null;

        try {
            // Reads the same bytes as readVersionHeaderWithFlag, but isMarked is never set, so it
            // stays false.
            stream = new FileInputStream(file);
            stream.skip(3); // Skip the first 3 header bytes
            stream.read(); // Skip marked flag
            fileVersion.majorVersion = stream.read();
            fileVersion.minorVersion = stream.read();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(stream);
        }
        return fileVersion;
    }

    /**
     * 关闭输入流，忽略关闭时的异常
     */
    private static void closeQuietly(InputStream stream) {
        // Null-tolerant, so callers can call it in finally even when opening the stream failed.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * 文件版本信息类
     */
    public static class FileVersion {
        /** 主版本号 */
        public int majorVersion;
        /** 次版本号 */
        public int minorVersion;
        /** 文件头标记位是否为'M' */
        public boolean isMarked;
    }

    /**
     * 版本信息类
     */
    public static class LocalVersion {
        /** 版本号 */
        public int version;
        /** 补丁版本号 */
        public int size;
    }

    /**
     * 目标信息类，用于存储目标地图包的信息
     */
    static class TargetInfo {
        /** 目标文件名 */
        String targetFileName;
        /** 目标文件大小 */
        long targetSize;
        /** 目标文件MD5 */
        String md5;
        /** 是否为差分包 */
        boolean isPatch;
    }
}
