/*
 * A lazily created singleton that holds one boolean flag, which reset clears to false.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

public class FlagHolder {
	
	private boolean dirty = false;
	private static FlagHolder instance = null;
	
	private FlagHolder(){}
	
	public static FlagHolder getInstance() {
		if (instance == null) {
			instance = new FlagHolder();
		}
		return instance;
	}
	
	public void reset() {
		dirty = false;
	}
}
