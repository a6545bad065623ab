package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.util.Log;

import com.didichuxing.cache.Cache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cache implementation that caches files directly onto the hard disk in the specified directory.
 * Headers are written to the beginning of each file so that the cache metadata can be reconstructed
 * the next time the application starts up.
 */
public class DiskCache implements Cache
{

	/** Input stream that counts the bytes read through it. */
	static class CountingInputStream extends FilterInputStream
	{

		/**
		 * Bytes read so far. Single-byte reads add 1, array reads add the returned count, and end
		 * of stream (-1) adds nothing.
		 */
		private int bytesRead;

		private CountingInputStream(InputStream inputstream)
		{
			super(inputstream);
			bytesRead = 0;
		}

		@Override
		public int read()
			throws IOException
		{
			int i;
			i = super.read();
			if (i != -1)
			{
				bytesRead = bytesRead + 1;
			}
			return i;
		}

		@Override
		public int read(byte abyte0[], int i, int j)
			throws IOException
		{
			int k;
			k = super.read(abyte0, i, j);
			if (k != -1)
			{
				bytesRead = k + bytesRead;
			}
			return k;
		}
	}

	/**
	 * Index record for one cached file. The same fields are written at the start of the file, in
	 * the order used by writeHeader.
	 */
	static class EntryHeader
	{

		public String key;
		public String tag;
		public long date;
		public long modified;
		public long expiry;
		public long softExpiry;
		public Map<String, String> headers;
		public long size;

		/**
		 * Reads the fields in the order writeHeader writes them. A wrong magic number throws
		 * IOException, so callers treat the file as unreadable. The size field is not stored in
		 * the stream; callers set it.
		 */
		public static EntryHeader readHeader(InputStream inputstream)
			throws IOException
		{
			EntryHeader entryheader = new EntryHeader();
			if (readInt(inputstream) != 538313478)
			{
				throw new IOException();
			} else
			{
				entryheader.key = readString(inputstream);
				entryheader.tag = readString(inputstream);
				// A null tag is stored as an empty string, so an empty tag always reads back as
				// null.
				if (entryheader.tag.equals(""))
				{
					entryheader.tag = null;
				}
				entryheader.date = readLong(inputstream);
				entryheader.modified = readLong(inputstream);
				entryheader.expiry = readLong(inputstream);
				entryheader.softExpiry = readLong(inputstream);
				entryheader.headers = readStringMap(inputstream);
				return entryheader;
			}
		}

		/**
		 * Returns false instead of throwing. Callers must check the result before writing the data
		 * after the header.
		 */
		public boolean writeHeader(OutputStream outputstream)
		{
			Object obj;
			boolean flag;
			boolean flag1;
			try
			{
				writeInt(outputstream, 538313478);
				writeString(outputstream, key);
				if (tag == null)
				{
					obj = "";
				} else
				{
					obj = tag;
				}
				writeString(outputstream, ((String) (obj)));
				writeLong(outputstream, date);
				writeLong(outputstream, modified);
				writeLong(outputstream, expiry);
				writeLong(outputstream, softExpiry);
				writeStringMap(headers, outputstream);
				// Flushed so the header reaches the file before the data bytes.
				outputstream.flush();
				flag = true;
			}
			catch (IOException ioexception)
			{
				Log.d("DiskCache", ioexception.toString());
				flag = false;
			}
			flag1 = flag;

			return flag1;
		}

		/**
		 * The headers map is passed on as is, not copied.
		 */
		public Cache.Entry toEntry(byte abyte0[])
		{
			Cache.Entry entry = new Cache.Entry();
			entry.data = abyte0;
			entry.tag = tag;
			entry.date = date;
			entry.modified = modified;
			entry.expiry = expiry;
			entry.softExpiry = softExpiry;
			entry.headers = headers;
			return entry;
		}

		private EntryHeader()
		{
			super();
		}

		public EntryHeader(String s, Cache.Entry entry)
		{
			key = s;
			// Throws NullPointerException if entry.data is null.
			size = entry.data.length;
			tag = entry.tag;
			date = entry.date;
			modified = entry.modified;
			expiry = entry.expiry;
			softExpiry = entry.softExpiry;
			headers = entry.headers;
		}
	}


