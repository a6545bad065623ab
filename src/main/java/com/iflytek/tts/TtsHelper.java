/*
 * Copies two asset files, a voice library and a start sound, into a storage directory on first
 * use, and passes speech requests to one lazily created background worker. getStoragePath resolves
 * the base directory once and caches it in a static field, so the static path getters give a full
 * path only after a check method has run. The worker is created on the first read call with that
 * call's Context, and release discards it. After that, the next read creates and starts a new one.
 */
package com.iflytek.tts;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TtsHelper {
    private static TtsHelper sInstance = null;
    private TtsSpeechThread ttsThread;

    // Asset files copied into <storage>/TencentMapSDK
    private static final String FILE_NAME = "tts_voice.lib";
    private static final String FILE_NAVISTART = "navstart.wav";
    private static String strPath = "";

    /**
     * Copies the navigation start sound from the assets to storage if it is not there yet.
     */
    public void checkNaviStart(Context ctx) {
    	// The target path is built from the cached base directory, so that directory is resolved
    	// first.
    	getStoragePath(ctx);
    	String naviStartFile = getNaviStartFile();
        FileOutputStream fOut = null;
        InputStream fInp = null;
        try {
            File file = new File(naviStartFile);
            if (file.exists()) {
                return;
            }
            fInp = ctx.getAssets().open(FILE_NAVISTART);
            // The result of mkdirs is ignored; if the directory cannot be made, the stream
            // constructor throws an IOException, which is handled below.
            file.getParentFile().mkdirs();
            fOut = new FileOutputStream(file);

            int len = -1;
            byte[] buffer = new byte[10240];
            // read returns -1 at end of stream, which ends the loop; data is copied in 10 KB
            // chunks.
            while ((len = fInp.read(buffer)) > 0) {
            	fOut.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Deletes a partly written file so the exists check does not skip the copy on the next
            // call.
            new File(naviStartFile).delete();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fInp != null) {
                try {
                    fInp.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Copies the TTS voice library from the assets to storage if it is not there yet.
     */
    public void checkTTSFile(Context ctx) {
    	// Works the same way as checkNaviStart, but for the voice library the speech engine loads.
    	getStoragePath(ctx);
    	String ttsFilePath = getTTSFilePath();
        FileOutputStream fOut = null;
        InputStream fInp = null;
        try {
            File file = new File(ttsFilePath);
            if (file.exists()) {
                return;
            }
            fInp = ctx.getAssets().open(FILE_NAME);
            file.getParentFile().mkdirs();
            fOut = new FileOutputStream(file);

            int len = -1;
            byte[] buffer = new byte[10240];
            while ((len = fInp.read(buffer)) > 0) {
            	fOut.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            new File(ttsFilePath).delete();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fInp != null) {
                try {
                    fInp.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    
	/**
	 * Creates the single instance on the first call and returns it on every later call.
	 */
	public static TtsHelper getInstance() {
        if (sInstance == null) {
            sInstance = new TtsHelper();
        }
        return sInstance;
    }
	
    private TtsHelper() {
    }
    
    /**
     * Drops any pending text and speaks the given text next.
     */
    public void read(String str, Context ctx) {
        // The worker starts itself in its constructor, so creating it here also starts it; the
        // Context from the first call is kept.
        if (ttsThread == null) {
            ttsThread = new TtsSpeechThread(ctx);
        }
        ttsThread.readNow(str);
    }
    
    /**
     * Schedules the given text unless it is already pending or being spoken.
     */
    public void readIfNotScheduled(String str, Context ctx) {
        if (ttsThread == null) {
            ttsThread = new TtsSpeechThread(ctx);
        }
        ttsThread.queueText(str);
    }
    
	/**
	 * The worker leaves its loop and then tears down the engine itself after a delay. Clearing the
	 * reference lets the next read create a fresh thread.
	 */
	public void release() {
		if (ttsThread != null) {
			ttsThread.stopWorker();
		}
		
		ttsThread = null;
	}
	
    public static String getSDPath() {
    	return strPath;
    }

    /**
     * Uses external storage when it is mounted, else the app's files directory.
     */
	private void getStoragePath(Context ctx) {
		// An empty string means the path is not resolved yet; once set, it is never recomputed,
		// even if the storage state changes later.
		if (strPath.equals("")) {
			boolean isexist = false;
			// Any exception while querying the storage state falls back to the app's internal
			// files directory.
			try {
				isexist = Environment.getExternalStorageState().equals(
						android.os.Environment.MEDIA_MOUNTED);
			} catch (Exception e) {
				isexist = false;
			}
			if (!isexist) {
				strPath = ctx.getFilesDir().getPath();
			} else {
	    		strPath = Environment.getExternalStorageDirectory()
	    				.getPath();
	    	}
		}
	 }
	 
	/**
	 * Until a check method has set the base path, this path starts at the filesystem root.
	 */
	public static String getTTSFilePath() {
		return getSDPath() + "/TencentMapSDK/" + FILE_NAME;
	}
	
	public static String getNaviStartFile() {
		return getSDPath() + "/TencentMapSDK/" + FILE_NAVISTART;
	}
}
