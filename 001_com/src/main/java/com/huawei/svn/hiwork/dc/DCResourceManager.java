/*
 * Manages the on-disk cache where converted documents are written as HTML pages with per-document
 * resource folders, and builds placeholder loading and error pages. getInstance must be called
 * first: it fixes the working root, sets the shared static cache directory and creates both the dc
 * and the dcEnc folders. updataDcTempDirWithIsEnc then switches every later path between those two
 * folders. Each save and lookup strips the document's last extension and lays files out as
 * <cache><name>/<sub or name>.html, with resources in <cache><name>/<sub or name>_res/. Writes go
 * through FileSecurityDc, and isWithinDir gates writes and removals so resolved paths stay inside
 * the cache.
 */
package com.huawei.svn.hiwork.dc;

import android.content.Context;
import android.content.res.Resources;

import com.huawei.svn.hiwork.dc.util.FileSecurityDc;
import com.huawei.svn.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

public class DCResourceManager {
       
    private static final String RESOURCE_FOLDER_SUFFIX = "_res";
    private static final String PAGE_NAME_EXT = ".html";
    /** The trans html relative path. */
    public static final String DC_DIR = "tmp/dc/";

    /**
     * Alternative subfolder, selected by updataDcTempDirWithIsEnc(true) and created next to DC_DIR
     * by getInstance.
     */
    public static final String DC_DIR_ENC = "tmp/dcEnc/";

    /**
     * Absolute dc folder under the working root; empty until the first getInstance call fills it.
     */
    private static String fullDc = "";

    private static String fullDcEnc = "";

    /**
     * Base folder for every page and resource path. It is static, so all callers share it. It
     * holds a fixed default until getInstance replaces it, and updataDcTempDirWithIsEnc swaps it
     * later. Paths are built by plain concatenation, so it must end with a separator.
     */
    private static String dcCacheDir = "/mnt/sdcard/AnyOffice/tmp/";
        
    private static DCResourceManager instance = null;
    
    private List<String> convertedPages = new ArrayList<String>();
    
    /**
     * Loading-page template for java.util.Formatter. %% yields a literal percent sign in the CSS.
     * The first %s takes the spinner image URL. The second %s takes the page URL that the script
     * passes to docviewer.openUrl every 2000 ms after the body loads, and only when a docviewer
     * object exists.
     */
    private String htmlMode = "<!DOCTYPE HTML><html manifest='' lang='zh-CN'>"
                            + "<head><meta charset='UTF-8'>"
                            + "<style type='text/css'>"
                            + "html, body {height: 100%%;background-color: #FFFFFF;margin: 0;}"
                            + ".loading {position: absolute;top: 0;left: 0;width: 100%%;height: 100%%;"
                            + "background-image: url(%s);background-repeat: no-repeat;background-position-x: 50%%;"
                            + "background-position-y: 40%%;}</style>"
                            + "<script>function webviewopen(url){if(typeof docviewer !='undefined'){"
                            + "docviewer.openUrl(url);}}"
                            + "function freshenPage(){setInterval(function(){webviewopen('%s');},2000);}"
                            + "</script></head>"
                            + "<body onload='freshenPage()'><div id='loading'><div class='loading'></div></div></body></html>";
    
    /**
     * Cached full path of the loading gif, resolved on the first getLoadeImage call and reused
     * afterwards.
     */
    private static String imgPath = null;
    
    /**
     * Cached full path of the ppt loading image, resolved on the first copyPPTLoadImg call.
     */
    private static String pptImgPath = null;
    
