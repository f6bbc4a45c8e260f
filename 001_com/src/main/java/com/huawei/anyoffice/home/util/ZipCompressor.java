/*
 * Builds zip archives in two ways. An instance is bound to one output path, and compress() walks a
 * single file or directory tree recursively through compressEntry, compressDirectory and
 * compressFile. Each file's entry path starts with the top item's own name. The static zipFiles()
 * writes a flat list of files under their bare names and reports success as a boolean. In the
 * recursive path, per-file read errors are logged and skipped, while errors writing the archive
 * itself are rethrown.
 */
package com.huawei.anyoffice.home.util;

import android.text.TextUtils;

import com.huawei.anyoffice.log.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.Adler32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipCompressor {

	private File outputFile;

	/**
	 * 
	 * Constructor of the class
	 * 
	 * @param zipFile
	 *            The zip file name
	 */
	public ZipCompressor(String zipFile) {
		outputFile = new File(zipFile);
	}

	/**
	 * 
	 * Compress the files to a zip file
	 * 
	 * @param fileName
	 *            The name of the file to compress
	 * @throws IOException IF ANY
	 */
	public void compress(String fileName) throws IOException {

		// Check the file
		File file = new File(fileName);
		// A missing source only produces a log line, because the exception is caught right here.
		// compressFile later skips the path, and the archive is still opened and closed.
		if (!file.exists()) {
			try {
                throw new FileNotFoundException(fileName + "is not exists!!!");
            } catch (IOException e) {
                Log.e("ZipCompressor", "compress FileNotFoundException");
            }
		}

		FileOutputStream fos = null;
		CheckedOutputStream csum = null;
		ZipOutputStream out = null;
		try {
			fos = new FileOutputStream(outputFile); // Open the zip file stream
			// The Adler32 wrapper sees the compressed bytes on their way to the file.
			csum = new CheckedOutputStream(fos, new Adler32());
			out = new ZipOutputStream(csum);

			compressEntry(file, out, "");

			// Closing the zip stream writes the central directory and closes the streams beneath
			// it. The finally block closes the same chain again, which only matters when an
			// exception skipped this line.
			out.close();

		} catch (IOException e) {
			// The IOException is logged and rethrown so callers see the failure.
			Log.e("ZipCompressor", "compress IOException");
			throw e;
		} finally {
			if (fos != null) {
				try {
                    fos.close();
                } catch (IOException e) {
                    Log.e("ZipCompressor", "compress IOException");
                }
			}
			if (csum != null) {
				try {
                    csum.close();
                } catch (IOException e) {
                    Log.e("ZipCompressor", "compress IOException");
                }
			}
			if (out != null) {
				try {
                    out.close();
                } catch (IOException e) {
                    Log.e("ZipCompressor", "compress IOException");
                }
			}
		}
	}

	/**
	 * 
	 * Compresses a file or directory into the zip stream
	 * 
	 * @param file
	 *            The file
	 * @param out
	 *            Output stream
	 * @param basedir
	 *            The current directory to zip
	 */
	private void compressEntry(File file, ZipOutputStream out, String basedir) {

		// Check the file
		if (file.isDirectory()) {
			Log.info("ZipCompressor", "compress：" + basedir + file.getName());
			this.compressDirectory(file, out, basedir);
		} else {
			Log.info("ZipCompressor", "compress：" + basedir + file.getName());
			this.compressFile(file, out, basedir);
		}
	}

	/**
	 * 
	 * Compress directory
	 * 
	 */
	private void compressDirectory(File dir, ZipOutputStream out, String basedir) {
		if (!dir.exists()) {
			return;
		}

		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {

			// Each level adds its own name and a slash. For example, compressing /data/logs
			// holding a.txt and sub/b.txt yields the entries logs/a.txt and logs/sub/b.txt; empty
			// directories add no entry.
			compressEntry(files[i], out, basedir + dir.getName() + "/");
		}
	}

	/**
	 * 
	 * Compress files
	 * 
	 */
	private void compressFile(File file, ZipOutputStream out, String basedir) {

		// Check the file
		if (!file.exists()) {
			return;
		}

		BufferedInputStream bis = null;

		// A failure for this one file is logged and swallowed, so the rest of the tree is still
		// written.
		try {
			bis = new BufferedInputStream(new FileInputStream(file));
			// No closeEntry follows, because ZipOutputStream closes the open entry on the next
			// putNextEntry or on close.
			ZipEntry entry = new ZipEntry(basedir + file.getName());
			out.putNextEntry(entry);

			int count;
			byte[] data = new byte[8192];

			while ((count = bis.read(data, 0, 8192)) != -1) {
				out.write(data, 0, count);
			}

		} catch (FileNotFoundException e) {
			Log.e("ZipCompressor", "compressFile: FileNotFoundException");
		} catch (IOException e) {
            Log.e("ZipCompressor", "compressFile: IOException");
        } catch (IllegalArgumentException e) {
            Log.e("ZipCompressor", "compressFile: IllegalArgumentException");
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    Log.e("ZipCompressor", "compress IOException");
                }
            }
        }
	}
	
	public static boolean zipFiles(ArrayList<File> srcFiles, String zipFilePath) {
        FileInputStream in = null;
        boolean result = false;
        if (TextUtils.isEmpty(zipFilePath)) {
            Log.info("ZipCompressor", "zipFiles:zipFilePath is null or empty");
            return result;
        }
        File zipFile = new File(zipFilePath);
        // An existing file is truncated by the FileOutputStream below. A missing one is created
        // first, and a failed create returns false.
        if (!zipFile.exists()) {
            boolean isZipFileCreateSuccess = false;

            try {
                isZipFileCreateSuccess = zipFile.createNewFile();
            } catch (IOException e) {
                Log.info("ZipCompressor", "zipFiles:zipFile.createNewFile exception");
            }

            if (!isZipFileCreateSuccess) {
                Log.info("ZipCompressor", "zipFiles:isZipFileCreateSuccess=false");
                return result;
            }

        }
        byte[] buffer = new byte[1024];
        ZipOutputStream zipOutputStream = null;
        try {
            zipOutputStream = new ZipOutputStream(new FileOutputStream(zipFilePath));
            // Entries are named by file name alone, so two sources with the same name cause a
            // duplicate-entry ZipException. That exception reaches the IOException handler, and
            // the method returns false.
            for (int i = 0, size = srcFiles.size(); i < size; i++) {
                File file = srcFiles.get(i);
                in = new FileInputStream(file);
                zipOutputStream.putNextEntry(new ZipEntry(srcFiles.get(i).getName()));
                int len;
                while ((len = in.read(buffer)) > 0) {
                    zipOutputStream.write(buffer, 0, len);
                }
                zipOutputStream.closeEntry();
                // in is closed after each file and then reassigned. The finally block handles only
                // the stream left open when an exception interrupted the loop.
                in.close();
            }
            Log.info("ZipCompressor", "ZipCompressor:zipFiles success");
            // result turns true once every file is written. A failure while closing below is only
            // logged and leaves result true.
            result = true;
        } catch (IOException e) {
            Log.info("ZipCompressor", "ZipCompressor:zipFiles exception");
        } finally {
            if (zipOutputStream != null) {
                try {
                    zipOutputStream.close();
                } catch (IOException e) {
                    Log.debug("zipcompressor", "close failed");
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.debug("zipcompressor", "close failed");
                }
            }
        }

        return result;
    }
}
