/*
 * Reads zip archives from a file path with this package's ZipInputStream, entry by entry, to
 * extract every file under a directory, return one named entry's bytes, or list the direct
 * children of a path prefix. Each method opens its own stream and catches any exception by
 * printing its stack trace, then returns null or whatever it had gathered. getRealFileName maps an
 * entry name to an output file under a root.
 */
package com.huawei.svn.dc.ziptool;

import com.huawei.svn.log.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CompresszZipFile {

	static final int BUFFER = 2048;

	public void ReadZip(String zipfilepath, String unzippath) {
		try {
			FileInputStream fis = new FileInputStream(zipfilepath);
			BufferedInputStream bis = new BufferedInputStream(fis);
			ZipInputStream zis = new ZipInputStream(bis);
			ZipEntry entry = null;

			while ((entry = zis.getNextEntry()) != null) {
				byte[] date = new byte[BUFFER];
				if (entry.isDirectory()) {
					continue;
				} else {
					// Ensures the root ends with a separator before entry names are joined; the
					// suffix is appended once and kept for later entries.
					if (!unzippath.endsWith("//"))
						unzippath += "//";
					// getRealFileName also creates the entry's parent folders, so the output
					// stream below can open.
					File outFile = getRealFileName(unzippath, entry.getName());
					// 跳过解压到目标目录之外的条目
					if (!outFile.getCanonicalPath().startsWith(
							new File(unzippath).getCanonicalPath() + File.separator)) {
						continue;
					}
					BufferedOutputStream bos = new BufferedOutputStream(
							new FileOutputStream(outFile));
					int count = 0;
					while ((count = zis.read(date)) != -1) {
						bos.write(date, 0, count);
					}
					bos.flush();
					bos.close();

				}
			}
			zis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public byte[] ReadZipFile(String zipfilepath, String filename) {
		try {
			FileInputStream fis = new FileInputStream(zipfilepath);
			BufferedInputStream bis = new BufferedInputStream(fis);
			ZipInputStream zis = new ZipInputStream(bis);
			ZipEntry entry = null;
			while (true) {
				entry = zis.getNextEntry();
				if (entry == null) {
					zis.close();
					return null;
				}

				Logger.debug("doc", "entry name : " + entry.getName());
				// Directories never match; the name must equal the full entry name, folder prefix
				// included, e.g. "word/document.xml".
				if (!entry.isDirectory() && filename.equals(entry.getName())) {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] buf = new byte[BUFFER];
					int count;
					while ((count = zis.read(buf, 0, buf.length)) != -1) {
						bos.write(buf, 0, count);
					}
					zis.close();
					return bos.toByteArray();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String[] getFilePath(String zipfilepath, String fileName) {
		List<String> files = new ArrayList<String>();
		try {
			FileInputStream fis = new FileInputStream(zipfilepath);
			BufferedInputStream bis = new BufferedInputStream(fis);
			ZipInputStream zis = new ZipInputStream(bis);
			ZipEntry entry = null;
			while ((entry = zis.getNextEntry()) != null){
			
				String entryName = entry.getName();
				if (entry.isDirectory()){
					// Directory entry names end in '/', so the last character is dropped to
					// compare them like file names.
					entryName = entryName.substring(0, entryName.length()-1);
				}
				
				if (!entryName.startsWith(fileName))
					continue;
				
				String subPath = entryName.substring(fileName.length());
				// Keeps only direct children: with prefix "docs/", "docs/a.txt" and directory
				// "docs/sub/" (as "docs/sub") are added, "docs/sub/b.txt" is not, and a repeated
				// name is added once.
				if (!files.contains(entryName) 
						&& subPath.indexOf('/') < 0
						&&subPath.indexOf('/') == subPath.lastIndexOf('/')
						){
					files.add(entryName);
				}
			}
			zis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String[] fileArr = new String[files.size()];
		files.toArray(fileArr);
		return fileArr;
	}

	/**
	 * 给定根目录，返回一个相对路径所对应的实际文件名.
	 * 
	 * @param zippath 根目录
	 * @param absFileName 相对路径
	 * @return 实际文件
	 */
	public File getRealFileName(String zippath, String absFileName) {
		// The limit equal to the name length keeps trailing empty parts; for "a/b/c.txt" dirs is
		// [a, b, c.txt], folders root/a/b are created and root/a/b/c.txt is returned.
		String[] dirs = absFileName.split("/", absFileName.length());
		File ret = new File(zippath);
		if (dirs.length > 1) {
			for (int i = 0; i < dirs.length - 1; i++) {
				ret = new File(ret, dirs[i]);
			}
		}
		if (!ret.exists())
			ret.mkdirs();
		ret = new File(ret, dirs[dirs.length - 1]);
		return ret;
	}
}
