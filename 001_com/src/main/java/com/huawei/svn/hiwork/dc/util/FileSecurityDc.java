/*
 * Routes a document converter's file and metadata operations through a content provider, using one
 * static ContentResolver set by setContext. Each operation has its own content URI. Queries read
 * column 0 of the first returned row, and writes and updates send ContentValues keyed by the
 * column-name constants. Large transfers are split into chunks. Reads repeat one query and copy
 * each returned blob at successive 1 MB offsets until the expected length is covered. Writes send
 * 512 KB slices in order. setContext must run before any other method, because every method calls
 * through resolver and would otherwise throw a NullPointerException.
 */
package com.huawei.svn.hiwork.dc.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.svn.hiwork.dc.obj.DocCacheObj;
import com.huawei.svn.log.Logger;

import java.io.IOException;

/**
 * 
 * 类名：FileSecurityDc 描述：通过DocumentProvider访问文件的接口类
 */
public class FileSecurityDc {
    /**
     * Shared by every method. It is assigned only once, so a later setContext call with another
     * context keeps the first resolver.
     */
    private static ContentResolver resolver = null;
    /**
     * Key names put into ContentValues for the provider; the provider side has to read the same
     * names for the values to arrive.
     */
    public static final String DC_FILE_NAME_COLUMN = "fileName";
    public static final String DC_FILE_CONTENT_COLUMN = "fileContent";
    public static final String DC_FILE_LENGTH_COLUMN = "fileLen";
    public static final String DC_FILE_IS_ENC_COLUMN = "isEnc";
    public static final String DC_TXT_FRAGMENT_INDEX = "txtIndex";
    public static final String DC_TXT_FRAGMENT_VALUE = "txtValue";
    public static final String DC_EXCEL_FRAGMENT_VALUE = "excelValue";
    public static final String DC_EXCEL_FRAGMENT_TYPE = "excelType";
    public static final String DC_EXCEL_FRAGMENT_INDEX = "excelIndex";
    public static final String DC_EXCEL_FRAGMENT_FINISH_TAG = "finishTag";
    public static final String DC_EXCEL_FRAGMENT_SHEETNUM = "excelSheetnum";

    /**
     * Each URI below picks one provider operation by the path after the authority. Reads, queries,
     * inserts, deletes and updates all go to these fixed strings.
     */
    public static final String DC_URI_GET_FILE_LEN =
        "content://com.huawei.svn.hiwork.DocumentProvider/DocumentConverter.GetFileLen";
    public static final String DC_URI_GET_WORKING_PATH =
        "content://com.huawei.svn.hiwork.DocumentProvider/DocumentConverter.GetWorkingPath";
    public static final String DC_URI_READ_FILE =
        "content://com.huawei.svn.hiwork.DocumentProvider/DocumentConverter.ReadFile";
    public static final String DC_URI_WRITE_FILE =
        "content://com.huawei.svn.hiwork.DocumentProvider/DocumentConverter.WriteFile";
    public static final String DC_URI_IS_ENCRYPT_FOLDER =
        "content://com.huawei.svn.hiwork.DocumentProvider/DocumentConverter.IsEncryptPath";
    public static final String DC_URI_IS_EXIST =
        "content://com.huawei.svn.hiwork.DocumentProvider/DocumentConverter.IsExist";
    public static final String DC_URI_CREATE_DIR =
        "content://com.huawei.svn.hiwork.DocumentProvider/DocumentConverter.CreateDir";
    public static final String DC_URI_REMOVE_DIR =
        "content://com.huawei.svn.hiwork.DocumentProvider/DocumentConverter.RemoveDir";
    public static final String DC_URI_POP_FILE_CONTENT =
        "content://com.huawei.svn.hiwork.DocumentProvider/DocumentConverter.popFileContent";
    public static final String DC_URI_PUSH_FILE_CONTENT =
        "content://com.huawei.svn.hiwork.DocumentProvider/DocumentConverter.pushFileContent";
    public static final String DC_URI_UPDATE_TEMP_DIR =
        "content://com.huawei.svn.hiwork.DocumentProvider/DocumentConverter.updataDcTempDir";
    public static final String DC_URI_IS_CONVERTED =
        "content://com.huawei.svn.hiwork.DocumentProvider/DocumentConverter.isConverted";
    public static final String DC_URI_UPDATE_CACHE_MAP =
        "content://com.huawei.svn.hiwork.DocumentProvider/DocumentConverter.addCacheMap";
    public static final String DC_URI_SET_TXT_TABLE_VALUE =
        "content://com.huawei.svn.hiwork.DocumentProvider/DocumentConverter.setTxtTableValue";
    public static final String DC_URI_SET_EXCEL_TABLE_VALUE =
        "content://com.huawei.svn.hiwork.DocumentProvider/DocumentConverter.setExcelTableValue";


