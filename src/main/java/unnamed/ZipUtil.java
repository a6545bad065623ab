/*
 * Compresses log files into zip archives and extracts zip archives to a directory. compressLogFile
 * derives the archive path and calls compressInto, which walks a file or a directory's children
 * through the recursive addToZip. unzipFile streams each entry to disk, rejects file entries whose
 * canonical path leaves the target directory, and uses createFileWithParents to build the nested
 * folders.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

	/**
	 * 压缩日志文件
	 * 
	 * @param filePath
	 *            日志路径
	 * @return 压缩文件路径
	 */
	public static String compressLogFile(String filePath) {
		// The first argument is a regular expression in which "." matches any character, and every
		// match is replaced, e.g. "run.txt" becomes "run.zip".
		String gzPath = filePath.replaceAll(".txt", ".zip");
		compressInto(filePath, gzPath);
		return gzPath;
	}

	private static void compressInto(String src, String dest) {
		ZipOutputStream out = null;
		try {
			File outFile = new File(dest);
			File file = new File(src);
			out = new ZipOutputStream(new FileOutputStream(outFile));
			// A single file goes to the archive root, and for a directory each listed child is
			// added at the root level.
			if (file.isFile()) {
				addToZip(out, file, "");
			} else {
				File[] files = file.listFiles();
				if (files == null)
					throw new IOException("Cannot list " + src);
				for (int i = 0; i < files.length; i++) {
					addToZip(out, files[i], "");
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			AppLog.error("YTDRIVER", "--司机端log：压缩日志--压缩失败");
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static void addToZip(ZipOutputStream out, File file, String dir) throws IOException {
		FileInputStream in = null;
		try {
			if (file.isDirectory()) {
				// A directory's contents are added recursively with its name appended to the
				// prefix; only files get entries.
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++)
					addToZip(out, files[i], dir + file.getName() + "/");
			} else {
				byte[] buffer = new byte[4096];
				in = new FileInputStream(file);
				// Entry names use "/" and carry the parent folders, e.g. "logs/a.txt", and a
				// top-level file gets only its own name.
				out.putNextEntry(new ZipEntry(dir + file.getName()));
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				out.closeEntry();
			}
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	public static int unzipFile(File zipFile, String toPath) throws IOException {
		ZipFile zFile = new ZipFile(zipFile);
		Enumeration<ZipEntry> zList = (Enumeration<ZipEntry>) zFile.entries();
		ZipEntry ze = null;
		byte[] buf = new byte[1024];

		OutputStream os = null;
		InputStream is = null;
		try {
			// Canonical target root with a trailing separator, so a sibling folder such as "outX"
			// cannot pass the prefix check for "out".
			String base = new File(toPath).getCanonicalPath() + File.separator;
			while (zList.hasMoreElements()) {//循环直到没有下一个元素
				ze = zList.nextElement();
				if (ze.isDirectory()) {
					//判断是否目录
					String dirstr = toPath + ze.getName();
					// The path's ISO-8859-1 bytes are reinterpreted as GB2312, and mkdir creates
					// only the last level.
					dirstr = new String(dirstr.getBytes("8859_1"), "GB2312");
					File f = new File(dirstr);
					f.mkdir();

					continue;
				}
				// Entries such as "../x" resolve outside base and abort the whole extraction with
				// IOException.
				if (!new File(toPath, ze.getName()).getCanonicalPath().startsWith(base)) {
					throw new IOException("Entry outside target directory: " + ze.getName());
				}
				// Paths are joined by string concatenation, so toPath is expected to end with a
				// separator.
				os = new BufferedOutputStream(new FileOutputStream(createFileWithParents(toPath, ze.getName())));
				is = new BufferedInputStream(zFile.getInputStream(ze));
				int readLen = 0;
				while ((readLen = is.read(buf, 0, 1024)) != -1) {
					os.write(buf, 0, readLen);
				}
				// Each stream is closed and nulled per entry, so the finally block only closes
				// streams that an exception left open.
				is.close();
				is = null;
				os.close();
				os = null;
			}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			zFile.close();
		}
		// The result is always 0 when the method returns normally; failures surface as
		// IOException.
		return 0;
	}

	private static File createFileWithParents(String toPath, String fileName) {
		File file = null;
		// For "a/b/c.txt" under "out/", this creates "out/a/" and "out/a/b/" and returns the file
		// "out/a/b/c.txt"; a name without "/" goes straight into toPath.
		String[] fileNames = fileName.split("/");
		if (fileNames.length > 1) {
			for (int i = 0; i < fileNames.length - 1; i++) {
				toPath += fileNames[i] + "/";
				File dir = new File(toPath);
				if (!dir.exists())
					dir.mkdirs();
			}
			file = new File(toPath, fileNames[fileNames.length - 1]);
		} else {
			file = new File(toPath, fileName);
		}
		return file;
	}
}
