/*
 * Downloads offline map packages for cities, one at a time, on a background thread. It resumes a
 * partial file from its current length with ranged HTTP requests, checks the MD5, unzips the
 * package into a temp directory and moves the extracted files into the render directory. addCity
 * queues a city and start launches the worker, or wakes it if it is waiting. The worker takes the
 * head of activeCities, or moves the head of pendingCities there, and calls downloadCity. pause
 * and the removal methods set flags that the transfer polls after each chunk. queueLock guards
 * both lists, and state codes go to the resolver's city object and to the optional listener.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.maps.model.NetUtil;
import com.tencent.tencentmap.mapsdk.maps.offlinemap.OfflineMapListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipException;

import unnamed.ZipUtil;

public class OfflineMapDownloader {
	private Thread worker = null;
	/**
	 * Cleared by terminateThread and release so that the worker loop and downloadLoop return.
	 * Start sets it again.
	 */
	boolean running = true;
	/**
	 * Set by pause. downloadRange checks it after each chunk. At the top of the worker loop a set
	 * flag makes the worker wait on waitLock until start or terminateThread notifies it.
	 */
	boolean paused = false;
	byte[] waitLock = new byte[]{};
	DownloadCallback downloadCallback;
	Context context = null;
	private OfflineMapListener mapListener = null;
	List<OfflineCity> pendingCities = new ArrayList<OfflineCity>();
	/**
	 * Filled by the worker only when it is empty, and only from the head of pendingCities. A city
	 * stays here across retries and pauses until it succeeds, is removed or is given up.
	 */
	List<OfflineCity> activeCities = new ArrayList<OfflineCity>();
	byte[] queueLock = new byte[0];
	/**
	 * pausedCityName names a city removed during its transfer; downloadRange stops when it
	 * matches. lastFailedName is the city whose last attempt threw; addCity refuses that name.
	 */
	String pausedCityName, lastFailedName;
	/**
	 * Looks up the city object by name. The worker, state updates and progress updates act on the
	 * object it returns.
	 */
	CityProvider resolver;

	public interface CityProvider {
		public OfflineCity getCity(String mKey);
	}

	public OfflineMapDownloader(Context ctx, CityProvider resolver) {
		super();
		this.context = ctx;
		this.resolver = resolver;
	}

	/**
	 * 
	 * 获取下载队列中待下载城市列表
	 * 
	 * @return 待下载城市列表
	 * */
	public List<OfflineCity> getCities() {
		// Returns a new list holding the pending cities only; the city in activeCities is not
		// included.
		List<OfflineCity> lst = new ArrayList<OfflineCity>();
		lst.addAll(this.pendingCities);
		return  lst;
	}

	/**
	 * 
	 * 设置下载完成回调
	 * */
	public void setCallback(DownloadCallback callback) {
		this.downloadCallback = callback;
	}

	/**
	 *
	 * 设置离线地图状态监听
	 * */
	public void setMapListener(OfflineMapListener mListener) {
		mapListener = mListener;
	}

	/**
	 * 
	 * 获取是否处于下载run状态
	 * 
	 * @return 是否处于下载状态
	 * */
	public boolean isDownloading() {
		return worker != null && running && !paused;
	}

	/**
	 * 
	 * 下载线程开始
	 * */
	public void start() {
		// 开始一个新线程
		boolean needStart = worker == null || worker.getState() == Thread.State.TERMINATED;
		// A new thread is needed when none exists or the last one returned, which it does once
		// both queues are empty.
		if (needStart) {
			worker = new Thread(task);
			running = true;
			paused = false;
			worker.start();
			return;
		}

		// The thread is alive, so clearing paused under waitLock and notifying wakes a worker
		// blocked in waitLock.wait.
		running = true;
		if (paused) {
			synchronized (waitLock) {
				paused = false;
				waitLock.notify();
			}
		}
	}

	/**
	 * 
	 * 下载线程暂停开始
	 * */
	public void pause() {
		if (worker != null) {
			// Only sets the flag. The transfer stops after the current chunk, or the worker waits
			// at its next loop turn.
			paused = true;
		}
	}

	/**
	 * 
	 * 下载线程停止
	 * */
	public void stop() {
		terminateThread();
		clearQueues();
	}

	/**
	 * 
	 * 停止线程
	 * */
	private void terminateThread() {
		if (worker != null) {
			// Setting paused as well makes downloadRange break out of its read loop. The notify
			// wakes a waiting worker so that it sees running is false. Dropping the reference
			// means a later start builds a new thread.
			paused = true;
			running = false;
			synchronized (waitLock) {
				waitLock.notify();
			}
			worker = null;
		}
	}

	/**
	 * 
	 * 清空正在下载城市 及 下载队列中的城市列表
	 * */
	private void clearQueues() {
		pendingCities.clear();
		activeCities.clear();
	}

	/**
	 * 
	 * 下载器砍死
	 * */
	public void release() {
		if (worker != null) {
			running = false;
			terminateThread();
		}
		if (pendingCities != null) {
			synchronized (queueLock) {
				pendingCities.clear();
			}
			// With context null, downloadCity returns false at once for any later attempt.
			context = null;
		}
	}

	/**
	 * 
	 * 预添加一个地图信息实体 {@link OfflineCity} 到预下载队列
	 * 
	 * @param oc
	 *            地图信息实体 {@link OfflineCity}
	 * @param atFront
	 *            是否插入队首 true：优先下载
	 * 
	 * @return 是否添加成功 true：成功
	 * */
	public boolean addCity(final OfflineCity oc, boolean atFront) {

		if (oc == null) {
			return false;
		}

		if (pendingCities==null) {
			pendingCities=new ArrayList<OfflineCity>();
		}

		// A city whose last attempt threw cannot be queued again until the worker gives it up,
		// which resets the name, or another city fails. cityName must be non-null here.
		if(oc.cityName.equals(lastFailedName)){
			return false;
		}

		synchronized (queueLock) {
			// Duplicates in either list and cities in state 1, the state set after a finished
			// download, are rejected. State 4 is reported only for cities actually queued.
			if (pendingCities.contains(oc) || activeCities.contains(oc) || oc.getState() == 1) {
				return false;
			}

			if (atFront) {
				pendingCities.add(0, oc);
			} else {
				pendingCities.add(oc);

			}
			oc.onEnqueued();
			// 已加入下载队列
			notifyState(oc, 4);
		}
		return true;
	}

	/**
	 * 
	 * 删除下载队列中的地图信息实体{@link OfflineCity}
	 * 
	 * @param mk
	 *            需要删除的地图信息实体{@link OfflineCity}
	 * @return 删除是否成功 true:成功
	 * */
	public boolean removeCity(OfflineCity mk) {
		boolean removed = false;
		if (mk != null) {
			synchronized (queueLock) {
				if (activeCities.contains(mk)) {
					// pause followed by start leaves paused false again. The running transfer is
					// stopped by pausedCityName, which downloadRange compares after each chunk,
					// and the worker then sets state 5 for that city.
					if (isDownloading()) {
						pause();
						pausedCityName = mk.cityName;
						removed = activeCities.remove(mk);
						if (pendingCities.contains(mk)) {
							removed = removed | pendingCities.remove(mk);
							mk.onDequeued();
						}
						start();

					} else {
						removed = activeCities.remove(mk);
						if (pendingCities.contains(mk)) {
							removed = removed | pendingCities.remove(mk);
							mk.onDequeued();
						}
					}
				} else {
					if (pendingCities.contains(mk)) {
						removed = pendingCities.remove(mk);
						mk.onDequeued();
					}
				}
			}
		}
		return removed;
	}

	private Runnable task = new Runnable() {

		@Override
		public void run() {
			// downShowCounter counts the cities finished by this thread. counter counts repeated
			// failures of lastFailedName.
			int downShowCounter = 0;
			int counter = 0;
			while (running) {
				synchronized (waitLock) {
					if (paused) {
						try {
							waitLock.wait();
						} catch (InterruptedException e) {

						}
					}
				}
				if (pendingCities == null) {
					continue;
				}
				OfflineCity city = null;
				boolean hasCityTask = false;
				synchronized (queueLock) {

					// Taking the active head first makes an interrupted or failed city keep
					// priority over the pending queue.
					if (!activeCities.isEmpty()) {
						city = activeCities.get(0);
						hasCityTask = true;
					} else {
						if (pendingCities.size() > 0) {
							city = pendingCities.remove(0);
							activeCities.add(city);
							hasCityTask = true;
						}
					}
				}

				if (hasCityTask) {
					if (city == null) {
						continue;
					}
					// The remove calls below pass this resolved object, not the queued one.
					if (resolver != null) {
						city = resolver.getCity(city.cityName);
					}
					boolean downloaded = false;
					try {
						downloaded = downloadCity(city, context);

						if (downloaded) {
							synchronized (queueLock) {
								activeCities.remove(city);
							}
							city.setState(1);
							downShowCounter++;

						} else {
							// No exception was thrown but nothing was finished. A paused city
							// stays at the head of activeCities and is retried after the wake. A
							// city matching pausedCityName is dropped with state 5. Any other
							// false result is turned into an exception so that it goes through
							// failure counting.
							if (paused || city.cityName.equals(pausedCityName)) {
								if (!running) {
									return;
								}

								if (pausedCityName != null && city.cityName.equals(pausedCityName)) {
									synchronized (queueLock) {
										activeCities.remove(city);
									}
									pausedCityName = null;
									city.setState(5);

								}
							} else {
								throw new IOException("download failed: " + city.cityName);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						// downloaded can be true here only if the bookkeeping after a successful
						// download threw, so the city is still treated as finished.
						if (downloaded) {
							synchronized (queueLock) {
								activeCities.remove(city);
							}
							city.setState(1);
							downShowCounter++;

						} else {
							// Failures during a pause are not counted.
							if (paused) {
								if (!running) {
									return;
								}
								continue;
							}
							// 同一城市连续失败超过5次则放弃
							if (city.cityName.equals(lastFailedName)) {
								counter++;

							} else {
								lastFailedName = city.cityName;
								counter = 0;
							}

							// Failures count per name. The first failure sets lastFailedName and
							// resets counter to 0, and each repeat adds one, so the seventh
							// consecutive failure reaches 6. The city is then dropped with state
							// 7; until then it stays active and is retried.
							if (counter > 5) {
								synchronized (queueLock) {
									activeCities.remove(city);
								}
								notifyState(city, 7);
								lastFailedName = null;
								counter = 0;

							}
						}
					}

				} else {
					// Both queues are empty, so the thread ends. downloadCallback must be set once
					// any city has succeeded.
					if (downShowCounter > 0) {
						downloadCallback.finishedDownloadCitys(downShowCounter);
					}
					return;
				}
			}
		}
	};



	
	/**
	 * Returns true only when the package was fetched, verified, unzipped and moved. An incomplete
	 * transfer returns false and keeps the partial file for resuming. A bad checksum or a failed
	 * unzip deletes the package, so the next attempt starts from zero.
	 */
	private boolean downloadCity(OfflineCity idx, Context ctx) throws Exception {
		boolean ret = false;
		if (idx == null || ctx == null) {
			return ret;
		}
		File war = getCityFile(idx, ctx);
		if (war == null) {
			return ret;
		}
		boolean done = false;

		String url = idx.url;

		long size = 0;
		try {
			size = fetchFileSize(url);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		// A zero size returns false, which the worker counts as a failure unless paused.
		if (size == 0) {
			return ret;
		}

		// 开始下载
		notifyState(idx, 3);

		try {
			done = downloadLoop(idx, url, size, war, ctx);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}

		if (done) {
			// 下载完成，开始校验安装
			notifyState(idx, 6);

			boolean validate = false;
			validate = verifyMd5(ctx, idx, war);
			if (!validate) {
				notifyState(idx, 7);
				war.delete();
				return ret;
			}

			ret = installPackage(ctx, war);
			if (!ret) {
				war.delete();
				notifyState(idx, 7);
				return ret;
			}

			try {
				moveTempFiles(ctx, getTempDir(ctx));

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}

			war.delete();
			notifyState(idx, 1);
		}

		return ret;
	}

	private void notifyState(OfflineCity info, int state) {
		notifyCityState(info, state);
		if (mapListener != null) {
			// The listener gets info.getState(). This is the new code only when info is the object
			// the resolver returns.
			mapListener.onOfflineMapStateChanged(info.cityName, info.provinceName, info.getState());
		}
	}

	public static File getDownloadDir(Context ctx) throws FileNotFoundException {
		File cache = new File(OfflinePathManager.getInstance(ctx).getRenderDir(ctx).getAbsolutePath());
		if (!cache.exists()) {
			cache.mkdirs();
		}

		return cache;
	}

	private boolean moveTempFiles(Context ctx, String srcDir) throws IOException {
		File src = new File(srcDir);
		if (src.exists() && src.isDirectory()) {
			File[] files = src.listFiles();
			String dstDir = getDownloadDir(ctx).getAbsolutePath();
			// Only regular files are moved; subdirectories of the temp directory stay behind.
			for (File file : files) {
				if (file.isFile()) {

					String srcFile = file.getAbsolutePath();
					String dstFile = dstDir + File.separator + file.getName();
					String tempFile = dstFile + ".temp";
					replaceFile(srcFile, dstFile, tempFile);
				}
			}
		}

		return true;
	}

	private void replaceFile(String srcFile, String dstFile, String tempFile) {
		// The existing target is moved aside first, then replaced. For example, temp/a.dat becomes
		// render/a.dat, and the old render/a.dat becomes a.dat.temp and is then deleted.
		FileUtils.renameFile(dstFile, tempFile);
		FileUtils.renameFile(srcFile, dstFile);
		File tmp = new File(tempFile);
		try {
			tmp.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean installPackage(Context ctx, File mcFile) {
		boolean ret = false;
		if (mcFile != null && mcFile.length() > 0) {
			try {
				String dstPath = getTempDir(ctx);

				// The temp directory is emptied first, so that files from an earlier package are
				// not moved along with the new ones. An empty package file gives false without
				// unzipping.
				FileUtils.deleteRecursively(dstPath);
				ZipUtil.unzipFile(mcFile, dstPath);
				ret = true;

			} catch (ZipException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public String getTempDir(Context ctx) throws FileNotFoundException {
		return OfflinePathManager.getInstance(ctx).getRenderDir(ctx).getAbsolutePath() + File.separator + "temp";
	}

	private boolean verifyMd5(Context ctx, OfflineCity idx, File target) {
		boolean ret = false;
		if (ctx == null || idx == null || target == null || !target.exists()) {
			return ret;
		}

		String checkSum = idx.md5;
		// A missing or blank expected checksum fails verification. The comparison ignores case.
		if (checkSum == null || checkSum.trim().length() == 0) {
			return ret;
		}

		String md5 = null;
		try {
			md5 = Md5Util.md5Of(target);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return ret;
		} catch (IOException e) {
			e.printStackTrace();
			return ret;
		}

		if (checkSum.equalsIgnoreCase(md5)) {
			ret = true;
		}

		return ret;
	}

	private boolean downloadLoop(OfflineCity idx, String url, long size, File mapFile, Context ctx)
			throws IOException {
		if (size <= 0) {
			return false;
		}

		if (mapFile == null) {
			return false;
		}

		boolean done = false;
		long make = 0;
		long target = 0;
		long expected = 0;
		long fileLen = 0;
		do {
			if (!running) {
				return done;
			}

			// Resumes from the current length. For example, with size 1000 and 400 bytes on disk,
			// the request covers bytes 400 to 999 and expects 600. A full read loops again, sees
			// length 1000 and returns true.
			fileLen = mapFile.length();

			if (fileLen > size) {
				// A file longer than the reported size is deleted, so the next attempt restarts.
				mapFile.delete();
				return done;
			} else if (fileLen == size) {
				done = true;
				return done;
			}
			target = size - 1;
			expected = target - fileLen + 1;

			try {
				make = downloadRange(url, fileLen, target, size, idx.cityName, idx.provinceName, mapFile);
			} catch (IOException e) {
				e.printStackTrace();
				make = 0;
				throw e;
			}
			if (paused) {
				notifyState(idx, 5);
				return done;
			}
			// 本次未取得完整区间则结束
			if (make != expected) {
				// A short read, such as a stop caused by pausedCityName, ends this attempt with
				// false.
				return done;
			}
		} while (true);
	}

	private void writeChunk(FileOutputStream fos, byte[] data, long length) throws IOException {
		if (fos != null) {
			// Lengths come from reads into the 20 KB buffer, so the cast to int keeps the value.
			int target = (int) length;
			try {
				fos.write(data, 0, target);
				fos.flush();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Appends to toFile and normally returns the bytes written in this call. After a pause or
	 * removal it returns from plus those bytes, and after an OutOfMemoryError it returns 0.
	 * Responses other than 200 or 206 throw.
	 */
	private long downloadRange(String url, long from, long to, long totalSize, String cityName,
                               String provinceName, File toFile) throws IOException {
		FileOutputStream fos = null;
		long make = 0;
		byte[] buffer = new byte[20 * 1024];

		OfflineCity city = null;
		HttpURLConnection urlConn = null;
		InputStream is = null;
		try {
			urlConn = NetUtil.createRangeConnection(url, MapUtils.getConnectionParam(), from, to);

			int resp = urlConn.getResponseCode();
			if (resp != HttpURLConnection.HTTP_OK && resp != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("net error: rc=" + resp);
			}

			String type = urlConn.getContentType();
			if (NetUtil.isWAPFeePage(type)) {
				urlConn.disconnect();
				urlConn.connect();
			}

			is = urlConn.getInputStream();

			if (is == null) {
				throw new IOException("InputStream is null");
			}

			try {
				fos = new FileOutputStream(toFile, true);
				if (resolver != null) {
					city = resolver.getCity(cityName);
				}

				int targetLen = 0;

				while ((targetLen = is.read(buffer)) > 0) {
					// If the file vanished, it is recreated and the counters restart at zero; the
					// chunk just read is not written.
					if (!toFile.exists()) {
						getCityFile(city, context);
						make = from = 0;
						continue;
					}

					make += targetLen;
					writeChunk(fos, buffer, targetLen);
					if (mapListener != null) {
						// Progress is absolute: the range start plus the bytes written so far.
						mapListener.onDownLoad(cityName, provinceName, totalSize, from + make);
					}
					if (city != null) {
						city.downloadedSize = from + make;
					}

					if (paused || cityName.equals(pausedCityName)) {
						make = from + make;
						break;
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				throw e;
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			make = 0;
		} finally {
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (urlConn != null) {
				urlConn.disconnect();
			}
		}
		return make;
	}

	private long fetchFileSize(String url) throws Exception {
		long size = 0;

		HttpURLConnection urlConn = null;
		try {
			// Asks for a small range only to read the total after the slash in Content-Range. For
			// example, "bytes 1-2/5242880" gives 5242880. A missing header throws, and the
			// exception is rethrown so the worker counts a failure.
			urlConn = NetUtil.createRangeConnection(url, MapUtils.getConnectionParam(), 1, 2);

			String val = urlConn.getHeaderField("Content-Range");
			String[] vals = val.split("/");

			size = Long.parseLong(vals[1]);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (urlConn != null) {
				urlConn.disconnect();
			}
		}
		return size;
	}

	private File getCityFile(OfflineCity idx, Context ctx) {
		File mapFile = null;
		try {
			// Returns null when the city has no directory path. If the file cannot be created, it
			// still returns the File.
			mapFile = createCityFile(idx);
		} catch (FileNotFoundException e) {
		}

		return mapFile;
	}

	private static File getCityDir(OfflineCity idx) throws FileNotFoundException {
		// An empty or null dirPath throws FileNotFoundException instead of creating a directory.
		if (idx.dirPath == null || idx.dirPath.equals("")) {
			throw new FileNotFoundException();
		}
		File dest = new File(idx.dirPath);
		if (!dest.exists()) {
			dest.mkdirs();
		}
		return dest;
	}

	private File createCityFile(OfflineCity id) throws FileNotFoundException {
		File dest = getCityDir(id);
		File city = new File(dest, id.fileName);
		if (!city.exists()) {
			try {
				city.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return city;
	}

	/**
	 * Like removeCity, but it also deletes the city's .dat file in the download directory and its
	 * package file, and sets state 0. Returns true if either file existed. The local running
	 * shadows the field; only a download in progress before the call is restarted.
	 */
	public boolean deleteCity(OfflineCity idx) {
		boolean ret = false;
		if (idx != null) {
			boolean running = isDownloading();

			synchronized (queueLock) {
				if (activeCities != null) {
					if (activeCities.contains(idx)) {
						if (running) {
							pause();
							pausedCityName = idx.cityName;
							activeCities.remove(idx);
						} else {
							activeCities.remove(idx);
						}
					}
					if (pendingCities.contains(idx)) {
						pendingCities.remove(idx);
					}
				}
			}

			ret = deleteDataFile(idx);
			ret = ret | deleteCityFile(idx);
			notifyCityState(idx, 0);
			if (running) {
				start();
			}
		}

		return ret;
	}

	private void setCityState(String key, int st) {
		if (resolver != null) {
			// getCity must return a non-null object for every name passed here.
			resolver.getCity(key).setState(st);
		}
	}

	private void notifyCityState(OfflineCity idx, int st) {
		if (idx != null) {
			setCityState(idx.cityName, st);
		}
	}

	private boolean deleteDataFile(OfflineCity idx) {
		boolean ret = false;

		String name = idx.cityName + ".dat";
		File data = null;
		try {
			data = new File(getDownloadDir(context), name);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		if (data != null && data.exists()) {
			data.delete();
			// Progress is reset only when the .dat file existed.
			idx.downloadedSize = 0;
			idx.progress = 0;
			ret = true;
		}

		return ret;
	}

	private boolean deleteCityFile(OfflineCity idx) {
		boolean ret = false;
		File f;
		try {
			f = new File(getCityDir(idx), idx.fileName);

			if (f.exists()) {
				f.delete();
				ret = true;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return ret;
	}
}
