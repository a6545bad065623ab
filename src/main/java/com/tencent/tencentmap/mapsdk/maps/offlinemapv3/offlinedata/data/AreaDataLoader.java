package com.tencent.tencentmap.mapsdk.maps.offlinemapv3.offlinedata.data;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.overlay.ResourceItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Loads the offline city list that ships with the SDK (assets CITY_LIST: a JSON array of areas
 * with id, name, pinyin, shortPinyin, area and their cities under cityList) as a tree of
 * ResourceItems: code = id, title = name, key = pinyin, value = short pinyin, tag = area.
 */
public class AreaDataLoader {
    public static final String CITY_LIST = "tencentmap/mapsdk_vector/city.json";

    public interface LoadCallback {
        void onSuccess();

        void onFailure();
    }

    public static ArrayList<ResourceItem> loadCityList(Context context) throws Exception {
        InputStream in = context.getAssets().open(CITY_LIST);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        JSONArray root = new JSONArray(new String(out.toByteArray(), "UTF-8"));
        ArrayList<ResourceItem> list = new ArrayList<ResourceItem>();
        for (int i = 0; i < root.length(); i++) {
            list.add(parse(root.getJSONObject(i)));
        }
        return list;
    }

    private static ResourceItem parse(JSONObject o) throws Exception {
        ResourceItem item = new ResourceItem(o.optInt("id"), o.optString("name"), o.getString("pinyin"),
                o.optString("shortPinyin"), o.optString("area"));
        JSONArray cities = o.optJSONArray("cityList");
        if (cities != null) {
            for (int i = 0; i < cities.length(); i++) {
                item.addChild(parse(cities.getJSONObject(i)));
            }
        }
        return item;
    }

    /** A city without an area of its own takes its group's. */
    public static void applyAreaCodes(Context context, ArrayList<ResourceItem> list) {
        for (ResourceItem group : list) {
            for (ResourceItem city : group.getChildren()) {
                if (city.tag == null || city.tag.isEmpty()) {
                    city.tag = group.tag;
                }
            }
        }
    }
}
