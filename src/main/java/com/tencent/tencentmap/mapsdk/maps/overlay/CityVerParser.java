/*
 * Parses a JSON city-version manifest, given as UTF-8 bytes or a string, into a CityVersion that
 * holds server locations, a version stamp and one UpdateItem per city entry. Each entry may also
 * carry a PatchInfo with a list of PatchItem steps. The byte overload decodes the text and hands
 * it to the string overload, which reads the top-level fields, walks the "updateData" array and
 * calls parsePatch for each entry. A required key that is missing or of the wrong type throws out
 * of the whole parse, while optional per-item fields fall back to empty strings or a null patch.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityVerParser {

	public static CityVersion parseCityVer(byte[] bytes) throws Exception{
		String strContent = new String(bytes, "utf-8");
		return parseCityVer(strContent);
	}
	
	public static CityVersion parseCityVer(String json) throws Exception{
		JSONObject root = new JSONObject(json);
		CityVersion cv = new CityVersion();
		cv.domain = root.getString("domain");
		cv.domain1 = root.getString("domain1");
		cv.dir = root.getString("dirNew");
		// "date" is read as a string and converted with Long.parseLong, so a non-numeric value
		// throws NumberFormatException; when it is absent or JSON null, version stays 0.
		if(!root.isNull("date")){
			String vnum = root.getString("date");
			cv.version = Long.parseLong(vnum);
		}
		// confVer keeps its -1 default when "fileversion" is absent or JSON null.
		if(!root.isNull("fileversion")){
			cv.confVer = root.getInt("fileversion");
		}
		
		cv.verInfoList = new ArrayList<CityVerParser.UpdateItem>();
		JSONArray updateDataList = root.getJSONArray("updateData");
		// pinyin, ver and size are required, so one entry without them aborts the whole parse
		// instead of being skipped.
		for(int i=0;i<updateDataList.length();i++){
			JSONObject cityItemData = updateDataList.getJSONObject(i);
			String pinyin = cityItemData.getString("pinyin");
			int ver = cityItemData.getInt("ver");
			long size = cityItemData.getLong("size");
			String releasedate = "";
			try{
				releasedate = cityItemData.getString("releasedate");
			}catch(Exception e){
			}
			String desc ="";
			try{
				if(cityItemData.has("desc")){
					desc = cityItemData.getString("desc");
				}
			}catch(Exception e){
			}
			String md5 = "";
			PatchInfo patch = null;
			// md5 and patch share one try block. If "md5" is missing, parsePatch is never reached
			// and patch stays null. If parsePatch throws after md5 was read, md5 is kept and patch
			// stays null.
			try{
				md5 = cityItemData.getString("md5");
				patch = parsePatch(cityItemData);
			}catch(Exception e){
			}
			UpdateItem updateItem = new UpdateItem();
			// The item is added to the list before its fields are set; the list holds the same
			// reference, so it ends up with the filled-in object.
			cv.verInfoList.add(updateItem);
			updateItem.pinyin = pinyin;
			updateItem.ver = ver;
			updateItem.size = size;
			updateItem.releaseDate = releasedate;
			updateItem.md5 = md5;
			updateItem.desc  = desc;
			updateItem.patch = patch;
		}
		
		return cv;
	}
	/**
	 * Returns null when the entry has no "patch" key. Otherwise every field except each step's
	 * "desc" is required, and any missing one throws, so the caller keeps patch as null.
	 */
	private static CityVerParser.PatchInfo parsePatch(JSONObject itemData) throws JSONException {
		if(!itemData.has("patch")){
			return null;
		}
		
		CityVerParser.PatchInfo patchInfo = new CityVerParser.PatchInfo();
		JSONObject patchJson = itemData.getJSONObject("patch");
		patchInfo.ver = patchJson.getInt("ver");
		patchInfo.releaseDate = patchJson.getString("releasedate");
		// The full-file size and md5 come from a nested "all" object, separate from the per-step
		// entries in "patches".
		JSONObject allInfo = patchJson.getJSONObject("all");
		patchInfo.size = allInfo.getLong("size");
		patchInfo.md5 = allInfo.getString("md5");

		patchInfo.patches = new ArrayList<CityVerParser.PatchItem>();
		JSONArray patches = patchJson.getJSONArray("patches");
		int count = patches.length();
		// Steps are stored in the same order as the JSON array, and from, to, size and md5 are
		// copied as read.
		for(int i=0;i<count;i++){
			CityVerParser.PatchItem item = new CityVerParser.PatchItem();
			JSONObject patchinfo = patches.getJSONObject(i);
			item.from = patchinfo.getInt("from");
			item.to = patchinfo.getInt("to");
			item.size= patchinfo.getLong("size");
			item.md5 = patchinfo.getString("md5");

			String desc = "";
			if (patchinfo.has("desc")){
				desc = patchinfo.getString("desc");
			}
			item.desc = desc;
			patchInfo.patches.add(item);
		}
		return patchInfo;
	}
	
	public static class UpdateItem{
		public String pinyin;
		public int ver;
		public long size;
		public String releaseDate;
		public String md5;
		public String desc;
		public PatchInfo patch;
	}
	public static class PatchInfo{
		public List<PatchItem> patches;
		public int ver;
		public long size;
		public String md5;
		public String releaseDate;
	}
	public static class PatchItem{
		public int from;
		public int to;
		public long size;
		public String md5;
		public String desc;

		@Override
		public String toString() {
			return "Patch [from=" + from + ", to=" + to + ", size=" + size
					+ ", md5=" + md5 + "]";
		}
	}
	public static class CityVersion{
		public String domain;
		public String domain1;
		public String dir;
		public long version;
		/**
		 * -1 means the parsed JSON had no "fileversion".
		 */
		public int confVer = -1;
		public ArrayList<UpdateItem> verInfoList;
		@Override
		public String toString() {
			return "CityVer [domain=" + domain + ", domain1=" + domain1
					+ ", dir=" + dir + ", version=" + version + ", confVer="
					+ confVer + ", verInfoList=" + verInfoList + "]";
		}
		
	}
}