	/** Magic number for current version of cache file format. */
	private static final int MAGIC = 538313478;

	/** Map of the Key, CacheHeader pairs */
	private final Map<String, EntryHeader> entries;

	/** Total amount of space currently used by the cache in bytes. */
	private long totalSize;

	/** The root directory to use for the cache. */
	private final File cacheDir;

	/** The maximum number of bytes the cache should use. */
	private final long maxBytes;
	private final Context context;
	private static final String TAG = "DiskCache";

	/** Default maximum disk usage in bytes. */
	protected static final int DEFAULT_MAX_SIZE = 0x500000;

	/** High water mark percentage for the cache */
	private static final float TRIM_RATIO = 0.9F;

	public DiskCache(Context context1, File file, long l)
	{
		// Access order is true, so iteration runs from least to most recently accessed. evict
		// relies on this to drop the least recently used entries first.
		entries = new LinkedHashMap<>(16, 0.75F, true);
		totalSize = 0L;
		context = context1;
		cacheDir = file;
		maxBytes = l;
	}

	/**
	 * Constructs an instance of the DiskCache at the specified directory.
	 * 
	 * @param file
	 *            The root directory of the cache.
	 */
	public DiskCache(Context context1, File file)
	{
		// 0x500000 bytes is 5,242,880 bytes (5 MiB).
		this(context1, file, 0x500000L);
	}

	/**
	 * Loops because a single read may return fewer bytes than asked for. If the stream ends early
	 * it throws instead of returning a short array. A length of 0 returns an empty array.
	 */
	private static byte[] readBytes(InputStream inputstream, int i)
		throws IOException
	{
		byte abyte0[] = new byte[i];
		int j;
		int k;
		j = 0;
		for (; j < i;)
		{
			k = inputstream.read(abyte0, j, i - j);
			if (k == -1)
			{
				break;
			}
			j += k;
		}

		if (j != i)
		{
			throw new IOException((new StringBuilder())
			.append("Expected ")
			.append(i)
			.append(" bytes, read ")
			.append(j)
			.append(" bytes").toString());
		} else
		{
			return abyte0;
		}
	}

	/**
	 * Turns end of stream into EOFException, so the fixed-size readers below never return partial
	 * values.
	 */
	private static int readByte(InputStream inputstream)
		throws IOException
	{
		int i = inputstream.read();
		if (i == -1)
		{
			throw new EOFException();
		} else
		{
			return i;
		}
	}

	/**
	 * Writes an int to the specified stream.
	 */
	static void writeInt(OutputStream outputstream, int i)
		throws IOException
	{
		// Little-endian: the least significant byte goes first, so 0x01020304 is written as 04 03
		// 02 01.
		outputstream.write(0xff & i >> 0);
		outputstream.write(0xff & i >> 8);
		outputstream.write(0xff & i >> 16);
		outputstream.write(0xff & i >> 24);
	}

	/**
	 * Reads an int from the specified stream.
	 */
	static int readInt(InputStream inputstream)
		throws IOException
	{
		return 0 | readByte(inputstream) << 0 | readByte(inputstream) << 8 | readByte(inputstream) << 16 | readByte(inputstream) << 24;
	}

	/**
	 * Writes a long to the specified stream.
	 */
	static void writeLong(OutputStream outputstream, long l)
		throws IOException
	{
		// Little-endian, eight bytes, least significant first, matching readLong.
		outputstream.write((byte)(int)(l >>> 0));
		outputstream.write((byte)(int)(l >>> 8));
		outputstream.write((byte)(int)(l >>> 16));
		outputstream.write((byte)(int)(l >>> 24));
		outputstream.write((byte)(int)(l >>> 32));
		outputstream.write((byte)(int)(l >>> 40));
		outputstream.write((byte)(int)(l >>> 48));
		outputstream.write((byte)(int)(l >>> 56));
	}

	/**
	 * Reads a long from the specified stream.
	 */
	static long readLong(InputStream inputstream)
		throws IOException
	{
		return 0L | ((long)readByte(inputstream) & 255L) << 0 | ((long)readByte(inputstream) & 255L) << 8 | ((long)readByte(inputstream) & 255L) << 16 | ((long)readByte(inputstream) & 255L) << 24 | ((long)readByte(inputstream) & 255L) << 32 | ((long)readByte(inputstream) & 255L) << 40 | ((long)readByte(inputstream) & 255L) << 48 | ((long)readByte(inputstream) & 255L) << 56;
	}