    /**
     * Error-page template. It begins with a byte order mark and takes one %s for the message,
     * which pageInit places in a centred div about a third of the window height down; %% again
     * stands for a literal percent sign.
     */
    private String errorHtmlMode = "\ufeff<!DOCTYPE HTML><html manifest='' lang='zh-CN'>"
                            + "<head><style></style>"
                            + "<script>function pageInit(){ var height = window.innerHeight ? window.innerHeight "
                            + ": document.documentElement.clientHeight;       "
                            + "var errorDiv = document.createElement('div');       errorDiv.style.width = '100%%';  "
                            + "errorDiv.style.paddingTop = height/3 + 'px';    errorDiv.style.textAlign='center';  "
                            +"errorDiv.innerHTML = '%s';        document.body.appendChild(errorDiv);    }"
                            + "</script></head>"
                            + "<body onLoad = 'pageInit()'></body></html>";

    
    /**
     * Lazily builds the one instance and resolves the cache folders on that first call only. It is
     * synchronized so two threads cannot both run the setup, and later calls return at once
     * without rereading the working path.
     */
    public synchronized static DCResourceManager getInstance() {
        if (null != instance) {
            return instance;
        } else {
            instance = new DCResourceManager();
            
            String workPath = FileSecurityDc.fsGetWorkingPath();
            // A missing or empty working path falls back to a fixed default, and a path without a
            // trailing slash gets one: /data/w becomes /data/w/, so the cache becomes
            // /data/w/tmp/dc/.
            if (null == workPath || workPath.isEmpty()) {
                workPath = "/mnt/sdcard/AnyOffice/";
            } else if (!workPath.endsWith("/")) {
                workPath += "/";
            }
            // dcCacheDir and fullDc start out equal, so the dc folder is active until
            // updataDcTempDirWithIsEnc(true) is called.
            dcCacheDir = workPath + DC_DIR;
            
            fullDc = workPath + DC_DIR;
            fullDcEnc = workPath + DC_DIR_ENC;
            
            // Both folders are created up front so either one can be selected later without
            // creating it then.
            FileSecurityDc.fsCreateDir(fullDc);
            FileSecurityDc.fsCreateDir(fullDcEnc);
            Logger.debug("doc", "create dc work path : " + dcCacheDir); 
            return instance;
        }
    }
    
    public String getDcCacheDir() {
        return dcCacheDir;
    }

    /**
     * Writes the shared static field, so the change is seen by every caller.
     */
    private void setDcCacheDir(String dcCacheDir) {
        this.dcCacheDir = dcCacheDir;
    }
    
