package com.huawei.svn.filehandle;

import android.content.Context;
import android.os.Environment;

import com.huawei.svn.filehandle.fileresouce.fileType;

import java.io.File;
import java.util.List;

/**
 * Plain file system work for the file browser, outside the secure storage: listing, creating,
 * deleting and renaming. Results are 1 for success, 0 for failure.
 */
public class FileHandle {

    /** Fills list with the entries of path: files as type 1, folders as type 2. */
    public void getFileList(List<fileType> list, String path) {
        File[] entries = new File(path).listFiles();
        for (int i = 0; entries != null && i < entries.length; i++) {
            list.add(new fileType(entries[i].getName(), entries[i].isDirectory() ? 2 : 1));
        }
    }

    /** Creates the folder path. */
    public int createFiles(String path) {
        File folder = new File(path);
        return (folder.isDirectory() || folder.mkdirs()) ? 1 : 0;
    }

    public int delFile(String path) {
        return new File(path).delete() ? 1 : 0;
    }

    /** Deletes the folder with all it holds. */
    public int delFolder(String path) {
        File folder = new File(path);
        File[] entries = folder.listFiles();
        for (int i = 0; entries != null && i < entries.length; i++) {
            if (entries[i].isDirectory()) {
                delFolder(entries[i].getPath());
            } else {
                entries[i].delete();
            }
        }
        return folder.delete() ? 1 : 0;
    }

    public int RenameFile(String oldPath, String newPath) {
        return new File(oldPath).renameTo(new File(newPath)) ? 1 : 0;
    }

    public boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The app's folder on the SD card (made when missing). */
    public static String setMkdir(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), "AnyOffice/" + context.getPackageName());
        dir.mkdirs();
        return dir.getPath();
    }
}
