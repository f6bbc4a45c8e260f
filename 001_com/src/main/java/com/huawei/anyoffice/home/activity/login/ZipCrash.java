/*
 * Packs an app's log directory into a crash.zip archive in the cache directory, but only when at
 * least one log file name mentions a crash or an exception. packCrashLogs drives the flow: it
 * writes a JSON bug description into the log directory and zips every .txt file there. If the
 * archive comes out larger than 10240000 bytes, it rebuilds it from a reduced copy in a templog
 * directory. addLogFile then adds numbered logs to that copy one at a time, rezipping after each,
 * until the size limit or index 20 is reached. Every archive write goes through zipDirectory,
 * which targets crash.zip in the parent of the zipped folder, so each rezip replaces the previous
 * archive, and the helpers log I/O failures instead of throwing them.
 */
package com.huawei.anyoffice.home.activity.login;

import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;

import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.log.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * packCrashLogs has to run before the private helpers, because it stores the package manager, the
 * package name and the starting index that they read from the fields; that state stays on the
 * instance between calls.
 */
public class ZipCrash
{
    private String logTag = "ZipCrash -> ";
    
    /**
     * Index N of the next "N_anyoffice_log.txt" that addLogFile tries to add. It only counts up to
     * 20; packCrashLogs resets it to 0, and so does hitting the size limit.
     */
    private int logIndex = 0;
    
    private PackageManager packageManager;
    
    private String packageName;
    
    public ZipCrash()
    {
        super();
    }
    
    /**
     * zip log file
     */
    public String packCrashLogs(String cacheDir, PackageManager packageManager, String packageName)
    {
        if (TextUtils.isEmpty(cacheDir))
        {
            return null;
        }
        else
        {
            // Kept in fields because createBugDescription reads them from there rather than taking
            // them as arguments.
            this.packageManager = packageManager;
            this.packageName = packageName;
            // Each packing starts from the first numbered log, also when one instance is reused.
            logIndex = 0;
            // check zip file exist ?
            String crashZip = String.format("%s%s%s", cacheDir, "/", "crash.zip");
            File mCrashLogFile = new File(crashZip);
            // The old archive is removed first, so that when the delete succeeds the existence
            // check at the end reflects only this run; a failed delete is only logged.
            if (mCrashLogFile.exists())
            {
                if (!mCrashLogFile.delete())
                {
                    Log.e(logTag, "zipCrashLog delete failed, file name=" + mCrashLogFile.getName());
                }
            }
            // get the log dir file
            String logDir = String.format("%s%s%s", cacheDir, "/", "log");
            File logDirFile = new File(logDir);
            if (!logDirFile.exists())
            {
                return null;
            }
            else
            {
                // listFiles gives null when the path is not a directory or cannot be read; that
                // case falls through to the final return null.
                File[] fileList = logDirFile.listFiles();
                if (fileList != null)
                {

                    boolean crashFileExist = false;
                    for (File tempfile : fileList)
                    {
                        // This is a substring match anywhere in the name, so "app_crash_1.txt" or
                        // "exceptionlog.txt" both qualify, and one match is enough to go on.
                        if (tempfile.getName().contains("crash")
                                || tempfile.getName().contains("exception"))
                        {
                            crashFileExist = true;
                            break;
                        }
                    }
                    if (!crashFileExist)
                    {
                        return null;
                    }
                    else
                    {
                        try
                        {
                            // The description goes into the log directory as a .txt file before
                            // zipping, so the zip of that directory picks it up.
                            createBugDescription(cacheDir);
                            zipDirectory(logDir);
                        }
                        catch (IOException e)
                        {
                            return null;
                        }
                        
                    }
                    // The size is re-read from disk after the full build. The limit here is
                    // strictly greater than 10240000, while addLogFile stops at greater than or
                    // equal.
                    File zipFileLength = new File(crashZip);

                    if (zipFileLength.exists()
                            && zipFileLength.length() > 10240000L)
                    {
                        // The full archive is deleted before the rebuild; addLogFile later uses
                        // its absence to tell whether any numbered log was zipped.
                        if (!zipFileLength.delete())
                        {
                            Log.e(logTag,
                                    "zipCrashLog delete failed, file name="
                                            + zipFileLength.getName());
                        }
                        String tempLogFileName = String.format("%s%s%s", cacheDir, "/", "templog");
                        File tempLogFile = new File(tempLogFileName);
                        if (!tempLogFile.exists())
                        {
                            // A failed mkdir is only logged; the copies below then fail inside
                            // copyFile and are logged there.
                            if (!tempLogFile.mkdir())
                            {
                                Log.e(logTag, "temLogFile.mkdir() failed");
                            }
                        }


                        // add the crash log file in the new zip file

                        for (File tempfile : fileList)
                        {
                            String fileName = tempfile.getName();
                            // The reduced set keeps crash and exception files, the description
                            // written above and the anyoffice_log* and user_log* files. Numbered "N_anyoffice_log.txt"
                            // files are not matched here, because they start with a digit.
                            // addLogFile adds them one at a time.
                            if (fileName.contains("crash") || fileName.contains("exception")
                                    || fileName.contains("bugDescription")
                                    || fileName.startsWith("anyoffice_log")
                                    || fileName.startsWith("user_log"))
                            {
                                String tempFileDir = String.format("%s%s%s",
                                        tempLogFileName,
                                        "/",
                                        fileName);
                                File newFile = new File(tempFileDir);
                                copyFile(tempfile, newFile);
                            }
                        }
                        // Starts at logIndex 0, which packCrashLogs set at its start.
                        addLogFile(cacheDir);
                    }
                    // Returned whenever crash files were found and the archive stands, also after the
                    // oversize rebuild.
                    return new File(crashZip).exists() ? crashZip : null;
                }
                return null;
            }
        }
    }
    