    /** 单次文件最大读取长度 1M。 */
    public static final int DC_MAX_READ_LEN = 1 * 1024 * 1024;

    /** 单次文件最大写入长度半M */
    public static final int DC_MAX_WRITE_LEN = 1024 * 512;

    private static final String LOG_TAG = "doc";

    /**
     * 设置Applicationontext主要是为了保证跨进程的ContentResolver一致
     * 
     * @param context
     *            :应用的context
     */
    public static void setContext(final Context context) {
        // Only the first non-null assignment sticks; passing a different context later has no
        // effect.
        if (null == resolver) {
            resolver = context.getContentResolver();
        }
    }

    /**
     * 
     * 子函数名：fsGetWorkingPath 描述：<描述函数实现的功能>< 利用uri激活providerprovider本进程没有ContentValues>
     * 
     * @return String
     * 
     * @see
     */
    public static String fsGetWorkingPath() {
        // No selection is sent, so the provider decides the working path on its own; the answer is
        // the string in column 0 of the first row.
        Cursor cursor = resolver.query(Uri.parse(DC_URI_GET_WORKING_PATH),
            null, null, null, null);

        String workingPath = null;

        // A null cursor and an empty cursor are handled alike: the error is logged and null is
        // returned.
        if (null != cursor && cursor.moveToFirst()) {
            workingPath = cursor.getString(0);
            cursor.close();
        } else {
            Logger.error(LOG_TAG,
                "Failure to get work path with provider!");
            if (cursor != null) {
                cursor.close();
            }
            return workingPath;
        }

        return workingPath;

    }

    /**
     * 
     * 子函数名：fsGetFileLength 描述：<描述函数实现的功能>< 利用uri激活provider>
     * 
     * @param fileName
     *            :待获取长度的文件名（带完整路径）
     * @return int
     * @see
     */
    public static int fsGetFileLength(final String fileName) {
        // The full file name goes in the selection argument rather than a SQL where clause; the
        // provider takes it as the path to measure.
        Cursor cursor = resolver.query(
            Uri.parse(DC_URI_GET_FILE_LEN), null, fileName, null,
            null);

        // Stays 0 when no row comes back, which fsReadFile treats the same as an empty or missing
        // file.
        int fileLength = 0;

        if (cursor != null && cursor.moveToFirst()) {
            fileLength = cursor.getInt(0);
            cursor.close();
        } else {

            Logger.error(LOG_TAG,
                "Failure to get file length with provider!");
            if (cursor != null) {
                cursor.close();
            }
            return fileLength;
        }

        return fileLength;
    }

    /**
     * 
     * 子函数名：fsReadFile 描述：<描述函数实现的功能>< 利用uri激活provider会分批读取文件内容来处理最大限制的大文件，因为cursor一次传送的内容不能太大>
     * 
     * @param fileName
     *            :待读取的文件名，带完整路径
     * @return byte[]
     * @see
     */
    public static synchronized byte[] fsReadFile(final String fileName) {
        // The length is fetched first so the whole destination buffer can be allocated before any
        // chunk arrives. Being static synchronized, this method and fsWriteFile share the class
        // lock, so their multi-call exchanges with the provider do not interleave with each other;
        // the other methods do not take that lock.
        int fileTotalLen = fsGetFileLength(fileName);
        byte[] data = null;
        // A zero or negative length yields null, not an empty array, and the provider is not asked
        // for content.
        if (fileTotalLen <= 0) {
            Logger.error(LOG_TAG,
                "Failure to read file with provider, filelen="
                    + fileTotalLen);
        } else {
            Logger.info(LOG_TAG, "Get file len before read : len = " + fileTotalLen);
            data = readBytesFromURI(fileName, fileTotalLen,
                DC_URI_READ_FILE);
        }

        return data;
    }

    /**
     * 
     * 子函数名：fsWriteFile 描述：<描述函数实现的功能>< 利用uri激活provider>
     * 
     * @param fileName
     *            - 需要写入的文件
     * @param content
     *            - 文件内容
     * @return boolean
     * @see
     */
    public static synchronized boolean fsWriteFile(final String fileName,
                                                   final byte[] content) {
        // Returns true only when every chunk insert returned a non-null Uri. Empty content sends
        // nothing and still returns true.
        return writeBytesFromURI(fileName, content, DC_URI_WRITE_FILE);
    }

