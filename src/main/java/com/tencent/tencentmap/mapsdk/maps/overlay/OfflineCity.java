package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.util.ArrayList;
import java.util.List;

/**
 * A city (or a province with its cities) of the older offline engine: what the bundled city.json
 * gives (OfflineCityManager), what the city config adds (versions, sizes, the package's URLs) and
 * what OfflineMapDownloader keeps while it fetches the package.
 *
 * One state code serves both: OfflineCityManager reads and writes it as status, OfflineMapDownloader
 * as state. 0 none, 1 installed, 2 outdated, 3 downloading, 4 queued, 5 paused (a package part on
 * disk), 6 installing, 7 failed.
 */
public class OfflineCity {
    public int cityId;
    public String cityName;
    /** The pinyin: the name of the city's .dat file and the key of the city config. */
    public String cityCode;
    public String shortPinyin;
    public String area;
    public int roadId;
    public String provinceName;
    public int parentId;
    public String parentCode;
    public OfflineCity parent;
    public int level;
    public Center center;
    public boolean hasBusLine;
    public List<String> busLines;
    public List<String> routes;

    public int localVersion;
    public int latestVersion;
    public boolean outdated;
    public boolean loaded;
    public long localSize;
    public long expectedSize;
    public String extraFlag;
    public String extraInfo;
    public String baseCode;
    public String localDir;
    public String zipName;
    public String primaryUrl;
    public List<String> backupUrls;

    public String url;
    public String md5;
    public String dirPath;
    public String fileName;
    public long downloadedSize;
    public int progress;

    private final List<OfflineCity> children = new ArrayList<OfflineCity>();
    private int state;
    private int stateBeforeQueue;

    public OfflineCity(int id, String name, String pinyin, String shortPinyin, String area, int roadId) {
        this.cityId = id;
        this.cityName = name;
        this.cityCode = pinyin;
        this.shortPinyin = shortPinyin;
        this.area = area;
        this.roadId = roadId;
    }

    /** The map centre and scale the city opens at. */
    public static class Center {
        public final int x;
        public final int y;
        public final int scale;

        public Center(int x, int y, int scale) {
            this.x = x;
            this.y = y;
            this.scale = scale;
        }
    }

    public void addChild(OfflineCity child) {
        children.add(child);
    }

    public boolean hasChildren() {
        return !children.isEmpty();
    }

    public List<OfflineCity> getChildren() {
        return children;
    }

    public int getStatus() {
        return state;
    }

    public void setStatus(int status) {
        state = status;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** Remembers the state the city had, for onDequeued. */
    public void onEnqueued() {
        stateBeforeQueue = state;
    }

    /** Taken off the queue before its download began: the city is back where it was. */
    public void onDequeued() {
        if (state == 4) {
            state = stateBeforeQueue;
        }
    }
}
