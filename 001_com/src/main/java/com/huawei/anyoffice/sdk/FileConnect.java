package com.huawei.anyoffice.sdk;

import com.huawei.anyoffice.sdk.sandbox.FileSecurity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * The user's files in the SDK sandbox, for the file center: folder listings (JSON as FileInfo
 * reads it: isDir "0" for a folder, "1" for a file), star marks, and create, rename, remove and
 * move. Paths joined with "&hwsp" name several files.
 */
public class FileConnect
{
    private static final String SEPARATOR = "&hwsp";

    private static final String STARS = ".stars";

    private static final int OK = 0;

    private static final int ERR = -1;

    /** The root of the user's files in the sandbox (made when missing). */
    public String getUserDataPath()
    {
        File root = new File(new FileSecurity().fsGetWorkPath(), "UserData");
        root.mkdirs();
        return root.getPath();
    }

    /**
     * @param flag 0: the folder's entries; 1: every starred file under the user's files
     */
    public String getDirListInfo(String path, int flag)
    {
        Properties stars = stars();
        List<File> files = new ArrayList<File>();
        if (flag == 1)
        {
            for (String starred : stars.stringPropertyNames())
            {
                if (new File(starred).isFile())
                {
                    files.add(new File(starred));
                }
            }
        }
        else
        {
            File[] entries = path == null ? null : new File(path).listFiles();
            for (int i = 0; entries != null && i < entries.length; i++)
            {
                if (!entries[i].getName().equals(STARS))
                {
                    files.add(entries[i]);
                }
            }
        }
        JSONArray list = new JSONArray();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        try
        {
            for (File file : files)
            {
                JSONObject info = new JSONObject();
                info.put("filePath", file.getPath());
                info.put("fileName", file.getName());
                info.put("fileDate", format.format(new Date(file.lastModified())));
                if (file.isDirectory())
                {
                    int dirs = 0;
                    int plain = 0;
                    File[] children = file.listFiles();
                    for (int i = 0; children != null && i < children.length; i++)
                    {
                        if (children[i].isDirectory())
                        {
                            dirs++;
                        }
                        else if (!children[i].getName().equals(STARS))
                        {
                            plain++;
                        }
                    }
                    info.put("isDir", "0");
                    info.put("fileNum", String.valueOf(plain));
                    info.put("dirNum", String.valueOf(dirs));
                    info.put("fileSize", "");
                    info.put("hasStar", "0");
                    info.put("fileType", "0");
                }
                else
                {
                    info.put("isDir", "1");
                    info.put("fileSize", String.valueOf(new FileSecurity().fsGetFileLength(file.getPath())));
                    info.put("hasStar", stars.containsKey(file.getPath()) ? "1" : "0");
                    int dot = file.getName().lastIndexOf('.');
                    info.put("fileType", dot < 0 ? "" : file.getName().substring(dot + 1).toLowerCase(Locale.US));
                }
                list.put(info);
            }
        }
        catch (JSONException e)
        {
            return "[]";
        }
        return list.toString();
    }

    public int createFolder(String path)
    {
        File folder = new File(path);
        return folder.isDirectory() || folder.mkdirs() ? OK : ERR;
    }

    public int renameFile(String oldPath, String newPath)
    {
        boolean starred = stars().containsKey(oldPath);
        if (!new File(oldPath).renameTo(new File(newPath)))
        {
            return ERR;
        }
        if (starred)
        {
            mark(oldPath, false);
            mark(newPath, true);
        }
        return OK;
    }

    /** Removes the file, or the folder with all it holds. */
    public int removeFile(String path)
    {
        if (path == null || !new File(path).exists())
        {
            return ERR;
        }
        delete(new File(path));
        mark(path, false);
        return OK;
    }

    /** Moves the files (joined with "&hwsp") into the folder. */
    public int transferFile(String paths, String toFolder)
    {
        int ret = OK;
        for (String path : split(paths))
        {
            File from = new File(path);
            File to = new File(toFolder, from.getName());
            boolean starred = stars().containsKey(path);
            if (!from.renameTo(to))
            {
                ret = ERR;
                continue;
            }
            if (starred)
            {
                mark(path, false);
                mark(to.getPath(), true);
            }
        }
        return ret;
    }

    /** Stars (1) or unstars (0) the files (joined with "&hwsp"). */
    public int setFileStarMark(String paths, int mark)
    {
        for (String path : split(paths))
        {
            mark(path, mark == 1);
        }
        return OK;
    }

    private static List<String> split(String paths)
    {
        List<String> out = new ArrayList<String>();
        if (paths != null)
        {
            for (String path : paths.split(SEPARATOR))
            {
                if (!path.isEmpty())
                {
                    out.add(path);
                }
            }
        }
        return out;
    }

    private static void delete(File file)
    {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++)
        {
            delete(children[i]);
        }
        file.delete();
    }

    private File starsFile()
    {
        return new File(getUserDataPath(), STARS);
    }

    private synchronized Properties stars()
    {
        Properties stars = new Properties();
        File file = starsFile();
        if (file.isFile())
        {
            try (FileInputStream in = new FileInputStream(file))
            {
                stars.load(in);
            }
            catch (IOException e)
            {
                com.huawei.anyoffice.sdk.log.Log.e("FileConnect", "stars: " + e.getMessage());
            }
        }
        return stars;
    }

    private synchronized void mark(String path, boolean starred)
    {
        Properties stars = stars();
        if (starred)
        {
            stars.setProperty(path, "1");
        }
        else if (stars.remove(path) == null)
        {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(starsFile()))
        {
            stars.store(out, null);
        }
        catch (IOException e)
        {
            com.huawei.anyoffice.sdk.log.Log.e("FileConnect", "stars: " + e.getMessage());
        }
    }
}
