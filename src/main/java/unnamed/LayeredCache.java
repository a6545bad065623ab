/*
 * Fronts a DiskCache with an LruCache of MemoryEntry objects, guarded by a read-write lock. put
 * stores the raw value in memory and a parcel-marshalled copy on disk. get tries memory first and
 * falls back to disk. invalidate, remove and clear change both layers under the write lock.
 * initialize only delegates to the disk layer, which rebuilds its index from files already in its
 * directory.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.support.v4.util.LruCache;

import com.didichuxing.cache.Cache;

import java.io.File;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Caching mechanism that provides both in-memory and disk caching. Disk Cache is used
 * as a fallback.
 * Note that the in-memory cache has no size limit imposed upon it, whereas the disk cache does.
 */
public class LayeredCache implements Cache
{

	/**
	 * In-memory form of an entry; put fills only value, so the timestamp and expiry fields stay at
	 * zero.
	 */
	static final class MemoryEntry
	{

		public Object value;
		public String tag;
		public long date;
		public long modified;
		public long expiry;
		public long softExpiry;

		private MemoryEntry()
		{
			super();
		}
	}


	private final LruCache<String, MemoryEntry> memoryCache;
	private final DiskCache diskCache;
	private final ReadWriteLock readWriteLock;

	public LayeredCache(Context context, File file)
	{
		// With LruCache's default size of 1 per entry, a limit of Integer.MAX_VALUE entries means
		// the memory layer in effect never evicts.
		this(new DiskCache(context, file), new LruCache<String, MemoryEntry>(0x7fffffff));
	}

	public LayeredCache(Context context, File file, long l)
	{
		this(new DiskCache(context, file, l), new LruCache<String, MemoryEntry>(0x7fffffff));
	}

	public LayeredCache(DiskCache diskcache)
	{
		this(diskcache, new LruCache<String, MemoryEntry>(0x7fffffff));
	}

	protected LayeredCache(DiskCache diskcache, LruCache<String, MemoryEntry> lrucache)
	{
		diskCache = diskcache;
		memoryCache = lrucache;
		readWriteLock = new ReentrantReadWriteLock();
	}

	@Override
	public boolean contains(String s)
	{
		boolean flag = false;
		boolean flag1;
		// Looks in snapshot() rather than calling get(), so the check does not change LRU order or
		// hit counts; contains takes no lock.
		if (((MemoryEntry)memoryCache.snapshot().get(s)) != null)
		{
			flag = true;
		}
		if (flag)
		{
			flag1 = true;
		} else
		{
			flag1 = diskCache.contains(s);
		}
		return flag1;
	}

	@Override
	public <T> T get(String s)
	{
		Lock lock;
		Object obj;
		lock = readWriteLock.readLock();
		try
		{
			lock.lock();
			MemoryEntry memoryentry;
			memoryentry = (MemoryEntry)memoryCache.get(s);
			if (memoryentry != null)
			{
				// A memory hit returns the stored object itself, not an unmarshalled copy.
				return (T) memoryentry.value;
			}
			Cache.Entry entry;
			// Disk data is wrapped twice: put marshals the value into a Cache.Entry's data, and
			// DiskCache.put marshals that entry again. DiskCache.get undoes the outer layer here,
			// and the parcel below undoes the inner one.
			entry = (Cache.Entry)diskCache.get(s);
			if (entry == null || entry.data == null)
			{
				return null;
			}
			Parcel parcel;
			parcel = Parcel.obtain();
			try
			{
				parcel.unmarshall(entry.data, 0, entry.data.length);
				parcel.setDataPosition(0);
				// The disk layer's Context supplies the class loader used to recreate the value's
				// classes.
				obj = parcel.readValue(diskCache.getContext().getClassLoader());
			}
			finally
			{
				parcel.recycle();
			}
		}
		finally
		{
			lock.unlock();
		}
		return (T) obj;
	}

	@Override
	public void initialize()
	{
		diskCache.initialize();
	}

	@Override
	public void invalidate(String s, boolean flag)
	{
		Lock writelock = readWriteLock.writeLock();
		try
		{
			writelock.lock();
			MemoryEntry memoryentry = (MemoryEntry)memoryCache.get(s);
			if (memoryentry != null)
			{
				memoryentry.softExpiry = 0L;
				if (flag)
				{
					memoryentry.expiry = 0L;
				}
				// The fields were already changed in place; putting the same entry back only
				// refreshes its LRU position.
				memoryCache.put(s, memoryentry);
			}
			diskCache.invalidate(s, flag);
		}
		finally
		{
			writelock.unlock();
		}
		return;
	}

	@Override
	public boolean put(String s, Object obj)
	{
		Lock writelock;
		writelock = readWriteLock.writeLock();
		boolean flag;
		try
		{
			writelock.lock();
			MemoryEntry memoryentry = new MemoryEntry();
			memoryentry.value = obj;
			// Memory is updated before the disk write, so the value stays readable from memory
			// even when the disk write fails and put returns false.
			memoryCache.put(s, memoryentry);
			Cache.Entry entry = new Cache.Entry();
			Parcel parcel = Parcel.obtain();
			try
			{
				parcel.writeValue(obj);
				entry.data = parcel.marshall();
				flag = diskCache.put(s, ((Object) (entry)));
			}
			finally
			{
				parcel.recycle();
			}
		}
		finally
		{
			writelock.unlock();
		}
		return flag;
	}

	@Override
	public void remove(String s)
	{
		Lock writelock = readWriteLock.writeLock();
		try
		{
			writelock.lock();
			diskCache.remove(s);
			memoryCache.remove(s);
		}
		finally
		{
			writelock.unlock();
		}
		return;
	}

	@Override
	public void clear()
	{
		Lock writelock = readWriteLock.writeLock();
		try
		{
			writelock.lock();
			diskCache.clear();
			memoryCache.evictAll();
		}
		finally
		{
			writelock.unlock();
		}
	}
}
