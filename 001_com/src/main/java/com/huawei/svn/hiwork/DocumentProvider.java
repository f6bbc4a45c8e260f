/*
 * Serves document content and file operations to other components through a content provider,
 * choosing an action by matching the full URI string case-insensitively. Query reads files,
 * lengths and flags; insert writes files, creates directories and fills text and spreadsheet
 * tables; delete removes directories; update switches the temp directory mode or adds to the
 * conversion cache. Large files cross in pieces: readFile and popFileMap hand out 1 MB blocks over
 * repeated queries, while writeFile and pushFileMap assemble 512 KB blocks over repeated inserts,
 * so clients must send or request blocks in order until a transfer ends.
 */
package com.huawei.svn.hiwork;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.huawei.svn.hiwork.dc.DCResourceManager;
import com.huawei.svn.hiwork.dc.DocAssistant;
import com.huawei.svn.hiwork.dc.excel.ExcelFragment;
import com.huawei.svn.hiwork.dc.obj.DocCacheObj;
import com.huawei.svn.hiwork.dc.util.DocUtil;
import com.huawei.svn.hiwork.util.ReadFileObj;
import com.huawei.svn.hiwork.util.WriteFileObj;
import com.huawei.svn.log.Logger;
import com.huawei.svn.tools.security.FileSecurity;