    /**
     * Creates <cache><name>/ for a document, where name is docName without its last extension. The
     * extension is stripped only when the dot is past index 0, so a.b.doc gives a.b and .cfg stays
     * .cfg. A failure is logged, not reported to the caller.
     */
    public synchronized void createDir(String docName) {
        if(null == docName || docName.isEmpty()) {
            Logger.error("doc", "Failure to save page : illegal parameter!");
            return;
        }
        
        int extIndex = docName.lastIndexOf(".");
        String docNameWithoutExt = docName;
        if (extIndex > 0) {
            docNameWithoutExt = docName.substring(0, extIndex);
        }
        
        String dir = dcCacheDir + docNameWithoutExt;
        if (!FileSecurityDc.fsCreateDir(dir)) {
            Logger.error("doc", "Failure to create resource dir : " + dir);
        }
    }
    /**
     * 创建文档临时文件夹内的资源文件夹
     * @param docName
     */
    public synchronized void createResDir(String docName, String subName) {
        if (null == docName || docName.isEmpty()) {
            Logger.error("doc", "Failure to save page : illegal parameter!");
            return;
        }
        
        int extIndex = docName.lastIndexOf(".");
        String docNameWithoutExt = docName;
        if (extIndex > 0) {
            // 去除扩展名
            docNameWithoutExt = docName.substring(0, extIndex);
        }
        String resDir;
        // A non-empty subName names the resource folder, otherwise the document name does:
        // (rep.ppt, slide2) gives <cache>rep/slide2_res and (rep.ppt, null) gives
        // <cache>rep/rep_res, the same folders saveResource writes into.
        if (null != subName && !subName.isEmpty()) {
            resDir = dcCacheDir + docNameWithoutExt + File.separator 
                                + subName + RESOURCE_FOLDER_SUFFIX;
        } else {
            resDir = dcCacheDir + docNameWithoutExt + File.separator 
                    + docNameWithoutExt + RESOURCE_FOLDER_SUFFIX;
        }
        Logger.debug("doc", "Create res dir is : " + resDir);
        if (!FileSecurityDc.fsCreateDir(resDir)) {
            Logger.error("doc", "Failure to create resource dir : " + resDir);
        }
    }
    /**
     * 将文档的html内容保存到dcCacheDir文件夹下
     * @param docName
     * @param pageBuffer html内容
     * @return 生成html的路径
     */
    public synchronized String savePage(String docName, String subName, byte[] pageBuffer) {
        // Returns null for a missing name or an empty buffer, for a path outside the cache and for
        // a failed write; otherwise it returns the full path of the written file.
        String pagePath = null;
        if (null == docName || docName.isEmpty() 
                            || null == pageBuffer || 0 == pageBuffer.length) {
            Logger.error("doc", "Failure to save page : illegal parameter!");
            return pagePath;
        }
        
        int extIndex = docName.lastIndexOf(".");
        String docNameWithoutExt = docName;
        if (extIndex > 0) {
            // 去除扩展名
            docNameWithoutExt = docName.substring(0, extIndex);
        }
        
        // 生成si页的页面路径和名称，如：tmp/dc/xxx/xx_01.html
        if (null != subName && !subName.isEmpty()) {
            // si页
            pagePath = dcCacheDir + docNameWithoutExt + File.separator 
                                    + subName + PAGE_NAME_EXT;
        } else {
            // Without a subName the page is named after the document itself, e.g. rep.doc gives
            // <cache>rep/rep.html; getFirstShowPage builds the same string to find it again.
            pagePath = dcCacheDir + docNameWithoutExt + File.separator 
                    + docNameWithoutExt + PAGE_NAME_EXT;
        }
        Logger.debug("doc", "page path : " + pagePath);
        // Refuses names whose resolved path leaves the cache; a docName of ../x.doc resolves above
        // <cache>, so nothing is written.
        if (!isWithinDir(dcCacheDir, pagePath)) {
            Logger.error("doc", "Failure to save page : path outside cache dir : " + pagePath);
            return null;
        }
        // 将页面内容保存至路径中对应文件
        if (!FileSecurityDc.fsWriteFile(pagePath, pageBuffer)) {
            Logger.error("doc", "Failure to write file : " + pagePath);
            pagePath = null;
        } else {
            Logger.debug("doc", "save page : " + pagePath + " end!");
        }
        return pagePath;
    }
    /**
     * 保存文档的资源文件
     * @param docName：文档名称
     * @param resName：资源文件名称
     * @param resBuffer:文件内容
     * @return
     */
    public synchronized boolean saveResource(String docName, String subName, String resName, byte[] resBuffer) {
        // Writes one resource file into the document's _res folder and returns whether the write
        // succeeded; it also returns false for any null or empty argument.
        boolean success = false;
        if (null == docName || docName.isEmpty() 
                            || null == resName || resName.isEmpty()
                            || null == resBuffer || 0 == resBuffer.length) {
            Logger.error("doc", "Failure to save resource: illegal parameter!");
            return false;
        }
        
        int extIndex = docName.lastIndexOf(".");
        String docNameWithoutExt = docName;
        if (extIndex > 0) {
            // 去除扩展名
            docNameWithoutExt = docName.substring(0, extIndex);
        }
        String resDir;
        if (null != subName && !subName.isEmpty()) {
            resDir = dcCacheDir + docNameWithoutExt + File.separator + subName + RESOURCE_FOLDER_SUFFIX;
        } else {
            resDir = dcCacheDir + docNameWithoutExt + File.separator + docNameWithoutExt + RESOURCE_FOLDER_SUFFIX;
        }
        String resPath = resDir + File.separator + resName;
        Logger.debug("doc", "save resource : " + resPath);
        // Two checks are made: the folder must lie inside the cache and the file inside that
        // folder. A resName such as ../a.png, which would land in the document folder, is
        // therefore refused.
        if (!isWithinDir(dcCacheDir, resDir) || !isWithinDir(resDir, resPath)) {
            Logger.error("doc", "Failure to save resource: path outside resource dir : " + resPath);
            return false;
        }
        
        success = FileSecurityDc.fsWriteFile(resPath, resBuffer);
        if (!success) {
            Logger.error("doc", "Failure to write resource file : fileName=" + resPath);
        }
        else {
            Logger.debug("doc", "save resource : " + resPath + " end!");
        }
        return success;
    }
    /**
     * 删除文档的页面
     * @param docName
     */
    @Deprecated
    public synchronized void deletePage(String docName) {
        if (null == docName || docName.isEmpty()) {
            return;
        }
        if (isConverted(docName)) {
            int extIndex = docName.lastIndexOf(".");
            String docNameWithoutExt = docName;
            if (extIndex > 0) {
                // 去除扩展名
                docNameWithoutExt = docName.substring(0, extIndex);
            }
            
            convertedPages.remove(docNameWithoutExt);
            
            String pagePath = dcCacheDir + docNameWithoutExt + PAGE_NAME_EXT;
            FileSecurityDc.fsRemove(pagePath);
            String resDir = dcCacheDir +   docNameWithoutExt + RESOURCE_FOLDER_SUFFIX;
            FileSecurityDc.fsRemove(resDir);
        }
    }
    /**
     * 删除所有文档的所有页面
     */
    @Deprecated
    public synchronized void deleteAllPages() {
        // Removes the same two paths for every recorded name, then empties the list so a second
        // call does nothing.
        if (convertedPages.size() != 0) {
            for (String docNameWithoutExt : convertedPages) {
                FileSecurityDc.fsRemove(dcCacheDir + docNameWithoutExt + PAGE_NAME_EXT);
                FileSecurityDc.fsRemove(dcCacheDir + docNameWithoutExt + RESOURCE_FOLDER_SUFFIX);
            }
            convertedPages.clear();
        }
    }
    
