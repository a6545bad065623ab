/*
 * Builds the offline city tree from the bundled city.json asset and overlays version and size data
 * from a cached config file. It then marks each city's download state from the .dat and .zip files
 * in the render directory and fills in its download URLs. getCityList runs this path and also
 * starts a background thread that asks the config service for a newer city config; when one
 * arrives, it is written to the cache file, the tree is rebuilt and the callback receives the
 * result. applyConfig sets the hosts and URL path as instance state and fillCityUrls reads them,
 * so merging has to run before URLs are filled.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;
import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;

import com.tencent.tencentmap.mapsdk.maps.internal.MapConfig;
import com.tencent.tencentmap.mapsdk.maps.model.NetUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineCityManager {

    public static String dirName = "tencentmapsdk";
    public static String dirPath = "/" + dirName + "/";

    /**
     * Receives the rebuilt list on the background thread after a config update; no call is made
     * while it is null.
     */
    public OfflineCityCallback callback;

    /**
     * Set by applyConfig from the cached config header and read by fillCityUrls to build download
     * URLs.
     */
    private String primaryHost;
    private String backupHost;
    private String urlPath;

    /**
     * Each element of the top-level JSON array becomes one city, with nested cityList entries
     * attached as children by parseCity. Any read or parse failure propagates to the caller.
     */
    public ArrayList<OfflineCity> loadCities(Context context) throws IOException, JSONException {

        ArrayList<OfflineCity> list = new ArrayList<OfflineCity>();

        String jsonString = readAssetText(context, "city.json");

        JSONArray root = new JSONArray(jsonString);

        for (int i = 0, count = root.length(); i < count; ++i) {
            OfflineCity city = parseCity(root.getJSONObject(i));

            list.add(city);
        }

        return list;
    }

    private String readAssetText(Context context, String name) throws IOException {
        int buffSize = 50 * 1024;

        byte[] buff = new byte[buffSize];
        InputStream inputStream = AssetCopier.openVectorAsset(context, name);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        String result;
        try {
            int len;
            while ((len = inputStream.read(buff)) != -1) {
                byteArrayOutputStream.write(buff, 0, len);
            }

            // The bytes are decoded only after the whole asset is buffered, so multi-byte UTF-8
            // characters are never split at a 50 KB buffer boundary.
            result = new String(byteArrayOutputStream.toByteArray(), "UTF-8");
        } finally {
            inputStream.close();
        }
        byteArrayOutputStream.close();
        return result;
    }

    /**
     * Missing keys fall back to an empty string, 0 or false through the getJson helpers, so only a
     * key that is present with the wrong type throws. A top-level city is its own parent. Children
     * are parsed recursively, then their parent id and code are pointed at this city, overwriting
     * the self-links set during their own parse.
     */
    private OfflineCity parseCity(JSONObject cityObject) throws JSONException {

        int id = getJsonInt(cityObject, "id");
        String name = getJsonString(cityObject, "name");
        String pinyin = getJsonString(cityObject, "pinyin");
        String shortPinyin = getJsonString(cityObject, "shortPinyin");
        String area = getJsonString(cityObject, "area");
        int roadid = getJsonInt(cityObject, "roadid");

        OfflineCity city = new OfflineCity(id, name, pinyin, shortPinyin, area, roadid);
        city.parentId = city.cityId;
        city.parentCode = city.cityCode;

        int centerX = getJsonInt(cityObject, "centerX");
        int centerY = getJsonInt(cityObject, "centerY");
        int scale = getJsonInt(cityObject, "scale");
        city.center = new OfflineCity.Center(centerX, centerY, scale);
        city.hasBusLine = getJsonBoolean(cityObject, "hasBusline");

        // The bus and route lists stay null, not empty, when their keys are absent.
        if (cityObject.has("bus")) {
            city.busLines = new ArrayList<String>();
            JSONArray busArray = cityObject.getJSONArray("bus");
            for (int i = 0; i < busArray.length(); ++i) {
                city.busLines.add(busArray.getString(i));
            }
        }

        if (cityObject.has("route")) {
            city.routes = new ArrayList<String>();
            JSONArray routeArray = cityObject.getJSONArray("route");
            for (int i = 0; i < routeArray.length(); ++i) {
                city.routes.add(routeArray.getString(i));
            }
        }

        if (cityObject.has("cityList")) {
            JSONArray childCities = cityObject.getJSONArray("cityList");
            for (int i = 0, count = childCities.length(); i < count; ++i) {
                OfflineCity child = parseCity(childCities.getJSONObject(i));
                child.parentId = city.cityId;
                child.parentCode = city.cityCode;
                city.addChild(child);
            }
        }

        return city;
    }

    private static String getJsonString(JSONObject o, String name) throws JSONException {
        if (!o.has(name))
            return "";

        return o.getString(name);
    }

    private static int getJsonInt(JSONObject o, String name) throws JSONException {
        if (!o.has(name))
            return 0;

        return o.getInt(name);
    }

    private static boolean getJsonBoolean(JSONObject o, String name) throws JSONException {
        if (!o.has(name))
            return false;

        return o.getBoolean(name);
    }

    /**
     * Returns the whole cached config file, or null when it is missing or any read fails, because
     * the empty catch leaves bytes unset.
     */
    private byte[] readCachedBytes(Context context) {

        byte[] bytes = null;

        File file = OfflinePathManager.getInstance(context).getCityFile(context);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);

            byte[] buff = new byte[2 * 1024];
            int size = 0;
            while ((size = fis.read(buff)) != -1) {
                bos.write(buff, 0, size);
            }

            bos.flush();

            bytes = bos.toByteArray();
        } catch (Exception e) {
        } finally {
            try {
                if (fis != null)
                    fis.close();
                bos.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        return bytes;
    }

    /**
     * Returns null when the bundled asset can't be loaded or parsed. Otherwise it starts the
     * config request on its own thread, then merges the cached data and returns the list while
     * that request runs.
     */
    public List<OfflineCity> getCityList(Context context) {
        ArrayList<OfflineCity> result = null;
        ArrayList<OfflineCity> list = null;

        try {
            list = loadCities(context);
        } catch (Exception e1) {

        }

        if (list != null) {
            requestConfig(context);
            mergeCachedCities(context, list);
            result = list;
        }
        return result;
    }

    /**
     * Synchronized because both the getCityList caller and the config thread run it. A missing or
     * unparseable cache file is skipped, leaving versions unset, but the file scan and URL filling
     * still run.
     */
    private synchronized List<OfflineCity> mergeCachedCities(Context context, ArrayList<OfflineCity> list) {

        try {
            byte[] bytes = readCachedBytes(context);
            if (bytes != null) {
                CityVerParser.CityVersion header = CityVerParser.parseCityVer(bytes);
                applyConfig(context, header, list);
            }
        } catch (Exception e1) {
        }

        scanCacheFiles(context, list);
        return prepareCities(context, list);
    }

    /**
     * Re-reads local file state and rebuilds URLs for an existing list without touching the cached
     * config.
     */
    public List<OfflineCity> refreshCities(Context context, List<OfflineCity> list) {
        scanCacheFiles(context, list);
        return prepareCities(context, list);
    }

    /**
     * Top-level cities get level 1; their children get level 2 and a parent link. If getCacheDir
     * throws, localDir is left null on every city.
     */
    private synchronized List<OfflineCity> prepareCities(Context context, List<OfflineCity> list) {

        int level1 = 0;
        int level2 = 0;
        String renderDir = null;

        try {

            File dir = getCacheDir(context);
            renderDir = dir.getAbsolutePath();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        for (OfflineCity city : list) {
            city.level = 1;
            city = fillCityUrls(city, renderDir);
            ++level1;
            if (city.hasChildren()) {
                List<OfflineCity> children = city.getChildren();
                if (children.size() > 0) {
                    for (OfflineCity c : children) {
                        c.parent = city;
                        c.level = 2;
                        c = fillCityUrls(c, renderDir);
                        ++level2;
                    }
                }
            }
        }

        return list;
    }

    private static File getCacheDir(Context context) throws FileNotFoundException {
        File dir = OfflinePathManager.getInstance(context).getRenderDir(context);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }

    /**
     * Does nothing when the render directory can't be resolved or listed. .dat files are moved to
     * the front so their status is set before any .zip for the same city is seen; loadZipFile
     * relies on this to tell an installed city from a new download.
     */
    private void scanCacheFiles(Context context, List<OfflineCity> list) {
        File dir = null;
        try {
            dir = getCacheDir(context);
        } catch (FileNotFoundException e) {
            return;
        }

        File[] files = dir.listFiles();

        if (files != null) {
            moveDatFilesFirst(files);
            for (File file : files) {
                loadFile(file, list);
            }
        }
    }

    /**
     * Files with any other extension are ignored.
     */
    void loadFile(File file, List<OfflineCity> list) {
        String fileName = file.getName();
        if (fileName.endsWith(".dat")) {
            loadDatFile(file, list);
        } else if (fileName.endsWith(".zip")) {
            loadZipFile(file, list);
        }
    }

    /**
     * The file name without .dat is the city code, so abc.dat matches city code abc at either
     * level. A file for an unknown code is deleted. A header without the 'M' marker gives status
     * 0, including one too short to read, where read returns -1. A version below latestVersion
     * gives status 2 and marks the city outdated; otherwise the status is 1 and localSize is taken
     * from expectedSize.
     */
    private void loadDatFile(File file, List<OfflineCity> list) {
        String fileName = file.getName();
        if (fileName.endsWith(".dat")) {
            String cityCode = fileName.substring(0, fileName.length() - ".dat".length());
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // header: 3 skipped bytes, then an 'M' marker and the data version
                fis.skip(3);
                int flag = fis.read();
                int version = fis.read();
                OfflineCity city = findCity(cityCode, list);
                if (city == null) {
                    file.delete();
                    return;
                }
                if (flag != 'M') {
                    city.setStatus(0);
                    return;
                }

                city.localVersion = version;
                if (city.localVersion < city.latestVersion) {
                    city.outdated = true;
                    city.setStatus(2);

                } else {
                    city.setStatus(1);
                    city.localSize = city.expectedSize;
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {

                    }
                }
            }
        }
    }

    /**
     * A zip is matched by the full name cityCode + latestVersion + ".zip"; for example, code abc
     * at version 12 needs abc12.zip. A zip left from another version finds no city and is deleted.
     * A match gets status 5 and the file length as localSize, and if the .dat pass had already
     * given it status 1, it is also flagged outdated.
     */
    private void loadZipFile(File f, List<OfflineCity> list) {
        String fileName = f.getName();
        if (fileName.endsWith(".zip")) {
            String cityCode = fileName.substring(0, fileName.length() - ".zip".length());
            OfflineCity city = findCityByZipName(fileName, list);
            if (city != null) {
                city.localSize = f.length();
                if (city.getStatus() == 1) {
                    city.outdated = true;
                }
                city.setStatus(5);
            } else {
                f.delete();
            }
        }
    }

    /**
     * Searches top-level cities and one level of children, and returns the first match.
     */
    private OfflineCity findCity(String cityCode, List<OfflineCity> list) {
        for (OfflineCity city : list) {
            if (city.cityCode.equals(cityCode))
                return city;
            if (city.hasChildren()) {
                List<OfflineCity> children = city.getChildren();
                for (OfflineCity child : children) {
                    if (child.cityCode.equals(cityCode))
                        return child;
                }
            }
        }

        return null;
    }

    /**
     * Cities with a null or empty code are skipped, but their children are still checked.
     */
    private OfflineCity findCityByZipName(String zipName, List<OfflineCity> list) {
        for (OfflineCity city : list) {
            if (city.cityCode != null && !city.cityCode.equals("")) {
                String name = city.cityCode + city.latestVersion + ".zip";
                if (name.equals(zipName))
                    return city;
            }
            if (city.hasChildren()) {
                List<OfflineCity> children = city.getChildren();
                for (OfflineCity child : children) {
                    if (child.cityCode != null && !child.cityCode.equals("")) {
                        String name = child.cityCode + child.latestVersion + ".zip";
                        if (name.equals(zipName))
                            return child;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Each update item is matched by its pinyin field against cityCode. For a matched city,
     * latestVersion, extraFlag and extraInfo are overwritten. expectedSize is taken only when the
     * city has none yet (zero or negative).
     */
    private void applyConfig(Context context, CityVerParser.CityVersion header, ArrayList<OfflineCity> list) {
        primaryHost = header.domain;
        backupHost = header.domain1;
        urlPath = header.dir;

        for (CityVerParser.UpdateItem entry : header.verInfoList) {
            OfflineCity city = findCityCode(entry.pinyin, list);
            if (city != null) {
                if (city.expectedSize <= 0) {
                    city.expectedSize = entry.size;
                }
                city.latestVersion = entry.ver;
                city.extraFlag = entry.releaseDate;
                city.extraInfo = entry.desc;
                city.loaded = true;
            }
        }
    }

    private OfflineCity findCityCode(String cityCode, ArrayList<OfflineCity> list) {
        for (OfflineCity city : list) {
            if (city.cityCode.equals(cityCode))
                return city;
            for (OfflineCity child : city.getChildren()) {
                if (child.cityCode.equals(cityCode))
                    return child;
            }
        }
        return null;
    }

    private OfflineCity fillCityUrls(OfflineCity city, String localDir) {
        city.cityId = city.cityId;
        city.outdated = city.outdated;
        city.baseCode = stripDigits(city.cityCode);
        city.localDir = localDir;
        city.zipName = city.cityCode + city.latestVersion + ".zip";
        city.primaryUrl = "http://" + primaryHost + urlPath + "/" + city.zipName;
        ArrayList<String> urlList = new ArrayList<String>();

        if (backupHost != null && backupHost.trim().length() != 0) {
            String bakcupUrl = "http://" + backupHost + urlPath + "/" + city.zipName;
            urlList.add(bakcupUrl);
        }

        city.backupUrls = urlList;
        return city;

    }

    /**
     * Null or blank input comes back unchanged; otherwise every digit is removed, so a1b2 becomes
     * ab.
     */
    private String stripDigits(String value) {
        if (value == null || value.trim().length() == 0)
            return value;
        char[] chars = value.toCharArray();
        StringBuffer sb = new StringBuffer();
        for (char ch : chars) {
            if (!Character.isDigit(ch)) {
                sb.append(ch);
            }
        }

        value = sb.toString();
        return value;
    }

    /**
     * Each .dat file is swapped step by step down to index 0, so .dat files end up first, in
     * reverse of their listed order, while other files keep their relative order. For example,
     * [a.zip, b.dat, c.zip, d.dat] becomes [d.dat, b.dat, a.zip, c.zip].
     */
    private void moveDatFilesFirst(File[] files) {
        for (int i = 0; i < files.length; ++i) {
            String name = files[i].getName();
            if (name.endsWith(".dat")) {
                for (int j = i; j > 0; --j) {
                    File t = files[j];
                    files[j] = files[j - 1];
                    files[j - 1] = t;
                }
            }
        }
    }

    /**
     * Runs on a new thread so the network round trip doesn't block getCityList. The request
     * carries the locally stored city config version in a JCE request with command CMD_ConfCheck.
     */
    private void requestConfig(final Context context) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                int version = MapConfig.getInstance(context).getOfflineCityVersion();
                ConfInfoList2 list = new ConfInfoList2(new ArrayList<ConfInfo2>());
                list.confInfos.add(new ConfInfo2("sdk_offline_city_ver", version, 1));
                String url = "http://sdksso.map.qq.com";
                JceResponse info = JceCodec.buildRequest(8, "CMD_ConfCheck", list);
                byte[] out = info.toByteArray("UTF-8");
                handleConfResponse(url, out, context);
            }
        }).start();
    }

    /**
     * Called only after the new config file is written, so the next request reports the version
     * that is on disk.
     */
    private void saveCityVersion(int version, Context context) {
        MapConfig.getInstance(context).setOfflineCityVersion(version);
    }

    // tries the config request up to three times
    private void handleConfResponse(String url, byte[] out, Context context) {
        // A null response, null body, transport exception, null confInfos or any decode failure
        // moves on to the next attempt. An answer with updated not equal to 1, or a completed
        // update, ends the loop.
        for (int retryCount = 0; retryCount < 3; ++retryCount) {
            byte[] jceBytes = null;
            try {
                HttpResponse2 response = NetUtil.post(url, "androidsdk", out, null);

                if (response == null)
                    continue;
                if (response.data == null)
                    continue;
                jceBytes = response.data;
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            try {
                JceResponse info = JceCodec.decode(jceBytes, "UTF-8");
                ConfResponse jceResponse = new ConfResponse();

                JceInputStream inputStream = new JceInputStream(info.body);
                inputStream.setServerEncoding("utf-8");
                jceResponse.readFrom(inputStream);

                if (jceResponse.confInfos == null)
                    continue;

                // Only the first returned entry is read; the request sends a single entry.
                ConfData item = jceResponse.confInfos.get(0);

                if (item.updated != 1)
                    return;

                // When the server reports an update, every .zip in the render directory is
                // deleted, which discards both partial and complete archives.
                try {
                    File dir = getCacheDir(context);
                    File[] files = dir.listFiles();
                    if (files == null)
                        return;

                    for (File f : files) {
                        if (f.getName().endsWith(".zip")) {
                            f.delete();
                        }
                    }
                } catch (FileNotFoundException e) {

                }

                byte[] real = item.data;
                // A zipped value of 1 means the payload is deflated and has to be inflated before
                // it is decoded as UTF-8.
                if (item.zipped == 1) {
                    real = DeflateUtil.decompress(real);
                }

                String cityConfig = new String(real, "utf-8");

                // The tree is rebuilt from the bundled asset, so the new config is applied to
                // fresh city objects rather than to ones already returned to callers.
                ArrayList<OfflineCity> list = null;
                try {
                    list = loadCities(context);
                } catch (Exception e1) {
                }

                if (list == null) {
                    return;
                }

                // An empty config is not written and its version isn't saved, but the merge below
                // still runs on whatever cache file exists.
                if (!TextUtils.isEmpty(cityConfig)) {
                    FileWriter fw = null;
                    try {

                        File path = OfflinePathManager.getInstance(context).getCityFile(context);
                        fw = new FileWriter(path);

                        fw.write(cityConfig);
                        fw.flush();
                        fw.close();
                        saveCityVersion(item.version, context);

                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (fw != null) {
                            try {
                                fw.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                }

                // The merge reads the cache file back, and that file holds the new config whenever
                // the write succeeded.
                List<OfflineCity> offlineCities = mergeCachedCities(context, list);

                if (callback != null)
                    callback.onCitiesLoaded(offlineCities);
                return;

            } catch (Exception e) {

            }

        }
    }

}