	/**
	 * Writes a string to the specified stream.
	 */
	static void writeString(OutputStream outputstream, String s)
		throws IOException
	{
		byte abyte0[];
		abyte0 = s.getBytes("UTF-8");
		// The length is the UTF-8 byte count, not the character count, written as a long.
		writeLong(outputstream, abyte0.length);
		outputstream.write(abyte0, 0, abyte0.length);
	}

	/**
	 * Reads a string from the specified stream.
	 */
	static String readString(InputStream inputstream)
		throws IOException
	{
		// The long length is cast to int. A corrupt length can turn negative and cause
		// NegativeArraySizeException, which readEntry catches.
		int i = (int)readLong(inputstream);
		byte abyte0[] = readBytes(inputstream, i);
		return new String(abyte0, "UTF-8");
	}

	/**
	 * Writes a Map&lt;String, String&gt; of headers to the specified stream.
	 */
	static void writeStringMap(Map<String, String> map, OutputStream outputstream)
		throws IOException
	{
		// A null map is written as count 0 and reads back as an empty map, not null. Each pair is
		// written key first, then value.
		if (map != null)
		{
			writeInt(outputstream, map.size());
			String s;
			String s1;
			for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); writeString(outputstream, s1))
			{
				java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
				s = (String)entry.getKey();
				s1 = (String)entry.getValue();
				writeString(outputstream, s);
			}

		} else
		{
			writeInt(outputstream, 0);
		}
	}

	/**
	 * Reads a Map&lt;String, String&gt; of headers from the specified stream.
	 */
	static Map<String, String> readStringMap(InputStream inputstream)
		throws IOException
	{
		int i;
		Map<String, String> map;
		i = readInt(inputstream);
		if (i == 0)
		{
			// The empty map is immutable, so callers must not add to headers read from a file with
			// no headers.
			map = Collections.emptyMap();
		} else
		{
			map = new HashMap<>(i);
		}
		for (int j = 0; j < i; j++)
		{
			map.put(readString(inputstream).intern(), readString(inputstream).intern());
		}

		return map;
	}

	public Context getContext()
	{
		return context;
	}

	@Override
	public synchronized void clear()
	{
		// Deletes only the files directly inside cacheDir and ignores failed deletes. The index
		// and size are reset either way.
		File afile[] = cacheDir.listFiles();
		if (afile != null)
		{
			int i = afile.length;
			int j = 0;
			do
			{
				if (j >= i)
				{
					break;
				}
				File file = afile[j];
				file.delete();
				j++;
			} while (true);
		}
		entries.clear();
		totalSize = 0L;
		Log.d("DiskCache", "Cache cleared.");
	}

	/**
	 * Returns true if the cache contains the key.
	 */
	@Override
	public synchronized boolean contains(String s)
	{
		// Checks only the in-memory index, not whether the file still exists.
		return entries.containsKey(s);
	}

	@Override
	public synchronized <T> T get(String s)
	{
		Object obj;
		obj = null;
		// Returns null when the key is not indexed or the file cannot be read. The stored bytes
		// are unparceled with the context's class loader.
		Cache.Entry entry = readEntry(s);
		if (entry != null && entry.data != null)
		{
			Parcel parcel;
			parcel = Parcel.obtain();
			try
			{
				parcel.unmarshall(entry.data, 0, entry.data.length);
				parcel.setDataPosition(0);
				obj = parcel.readValue(context.getClassLoader());
			}
			finally
			{
				parcel.recycle();
			}
		}
		return (T) obj;
	}

	/**
	 * Creates the cache dir if it does not exist, otherwise reads the headers of the cached files.
	 * Files whose header cannot be read are deleted.
	 */
	@Override
	public synchronized void initialize()
	{
		if (cacheDir.exists())
		{
			File afile[] = cacheDir.listFiles();
			if (afile != null)
			{
				int i = afile.length;
				int j = 0;
				while (j < i)
				{
					File file = afile[j];
					BufferedInputStream bufferedinputstream = null;
					try
					{
						bufferedinputstream = new BufferedInputStream(new FileInputStream(file));
						EntryHeader entryheader = EntryHeader.readHeader(bufferedinputstream);
						// Here size is the whole file length, header included.
						entryheader.size = file.length();
						putEntry(entryheader.key, entryheader);
					}
					catch (IOException ioexception)
					{
						// Any file whose header cannot be read, including one with the wrong magic
						// number, is deleted.
						if (file != null)
						{
							file.delete();
						}
					}
					catch (NegativeArraySizeException | IllegalArgumentException runtimeexception)
					{
						if (file != null)
						{
							file.delete();
						}
					}
					finally
					{
						if (bufferedinputstream != null)
						{
							try
							{
								bufferedinputstream.close();
							}
							catch (IOException ioexception) { }
						}
					}
					j++;
				}

			}
		} else
		if (!cacheDir.mkdirs())
		{
			Log.e("DiskCache", String.format("Unable to create cache dir %s", new Object[] {
				cacheDir.getAbsolutePath()
			}));
		}
		return;
	}

	/**
	 * Invalidates an entry in the cache.
	 * 
	 * @param s
	 *            Cache key.
	 * @param flag
	 *            True to fully expire the entry, false to soft expire.
	 */
	@Override
	public synchronized void invalidate(String s, boolean flag)
	{
		Cache.Entry entry = readEntry(s);
		if (entry != null)
		{
			// Soft expiry is always cleared. Hard expiry is cleared only when flag is true.
			entry.softExpiry = 0L;
			if (flag)
			{
				entry.expiry = 0L;
			}
			writeEntry(s, entry);
		}
	}

	@Override
	public synchronized boolean put(String s, Object obj)
	{
		Cache.Entry entry = new Cache.Entry();
		Parcel parcel = Parcel.obtain();
		boolean flag;
		try
		{
			parcel.setDataPosition(0);
			parcel.writeValue(obj);
			entry.data = parcel.marshall();
			flag = writeEntry(s, entry);
		}
		finally
		{
			parcel.recycle();
		}
		return flag;
	}

	/**
	 * Removes the specified key from the cache if it exists.
	 */
	@Override
	public synchronized void remove(String s)
	{
		// The index entry is removed even if the file delete fails.
		boolean flag = getFile(s).delete();
		removeEntry(s);
		if (!flag)
		{
			Log.d("DiskCache", String.format("Could not delete cache entry for key=%s, filename=%s", new Object[] {
				s, filenameFor(s)
			}));
		}
	}

	/**
	 * Reads the entry for the key from its file. An entry whose file cannot be read is removed
	 * and null is returned.
	 */
	protected synchronized Cache.Entry readEntry(String s)
	{
		EntryHeader entryheader;
		entryheader = (EntryHeader)entries.get(s);
		if (entryheader == null)
		{
			return null;
		}
		File file = getFile(s);
		CountingInputStream countinginputstream = null;
		try
		{
			countinginputstream = new CountingInputStream(new BufferedInputStream(new FileInputStream(file)));
			EntryHeader.readHeader(countinginputstream);
			// The data length is the file length minus the header bytes counted while reading. For
			// example, a 1,000-byte file with a 120-byte header yields 880 data bytes.
			byte abyte0[] = DiskCache.readBytes(countinginputstream, (int)(file.length() - (long)countinginputstream.bytesRead));
			return entryheader.toEntry(abyte0);
		}
		catch (IOException ioexception)
		{
			// An unreadable file drops the key from the index and from disk, so later lookups miss
			// cleanly.
			remove(s);
			return null;
		}
		catch (NegativeArraySizeException negativearraysizeexception)
		{
			remove(s);
			return null;
		}
		finally
		{
			if (countinginputstream != null)
			{
				try
				{
					countinginputstream.close();
				}
				catch (IOException ioexception1)
				{
					return null;
				}
			}
		}
	}

	/**
	 * Writes the header and data of the entry to its file, evicting old entries first if needed.
	 */
	protected synchronized boolean writeEntry(String key, Cache.Entry entry)
	{
		File file;
		BufferedOutputStream bufferedoutputstream1;
		// Space is freed before the write, using the data length only.
		evict(entry.data.length);
		file = getFile(key);
		bufferedoutputstream1 = null;
		try
		{
			bufferedoutputstream1 = new BufferedOutputStream(new FileOutputStream(file));
			EntryHeader entryheader = new EntryHeader(key, entry);
			boolean flag;
			flag = entryheader.writeHeader(bufferedoutputstream1);
			if (!flag)
			{
				bufferedoutputstream1.close();
				Log.d("DiskCache", String.format("Failed to write header for %s", new Object[] {
					file.getAbsolutePath()
				}));
				// Routes a header failure to the cleanup below, so no file is left without its
				// data.
				throw new IOException();
			}

			bufferedoutputstream1.write(entry.data);
			bufferedoutputstream1.close();
			// The entry is indexed only after header and data are fully written.
			putEntry(key, entryheader);
			return true;
		}
		catch (IOException ioexception)
		{
			// Deletes the partly written file.
			if (!file.delete())
			{
				Log.d("DiskCache", String.format("Could not clean up file %s", new Object[] {
					file.getAbsolutePath()
				}));
			}
			return false;
		}
		finally
		{
			if (bufferedoutputstream1 != null)
			{
				try
				{
					bufferedoutputstream1.close();
				}
				catch (IOException ioexception1) { }
			}
		}
	}

	private String filenameFor(String s)
	{
		// The key is split at half its length, and the two halves' hashCode values are
		// concatenated. For "abcd" that is 3105 and 3169, giving "31053169". A hash can be
		// negative, and different keys can produce the same name.
		int i = s.length() / 2;
		return (new StringBuilder()).append(String.valueOf(s.substring(0, i).hashCode())).append(String.valueOf(s.substring(i).hashCode())).toString();
	}

	public File getFile(String s)
	{
		String s1 = filenameFor(s);
		File file;
		File file1;
		file = cacheDir;
		file1 = new File(file, s1);
		return file1;
	}

	/**
	 * Prunes the cache to fit the amount of bytes specified.
	 * 
	 * @param l
	 *            The amount of bytes we are trying to fit into the cache.
	 */
	private void evict(long l)
	{
		// Runs only when the new data would reach maxBytes. It then drops least recently accessed
		// entries until usage falls below 90% of maxBytes. With the default of 5,242,880 bytes,
		// eviction stops at about 4,718,592 bytes.
		if (totalSize + l >= maxBytes)
		{
			Iterator iterator = entries.entrySet().iterator();
			while (iterator.hasNext())
			{
				EntryHeader entryheader = (EntryHeader)((java.util.Map.Entry)iterator.next()).getValue();
				if (getFile(entryheader.key).delete())
				{
					totalSize = totalSize - entryheader.size;
				} else
				{
					Log.d("DiskCache", String.format("Could not delete cache entry for key=%s, filename=%s", new Object[] {
						entryheader.key, filenameFor(entryheader.key)
					}));
				}
				// The entry leaves the index even when its file could not be deleted. In that case
				// its size is not subtracted.
				iterator.remove();
				if (totalSize + l < maxBytes * 0.9F)
				{
					break;
				}
			}
		}
	}

	/**
	 * Puts the entry with the specified key into the cache.
	 * 
	 * @param s
	 *            The key to identify the entry by.
	 * @param entryheader
	 *            The entry to cache.
	 */
	private void putEntry(String s, EntryHeader entryheader)
	{
		// When replacing an entry, totalSize changes by the difference in size, so a key is never
		// counted twice.
		if (!entries.containsKey(s))
		{
			totalSize = totalSize + entryheader.size;
		} else
		{
			EntryHeader entryheader1 = (EntryHeader)entries.get(s);
			totalSize = (totalSize + entryheader.size) - entryheader1.size;
		}
		entries.put(s, entryheader);
	}

	/**
	 * Removes the entry identified by 'key' from the cache.
	 */
	private void removeEntry(String s)
	{
		// An unknown key leaves totalSize unchanged.
		EntryHeader entryheader = (EntryHeader)entries.get(s);
		if (entryheader != null)
		{
			totalSize = totalSize - entryheader.size;
			entries.remove(s);
		}
	}
}
