/*
 * Static helpers for streams, files, directories and bitmaps, with no shared state. Every
 * IOException caught here becomes a return value (-1, 0, false or null) instead of propagating, so
 * callers must check results.
 */
package com.tencent.tencentmap.mapsdk.maps.overlay;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Stack;

public class FileUtils
{
	/**
	 * 释放closeable对象
	 */
	public static final void closeQuietly(Closeable closeable)
	{
		try
		{
			if (closeable != null)
			{
				closeable.close();
			}
		}
		catch (IOException e)
		{
		}
	}

	/**
	 * 复制流, 返回已复制的字节数, 参数为空时返回-1
	 */
	public static final long copyStream(InputStream is, OutputStream os)
	{
		// -1 marks a null argument; an IOException mid-copy ends the loop and returns the bytes
		// copied so far. Neither stream is closed here.
		long count = -1;

		if ((is != null) && (os != null))
		{
			try
			{
				count = 0L;
				byte[] buffer = new byte[4096];
				int bytes = 0;

				while ((bytes = is.read(buffer)) > 0)
				{
					os.write(buffer, 0, bytes);
					count += bytes;
				}
			}
			catch (IOException ioe)
			{
			}
		}

		return count;
	}

	public static int writeBytes(byte[] content, String path, boolean append)
	{
		if (TextUtils.isEmpty(path) == true)
		{
			return 0;
		}

		return writeBytesToFile(content, new File(path), append);
	}

	public static int writeBytesToFile(byte[] content, File file, boolean append)
	{
		int count = 0;

		// content.length is returned only after write and flush succeed; null or empty content, a
		// null file, a directory target or an IOException give 0.
		if (content != null && content.length != 0 && file != null && !file.isDirectory())
		{
			FileOutputStream fos = null;

			try
			{
				fos = new FileOutputStream(file, append);
				fos.write(content);
				fos.flush();
				count = content.length;
			}
			catch (IOException ex)
			{
				Logger.log("writeToFile get exception:" + ex.getMessage());
			}
			finally
			{
				closeQuietly(fos);
			}
		}

		return count;
	}

	public static boolean ensureDirectory(String path)
	{
		boolean rtn = false;
		if (TextUtils.isEmpty(path) == false)
		{
			try
			{
				File f = new File(path);
				if (f.exists() && f.isDirectory())
				{
					rtn = true;
				}
				else
				{
					// A regular file occupying the path is deleted so mkdirs can create the
					// directory there; if that fails mkdirs reports false.
					if (f.exists() && f.isFile())
					{
						f.delete();
					}

					rtn = f.mkdirs();
				}
			}
			catch (Exception ex)
			{
				rtn = false;
			}
		}

		return rtn;
	}

	public static final InputStream openInputStream(String path)
	{
		InputStream is = null;

		if (!TextUtils.isEmpty(path))
		{
			try
			{
				File file = new File(path);

				// Null unless the path is an existing readable regular file; the caller owns the
				// stream and must close it.
				if (file.exists() && file.isFile() && file.canRead())
				{
					is = new FileInputStream(file);
				}
			}
			catch (IOException e)
			{
			}
		}

		return is;
	}

	public static void recycleBitmap(Bitmap bmp)
	{
		if (bmp != null && !bmp.isRecycled())
		{
			bmp.recycle();
		}
	}

	public static boolean renameFile(String srcPathName, String destPathName)
	{
		boolean rtn = false;
		File from = new File(srcPathName);
		if (from.exists())
		{
			File to = new File(destPathName);
			rtn = from.renameTo(to);
		}

		return rtn;
	}

	public static boolean deleteRecursively(String path)
	{
		if (TextUtils.isEmpty(path))
		{
			return false;
		}

		// Deletes depth-first without recursion: a directory is only peeked, so it stays on the
		// stack while its files are deleted and subdirectories pushed, and is deleted and popped
		// once found empty. For a holding file f and directory b: f is deleted, b pushed and
		// deleted, then a deleted. The first failed directory or child-file delete returns false;
		// a vanished path is just popped.
		Stack<String> stack = new Stack<String>();
		stack.push(path);

		while (!stack.isEmpty())
		{
			String elem = stack.peek();
			File elemFile = new File(elem);
			if (elemFile.exists())
			{
				if (elemFile.isDirectory())
				{
					File[] files = elemFile.listFiles();

					if (files == null || files.length == 0)
					{
						if (!elemFile.delete())
						{
							return false;
						}
						stack.pop();
					}
					else
					{
						for (File file : files)
						{
							if (file.isDirectory())
							{
								stack.push(file.getAbsolutePath());
							}
							else
							{
								if (!file.delete())
								{
									return false;
								}
							}
						}
					}
				}
				else
				{
					elemFile.delete();
					stack.pop();
				}
			}
			else
			{
				stack.pop();
			}
		}

		return true;
	}
}