    /**
     * 当前文档是否已保存转换内容。
     * @param docName
     * @return
     */
    @Deprecated
    public boolean isConverted(String docName) {
        boolean isConverted = false;
        
        if (null != docName && 0 != docName.length()) {
            // 删除文档的扩展名
            int extIndex = docName.lastIndexOf(".");
            String docNameWithoutExt = docName;
            if (extIndex > 0) {
                // 去除扩展名
                docNameWithoutExt = docName.substring(0, extIndex);
            }
            isConverted = convertedPages.contains(docNameWithoutExt);
        }
        return isConverted;
    }
    /**
     * 获取文档对应的临时资源文件夹名称
     * @param docName
     * @return
     */
    public String getResDirName(String docName) {
        // Returns only the folder name, e.g. rep.doc gives rep_res, or an empty string for a null
        // or empty name. Callers join it to the cache and document folder themselves, as
        // copyPPTLoadImg does.
        String resDirName = "";
        if (null != docName && 0 != docName.length()) {
            // 删除文档的扩展名
            int extIndex = docName.lastIndexOf(".");
            String docNameWithoutExt = docName;
            if (extIndex > 0) {
                // 去除扩展名
                docNameWithoutExt = docName.substring(0, extIndex);
            }
            resDirName = docNameWithoutExt + RESOURCE_FOLDER_SUFFIX; 
        }
        return resDirName;
    }
    
    /**
     * Deletes the whole <cache><name>/ folder. It returns true only when the folder existed and
     * FileSecurityDc reports success, and unlike the writers it is not synchronized.
     */
    public boolean removeDir(String docName) {
        boolean removeOk = false;
        if (null != docName && 0 != docName.length()) {
            int extIndex = docName.lastIndexOf(".");
            String docNameWithoutExt = docName;
            if (extIndex > 0) {
                //去除扩展名
                docNameWithoutExt = docName.substring(0, extIndex);
            }
            
            String dir = dcCacheDir + docNameWithoutExt + File.separator;
            // This also stops a name that resolves to the cache itself. docName . keeps its dot
            // because the index is 0, so the folder resolves to the cache root, which is not
            // strictly inside the cache, and false is returned.
            if (!isWithinDir(dcCacheDir, dir)) {
                Logger.error("doc", "remove dir outside cache dir : " + dir);
                return false;
            }
            if (FileSecurityDc.isExist(dir)) {
                Logger.debug("doc", "remove dir : " + dir);
                removeOk = FileSecurityDc.fsRemove(dir);
            }
        }
        return removeOk;
    }
    