    /**
     * add a file
     * 
     * @param cacheDir
     */
    private void addLogFile(String cacheDir)
    {
        String tempFileDir = String.format("%s%s", cacheDir, "/templog");
        File tempLogFile = new File(tempFileDir);
        String targetFilePath = String.format("%s%s%s", cacheDir, "/templog/",
                logIndex + "_anyoffice_log.txt");
        String sourceFilePath = String.format("%s%s%s", cacheDir, "/log/",
                logIndex + "_anyoffice_log.txt");
        File targetFile = new File(targetFilePath);
        File sourceFile = new File(sourceFilePath);
        String zipPath = String.format("%s%s%s", cacheDir, "/", "crash.zip");
        File zipFile = new File(zipPath);
        try
        {
            // A missing numbered log does not stop the scan; the else branches below skip ahead to
            // the next index.
            if (sourceFile.exists())
            {
                copyFile(sourceFile, targetFile);
                zipDirectory(tempFileDir);
                long zipFileSize = zipFile.length();
                // Example: logs 0 to 4 fit, but adding log 5 makes the zip 10300000 bytes. The
                // copy of 5 is deleted, templog is rezipped with 0 to 4 plus the reduced set, and
                // the scan ends. The rezipped size is not checked again.
                if (zipFileSize >= 10240000L)
                {
                    if (!targetFile.delete())
                    {
                        Log.e(logTag, "targetFile delete failed, file name=" + targetFile.getName());
                    }
                    zipDirectory(tempFileDir); // now, the temp zip file
                    // Resetting the index and removing templog end the recursion here and leave
                    // the directory clear for a later run.
                    logIndex = 0;
                    deleteRecursively(tempLogFile);
                }
                else if (logIndex > 19)
                {
                    // At index 20 the archive already holds this file from the rezip above, so
                    // only the temporary copy is removed.
                    deleteRecursively(tempLogFile);
                }
                else
                {
                    // Still under the limit and below index 20, so the next numbered log is tried.
                    logIndex += 1;
                    addLogFile(cacheDir);
                }
            }
            else if (logIndex > 19)
            {
                // No numbered log was left to add: the reduced set alone makes the archive.
                if (!zipFile.exists())
                {
                    // The archive is absent here only when no numbered log from 0 to 20 existed,
                    // because each one found triggers a rezip.
                    zipDirectory(tempFileDir);
                }
                // templog is only scratch space; the finished archive lives in cacheDir.
                deleteRecursively(tempLogFile);
            }
            else
            {
                logIndex += 1;
                addLogFile(cacheDir);
            }
        }
        catch (IOException e)
        {
            Log.e(logTag, "addAFile IOException");
        }
    }
    
