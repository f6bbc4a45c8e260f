/*
 * Holds one file-list entry as plain strings (path, name, directory flag, counts, size, date,
 * type) plus an optional open callback. The directory flag and name are the keys MyComparator
 * sorts on. hasStar, dirNum, fileSize and fileDate have no setter in this class, so through it
 * they keep their empty defaults.
 */
package com.huawei.anyoffice.home.activity.filemanager;

import com.huawei.anyoffice.log.Log;

public class FileInfo
{

    private String filePath = "";// 文件路径
    private String fileName = "";// 文件名（包括后缀名）
    private String isDir = "";// 判断是否是文件夹
    
    private String hasStar = "";// 判断文件夹下是否有星文件
    private String fileNum = "";// 判断文件夹下文件数
    private String dirNum = "";// 判断文件夹下文件夹数

    private String fileSize = "";// 文件大小
    private String fileDate = "";// 最后修改时间
    private String fileType = "";// 文件类型
    private CustomOpen openInterface;

    /**
     * Names longer than 20 characters are cut to their first 20 characters plus "...". For
     * example, a 25-character name shows as 23 characters, while a name of exactly 20 is kept
     * whole. Each truncation logs the full name.
     */
    public String getShowingFileName()
    {
        String showFileName = fileName;
        if(fileName.length() > FILENAME_MAX_SHOW_LEN)
        {
            showFileName = fileName.substring(0, FILENAME_MAX_SHOW_LEN) + PATH_MORE;
            Log.info("FileInfo" ,fileName);
        }
        return showFileName;
    }
    
    public String getFileType()
    {
        return fileType;
    }

    public void setFileType(String fileType)
    {
        this.fileType = fileType;
    }

    public String getFilePath()
    {
        return filePath;
    }

    public void setFilePath(String filePath)
    {
        this.filePath = filePath;
    }

    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    
    public String getIsDir()
    {
        return isDir;
    }

    /**
     * The flag is a free string. MyComparator orders entries by comparing it lexically, so the
     * values used decide whether folders come before files.
     */
    public void setIsDir(String isDir)
    {
        this.isDir = isDir;
    }
    
    public String getHasStar()
    {
        return hasStar;
    }

    public String getFileNum()
    {
        return fileNum;
    }

    public void setFileNum(String fileNum)
    {
        this.fileNum = fileNum;
    }

    public String getDirNum()
    {
        return dirNum;
    }

    public String getFileSize()
    {
        return fileSize;
    }

    public String getFileDate()
    {
        return fileDate;
    }

    public void setCustomOpen(CustomOpen openInterface)
    {
        this.openInterface = openInterface;
    }

    /**
     * Does nothing until a callback is set with setCustomOpen.
     */
    public void open()
    {
        if(openInterface != null)
        {
            openInterface.onOpen();
        }
    }

    interface CustomOpen
    {
        public void onOpen();
    }
    public static final int FILENAME_MAX_SHOW_LEN = 20;

    private static String PATH_MORE = "...";

}