import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DocumentProvider extends ContentProvider {
    private static final String LOG_TAG = "doc";

    /**
     * Holds the state of the one ReadFile transfer in progress; asking for a different file name
     * loads that file and starts again from block 0.
     */
    private ReadFileObj singleReadFileObj;

    /**
     * Holds the state of the one WriteFile transfer in progress; a new name or total length
     * discards any partly assembled buffer.
     */
    private WriteFileObj singleWriteFileObj;

    /**
     * Completed pushFileContent uploads keyed by path, waiting to be drained through
     * popFileContent; readFileBlock removes an entry once its last block is handed out.
     */
    private Map<String, ReadFileObj> fileReadMap = new HashMap<String, ReadFileObj>();

    /**
     * Per-path assembly state for pushFileContent, created when the first block for a path
     * arrives.
     */
    private Map<String, WriteFileObj> fileWriteMap = new HashMap<String, WriteFileObj>();

    /**
     * update returns these two values: 1 unless uri or values is null.
     */
    private int FAILURE = 0;

    private int SUCCESS = 1;

    public DocumentProvider() {
        this.singleReadFileObj = new ReadFileObj();
        this.singleWriteFileObj = new WriteFileObj();
    }
    
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                            String[] selectionArgs, String sortOrder) {        
        // Stays null for a null uri, an unknown URI or a failed read, so callers must handle a
        // null cursor.
        Cursor c = null;

        if (uri == null) {
            Logger.error(LOG_TAG, "Failure to read document, illegal parameters");
        } else if (uri.toString().equalsIgnoreCase(
                "content://com.huawei.svn.hiwork.DocumentProvider/"
                        + "DocumentConverter.ReadFile")) {
            // The file name travels in selection. Each query returns the next 1 MB block, or null
            // once the file is used up or cannot be read.
            String fileName = selection;
            byte[] buffer = readFile(fileName, singleReadFileObj);

            if (null == buffer) {
                c = null;
            } else {
                Logger.info(LOG_TAG, "Read file successfully! fileName="
                        + fileName + ", buffer len=" + buffer.length);
                // A one-row, one-column cursor whose single cell holds the block as a byte array.
                c = new MatrixCursor(new String[] { "fileContent", });
                ((MatrixCursor) c).addRow(new Object[] {buffer,});
            }

        } else if (uri.toString().equalsIgnoreCase(
                "content://com.huawei.svn.hiwork.DocumentProvider/"
                        + "DocumentConverter.GetWorkingPath")) {
            FileSecurity fs = new FileSecurity();
            String workPath = fs.fsGetWorkPath();

            // A null or empty path produces no cursor at all, not an empty row.
            if (workPath == null || workPath.isEmpty()) {
                Logger.error(LOG_TAG, "Failure to get work path!");
            } else {
                c = new MatrixCursor(new String[] { "workPath", });
                ((MatrixCursor) c).addRow(new Object[] {workPath,});
            }
        } else if (uri.toString().equalsIgnoreCase(
                "content://com.huawei.svn.hiwork.DocumentProvider/"
                        + "DocumentConverter.GetFileLen")) {
             FileSecurity fs = new FileSecurity();
             String fileName = selection;
             // Unlike readFile, the length is not checked here; whatever fsGetFileLength returns
             // goes into the row.
             int fileLen = fs.fsGetFileLength(fileName);
             c = new MatrixCursor(new String[] { "workPath", });
             ((MatrixCursor) c).addRow(new Object[] {fileLen, });            
        } else if (uri.toString().equalsIgnoreCase(
                "content://com.huawei.svn.hiwork.DocumentProvider/"
                        + "DocumentConverter.IsEncryptPath")) {
            FileSecurity fs = new FileSecurity();
            String filePath = selection;
            // Booleans go into the row as 1 or 0, as in the IsExist and isConverted branches.
            boolean isEncFolder = fs.isEncFolder(filePath);
            c = new MatrixCursor(new String[] { "IsEncFolder", });
            ((MatrixCursor) c).addRow(new Object[] {isEncFolder ? 1 : 0, });
        } else if (uri.toString().equalsIgnoreCase(
                "content://com.huawei.svn.hiwork.DocumentProvider/"
                        + "DocumentConverter.IsExist")) {
            FileSecurity fs = new FileSecurity();
            String filePath = selection;
            boolean isExist = fs.isExist(filePath);
            c = new MatrixCursor(new String[] { "IsExist", });
            ((MatrixCursor) c).addRow(new Object[] {isExist ? 1 : 0, });
        } else if (uri.toString().equalsIgnoreCase(
                "content://com.huawei.svn.hiwork.DocumentProvider/"
                        + "DocumentConverter.popFileContent")) {
            String filePath = selection;
            // The cursor is always created here; its cell holds the next pushed block, or null
            // when nothing is cached for the path.
            c = new MatrixCursor(new String[] {"fileContent", });
            ((MatrixCursor) c).addRow(new Object[] {popFileMap(filePath),});
        } else if (uri.toString().equalsIgnoreCase(
                "content://com.huawei.svn.hiwork.DocumentProvider/"
                        + "DocumentConverter.isConverted")) {
            String filePath = selection;
            c = new MatrixCursor(new String[] {"isConverter", });
            ((MatrixCursor) c).addRow(new Object[] {isConverted(filePath) ? 1 : 0, });
        } else {
            Logger.error(LOG_TAG, "Failure to query, uri="
                    + uri.toString());
        }

        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {        
        // Returns the matching URI on success and null otherwise, so callers test the result for
        // null.
        Uri result = null;
        
        if (null == uri || null == values) {
            Logger.error(LOG_TAG, "Failure to insert, illegal parameters!");
        } else if (uri.toString().equalsIgnoreCase(
                "content://com.huawei.svn.hiwork.DocumentProvider/"
                        + "DocumentConverter.WriteFile")) {
            byte[] buffer = values.getAsByteArray("fileContent");
            String fileName = values.getAsString("fileName");
            // fileLen is the total file size, not this block's size. It is unboxed to int, so the
            // key must be present.
            int totalFileLen = values.getAsInteger("fileLen");
            Logger.info(LOG_TAG, "Begin write file "
                    + " fileName : " + fileName + " fileLen : " + totalFileLen);
            // True also covers a middle block that was only buffered; the file reaches storage
            // only with the last block.
            if (writeFile(fileName, buffer, totalFileLen)) {
                Logger.info(LOG_TAG, "write file successfully! fileName="
                                + fileName);
                result = Uri.parse("content://com.huawei.svn.hiwork.DocumentProvider/"
                        + "DocumentConverter.WriteFile");
            }
        } else if (uri.toString().equalsIgnoreCase(
                "content://com.huawei.svn.hiwork.DocumentProvider/"
                        + "DocumentConverter.CreateDir")) {
            String dirName = values.getAsString("fileName");
            // The success URI is returned whatever createDir reports.
            createDir(dirName);
            Logger.info(LOG_TAG, "create dir successfully! dirName="
                    + dirName);
            result = Uri.parse("content://com.huawei.svn.hiwork.DocumentProvider/"
                    + "DocumentConverter.CreateDir");
        } else if (uri.toString().equalsIgnoreCase(
                "content://com.huawei.svn.hiwork.DocumentProvider/"
                        + "DocumentConverter.pushFileContent")) {    
            byte[] buffer = values.getAsByteArray("fileContent");
            String filePath = values.getAsString("fileName");
            int totalFileLen = values.getAsInteger("fileLen");
            // The URI is returned for every block, whether or not it completed the upload.
            pushFileMap(filePath, buffer, totalFileLen);
            result = Uri.parse("content://com.huawei.svn.hiwork.DocumentProvider/"
                    + "DocumentConverter.pushFileContent");
        } else if (uri.toString().equalsIgnoreCase(
                "content://com.huawei.svn.hiwork.DocumentProvider/"
                        + "DocumentConverter.setTxtTableValue")) {
            String value = values.getAsString("txtValue");
            int index = values.getAsInteger("txtIndex");
            // Writes straight into the table returned by DocAssistant.getContentHash, keyed by
            // txtIndex.
            Hashtable<Integer,String> txtTable = DocAssistant.getContentHash();
            txtTable.put(index, value);
            result = Uri.parse("content://com.huawei.svn.hiwork.DocumentProvider/"
                    + "DocumentConverter.setTxtTableValue");
        } else if (uri.toString().equalsIgnoreCase(
                "content://com.huawei.svn.hiwork.DocumentProvider/"
                        + "DocumentConverter.setExcelTableValue")) {
            String value = values.getAsString("excelValue");
            int index = values.getAsInteger("excelIndex");
            int sheetnum = values.getAsInteger("excelSheetnum");
            int type = values.getAsInteger("excelType");
            boolean isFinish = values.getAsBoolean("finishTag");
            Logger.debug(LOG_TAG, "doc document provider get is finish : " + isFinish);
            // The finish flag is handed to ExcelFragment on every call, before the value is
            // stored.
            ExcelFragment.setFinish(isFinish);
            // Type 0 stores into the sheet's table from getExcelTable and type 1 into the one from
            // getExcelStyle. Any other type stores nothing but still returns the success URI.
            if (type == 0) {
                Logger.debug(LOG_TAG, "doc document provider: " + index + "valuse " + value + "type " + type);
                Hashtable<Integer,String> excelTable = ExcelFragment.getExcelTable(sheetnum);
                excelTable.put(index, value);    
                
            } else if (type == 1) {
                Logger.debug(LOG_TAG, "doc document provider: " + index + "valuse " + value + "type " + type);
                Hashtable<Integer,String> excelStyle = ExcelFragment.getExcelStyle(sheetnum);
                excelStyle.put(index, value);
            }
            result = Uri.parse("content://com.huawei.svn.hiwork.DocumentProvider/"
                    + "DocumentConverter.setExcelTableValue");
        } else {
            Logger.error(LOG_TAG, "Failure to insert, uri="
                    + uri.toString());
        }

        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {        
        // Returns 1 only when removeDir succeeds; the directory path comes in selection.
        int result = 0;

        if (null == uri || null == selection || selection.isEmpty()) {
            Logger.error(LOG_TAG,"Failure to delete, illegal parameter!");
        } else if (uri.toString().equalsIgnoreCase(
                "content://com.huawei.svn.hiwork.DocumentProvider/"
                        + "DocumentConverter.RemoveDir")) {
            boolean toResult = removeDir(selection);
            if (toResult) {
                result = 1;
            }
        } else {
            Logger.error(LOG_TAG,"Failure to delete, uri="
                    + uri.toString());
        }

        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                            String[] selectionArgs) {               
        // Starts as SUCCESS, so an unmatched URI also reports success.
        int result = SUCCESS;

        if (null == uri || null == values) {
            Logger.error(LOG_TAG,"Failure to insert, illegal parameters!");
            result = FAILURE;
        } else if (uri.toString().equalsIgnoreCase(
                "content://com.huawei.svn.hiwork.DocumentProvider/"
                        + "DocumentConverter.updataDcTempDir")) {
            boolean isEnc = values.getAsBoolean("isEnc");
            
            FileSecurity fs = new FileSecurity();
            String workPath = fs.fsGetWorkPath();
            if (workPath == null) {
                workPath = "/mnt/sdcard/AnyOffice/";
            }
            if (!workPath.endsWith("/")) {
                workPath = workPath + "/";
            }
            DCResourceManager.getInstance().updataDcTempDirWithIsEnc(isEnc);
        } else if (uri.toString().equalsIgnoreCase(
                "content://com.huawei.svn.hiwork.DocumentProvider/"
                        + "DocumentConverter.addCacheMap")) {
            Logger.debug(LOG_TAG ,"Begin update cache map !");
            // fileContent carries a serialized DocCacheObj for addCacheMap. A missing key fails at
            // bytes.length before that call is reached.
            byte[] bytes = values.getAsByteArray("fileContent");
            Logger.debug(LOG_TAG ,"Begin update cache map  get bytes len is : " + bytes.length);
            addCacheMap(bytes);
            Logger.debug(LOG_TAG ,"End update cache map !");
        }
        return result;
    }    
    
    /**
     * Loads the whole file into memory on the first call for a name; each later call for the same
     * name returns the next block through readFileBlock.
     */
    private byte[] readFile(String fileName, ReadFileObj readFileObj) {
        // A different name, or content missing from the object, triggers a fresh full load.
        if (!fileName.equals(readFileObj.getFileName()) || null == readFileObj.getFileContent()) {
            readFileObj.setFileName(fileName);
            FileSecurity fs = new FileSecurity();
            
            int fileLen = fs.fsGetFileLength(fileName);
            // A zero or negative length counts as failure, so empty files are rejected too.
            if (fileLen <= 0) {
                Logger.error(LOG_TAG ,"Failure to get file len: " + fileLen);
                // Every failure path resets the object so the next call reloads rather than
                // serving a partly filled buffer.
                readFileObj.reset();
                return null;
            }

            readFileObj.setFileContent(new byte[fileLen]);
            
            if (!fs.fsOpenFile(fileName, "r")) {
                Logger.error(LOG_TAG ,"Failure to open file to read, fileName=" + fileName);
                readFileObj.reset();
                return null;
            }

            if (!fs.fsReadFile(readFileObj.getFileContent())) {
                Logger.error(LOG_TAG ,"Failure to read file: " + fileName);
                // The file is closed before returning so the FileSecurity handle is not left open
                // on a failed read.
                fs.fsCloseFile();
                readFileObj.reset();
                return null;
            }

            fs.fsCloseFile();
            // Restarting at block 0 makes the first call after a load return the file's first 1
            // MB.
            readFileObj.setReadIndex(0); 
        }
        
        return readFileBlock(readFileObj);
    }
    
    // Content is handed out in blocks of 1 MB.
    private byte[] readFileBlock(ReadFileObj readFileObj) {
        byte[] buffer;
        int totalLen = readFileObj.getFileContent().length;
        // The offset is the block index times 1 MB. Example: 2,500,000 bytes gives 1,048,576 at
        // offset 0, 1,048,576 at offset 1,048,576, then 402,848 at offset 2,097,152.
        int readedLen = readFileObj.getReadIndex() * 1048576;
        // Reached only when the index already points past the content.
        if (readedLen >= totalLen) {
            readFileObj.reset();
            return null;
        }
        
        boolean isLastRead;
        // Uses <= so a remainder of exactly 1 MB is the last block. Example: a 2,097,152-byte file
        // ends after two blocks.
        if (totalLen - readedLen <= 1048576) {
            isLastRead = true;
        } else {
            isLastRead = false;
        }
        
        int bufferLen;
        if (!isLastRead) {
            bufferLen = 1048576;
        } else {
            bufferLen = totalLen - readedLen;
        }
        
        Logger.debug(LOG_TAG ,"total len = " + totalLen 
                + " " + readFileObj.getReadIndex()
                + "st read len = " + bufferLen + ", readed = " + readedLen);
        
        buffer = new byte[bufferLen];
        System.arraycopy(readFileObj.getFileContent(), readedLen, buffer, 0, bufferLen);
        readFileObj.setReadIndex(readFileObj.getReadIndex() + 1);
        
        // After the last block, any pushed-file entry with the same name is reset and dropped, and
        // this object is reset for the next transfer.
        if (isLastRead) {
            String key = readFileObj.getFileName();
            if (fileReadMap.containsKey(key)) {
                fileReadMap.get(key).reset();
                fileReadMap.remove(key);
            }
            readFileObj.reset();
        }                
        return buffer;
    }
    
    // Content arrives in blocks of 512 KB; the file is written once the last block is in.
    private boolean writeFile(String fileName, byte[] writeByte, int fileLen) {
        // fileLen must be positive because it sizes the assembly buffer.
        if (null == writeByte || null == fileName || fileName.isEmpty() || fileLen <= 0) {
            Logger.error(LOG_TAG ,"Failure to write file, illegal parameters!");
            return false;
        }
        
        // The name is compared case-insensitively; a changed name or length starts over at index
        // 0.
        if ((!fileName.equalsIgnoreCase(singleWriteFileObj.getFileName())) || 
                  (fileLen != singleWriteFileObj.getFileLen())) {
            singleWriteFileObj.setFileName(fileName);
            singleWriteFileObj.setFileLen(fileLen);
            singleWriteFileObj.setFileContent(new byte[fileLen]);
            singleWriteFileObj.setWriteIndex(0);
            Logger.debug(LOG_TAG ,"writeFile : " + fileName + " total fileLen : " + fileLen);
        }        
        
        // A block is last once (index+1)*512 KB is no longer below fileLen. Example: fileLen
        // 1,200,000 buffers indexes 0 and 1, then index 2 copies 151,424 bytes at offset 1,048,576
        // and writes the file.
        if (fileLen > (singleWriteFileObj.getWriteIndex() + 1) * 524288) {
            // Blocks are placed by count, so they must arrive in order and each non-final block
            // must be exactly 524,288 bytes.
            System.arraycopy(writeByte, 0, singleWriteFileObj.getFileContent(), 
                    singleWriteFileObj.getWriteIndex() * 524288, writeByte.length);
            
            singleWriteFileObj.setWriteIndex(singleWriteFileObj.getWriteIndex() + 1);
            
            Logger.debug(LOG_TAG ,"writeFile index : " + singleWriteFileObj.getWriteIndex() + 
                    " writeFile len : " + singleWriteFileObj.getWriteIndex() * 524288);
        } else {
            System.arraycopy(writeByte, 0, singleWriteFileObj.getFileContent(), 
                        singleWriteFileObj.getWriteIndex() * 524288, writeByte.length);

            Logger.debug(LOG_TAG ,"last writeFile len : " + writeByte.length);
                
            FileSecurity fs = new FileSecurity();
            // If the file cannot be opened the buffer is kept, so resending the last block tries
            // the write again.
            if (!fs.fsOpenFile(fileName, "w+")) {
                Logger.error(LOG_TAG ,"Failure to open file to write, fileName=" + fileName);
                return false;
            }

            if (!fs.fsWriteFile(singleWriteFileObj.getFileContent())) {
                Logger.error(LOG_TAG ,"Failure to write file: " + fileName);
                fs.fsCloseFile();
                return false;
            }

            fs.fsCloseFile();
            // Resetting clears the transfer so the next WriteFile call, even for the same name,
            // starts fresh.
            singleWriteFileObj.reset();
        }
        
        return true;
    }    
    
    /**
     * Returns false for a null or empty name, or when fsCreateDir fails.
     */
    private boolean createDir(String dirName)
    {
        if (null == dirName || dirName.isEmpty()) {
            Logger.error(LOG_TAG ,"Failure to create dir, illegal parameters!");
            return false;
        }
        
        FileSecurity fs = new FileSecurity();
        if (!fs.fsCreateDir(dirName)) {
            return false;
        }
        return true;
    }
    
    /**
     * Passes fsRemove's result through; delete turns true into 1.
     */
    private boolean removeDir(String dirName) {
        if (null == dirName || dirName.isEmpty()) {
            Logger.error(LOG_TAG,"Failure to delete dir, illegal parameters!");
            return false;
        }
        
        FileSecurity fs = new FileSecurity();
        if (!fs.fsRemove(dirName)) {
            return false;
        }
        return true;
    }
    
    // Collects 512 KB blocks per file; once complete, the content is kept for popFileMap.
    private boolean pushFileMap(String fileName, byte[] writeByte, int fileLen) {
        boolean isPush = false;
        // The first block for a path allocates a buffer of the full fileLen; later calls reuse
        // that entry, so their fileLen only decides which block is last.
        if (!fileWriteMap.containsKey(fileName)) {
            WriteFileObj writeFileObj = new WriteFileObj();
            writeFileObj.setFileName(fileName);
            writeFileObj.setFileLen(fileLen);
            writeFileObj.setWriteIndex(0);
            writeFileObj.setFileContent(new byte[fileLen]);
            fileWriteMap.put(fileName, writeFileObj);
            Logger.debug(LOG_TAG ,"writeFile : " + fileName + " total fileLen : " + fileLen);
        }
        
        WriteFileObj fileObj = fileWriteMap.get(fileName);
        if (null != fileObj) {
            // Uses the same 512 KB block rule as writeFile.
            if (fileLen > (fileObj.getWriteIndex() + 1) * 524288) {
                System.arraycopy(writeByte, 0, fileObj.getFileContent(), 
                        fileObj.getWriteIndex() * 524288, writeByte.length);
                
                fileObj.setWriteIndex(fileObj.getWriteIndex() + 1);
                
                Logger.debug(LOG_TAG ,"writeFile index : " + fileObj.getWriteIndex() + 
                        " writeFile len : " + fileObj.getWriteIndex() * 524288);
                
                isPush = true;
            } else {
                System.arraycopy(writeByte, 0, fileObj.getFileContent(), 
                            fileObj.getWriteIndex() * 524288, writeByte.length);

                Logger.debug(LOG_TAG ,"last writeFile len : " + writeByte.length);
                    
                // The finished buffer is handed to a new read object and stored in fileReadMap,
                // replacing any earlier entry for the path, ready for popFileMap.
                ReadFileObj readFileObj = new ReadFileObj();
                readFileObj.setFileContent(fileObj.getFileContent());
                readFileObj.setFileName(fileName);
                
                fileReadMap.put(fileName, readFileObj);
                
                fileObj.reset();
                
                isPush = true;
            }
        }
        return isPush;
    }
    
    /**
     * Returns null when nothing was pushed for the path; otherwise it returns the next 1 MB block.
     */
    private byte[] popFileMap(String filePath) {
        byte[] buffer = null;
        if (!fileReadMap.containsKey(filePath)) {
            Logger.error(LOG_TAG ,"this fileContent has no cache !");
            return buffer;
        }

        ReadFileObj readFileObj = fileReadMap.get(filePath);
        buffer = readFileBlock(readFileObj);
        return buffer;
    }
    
    /**
     * A path counts as converted only if the cache holds it and the recorded size equals the
     * file's current length, so a file whose size has changed reads as not converted.
     */
    private boolean isConverted(String filePath) {
        Map<String, DocCacheObj> cacheMap = DocUtil.getCacheMap();
        boolean isConverted = false;
        if (null == cacheMap) {
            Logger.error(LOG_TAG ,"Doc cache map is null !");
            return isConverted;
        }
        
        // The loop only logs each cache entry; it does not affect the result.
        Logger.debug(LOG_TAG ,"excit cache size is : " + cacheMap.size());
        Set<String> set = cacheMap.keySet();
        Iterator<String> iter = set.iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            DocCacheObj cacheObj = cacheMap.get(key);
            if (null != cacheObj) {
                Logger.debug(LOG_TAG, "cache file path is : " + cacheObj.getFilePath() 
                        + " cache file size is : " + cacheObj.getFileSize());
            }
        }

        if (cacheMap.containsKey(filePath)) {
            FileSecurity fs = new FileSecurity();
            int fileSize = fs.fsGetFileLength(filePath);
            if (cacheMap.get(filePath).getFileSize() == fileSize) {
                isConverted = true;
            }
        }
        return isConverted;
    }
    
    /**
     * Deserializes one DocCacheObj, adds it to the shared cache map keyed by its file path
     * (replacing an older entry), then saves the whole map.
     */
    private static void addCacheMap(byte[] bytes) {
        Map<String, DocCacheObj> cacheMap = DocUtil.getCacheMap();

        if (null == cacheMap) {
            Logger.error(LOG_TAG, "Doc addCacheMap cacheMap is null !");
            return;
        }
        DocCacheObj docCache = null;
        // All three exceptions are only logged; docCache stays null and the method returns below
        // without touching the map.
        try {
            docCache = (DocCacheObj) DocUtil.bytesToObj(bytes);
        } catch (StreamCorruptedException e) {
            Logger.error(LOG_TAG, "Failure to addCacheMap StreamCorruptedException !");
        } catch (IOException e) {
            Logger.error(LOG_TAG, "Failure to addCacheMap IOException !");
        } catch (ClassNotFoundException e) {
            Logger.error(LOG_TAG, "Failure to addCacheMap ClassNotFoundException !");
        }
        
        if (null == docCache) {
            Logger.error(LOG_TAG ,"Doc cache map is null !");
            return;
        }
        
        cacheMap.put(docCache.getFilePath(), docCache);
        // If saving fails, the new entry stays in the in-memory map, so memory and the saved cache
        // differ until the next successful save.
        try {
            DocUtil.serializeCacheMap(cacheMap);
        } catch (IOException e) {
            Logger.error(LOG_TAG ,"Failure to add doc cache !");
            return;
        }
        
        Logger.debug(LOG_TAG, "add new cache file path is : " 
        + docCache.getFilePath());
    }
}
