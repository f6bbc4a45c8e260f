/*
 * Opens a ZIP or RAR archive, either held in memory or named by a path, and then serves a
 * one-level directory listing and the bytes of single entries from it. openZipFile must run first:
 * it records the archive name, picks the format from the argument or from the name's extension,
 * and fills either the marked buffered stream (ZIP) or the junrar Archive (RAR). The type field
 * then routes every later call. getZipDir and getZipFileContent join the current directory with
 * the requested name and walk all entries each time, and the ZIP stream is rewound to its mark
 * before each pass. closeDocument releases whichever handle the current format uses.
 */
package com.huawei.svn.hiwork.dc;

import com.huawei.svn.dc.ziprar.ZipFileObj;
import com.huawei.svn.dc.ziprar.ZipType;
import com.huawei.svn.dc.ziptool.EncryptedException;
import com.huawei.svn.dc.ziptool.ZipEntry;
import com.huawei.svn.dc.ziptool.ZipInputStream;
import com.huawei.svn.hiwork.dc.util.FileSecurityDc;
import com.huawei.svn.log.Logger;

import com.github.junrar.Archive;
import com.github.junrar.Volume;
import com.github.junrar.VolumeManager;
import com.github.junrar.exception.RarException;
import com.github.junrar.io.IReadOnlyAccess;
import com.github.junrar.io.ReadOnlyAccessByteArray;
import com.github.junrar.rarfile.FileHeader;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RarZipConverter {

    /**
     * ZIP source, marked at its start so each listing or extraction can reset() and parse the
     * archive again from the first entry; null when no ZIP is open or after closeDocument.
     */
    private BufferedInputStream  zip = null;

    /**
     * RAR archive opened through junrar; null when no RAR is open or after closeDocument.
     */
    private Archive archive = null;

    /**
     * Format chosen by openZipFile; it alone decides which of the two handles the listing,
     * extraction and close methods use, and it stays null if no format could be determined.
     */
    private ZipType type = null;

    /**
     * Name given to the last openZipFile call, set even when that call then fails; getZipDir and
     * getZipFileContent refuse any other name.
     */
    private String convertorFileName = null;

    /**
     * Reports true only when the requested format's handle is null, e.g. "rar" after
     * closeDocument; for any other string it returns false, so an unknown format never counts as
     * closed.
     */
    public boolean isStreamClose(String type) {
        boolean result = true;
        if ("rar".equals(type)) {
            if (archive != null) {
                result = false;
            }
        } else if ("zip".equals(type)) {
            if (zip != null) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Either argument may be null but not both; buff wins when it is non-empty, otherwise the file
     * is read whole through FileSecurityDc. Failures are logged and the method returns without
     * opening anything.
     */
    public void openZipFile(String zipFileName, byte[] buff, ZipType type) throws RarException, IOException {
        if ((null == zipFileName) && (null == buff)) {
            Logger.error("doc", "Failure to openZipFile Parameter Error !");
            return;
        }

        convertorFileName = zipFileName;
        // With no explicit type, the text after the last dot decides, case-sensitively: "a.zip"
        // gives ZIP, while "a.ZIP" or "a.tar" fails. With no dot, lastIndexOf is -1 and the whole
        // name is tested.
        if (null == type) {

            if (null == zipFileName) {
                Logger.error("doc", "Failure to openZipFile Parameter Error !");
                return;
            }

            int index = zipFileName.lastIndexOf(".");
            String tempString = zipFileName.substring(index + 1);
            if (tempString.equals("zip")) {
                type = ZipType.ZIP;
            } else if (tempString.equals("rar")) {
                type = ZipType.RAR;
            } else {
                Logger.error("doc", "Failure to openZipFile Type Error !");
                return;
            }
        }

        // After this block buff1 is non-null: it holds either the caller's non-empty bytes or the
        // file's whole content.
        byte[] buff1 = buff;
        if ((null == buff) || (buff.length == 0)) {
            buff1 = FileSecurityDc.fsReadFile(zipFileName);
            if (null == buff1) {
                Logger.error("doc", "Fail to read file: " + zipFileName);
                return;
            }
            Logger.debug("doc", "zip/rar content length : " + buff1.length);
        }

        if (type == ZipType.RAR) {

            // The field is set only here, once the format is known, so a failed open above leaves
            // it as it was.
            this.type = ZipType.RAR;
            if (buff1 == null) {
                getRarFileStream(zipFileName);
            } else {
                getRarFileStream(buff1);
            }
        } else if (type == ZipType.ZIP) {

            this.type = ZipType.ZIP;
            if (buff1 == null) {
                getZipFileStream(zipFileName);
            } else {
                getZipFileStream(buff1);
            }
        }
    }

    private void getRarFileStream(final byte[] buff)  throws RarException, IOException {
        // the archive read from memory: one volume over the bytes
        archive = new Archive(new VolumeManager() {
            public Volume nextArchive(final Archive arc, Volume last) {
                // The first call gets last == null and receives the single in-memory volume; any
                // later call returns null, which ends the volume chain, so the bytes are read as a
                // one-volume archive.
                return last != null ? null : new Volume() {
                    public IReadOnlyAccess getReadOnlyAccess() { return new ReadOnlyAccessByteArray(buff); }
                    public long getLength() { return buff.length; }
                    public Archive getArchive() { return arc; }
                };
            }
        });
    }

    /**
     * Opens the RAR directly from disk through junrar instead of from a byte copy.
     */
    private void getRarFileStream(String zipFileName)  throws RarException, IOException {
        File file = new File(zipFileName); 
        archive = new Archive(file);
    }

    /**
     * Streams the ZIP from disk; the file stays open until closeDocument closes zip.
     */
    private void getZipFileStream(String zipFileName) throws FileNotFoundException {
        FileInputStream fis = new FileInputStream(zipFileName);
        zip = new BufferedInputStream(fis);
        try {
            // The mark limit is past the whole content length (reading up to the end must not drop
            // the mark), so the later reset() calls can rewind to the start for every listing and
            // extraction.
            zip.mark(zip.available() + 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void getZipFileStream(byte[] buff) {
        ByteArrayInputStream is = new ByteArrayInputStream(buff);
        zip = new BufferedInputStream(is);
        try {
            // For a freshly wrapped ByteArrayInputStream, available() is the full array length, so
            // the mark covers the whole archive, as in the file-based variant.
            int length = zip.available();
            zip.mark(length + 1);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * zipFileName is compared with != , that is by reference, so the caller must pass the same
     * String instance it gave openZipFile; an equal but distinct string gets null. The directory
     * is resolved by getRealCurrentDir, and the listing comes from the format-specific walker;
     * with no format set the result is null.
     */
    public List<ZipFileObj> getZipDir(String zipFileName, String currentDir, String nextDir) throws EncryptedException {
        List<ZipFileObj> currentDirList = null;
        if (zipFileName != convertorFileName) {
            Logger.error("doc", "Failure to getZipDir not the same dir !");
            return null;
        }
        if ((null == currentDir) || (null == nextDir)) {
            Logger.error("doc", "Failure to openZipFile Parameter Error !");
            return null;
        }

        nextDir = getRealCurrentDir(currentDir,nextDir);
        if(null == nextDir){
            Logger.error("doc", "Failure to openZipFile nextDir Error !");
            return null;
        }


        if (type == ZipType.RAR) {
            currentDirList = getZipRarDir(nextDir);
        } else if (type == ZipType.ZIP) {
            currentDirList = getZipZipDir(nextDir);
        }
        return currentDirList;
    }
    /**
     * Joins currentDir and nextDir into a prefix ending in '/', or empty for the archive root, and
     * resolves one trailing ".." or "." step. Example: "a/b" and ".." give "a/b/../"; four
     * characters are cut to leave "a/b", and everything after the last '/' goes, leaving "a/". "a"
     * and ".." give "a", which has no '/', so the root "" results.
     */
    private String getRealCurrentDir(String currentDir, String nextDir){
        if ((null == currentDir) || (null == nextDir)) {
            return null;
        }
        currentDir = currentDir.replaceAll("\\\\", "/");
        if (!currentDir.endsWith("/")) {
            currentDir = currentDir + "/";                 
        }

        // "./" stands for the archive root, whose entries carry no prefix at all.
        if (currentDir.equals("./")) {
            currentDir = "";
        }
        nextDir = nextDir.replaceAll("\\\\", "/");
        if (!nextDir.endsWith("/")) {
            nextDir = nextDir + "/";
        }
        nextDir = currentDir + nextDir;


        // This test must come before the "./" one, because every "../" also ends with "./".
        // Math.max keeps the cut at zero for the bare "../" that ".." produces at the root.
        if (nextDir.endsWith("../")) {
            nextDir = nextDir.substring(0, Math.max(0, nextDir.length() - "/../".length())); 
            int index = nextDir.indexOf("/");
            if(-1 == index){
                nextDir = "";
            }else{
                nextDir = nextDir.substring(0, nextDir.lastIndexOf('/') + 1);
            }                
        }else if(nextDir.endsWith("./")){
            // A trailing "./" is dropped, e.g. "a/./" becomes "a/".
            nextDir = nextDir.substring(0,nextDir.length() - 2);
        }  
        return nextDir;
    }

    /**
     * Rewinds to the mark and parses every entry from the start, because ZipInputStream only moves
     * forward. IOExceptions are printed and the entries collected so far are returned; an
     * EncryptedException is not caught here.
     */
    private List<ZipFileObj> getZipZipDir(String nextDir) throws EncryptedException {
        List<ZipFileObj> fileNameList = new ArrayList<ZipFileObj>();

        try {
            zip.reset();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        ZipInputStream zis = new ZipInputStream(zip);
        try {
            ZipEntry entry = null;
            while ((entry = zis.getNextEntry()) != null) {
                String currentFileName = entry.getName().replaceAll("\\\\", "/");
                // This runs for every entry. If an entry is a file inside a folder below nextDir,
                // that folder is listed as a directory, so the folder still appears when the
                // archive has no entry for the folder itself.
                if (currentFileName.startsWith(nextDir)) {
                    int slash = currentFileName.indexOf('/', nextDir.length());


                    // A result greater than nextDir.length() skips names with '/' right after nextDir.
                    if (slash > nextDir.length()) {
                        if (!currentFileName.endsWith("/")) {
                            // Example: nextDir "a/" and name "a/b/c.txt" give slash 3, so "a/b" is
                            // listed as folder "b". The full name is then dropped by
                            // storeFileNameAndFileType, because "b/c.txt" still holds a '/'.
                            String Tmep = currentFileName.substring(0, slash);
                            ZipFileObj obj = storeFileNameAndFileType(Tmep, nextDir, true);
                            if (!fileNameList.contains(obj) && (null != obj)) {
                                fileNameList.add(obj);
                            }

                        }
                    }
                }

                // Each entry is also offered as a direct child; duplicates are held back through
                // contains, which relies on ZipFileObj's equals.
                ZipFileObj obj = storeFileNameAndFileType(currentFileName, nextDir, entry.isDirectory());
                if (!fileNameList.contains(obj) && (null != obj)) {
                    fileNameList.add(obj);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileNameList;
    }

    /**
     * Refuses an archive that junrar reports as encrypted before reading any header. Names come
     * from the Unicode form, falling back to the plain string when that is empty, with backslashes
     * turned into '/'. Only entries whose own name sits directly under nextDir are listed; no
     * folder is derived from deeper paths as in the ZIP walker.
     */
    private List<ZipFileObj> getZipRarDir(String nextDir) throws EncryptedException {
        if (archive.isEncrypted())
            throw new EncryptedException("encrypted RAR entry not supported");
        List<ZipFileObj> fileNameList = new ArrayList<ZipFileObj>();

        Iterator<FileHeader> headers = archive.getFileHeaders().iterator();
        if(archive != null) {
            FileHeader fh = (headers.hasNext() ? headers.next() : null);
            while (fh != null) {
                String currentFileName = fh.getFileNameW(); 
                currentFileName = currentFileName.replaceAll("\\\\", "/");
                if ((currentFileName == null) || (currentFileName.equals(""))) {
                    currentFileName = fh.getFileNameString(); 
                    currentFileName = currentFileName.replaceAll("\\\\", "/");
                }
                ZipFileObj obj = storeFileNameAndFileType(currentFileName, nextDir, fh.isDirectory());
                if(!fileNameList.contains(obj) && (null != obj)){
                    fileNameList.add(obj);
                }
                fh = (headers.hasNext() ? headers.next() : null);
            }
        }else{
            fileNameList = null;
        }

        return fileNameList;
    }
    /**
     * Returns an entry only for direct children of nextDir: the rest of the name after the prefix,
     * minus one trailing '/', must be non-empty and contain no '/'. flag picks type 2 (folder) or
     * 1 (file). Example: with nextDir "a/", "a/b/" gives folder "b", while "a/" itself leaves an
     * empty rest and gives null; names outside the prefix also give null.
     */
    private ZipFileObj  storeFileNameAndFileType(String currentFileName, String nextDir, boolean flag){
        if ((null == currentFileName) || (null == nextDir)) {
            return null;
        }
        ZipFileObj zipFileObj = null;

        String subPath = new String();
        if (currentFileName.startsWith(nextDir)) {
            subPath = currentFileName.substring(nextDir.length());
            if (subPath.endsWith("/")) {
                subPath = subPath.substring(0, subPath.length() - 1);
            }
            if ((subPath.length() > 0) && (subPath.indexOf('/') < 0)) {

                zipFileObj = new ZipFileObj();

                if (flag) {
                    zipFileObj.setFileType(2);
                    zipFileObj.setFileName(subPath);
                } else {

                    zipFileObj.setFileType(1);
                    zipFileObj.setFileName(subPath);
                }
            }
        }
        return zipFileObj;
    }

    /**
     * Applies the same reference check on zipFileName as getZipDir. The path is currentDir,
     * normalized as in getRealCurrentDir but without ".." handling, plus fileName; e.g. "docs\\"
     * and "x.txt" give "docs/x.txt", and "./" with "x.txt" gives "x.txt". Returns null for a name
     * mismatch, a null argument, no format or no matching entry.
     */
    public byte[] getZipFileContent(String zipFileName, String currentDir, String fileName) throws EncryptedException {
        if (zipFileName != convertorFileName) {
            return null;
        }
        if ((null == currentDir) || (null == fileName)) {
            return null;
        }

        currentDir = currentDir.replaceAll("\\\\", "/");
        if (!currentDir.endsWith("/")) {
            currentDir = currentDir + "/";
        }

        if (currentDir.equals("./")) {
            currentDir = "";
        }
        String path = (currentDir + fileName);
        path = path.replaceAll("\\\\", "/");
        byte[] fileContent = null;
        if (type == ZipType.RAR) {
            fileContent = getZipRarContent(path);
        } else if (type == ZipType.ZIP) {
            fileContent = getZipZipContent(path);
        }
        return fileContent;
    }

    /**
     * Rewinds and scans from the first entry; the name is compared with the entry name as stored,
     * without the backslash replacement the listing applies. The first matching file is copied in
     * 1 KB chunks until the entry ends. An IOException anywhere yields null, not partial bytes.
     */
    private byte[] getZipZipContent(String fileName) throws EncryptedException {
        if (fileName == null) {
            return null;
        }

        try {
            zip.reset();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        ZipInputStream zis = new ZipInputStream(zip);
        ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            ZipEntry entry = null;
            while ((entry = zis.getNextEntry()) != null) {
                if (entry.isDirectory())
                    continue;
                if (fileName.equals(entry.getName())) {
                    int count = -1;
                    while ((count = zis.read(buffer)) != -1) {
                        byteOutput.write(buffer, 0, count);
                    }

                    return byteOutput.toByteArray();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Encryption is checked on each header before the directory and name tests, so any encrypted
     * entry met before the target aborts the search with EncryptedException. Extraction errors are
     * only printed, and the bytes written so far, possibly none, are returned.
     */
    private byte[] getZipRarContent(String fileName) throws EncryptedException {
        if (fileName == null)
            return null;
        Iterator<FileHeader> headers = archive.getFileHeaders().iterator();
        if(archive != null) {
            FileHeader fh = (headers.hasNext() ? headers.next() : null);
            while (fh != null) {
                if (fh.isEncrypted())
                    throw new EncryptedException("encrypted RAR entry not supported");
                String currentFileName = fh.getFileNameW();
                currentFileName = currentFileName.replaceAll("\\\\", "/");
                if ((currentFileName == null) || (currentFileName.equals(""))) {
                    currentFileName = fh.getFileNameString();
                    currentFileName = currentFileName.replaceAll("\\\\", "/");
                }
                // Directories advance the iterator here, because continue skips the advance at the
                // end of the loop.
                if (fh.isDirectory()) {
                    fh = (headers.hasNext() ? headers.next() : null);
                    continue;
                }
                if (fileName.equals(currentFileName)) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    try {
                        archive.extractFile(fh, byteArrayOutputStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    byte[] bytes = byteArrayOutputStream.toByteArray();
                    return bytes;
                }
                fh = (headers.hasNext() ? headers.next() : null);
            }
        }
        return null;
    }

    /**
     * Closes the handle of the current format and clears it, so isStreamClose then reports true.
     * Also returns true when that handle is already null; returns false when closing throws or no
     * format was ever set.
     */
    public boolean closeDocument() {
        boolean boxt = false;
        if (type == ZipType.ZIP) {
            try {
                if(zip == null){
                    return true;
                }
                zip.close();
                zip = null;
                boxt = true;
                Logger.debug("doc", "close  stream !");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (type == ZipType.RAR) {
            try {
                if(archive == null){
                    return true;
                }
                archive.close();
                archive = null;
                boxt = true;
                Logger.debug("doc", "close  stream !");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return boxt;
    }

}
