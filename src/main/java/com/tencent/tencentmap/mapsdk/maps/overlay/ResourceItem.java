/*
 * A tree node describing a resource: an integer code, a title, a key/value pair and many optional
 * public settings, with children kept in a private list. Equality and hashing use the code plus
 * the key compared without regard to case. For example, items with code 7 and keys "Road" and
 * "ROAD" are equal and hash alike.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import java.util.ArrayList;
import java.util.List;

public class ResourceItem {
	
	public int code;
	public String title;
	
	public String path;
	public String key;
	public String value;
	public String token;
	public String tag;
	public int state;
	public String  host;
	public int flags;
	public String extra;
	public ResourceItem parent;
	public boolean hidden;
	
	public int tileWidth;
	public int tileHeight;
	public int count;
	public Size3 range;
	
	public long startTime;
	public long endTime;
	
	public boolean enabled;
	public boolean loaded;
	public List<String> keys;
	public List<String> values;
	public String label;
	public int minZoom;
	public int maxZoom;
	
	/**
	 * Created by the base constructor, which every other constructor chains to, so hasChildren and
	 * addChild never see null. getChildren hands out the live list.
	 */
	private ArrayList<ResourceItem> children;
	
	public ResourceItem(int code, String title, String key, String value) {
		this.code = code;
		this.title = title;
		this.key = key;
		this.value = value;
		children = new ArrayList<ResourceItem>();
		state = 0;
	}
	
	public ResourceItem(int code, String title, String key, String value, String tag) {
		this(code,title,key,value);
		this.tag = tag;
	}
	
	public ResourceItem(int code, String title, String key, String value, String tag, int flags) {
		this(code,title,key,value,tag);
		this.flags = flags;
	}
	
	public int getState() {
		return this.state;
	}
	
	/**
	 * Setting the state to 0 also clears endTime to 0; other states leave endTime unchanged.
	 */
	public void setState(int state) {
		this.state = state;
		if(this.state == 0) {
			this.endTime = 0;
		}
	}
	
	public boolean hasChildren() {
		return !children.isEmpty();
	}
	
	public void addChild(ResourceItem item) {
		children.add(item);
	}
	
	public ArrayList<ResourceItem> getChildren() {
		return children;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof ResourceItem) {
			ResourceItem item = (ResourceItem) obj;
			// key must be non-null on this object, because equalsIgnoreCase is called on it.
			return code == item.code && key.equalsIgnoreCase(item.key);
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		// Stays consistent with equals, because keys that differ only in case fold to the same
		// hash.
		return code + foldedHash(key) + 31;
	}
	
	/**
	 * Upper-cases and then lower-cases each character before applying the 31-multiplier hash. For
	 * example, "Ab" and "aB" both fold to 'a','b', giving 31*97+98 = 3105.
	 */
	private static int foldedHash(String s) {
		int h = 0;
		for (int i = 0; i < s.length(); i++) {
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
		}
		return h;
	}
	
	public static class Size3 {
		
		public int width;
		public int height;
		public int depth;
		
		public Size3(int width, int height, int depth) {
			this.width = width;
			this.height = height;
			this.depth = depth;
		}
	}
}
