/*
 * Derives the cache paths for one converted Word file from its name, and generates random names
 * for content that has no path. The constructor splits the path into base name and extension and
 * roots a per-file directory in the cache directory; the HTML page and media folder paths are then
 * built from that root and the base name.
 */
package com.huawei.svn.hiwork.dc.word;

import com.huawei.svn.hiwork.dc.DCResourceManager;
import com.huawei.svn.log.Logger;

import java.io.File;
import java.util.Calendar;
import java.util.Random;

public class FileInfoHelper {
    public static final String htmlFileExtName = ".html";
    public static final String mediaDirExtName = "_res";
    public static final String docxFileExtName = ".docx";
    /**
     * Seeded from the current time; tempCounter starts at a random value and rises by one for each
     * generated name.
     */
    private static Random tempRand = new Random(Calendar.getInstance().getTimeInMillis());
    private static int tempCounter = tempRand.nextInt();
    private String originalFilePath = null;
    private String fileBasePath = null;
    private String fileBaseName = null;
    private String fileExtName = null;
    private String tempFileName = null;
    public FileInfoHelper(String filePath) {
        originalFilePath = filePath;
        
        // filePath must not be null. For "/data/report.v2.docx" the name is "report.v2.docx", the
        // base "report.v2" and the extension ".docx"; with no dot the extension stays null.
        int separatorIndex = originalFilePath.lastIndexOf(File.separator);
        String fileName = originalFilePath;
        if (separatorIndex > -1) {
            fileName = originalFilePath.substring(separatorIndex + 1);
        }
        
        fileBaseName = fileName;
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex > -1) {
            fileBaseName = fileName.substring(0, dotIndex);
            fileExtName = fileName.substring(dotIndex);
        }
        
        String dcCacheDir = DCResourceManager.getInstance().getDcCacheDir();
        // The cache directory is joined to the base name with no separator added, and
        // String.valueOf turns a null directory into the text "null".
        fileBasePath = new StringBuilder(String.valueOf(dcCacheDir)).append(fileBaseName).toString();
        setFileBasePath(fileBasePath);
        Logger.debug("doc", "FileInfoHelper fileBasePath is : "+fileBasePath);
        // The temporary name is the full file name with its extension, not a generated one.
        setTempFileName(fileName);
    }
    
    public static String generateTempFileName() {
        // XOR of the next random int with the counter, written in hex; e.g. 0x1F ^ 0x0A gives
        // 0x15, returned as "15".
        int temp = tempRand.nextInt() ^ tempCounter++;
        return Integer.toHexString(temp);
    }
    
    public void setTempFileName(String tempFile) {
    	tempFileName = tempFile;
    }
    
    public String getTempFileName() {
        return tempFileName;
    }
    
    
    public String getFileExtName() {
        return fileExtName;
    }
    
    public String getOriginalFilePath() {
        return originalFilePath;
    }
    
    public String getHtmlFilePath() {
        // With cache directory "/c/" and base name "report" this yields "/c/report/report.html".
        StringBuffer strBuf = new StringBuffer();
        strBuf.append(fileBasePath).append("/");
        strBuf.append(fileBaseName).append(htmlFileExtName);
        
        return strBuf.toString();
    }

    public String getAbsoluteMediaFilePath() {
        StringBuffer strBuf = new StringBuffer();
        strBuf.append(fileBasePath).append("/");
        strBuf.append(fileBaseName).append(mediaDirExtName);
        
        return strBuf.toString();
    }
    
    public String getRelativeMediaFilePath() {
        // Relative form of the media folder, e.g. "report_res", used as the prefix of the picture
        // sources written into the HTML.
        StringBuffer strBuf = new StringBuffer();
        strBuf.append(fileBaseName).append(mediaDirExtName);
        
        return strBuf.toString();
    }
    
    public static void deleteFileOrDir(File oneFile) {
        // Children are deleted first, depth first, because a directory can only be removed once it
        // is empty; the result of delete is ignored.
        if (oneFile.isDirectory()) {
            File[] subFiles = oneFile.listFiles();
            for (File subFile : subFiles) {
                deleteFileOrDir(subFile);
            }
        }
        
        oneFile.delete();
    }
	public String getFileBasePath() {
		return fileBasePath;
	}
	
	public void setFileBasePath(String fileBasePath) {
		this.fileBasePath = fileBasePath;
	}
}
