/*
 * Reads the whole city version file, located by NavStatus.getCityVersionFile, into a byte array
 * that fits CityVerParser.parseCityVer(byte[]). A lazily created singleton holds the application
 * context taken from the first caller.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.internal.NavStatus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ConfigFileReader {
	private static ConfigFileReader instance;
	
	private Context appContext;
	private ConfigFileReader(Context context){
		if(context==null){
			throw new Error("context can not be null");
		}
		// Keeps the application context rather than the caller's, so the long-lived singleton does
		// not hold on to an Activity.
		appContext = context.getApplicationContext();
	}
	
	/**
	 * Only the context from the first call is used; later arguments are ignored.
	 */
	public static ConfigFileReader getInstance(Context context){
		if(instance==null){
			instance = new ConfigFileReader(context);
		}
		return instance;
	}
	
	/**
	 * If the file cannot be opened or a read fails, returns the bytes collected so far. That is an
	 * empty array when the file could not be opened.
	 */
	public byte[] readFileBytes(){
		File file = NavStatus.getCityVersionFile();
		ByteArrayOutputStream op = new ByteArrayOutputStream();
		FileInputStream fs=null;
		try {
			 fs = new FileInputStream(file);
			byte[] buffer = new byte[2048];
			int n=0;
			// Copies in chunks of up to 2048 bytes until read returns -1 at end of file.
			while ((n=fs.read(buffer))!=-1) {
				op.write(buffer, 0, n);
			}
			op.flush();
		}catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
		}finally{
			try {
				if(fs!=null){
					fs.close();
				}
				op.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return op.toByteArray();
	}

}