    /**
     * Compares canonical paths, which resolve .. and symbolic links. The target must start with
     * the base plus a separator, so a sibling such as tmp/dcEnc does not count as inside tmp/dc.
     * Any IOException while resolving yields false.
     */
    private static boolean isWithinDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
    
    /**
     * Writes a loading page for the document and returns its path: an empty string when docName is
     * empty, null when saving fails. htmlPath must be non-null here. The document folder is
     * removed and recreated first, so that document's earlier pages and resources are gone.
     */
    public synchronized String getLoadePage(String docName, String imgPath, String htmlPath, String subName) throws IOException{
    	String loadePage = "";
    	if (null != docName && 0 != docName.length()){
    		StringBuffer sb = new StringBuffer();
    		Formatter formatter = new Formatter(sb);
    		// Backslashes are doubled before quotes are escaped, so the backslashes added for
    		// quotes are not doubled again; C:\a'b becomes C:\\a\'b inside the single-quoted
    		// script string.
    		formatter.format(this.htmlMode, imgPath, htmlPath.replace("\\", "\\\\").replace("'", "\\'"));
    		byte[] data = sb.toString().getBytes();
    		
    		// Goes through getInstance, which returns this same object once it exists.
    		getInstance().removeDir(docName);
            getInstance().createDir(docName);
            loadePage = savePage(docName, subName, data);
    	}
		
    	return loadePage;
    }
    
    /**
     * Unlike getLoadePage, this neither clears nor creates the document folder, and it puts the
     * error text into the template as given. It returns an empty string for an empty docName,
     * otherwise savePage's result.
     */
    public String getErrorPage(String docName, String subName, String error) {
        String errorPage = "";
        if (null != docName && !docName.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            Formatter formatter = new Formatter(sb);
            formatter.format(this.errorHtmlMode, error);
            byte[] data = sb.toString().getBytes();
            errorPage = savePage(docName, subName, data);
        }
        else {
            Logger.error("doc", "Create error page param error !");
        }
        return errorPage;
    }
    
    /**
     * Returns the path of the loading gif, copying raw resource imgId there whenever the file is
     * missing. The path is resolved once and kept in a static field, but the file's existence is
     * checked on every call.
     */
    public String getLoadeImage(Context context, int imgId) throws IOException{
    	if (null == imgPath || imgPath.isEmpty()) {
            String path = FileSecurityDc.fsGetWorkingPath();
            String imgName = "process_dc.gif";
            // Only a null working path uses the default Icon folder; otherwise a trailing
            // separator is added when missing.
            if (null == path) {
                imgPath = "/mnt/sdcard/AnyOffice/Icon/";
            }
            else {
                if (!path.endsWith(File.separator)) {
                    path += File.separator;
                }
                imgPath = path + "Icon" + File.separator;
            }
            File iconFolder = new File(imgPath);
            if (!iconFolder.exists()) {
                iconFolder.mkdirs();
            }
            imgPath += imgName;
            Logger.debug("doc", "process img path is : " + imgPath);
        }
        File imgFile = new File(imgPath);
        // Copies in 1024-byte chunks until read returns -1; an IOException from reading or writing
        // reaches the caller.
        if (!imgFile.exists()) {
            Resources res = context.getResources();
            InputStream in = res.openRawResource(imgId);
            OutputStream out = new FileOutputStream(imgPath);
            int byte_read;
            byte[] temp = new byte[1024];
            while ((byte_read = in.read(temp)) != -1) {
                out.write(temp, 0, byte_read);
            }
            out.flush();
            out.close();
            in.close();
        } 	
    	
    	return imgPath;
    }
    /**
     * 获取转换后的页面路径, 根据存储时的规则，获取路径。
     * @param docName
     * @return
     */
    public String getFirstShowPage(String docName, String subName) {
        String pagePath = "";
        if (null != docName && !docName.isEmpty()) {
            // 删除文档的扩展名
            int extIndex = docName.lastIndexOf(".");
            String docNameWithoutExt = docName;
            if (extIndex > 0) {
                // 去除扩展名
                docNameWithoutExt = docName.substring(0, extIndex);
            }
            if (null != subName && !subName.isEmpty()) {
                pagePath = dcCacheDir + docNameWithoutExt + File.separator 
                                        + subName + PAGE_NAME_EXT;
            } else {
                pagePath = dcCacheDir + docNameWithoutExt + File.separator 
                        + docNameWithoutExt + PAGE_NAME_EXT;
            }
        }
        else {
            Logger.error("doc", "Get first show page param error !");
        }
        return pagePath;
    }
    
