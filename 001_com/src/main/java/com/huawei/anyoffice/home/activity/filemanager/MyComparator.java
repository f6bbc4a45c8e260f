/*
 * Sorts a FileInfo list in place, first by file name and then by the directory-flag string. It
 * returns the same list, or null for null input.
 */
package com.huawei.anyoffice.home.activity.filemanager;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyComparator
{

    private static class ComparatorImplementation implements Serializable, Comparator<FileInfo>
    {
        private static final long serialVersionUID = 1L;

        @Override
        public int compare(FileInfo file1, FileInfo file2)
        {
            return file1.getFileName().compareTo(file2.getFileName());
        }
    }

    private static class ComparatorImplementation2 implements Serializable, Comparator<FileInfo>
    {
        private static final long serialVersionUID = 1L;

        @Override
        public int compare(FileInfo file1, FileInfo file2)
        {
            return file1.getIsDir().compareTo(file2.getIsDir());
        }
    }

    public List<FileInfo> sortFiles(List<FileInfo> inList)
    {
        List<FileInfo> tempDirFileInfos = inList;
        if (null == inList)
        {
            tempDirFileInfos = null;
        }
        else
        {
            // Collections.sort is stable, so the later sort by flag keeps this name order within
            // each flag group.
            Collections.sort(inList, new ComparatorImplementation());

            // Must run second, because the last sort becomes the primary key. The result is
            // grouped by the flag string, with names ascending within each group.
            Collections.sort(inList, new ComparatorImplementation2());
        }

        return tempDirFileInfos;
    }
}