    /**
     * 
     * 子函数名：fsCreateDir 描述：<描述函数实现的功能>
     * 
     * @param fileName
     *        需要创建的目录
     * @return boolean
     * @see
     */
    public static boolean fsCreateDir(final String fileName) {
        ContentValues values = new ContentValues();
        values.put(DC_FILE_NAME_COLUMN, fileName);
        // The Uri returned by insert is discarded, so the caller gets true whatever the provider
        // did.
        resolver.insert(Uri.parse(DC_URI_CREATE_DIR), values);

        return true;
    }

    /**
     * 
     * 子函数名：fsRemove 描述：<描述函数实现的功能>
     * 
     * @param filename
     *            :待删除的文件或非空目录名
     * @return boolean
     * @see
     */
    public static boolean fsRemove(final String filename) {
        // 删除对应文件
        boolean result = false;
        // The path travels as the selection string. Success means the provider reported exactly
        // one affected row; 0 or any other count gives false.
        int returnValue = resolver.delete(Uri.parse(DC_URI_REMOVE_DIR),
            filename, null);
        if (returnValue == 1) {
            result = true;
        }
        return result;
    }

    /**
     * 
     * 子函数名：isEncFolder 描述：<描述函数实现的功能>
     * 
     * @param path
     *            :目录
     * @return boolean
     * @see
     */
    public static boolean isEncFolder(final String path) {
        Cursor cursor = resolver.query(
            Uri.parse(DC_URI_IS_ENCRYPT_FOLDER), null, path, null,
            null);
        boolean result = false;
        if (cursor != null && cursor.moveToFirst()) {
            int isEnc = cursor.getInt(0);
            cursor.close();
            // Only the value 1 counts as encrypted; any other integer, or no row at all, returns
            // false.
            if (isEnc == 1) {
                result = true;
            }
        } else {
            Logger.error(LOG_TAG,
                "Failure to get enc folder with provider, illegal parameters!");
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 
     * 子函数名：isExist 描述：<描述函数实现的功能>
     * 
     * @param path
     *            :目录
     * @return boolean
     * @see
     */
    public static boolean isExist(final String path) {
        Cursor cursor = resolver.query(Uri.parse(DC_URI_IS_EXIST), null,
            path, null, null);
        boolean result = false;

        if (cursor != null && cursor.moveToFirst()) {
            int isExist = cursor.getInt(0);
            cursor.close();
            // As with isEncFolder, existence is reported as true only for the value 1 in column 0.
            if (isExist == 1) {
                result = true;
            }
        } else {
            Logger.error(LOG_TAG,
                "Failure to get enc folder with provider, illegal parameters!");
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 
     * 子函数名：fsPopFileContent 描述：<描述函数实现的功能>
     * 
     * @param path
     *            :文件路径
     * @param len
     *            :待读取的长度
     * @return byte[] ：读取的数据
     */
    public static byte[] fsPopFileContent(final String path,
                                          final int len) {
        // The caller supplies the length instead of querying it. With len 0 the loop never runs
        // and an empty array is returned; a negative len fails when the array is allocated.
        return readBytesFromURI(path, len, DC_URI_POP_FILE_CONTENT);
    }

    /**
     * 
     * 子函数名：fsPushFileContent 描述：<描述函数实现的功能>
     * 
     * @param path
     *            :加密待还原的加密路径名
     * @param fileContent
     *            :加密后需要保存的文件
     */
    public static boolean fsPushFileContent(final String path,
                                            final byte[] fileContent) {
        // Uses the same chunked path as fsWriteFile but with a different URI, and without the
        // class lock.
        return writeBytesFromURI(path, fileContent,
            DC_URI_PUSH_FILE_CONTENT);
    }

    // =================内部实现================

    /**
     * 从文件中读取数据。
     * 
     * @param fileName
     *            文件名
     * @param fileLen
     *            文件长度
     * @param uri
     *            传输协议
     * @return 数据
     */
    private static byte[] readBytesFromURI(final String fileName,
                                           final int fileLen, final String uri) {
        // 实际读取长度
        byte[] data = new byte[fileLen];
        byte[] tmpData = null;

        // 已读取的块数
        int totalReadLen = 0;
        // Every pass sends the identical query with no offset or block number. The blocks
        // therefore land in the right order only if the provider hands back the next block on each
        // call.
        Uri readUri = Uri.parse(uri);

        // Loops while the bytes already placed are fewer than fileLen. For fileLen = 2621440 (2.5
        // MB) the checks run at 0, 1048576 and 2097152, all below the length. That gives three
        // queries, and the check at 3145728 ends the loop.
        while (fileLen > totalReadLen * DC_MAX_READ_LEN) {
            Cursor cursor = resolver.query(readUri, null, fileName,
                null, null);

            if (null != cursor && cursor.moveToFirst()) {
                // The block arrives as a blob in column 0. A null blob aborts the whole read with
                // null, so no partial buffer is ever returned.
                tmpData = cursor.getBlob(0);
                cursor.close();
                if (tmpData == null) {
                    Logger.error(LOG_TAG,
                        "Failure to get data from cursor!");
                    cursor.close();
                    return null;
                }

                Logger.info(LOG_TAG,
                    "read data block: len = "
                        + tmpData.length
                        + " totalRead = "
                        + totalReadLen * DC_MAX_READ_LEN);

                // 结果集移位到data
                System.arraycopy(tmpData, 0, data, totalReadLen
                    * DC_MAX_READ_LEN, tmpData.length);

                // Each block is copied at blockCount × DC_MAX_READ_LEN. The bytes are contiguous
                // only if every block except the last is exactly DC_MAX_READ_LEN long. A block
                // longer than the space left in data makes System.arraycopy throw.
                totalReadLen++;

            } else {
                // A query that returns no row means the content could not be read whole: the
                // result is null, whether it is the first block or a later one.
                if (totalReadLen == 0) {
                    Logger.error(LOG_TAG,
                        "Failure to read file with provider!");
                    if (cursor != null) {
                        cursor.close();
                    }
                    // Failing on the first block means the provider gave nothing usable for this
                    // name.
                    return null;
                } else {
                    // 读取未依赖fileLen的情况
                    if (cursor != null) {
                        cursor.close();
                    }
                    // A failure after some blocks were copied also returns null. The partly filled
                    // buffer is dropped rather than returned.
                    return null;
                }

            }
        }

        // Reached only after all blocks up to fileLen were copied.
        return data;
    }

    /**
     * 向文件中写入数据
     * 
     * @param byteCache
     *            写入数据
     * @param uri
     *            provider
     * @return 写入状态， true成功，false失败
     */
    private static boolean writeBytesFromURI(final String fileName,
                                             final byte[] byteCache, final String uri) {
        // 需要写入的长度
        int fileLen = byteCache.length;
        Logger.debug(LOG_TAG, "write file len is : " + fileLen);

        // Counts chunks already sent, not bytes; the byte offset is this count times
        // DC_MAX_WRITE_LEN. A null byteCache has already failed when its length was read.
        int curWriteLen = 0;

        // 已经写入的长度
        int totalWriteLen = 0;
        Uri writeUri = Uri.parse(uri);

        // Example for 1200000 bytes: at offsets 0 and 524288 more than 524288 bytes remain, so
        // full chunks are sent. At offset 1048576 only 151424 remain and the tail branch sends
        // them. Then 1572864 is no longer below the length and the loop stops after four checks
        // and three inserts.
        while (fileLen > curWriteLen * DC_MAX_WRITE_LEN) {
            totalWriteLen = curWriteLen * DC_MAX_WRITE_LEN;

            // When exactly 524288 bytes remain, the else branch runs; it produces the same size,
            // so the result is identical.
            if (fileLen - totalWriteLen > DC_MAX_WRITE_LEN) {
                byte[] data = new byte[DC_MAX_WRITE_LEN];
                System.arraycopy(byteCache, totalWriteLen, data, 0,
                    data.length);

                ContentValues values = new ContentValues();

                values.put(DC_FILE_CONTENT_COLUMN, data);
                values.put(DC_FILE_NAME_COLUMN, fileName);
                // Each chunk carries the total length of the whole content, not its own size,
                // together with the same file name.
                values.put(DC_FILE_LENGTH_COLUMN, fileLen);

                Uri fileUri = resolver.insert(writeUri, values);
                // A rejected chunk returns false, whether or not earlier chunks were accepted.
                if (fileUri == null) {
                    Logger.error(LOG_TAG,
                        "Failure to write file with provider!");
                    return false;
                }
                curWriteLen++;
            } else {
                // The final slice is sized to what remains, so it is never padded.
                byte[] data = new byte[fileLen - totalWriteLen];
                System.arraycopy(byteCache, totalWriteLen, data, 0,
                    data.length);

                ContentValues values = new ContentValues();

                values.put(DC_FILE_CONTENT_COLUMN, data);
                values.put(DC_FILE_NAME_COLUMN, fileName);
                values.put(DC_FILE_LENGTH_COLUMN, fileLen);

                Uri fileUri = resolver.insert(writeUri, values);
                // A rejected final chunk also returns false, even though all earlier chunks were
                // accepted.
                if (fileUri == null) {
                    Logger.error(LOG_TAG,
                        "Failure to write file with provider!");
                    return false;
                }
                curWriteLen++;
            }
        }

        return true;
    }

    public static void updataDcTempDir(final boolean fileType) {
        Uri uri = Uri.parse(DC_URI_UPDATE_TEMP_DIR);
        ContentValues values = new ContentValues();
        // The boolean goes under the isEnc key. The update has no selection, and its row count is
        // ignored.
        values.put(DC_FILE_IS_ENC_COLUMN, fileType);
        resolver.update(uri, values, null, null);
    }

    public static boolean isConverted(final String path) {
        Cursor cursor = resolver.query(Uri.parse(DC_URI_IS_CONVERTED),
            null, path, null, null);
        boolean result = false;
        // Same pattern as isExist: only a first-row value of 1 yields true, and a missing cursor
        // or row yields false.
        if (cursor != null && cursor.moveToFirst()) {
            int isExist = cursor.getInt(0);
            cursor.close();
            if (isExist == 1) {
                result = true;
            }
        } else {
            Logger.error(LOG_TAG,
                "Failure to isConverted with provider, illegal parameters!");
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 
     * 子函数名：addCacheMap 描述：<描述函数实现的功能>
     * 
     * @param docCache
     */
    public static void addCacheMap(final DocCacheObj docCache) {
        // DocCacheObj到byte转换
        byte[] objBytes = null;
        try {
            // The cache object is serialized to bytes before it is sent. If serialization throws
            // IOException, the error is logged and the provider is never contacted.
            objBytes = DocUtil.objTobytes(docCache);
        } catch (IOException e) {
            Logger.error(LOG_TAG, "Failure to docCache obj to bytes !"
                + e.getMessage());
            return;
        }

        Logger.debug(LOG_TAG, "Doc obj to byte,bytes len is : "
            + objBytes.length);

        ContentValues values = new ContentValues();
        values.put(DC_FILE_CONTENT_COLUMN, objBytes);
        // The whole serialized object goes in one update without chunking, so its size is not held
        // to DC_MAX_WRITE_LEN. The update count is ignored.
        resolver.update(Uri.parse(DC_URI_UPDATE_CACHE_MAP), values, null,
            null);
    }

    /**
     * 向TxtSecurityProvider中设置txt段值
     * 
     * @param startIndex
     *            当前写入段在文档中的位置
     * @param fragmentValue
     *            写入值
     */
    public static void setTxtTableValue(final int startIndex,
                                        final String fragmentValue) {
        // One fragment of text is sent with its start index; the insert result is ignored, so the
        // caller gets no signal of failure.
        ContentValues values = new ContentValues();
        values.put(FileSecurityDc.DC_TXT_FRAGMENT_INDEX, startIndex);
        values.put(FileSecurityDc.DC_TXT_FRAGMENT_VALUE, fragmentValue);
        resolver.insert(
            Uri.parse(FileSecurityDc.DC_URI_SET_TXT_TABLE_VALUE), values);
    }

    public static void setExcelTableValue(final int sheetNum,
                                          final int startIndex, final String content,
                                          final boolean finishTag, final int type) {
        // Sheet number, start index, content, finish flag and type are packed into one row for a
        // single insert. Nothing is returned, and the inserted Uri is dropped.
        ContentValues values = new ContentValues();
        values.put(FileSecurityDc.DC_EXCEL_FRAGMENT_INDEX, startIndex);
        values.put(FileSecurityDc.DC_EXCEL_FRAGMENT_VALUE, content);
        values.put(FileSecurityDc.DC_EXCEL_FRAGMENT_SHEETNUM, sheetNum);
        values.put(FileSecurityDc.DC_EXCEL_FRAGMENT_FINISH_TAG,
            finishTag);
        values.put(FileSecurityDc.DC_EXCEL_FRAGMENT_TYPE, type);
        resolver.insert(
            Uri.parse(FileSecurityDc.DC_URI_SET_EXCEL_TABLE_VALUE),
            values);
        return;
    }
}