    /**
     * Points every later path at the dcEnc folder when true and at the dc folder when false. Both
     * values are set only by getInstance's first call; before that, the cache would become an
     * empty string.
     */
    public void updataDcTempDirWithIsEnc(boolean dcEnc){
        String workPath;
        if (dcEnc) {
            workPath = fullDcEnc;
        }
        else {
            workPath = fullDc;
        }
        
        Logger.debug("doc", "doc temp work path is : " + workPath);

        setDcCacheDir(workPath);
        
    }
    
    /**
     * Puts load.png into the document's default resource folder, <cache><name>/<name>_res/. It
     * first makes sure a cached copy of the raw resource exists, then moves that copy there by
     * rename. Because a successful rename takes the cached file away, the next call copies it from
     * the resources again. docName must be non-null.
     */
    public void copyPPTLoadImg(Context context, String docName, int imgId) throws IOException {
        
        Logger.debug("doc", "copy ppt load img begin");
        
        if (null == pptImgPath || pptImgPath.isEmpty()) {
            String path = FileSecurityDc.fsGetWorkingPath();
            String ppLoadImgName = "load_ppt.png";
            if (null == path) {
                pptImgPath = "/mnt/sdcard/AnyOffice/Icon/";
            }
            else {
                if (!path.endsWith(File.separator)) {
                    path += File.separator;
                }
                pptImgPath = path + "Icon" + File.separator;
            }
            File iconFolder = new File(pptImgPath);
            if (!iconFolder.exists()) {
                iconFolder.mkdirs();
            }
            pptImgPath += ppLoadImgName;
            Logger.debug("doc", "ppt load img path : " + pptImgPath);
        }
        File imgFile = new File(pptImgPath);
        if (!imgFile.exists()) {
            Resources res = context.getResources();
            InputStream in = res.openRawResource(imgId);
            OutputStream out = new FileOutputStream(pptImgPath);
            int byte_read;
            byte[] temp = new byte[1024];
            while ((byte_read = in.read(temp)) != -1) {
                out.write(temp, 0, byte_read);
            }
            out.flush();
            out.close();
            in.close();
        }
        
        String loadPath = DCResourceManager.getInstance().getDcCacheDir();
        String loadName = "load.png";
        
        int extIndex = docName.lastIndexOf(".");
        String docNameWithoutExt = docName;
        if (extIndex > 0) {
            // 去除扩展名
            docNameWithoutExt = docName.substring(0, extIndex);
        }
        if (!loadPath.endsWith(File.separator)) {
            loadPath += File.separator;
        }
        // Uses getResDirName, so this is the same folder that saveResource and createResDir use
        // when subName is empty.
        String parentPath = loadPath + docNameWithoutExt + File.separator 
                            + DCResourceManager.getInstance().getResDirName(docName) + File.separator;
        File parentFile = new File(parentPath);
        if (!parentFile.exists()) {
            Logger.debug("doc", "create parent file : " + parentFile.toString());
            parentFile.mkdirs();
        }
        loadPath = parentPath + loadName;
        File loadFile = new File(loadPath);
        // The rename result is ignored; the target's existence then decides whether to fall back
        // to a byte copy, which covers a rename that fails.
        imgFile.renameTo(loadFile);
        
        if (!loadFile.exists()) {
            FileInputStream input = new FileInputStream(imgFile);
            FileOutputStream output = new FileOutputStream(loadPath);
            byte[] bytes = new byte[1024];
            int len = -1;
            while ((len = input.read(bytes)) != -1) {
                output.write(bytes, 0, len);
            }
            output.flush();
            output.close();
            input.close();
        } 
        
        Logger.debug("doc", "copy ppt load img end : " + loadPath);
    }
}