    /**
     * delete the directory completely
     * 
     * @param file
     */
    private void deleteRecursively(File file)
    {
        // Deletes depth-first, with children before their directory, since File.delete fails on a
        // non-empty directory. A path that does not exist is a no-op, and each failed delete is
        // logged while the rest carries on.
        if (file.exists())
        {
            if (file.isDirectory())
            {
                File[] filelist = file.listFiles();
                // A directory that cannot be listed (null) is treated like an empty one and
                // deleted directly.
                if (filelist == null || filelist.length == 0)
                {
                    if (!file.delete())
                    {
                        Log.e(logTag, "forceDelete delete1 failed, file name=" + file.getName());
                    }
                }
                else
                {
                    for (File f : filelist)
                    {
                        deleteRecursively(f);
                    }
                    if (!file.delete())
                    {
                        Log.e(logTag, "forceDelete delete2 failed, file name=" + file.getName());
                    }
                }
            }
            else
            {
                if (!file.delete())
                {
                    Log.e(logTag, "forceDelete delete3 failed, file name=" + file.getName());
                }
            }
        }
    }
    
    /**
     * compress the files
     */
    private void zipDirectory(String srcdir) throws IOException
    {
        // The output path is built from folder.getParent(), so zipping "/c/templog" writes
        // "/c/crash.zip" and truncates any existing file. A missing folder is only logged, and the
        // archive is still opened.
        FileOutputStream fileOutputStream = null;
        CheckedOutputStream cos = null;
        ZipOutputStream out = null;
        File folder = new File(srcdir);
        if (!folder.exists())
        {
            Log.e(logTag, srcdir + "is not exists!!!");
        }
        try
        {
            
            fileOutputStream = new FileOutputStream(String.format("%s%s%s",
                    folder.getParent(),
                    "/",
                    "crash.zip"));
            // The CRC32 checksum runs over every byte written to the archive, but nothing here
            // reads it.
            cos = new CheckedOutputStream(fileOutputStream, new CRC32());
            out = new ZipOutputStream(cos);
            addToZip(folder, out, "");
            // Closing inside try finishes the archive by writing its central directory; the closes
            // in finally then act on streams that are already closed.
            out.close();
        }
        catch (IOException e)
        {
            Log.e(logTag, "compress IOException zip exception ");
        }
        finally
        {
            if (fileOutputStream != null)
            {
                try
                {
                    fileOutputStream.close();
                }
                catch (IOException e)
                {
                    Log.e(logTag, "compress fileOutputStream!=null IOException ");
                }
            }
            if (cos != null)
            {
                try
                {
                    cos.close();
                }
                catch (IOException e)
                {
                    Log.e(logTag, "compress cos.close exception ");
                }
            }
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                    Log.e(logTag, "compress out.close exception ");
                }
            }
        }
    }
    
    /**
     * zip the .txt files of a directory
     * 
     * @param sFileList
     * @param zipOutputSteam
     * @param path
     */
    private void zipTxtFiles(File sFileList, ZipOutputStream zipOutputSteam, String path)
    {
        // Only direct children whose names end in ".txt" (case-sensitive) are added. The prefix
        // becomes path + directory name + "/", so "" + "log" + "/" gives entries such as
        // "log/a.txt".
        if (sFileList.exists())
        {
            File[] files = sFileList.listFiles();
            if (files != null)
            {
                for (int i = 0; i < files.length; i++)
                {
                    File sourceFiles = files[i];
                    if (sourceFiles.getName().endsWith(".txt"))
                    {
                        addToZip(sourceFiles, zipOutputSteam, path + sFileList.getName() + "/");
                    }
                }
            }
        }
    }
    
    /**
     * Zip file
     * 
     * @param sFileList
     * @param zipOutputSteam
     * @param path
     */
    private void addToZip(File sFileList, ZipOutputStream zipOutputSteam, String path)
    {
        // Dispatches between the two cases: a directory has its .txt children zipped under its
        // name, and a plain file becomes one entry under path.
        if (sFileList.isDirectory())
        {
            zipTxtFiles(sFileList, zipOutputSteam, path);
        }
        else
        {
            zipFile(sFileList, zipOutputSteam, path);
        }
    }
    
    /**
     * compress file for one
     * 
     * @param inputFile
     * @param out
     * @param path
     */
    private void zipFile(File inputFile, ZipOutputStream out, String path)
    {
        // A file that does not exist is skipped without a log. The caller owns the ZipOutputStream
        // and closes it; putNextEntry closes the previous entry.
        if (inputFile.exists())
        {
            BufferedInputStream bis = null;
            try
            {
                // Opening the file before putNextEntry means an unreadable file adds no entry to
                // the archive.
                bis = new BufferedInputStream(new FileInputStream(inputFile));
                ZipEntry entry = new ZipEntry(path + inputFile.getName());
                // A duplicate entry name raises a ZipException, which is an IOException, so that
                // file is logged and skipped.
                out.putNextEntry(entry);
                
                int count;
                byte data[] = new byte[8192];
                while ((count = bis.read(data, 0, 8192)) != -1)
                {
                    out.write(data, 0, count);
                }
            }
            catch (FileNotFoundException e)
            {
                Log.e(logTag, "compressFile FileNotFoundException ");
            }
            catch (IOException e)
            {
                Log.e(logTag, "compressFile IOException ");
            }
            catch (IllegalArgumentException e)
            {                                
                Log.e(logTag, "compressFile IllegalArgumentException");
            } 
            finally
            {
                if (bis != null)
                {
                    try
                    {
                        bis.close();
                    }
                    catch (IOException e)
                    {
                        Log.e(logTag, "bis.close exception ");
                    }
                }
            }
        }
    }
    
    /**
     * copy file to the target location.
     * 
     * @param sourceFile
     * @param targetFile
     */
    private void copyFile(File sourceFile, File targetFile)
    {
        BufferedInputStream inBuff = null;
        BufferedOutputStream outBuff = null;
        FileOutputStream output = null;
        FileInputStream input = null;
        try
        {
            // The input is opened before the output, so a missing source creates no empty target
            // file.
            input = new FileInputStream(sourceFile);
            inBuff = new BufferedInputStream(input);
            // FileOutputStream truncates an existing target, so repeated copies overwrite rather
            // than append.
            output = new FileOutputStream(targetFile);
            outBuff = new BufferedOutputStream(output);
            // Copies in 5120-byte chunks; after an I/O error mid-copy, a partial target may be
            // left behind.
            byte[] buffer = new byte[5120];
            int len;
            while ((len = inBuff.read(buffer)) != -1)
            {
                outBuff.write(buffer, 0, len);
            }
        }
        catch (FileNotFoundException e)
        {
            Log.e(logTag, "copyFile FileNotFoundException");
        }
        catch (IOException e)
        {
            Log.e(logTag, "copyFile IOException");
        }
        finally
        {
            if (outBuff != null)
            {
                try
                {
                    // Flushing first pushes the buffered tail to the file even if a later close
                    // fails.
                    outBuff.flush();
                }
                catch (IOException e)
                {
                    Log.e(logTag, "copyFile outBuff.flush IOException ");
                }
            }
            if (inBuff != null)
            {
                try
                {
                    inBuff.close();
                }
                catch (IOException e)
                {
                    Log.e(logTag, "copyFile inBuff.close IOException ");
                }
            }
            
            if (outBuff != null)
            {
                try
                {
                    outBuff.close();
                }
                catch (IOException e)
                {
                    Log.e(logTag, "copyFile outBuff.close IOException ");
                }
            }
            if (output != null)
            {
                try
                {
                    output.close();
                }
                catch (IOException e)
                {
                    Log.e(logTag, "copyFile output.close IOException ");
                }
            }
            if (input != null)
            {
                try
                {
                    input.close();
                }
                catch (IOException e)
                {
                    Log.e(logTag, "copyFile input.close IOException ");
                }
            }
        }
    }
    
    private void createBugDescription(String cacheDir)
    {
        // Writes a JSON object with version, osVersion, gatewayUrl, userName and deviceType to
        // log/bugDescription.txt, overwriting earlier contents. Nothing is written when either
        // field is null.
        if ((this.packageManager == null) || (this.packageName == null))
        {
            Log.e(logTag, "pm is null or packageName is null");
        }
        else
        {
            OutputStreamWriter outputStreamWriter =null;
            File bugDescription = new File(cacheDir + "/" + "log",
                    "bugDescription.txt");
            if (!bugDescription.exists())
            {
                try
                {
                    // A false result from createNewFile ends the method, while an IOException is
                    // only logged and the FileOutputStream below tries the path again.
                    if (!bugDescription.createNewFile())
                    {
                        Log.e(logTag, "createBugDescription error");
                        return;
                    }
                }
                catch (IOException e)
                {
                    Log.e(logTag, "createBugDescription ioexception.");
                }
            }
            JSONObject bugDescriptionJson = new JSONObject();
            String appName = "";
            PackageManager pm = this.packageManager;
            try
            {
                // String concatenation turns a null versionName into "null". On
                // NameNotFoundException appName stays "", so "version" becomes the prefix followed
                // by a single space.
                appName += pm.getPackageInfo(this.packageName, 0).versionName;
            }
            catch (NameNotFoundException e)
            {
                Log.e(logTag, "createBugDescription:NameNotFoundException");
            }
            try
            {
                appName = "AnyOffice " + appName;
                bugDescriptionJson.put("version", appName);
                String versionName = "Android " + android.os.Build.VERSION.RELEASE;
                bugDescriptionJson.put("osVersion", versionName);
                String internetAddress = SettingManager.getInstance().getSettingValue(
                        "internetAddress", "");
                String intranetAddress = SettingManager.getInstance().getSettingValue(
                        "intranetAddress", "");
                // The internet address wins whenever it is non-blank after trimming; if it is ""
                // or "  ", the intranet value is written as gatewayUrl.
                if (!(internetAddress.trim().equals("")))
                {
                    intranetAddress = internetAddress;
                }
                bugDescriptionJson.put("gatewayUrl", intranetAddress);
                String userName = SettingManager.getInstance().getSettingValue("userName", "");
                bugDescriptionJson.put("userName", userName);
                // The manufacturer and model are joined by one space.
                String deviceType = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
                bugDescriptionJson.put("deviceType", deviceType);
                
            }
            catch (JSONException e)
            {
                Log.e(logTag, "createBugDescription jsonexception.");
            }
            
            BufferedWriter bw = null;
            FileOutputStream outputStream = null;            

            try
            {
                outputStream = new FileOutputStream(bugDescription);
                // The charset is named explicitly so the file is UTF-8 no matter what the device
                // default is.
                outputStreamWriter = new OutputStreamWriter(outputStream, "UTF-8");
                bw = new BufferedWriter(outputStreamWriter);
                bw.write(bugDescriptionJson.toString());
                bw.flush();
            }
            catch (FileNotFoundException e)
            {
                Log.e(logTag, "createBugDescription FileNotFoundException");
            }
            catch (UnsupportedEncodingException e)
            {
                Log.e(logTag, "createBugDescription UnsupportedEncodingException");
            }
            catch (IOException e)
            {
                Log.e(logTag, "createBugDescription IOException");
            }
            finally
            {
                // bw.close also closes the writer and the stream beneath it, so the two closes
                // after it run on streams that are already closed.
                if (bw != null)
                {
                    try
                    {
                        bw.close();
                    }
                    catch (IOException e)
                    {
                        Log.e(logTag, "createBugDescription close bw -> IOException");
                    }
                }
                if (outputStream != null)
                {
                    try
                    {
                        outputStream.close();
                    }
                    catch (IOException e)
                    {
                        Log.e(logTag, "createBugDescription close outputStream -> IOException");
                    }
                }
                if (outputStreamWriter != null)
                {
                    try
                    {
                        outputStreamWriter.close();
                    }
                    catch (IOException e)
                    {
                        Log.e(logTag, "createBugDescription close outputStreamWriter -> IOException");
                    }
                }
            }
            
        }
    }
    

}
