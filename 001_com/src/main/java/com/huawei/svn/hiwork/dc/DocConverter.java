/*
 * Turns document files into viewable output by choosing a converter class from the lowercased file
 * type and creating it by name through a class loader taken from the app context. A shared static
 * context, set by dcResourceInit, dcResourceDexopt or init, backs every file, asset and loader
 * operation, so one of these must run before anything else. init must run before doConvert handles
 * complex types: until then the loader is null, every converter lookup yields null and those types
 * convert to an empty string. dcResourceDexopt copies bundled jars from assets into private
 * storage and loads them with a DexClassLoader. A helper loaded from them then writes the preset
 * geometries object file, and clearDocResource deletes the copied jars.
 */
package com.huawei.svn.hiwork.dc;

import android.content.Context;
import android.content.res.AssetManager;

import com.huawei.svn.hiwork.dc.obj.DocResource;
import com.huawei.svn.hiwork.dc.util.FileSecurityDc;
import com.huawei.svn.log.Logger;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DocConverter implements DocResource {

    /**
     * Shared by all static methods; init and dcResourceInit replace it, while dcResourceDexopt
     * only fills it when it is still null.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    /**
     * Loader used to find converter and DCLibLoader classes by name. It stays null until init
     * runs, and while it is null doConvert cannot build a converter and libraryInit does nothing.
     */
    private static ClassLoader myClassLoader = null;

    /**
     * Advanced only by init, from NOLOAD through ONLOADING to LOADDONE; once it has left NOLOAD,
     * further init calls change nothing.
     */
    private static LoaderStateEnum classLoaderState = LoaderStateEnum.NOLOAD;// 类加载器加载状态

    public static LoaderStateEnum getClassLoaderState() {
        return classLoaderState;
    }

    private static Class<?> wordConverter;
    private static Object wordObject;
    private static Class<?> excelConverter;
    private static Object excelObject;
    private static Class<?> pptConverter;
    private static Object pptObject;
    private static Class<?> pdfConverter;
    private static Object pdfObject;

    /**
     * Fully qualified names loaded at runtime: doc and docx share the word name, xls and xlsx
     * share the excel name, and ppt and pptx share the ppt name.
     */
    private static final String wordClassString = "com.huawei.svn.hiwork.dc.word.WordConverter";
    private static final String excelClassString = "com.huawei.svn.hiwork.dc.xls.XLSConverter";
    private static final String pptClassString = "com.huawei.svn.hiwork.dc.ppt.PPTConverter";
    private static final String pdfClassString = "com.huawei.svn.hiwork.dc.pdf.PDFConverter";
    /**
     * Class whose load(String, String[]) method libraryInit invokes reflectively.
     */
    private static final String libClassString = "com.huawei.svn.hiwork.dc.DCLibLoader";
    /**
     * Helper that createPresetGeometriesObj loads through the DexClassLoader built over the copied
     * jars, not through myClassLoader.
     */
    private static final String presetGeomeClassString = "org.apache.poi.xslf.model.geom.PresetGeometriesHelper";
    /**
     * Used both as the asset name and as the file name in private storage; the path field below is
     * rebuilt on every getPresetGeometriesFilePath call.
     */
    private static final String presetGeometriesFileName = "presetGeometriesObj";
    private static String presetGeometriesFilePath = "";
    /**
     * The eight jar names below are copied from assets by getDcClassLoader, joined into one
     * DexClassLoader path, and deleted again by clearDocResource.
     */
    private static final String BYTECODE_DEX = "dom4j_stax.jar";
    private static final String MYPOI_NAME = "mypoi.jar";
    private static final String XMLBEANS_NAME = "xmlbeans.jar";
    private static final String OPENXMLFORMATS_PART1_NAME = "openxmlformats_part1.jar";
    private static final String OPENXMLFORMATS_PART2_NAME = "openxmlformats_part2.jar";
    private static final String OPENXMLFORMATS_PART3_NAME = "openxmlformats_part3.jar";
    private static final String OPENXMLFORMATS_PART4_NAME = "openxmlformats_part4.jar";
    private static final String SCHEMASMICROSOFTCOM_NAME = "schemasMicrosoftCom.jar";
    /**
     * Copy buffer of 102400 bytes (100 KiB), used by both asset-copy routines.
     */
    private static final int BUF_SIZE = 102400;
    /**
     * Passed as the second argument of DCLibLoader.load by libraryInit.
     */
    private static final String[] libs = new String[]{
    };

    /**
     * Maps each complex file extension to the converter class name that doConvert loads; doConvert
     * matches on getType and uses getClassPath to build a fresh converter.
     */
    private enum DocuementEnum {
        DOC("doc", wordConverter, wordObject, wordClassString),
        DOCX("docx", wordConverter, wordObject, wordClassString),
        XLS("xls", excelConverter, excelObject, excelClassString),
        XLSX("xlsx", excelConverter, excelObject, excelClassString),
        PPT("ppt", pptConverter, pptObject, pptClassString),
        PPTX("pptx", pptConverter, pptObject, pptClassString),
        PDF("pdf", pdfConverter, pdfObject, pdfClassString);

        private String _type;
        private Class<?> _converter;
        private Object _obj;
        private String _classPath;

        DocuementEnum(String type, Class<?> converter, Object obj, String classPath) {
            _type = type;
            _converter = converter;
            _obj = obj;
            _classPath = classPath;
        }

        public String getType() {
            return _type;
        }

        public Class<?> getConverter() {
            return _converter;
        }

        public Object getObj() {
            return _obj;
        }

        public String getClassPath() {
            return _classPath;
        }
    }

    /**
     * Reported by getClassLoaderState; this class assigns only NOLOAD, ONLOADING and LOADDONE.
     */
    public enum LoaderStateEnum {
        /**
         * not loading
         */
        NOLOAD,
        /**
         * on loading
         */
        ONLOADING,
        /**
         * loading done
         */
        LOADDONE,
        /**
         * other
         */
        OTHER
    }

    /**
     * Keeps a context that is already set, so one set by init or dcResourceInit is not replaced.
     * It then runs the whole copy, load and build sequence of createPresetGeometriesObj.
     */
    public static void dcResourceDexopt(Context baseContext) {
        if (context == null) {
            context = baseContext;
        }
        createPresetGeometriesObj();
    }

    /**
     * Always overwrites the shared context and gives the same context to FileSecurityDc, so both
     * work from one Context.
     */
    public static void dcResourceInit(Context baseContext) {
        context = baseContext;
        FileSecurityDc.setContext(context);
    }

    /**
     * DocConverter init
     *
     * @param baseContext
     */
    public static void init(Context baseContext) {
        // Only a call made while the state is NOLOAD sets the context and loader; every later call
        // just logs the state.
        Logger.info("doc", "doc classLoader status : " + classLoaderState.toString());
        if (LoaderStateEnum.NOLOAD == classLoaderState) {
            context = baseContext;
            Logger.info("doc", "doc classLoader init begin !");
            // ONLOADING can be seen through getClassLoaderState while classLoaderInit runs;
            // LOADDONE then marks the loader as ready to use.
            classLoaderState = LoaderStateEnum.ONLOADING;
            classLoaderInit();
            classLoaderState = LoaderStateEnum.LOADDONE;
            Logger.info("doc", "doc classLoader init end !");

        }
    }

    /**
     * Relies on context being set; init assigns it just before calling this.
     */
    private static void classLoaderInit() {
        // The converters are built into the app, so its own class loader reaches them.
        myClassLoader = context.getClassLoader();

    }

    /**
     * Builds a loader over the eight jars copied into private storage, with the app loader as its
     * parent, so classes missing from the jars resolve from the app.
     */
    private static DexClassLoader getDcClassLoader() {
        File dexInternalStorageFile = null;
        File dexInternalStorageFile_openxmlformats_part1 = null;
        File dexInternalStorageFile_openxmlformats_part2 = null;
        File dexInternalStorageFile_openxmlformats_part3 = null;
        File dexInternalStorageFile_openxmlformats_part4 = null;
        File dexInternalStorageFile_schemasMicrosoftCom = null;
        File dexInternalStorageFile_xmlbeans = null;
        File dexInternalStorageFile_mypoi = null;
        File dexOutputDir = null;
        DexClassLoader dexClassLoader = null;

        // copyFilesToPrivate returns the target File even when its copy fails, so every path below
        // can always be built.
        dexInternalStorageFile = copyFilesToPrivate(BYTECODE_DEX);

        dexInternalStorageFile_openxmlformats_part1 = copyFilesToPrivate(OPENXMLFORMATS_PART1_NAME);
        dexInternalStorageFile_openxmlformats_part2 = copyFilesToPrivate(OPENXMLFORMATS_PART2_NAME);
        dexInternalStorageFile_openxmlformats_part3 = copyFilesToPrivate(OPENXMLFORMATS_PART3_NAME);
        dexInternalStorageFile_openxmlformats_part4 = copyFilesToPrivate(OPENXMLFORMATS_PART4_NAME);
        dexInternalStorageFile_schemasMicrosoftCom = copyFilesToPrivate(SCHEMASMICROSOFTCOM_NAME);
        dexInternalStorageFile_xmlbeans = copyFilesToPrivate(XMLBEANS_NAME);
        dexInternalStorageFile_mypoi = copyFilesToPrivate(MYPOI_NAME);

        // A private directory named outdex, opened with mode 0, receives the optimized dex output
        // for the loader.
        dexOutputDir = context.getDir("outdex", 0);

        // The jar paths are joined with ':' as the class path separator, for example
        // <filesDir>/dom4j_stax.jar:<filesDir>/openxmlformats_part1.jar:… ending with mypoi.jar;
        // the null argument sets no native library path.
        dexClassLoader = new DexClassLoader(dexInternalStorageFile.getAbsolutePath() + ":"
                + dexInternalStorageFile_openxmlformats_part1.getAbsolutePath() + ":"
                + dexInternalStorageFile_openxmlformats_part2.getAbsolutePath() + ":"
                + dexInternalStorageFile_openxmlformats_part3.getAbsolutePath() + ":"
                + dexInternalStorageFile_openxmlformats_part4.getAbsolutePath() + ":"
                + dexInternalStorageFile_schemasMicrosoftCom.getAbsolutePath() + ":"
                + dexInternalStorageFile_xmlbeans.getAbsolutePath() + ":"
                + dexInternalStorageFile_mypoi.getAbsolutePath(), dexOutputDir.getAbsolutePath(), null,
                context.getClassLoader());

        return dexClassLoader;
    }

    /**
     * dc init
     */
    private static void ConvertObjectInit() {
        if (myClassLoader != null) {
            try {
                // word converter init
                wordConverter = myClassLoader.loadClass(wordClassString);
                wordObject = wordConverter.newInstance();
                Logger.info("doc", "wordConverter init end.");
                // excel converter init
                excelConverter = myClassLoader.loadClass(excelClassString);
                excelObject = excelConverter.newInstance();
                Logger.info("doc", "excelConverter init end.");
                // powerpoint converter init
                pptConverter = myClassLoader.loadClass(pptClassString);
                pptObject = pptConverter.newInstance();
                Logger.info("doc", "pptConverter init end.");
                // pdf converter init
                pdfConverter = myClassLoader.loadClass(pdfClassString);
                pdfObject = pdfConverter.newInstance();
                Logger.info("doc", "pdfConverter init end.");

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * copy file to private
     *
     * @param dexName
     *            : jar name
     * @return
     */
    private static File copyFilesToPrivate(String dexName) {
        File dexInternalStorageFile = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        AssetManager assetManager = null;

        // The target is filesDir plus dexName; for example, mypoi.jar becomes
        // <filesDir>/mypoi.jar, the same file that openFileOutput writes below.
        dexInternalStorageFile = new File(context.getFilesDir().toString() + File.separator + dexName);
        // A file left by an earlier run is reused without being compared to the asset, so each jar
        // is copied at most once until clearDocResource deletes it.
        if (!dexInternalStorageFile.exists()) {
            assetManager = context.getResources().getAssets();

            try {
                inputStream = assetManager.open(dexName);
                fileOutputStream = context.openFileOutput(dexName, Context.MODE_PRIVATE);
                byte[] buffer = new byte[BUF_SIZE];
                int length = 0;
                // Copies in chunks of up to BUF_SIZE bytes and stops once read returns -1 at the
                // end of the stream, or 0.
                while ((length = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, length);
                }
            } catch (Exception e) {
                // A copy failure is only printed; the method still returns the File, which may
                // then be missing or partial.
                e.printStackTrace();
            } finally {
                // Both streams are closed whatever happened, the output first; a failing close is
                // printed, not thrown.
                try {
                    if (null != fileOutputStream) {
                        fileOutputStream.close();
                    }
                    if (null != inputStream) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Logger.info("doc", "auto push to data/data/files " + dexInternalStorageFile.toString() + "   success");
        }
        return dexInternalStorageFile;
    }

    /**
     * doc document convert
     *
     * @param filePath
     *            : document path
     * @param key
     *            : document bytes
     * @param type
     *            : file type
     * @return String (html path)
     */
    public static String doConvert(final String filePath, final byte[] key, final String type) {
        // Starts as the input path, which is returned unchanged for types in webViewDirectList
        // that need no conversion.
        String htmlPath = filePath;

        // type must not be null because it is lowercased; for example, "DOCX" becomes "docx",
        // which the loop matches to DOCX and the word converter class.
        if (complexDocList.contains(type.toLowerCase())) {
            for (DocuementEnum doc : DocuementEnum.values()) {
                if (doc.getType().equals(type.toLowerCase())) {
                    // native libraries are only needed for pdf converting
                    if (doc == DocuementEnum.PDF) {
                        libraryInit();
                    }

                    DocConverterInterface dci = null;
                    try {
                        // Creates a new converter instance on every call; load failures are logged
                        // and leave dci null.
                        dci = getNewConverter(doc);
                    } catch (ClassNotFoundException e) {
                        Logger.error("doc", "converter ClassNotFoundException classPath : " + doc.getClassPath());
                    } catch (InstantiationException e) {
                        Logger.error("doc", "converter InstantiationException classPath : " + doc.getClassPath());
                    } catch (IllegalAccessException e) {
                        Logger.error("doc", "converter IllegalAccessException classPath : " + doc.getClassPath());
                    }

                    // An empty string tells the caller the conversion failed. A matched complex
                    // type always returns here and never reaches the simple checks below.
                    if (dci == null) {
                        htmlPath = "";
                    } else {
                        htmlPath = dci.convertDocument(filePath, key);
                    }

                    return htmlPath;
                }
            }
        }

        // Types outside the complex list, and complex types with no enum entry, fall through to
        // here. Easy types go to DocAssistant.docToHtml, web-view types keep filePath, and any
        // other type yields an empty string.
        if (easyDocList.contains(type.toLowerCase())) {
            htmlPath = DocAssistant.docToHtml(filePath, key);
        } else if (!webViewDirectList.contains(type.toLowerCase())) {
            htmlPath = "";
        }

        return htmlPath;
    }

    /**
     * dc lib init
     */
    private static void libraryInit() {
        // Does nothing before init has set the loader; each reflection failure is printed and
        // swallowed, so a pdf conversion still goes ahead.
        if (myClassLoader != null) {
            try {
                // 获取类 DCLibLoader
                Class<?> libClass = myClassLoader.loadClass(libClassString);
                Object libObj = libClass.newInstance();

                // Must match the load(String, String[]) signature exactly, or getMethod throws
                // NoSuchMethodException.
                Class<?>[] paramTypes = {String.class, String[].class};

                Method loadMethod = libClass.getMethod("load", paramTypes); // 获取 名为 load
                // ,参数为 (String.class, String[].class) 类型的方法
                if (!loadMethod.isAccessible()) {
                    loadMethod.setAccessible(true);
                }

                String libPath = context.getFilesDir().getAbsolutePath();
                // Drops the last segment of the files directory and appends lib/; for example,
                // /a/b/files becomes /a/b/lib/.
                libPath = libPath.substring(0, libPath.lastIndexOf("/") + 1) + "lib/";
                // Passing an Object array makes invoke spread it into two arguments, so the String
                // array arrives whole as the second parameter.
                Object[] objs = {libPath, libs};
                loadMethod.invoke(libObj, objs);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * get converter
     *
     * @param doc
     * @return
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    private static DocConverterInterface getNewConverter(final DocuementEnum doc) throws ClassNotFoundException,
            InstantiationException, IllegalAccessException {
        DocConverterInterface tempConverter = null;

        // Returns null instead of throwing when init has not run or doc is null. The cast throws
        // ClassCastException if the loaded class does not implement DocConverterInterface.
        if (myClassLoader != null && doc != null) {
            Class<?> docClass = myClassLoader.loadClass(doc.getClassPath());
            tempConverter = (DocConverterInterface) docClass.newInstance();
        }

        return tempConverter;
    }

    public static String getPresetGeometriesFilePath() {
        // Recomputed from the current context's files directory on each call and stored in the
        // shared field.
        presetGeometriesFilePath = context.getFilesDir().toString() + File.separator + presetGeometriesFileName;
        File presetGeometriesFile = new File(presetGeometriesFilePath);
        // The asset is copied only while the file is absent, so later calls reuse the existing
        // file.
        if (!presetGeometriesFile.exists()) {
            Logger.debug("doc", "get PresetGeometries from asset !");
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            AssetManager assetManager = context.getResources().getAssets();
            try {
                inputStream = assetManager.open(presetGeometriesFileName);
                fileOutputStream = context.openFileOutput(presetGeometriesFileName, Context.MODE_PRIVATE);
                byte[] buffer = new byte[BUF_SIZE];
                int length = 0;
                while ((length = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, length);
                }
            } catch (FileNotFoundException e1) {
                // Copy failures are only logged, and the path is still returned whether or not the
                // file was written.
                Logger.error("doc", "presetGeometriesObj file not found !");
            } catch (IOException e1) {
                Logger.error("doc", "presetGeometriesObj io exception !");
            } finally {
                try {
                    if (null != fileOutputStream) {
                        fileOutputStream.close();
                    }
                    if (null != inputStream) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    Logger.error("doc", "presetGeometriesObj close io exception !");
                }

            }
        }

        Logger.info("doc", "presetGeometriesFilePath = " + presetGeometriesFilePath);
        return presetGeometriesFilePath;
    }

    /**
     * builds the preset geometries object file in private storage through PresetGeometriesHelper
     */
    public static void createPresetGeometriesObj() {
        Logger.debug("doc", "createPresetGeometriesObj begin !");
        // Copies the jars first if they are absent; context must already be set, or the first
        // access to it throws NullPointerException.
        DexClassLoader dexClassLoader = getDcClassLoader();
        Logger.debug("doc", "getDcClassLoader end");
        try {
            // 获取类 org.apache.poi.xslf.model.geom.PresetGeometriesHelper
            Class<?> geoClass = dexClassLoader.loadClass(presetGeomeClassString);
            Object geoObject = geoClass.newInstance();

            Class<?>[] paramTypes = {String.class};

            Method loadMethod = geoClass.getMethod("createPresetGeometriesObj", paramTypes); // 获取 名为 createPresetGeometriesObj 的方法
            if (!loadMethod.isAccessible()) {
                loadMethod.setAccessible(true);
            }
            // getPresetGeometriesFilePath runs first and may copy the asset file; its path becomes
            // the only argument, and the helper's return value is cast to String.
            String result = (String) loadMethod.invoke(geoObject, getPresetGeometriesFilePath());

            // A null or empty result is only logged as an error; no exception reaches the caller
            // either way.
            if (result == null || result.isEmpty()) {
                Logger.error("doc", "createPresetGeometriesObj err !");
            } else {
                Logger.debug("doc", "createPresetGeometriesObj succee : " + result);
            }
        } catch (ClassNotFoundException e) {
            // Each reflection failure is logged with its message and swallowed.
            Logger.error("doc", "ClassNotFoundException err : " + e.getMessage());
        } catch (InstantiationException e) {
            Logger.error("doc", "InstantiationException err : " + e.getMessage());
        } catch (NoSuchMethodException e) {
            Logger.error("doc", "NoSuchMethodException err : " + e.getMessage());
        } catch (IllegalAccessException e) {
            Logger.error("doc", "IllegalAccessException err : " + e.getMessage());
        } catch (IllegalArgumentException e) {
            Logger.error("doc", "IllegalArgumentException err : " + e.getMessage());
        } catch (InvocationTargetException e) {
            Logger.error("doc", "InvocationTargetException err : " + e.getMessage());
        }
        Logger.debug("doc", "createPresetGeometriesObj end !");
    }

    /**
     * Deletes the eight copied jars from the given context's files directory, so the next
     * getDcClassLoader copies them from assets again. The geometries file and the outdex output
     * are kept, and a null context does nothing.
     */
    public static void clearDocResource(Context receiverContext) {
        if (receiverContext != null) {
            removeDex(receiverContext, DocConverter.BYTECODE_DEX);
            removeDex(receiverContext, DocConverter.OPENXMLFORMATS_PART1_NAME);
            removeDex(receiverContext, DocConverter.OPENXMLFORMATS_PART2_NAME);
            removeDex(receiverContext, DocConverter.OPENXMLFORMATS_PART3_NAME);
            removeDex(receiverContext, DocConverter.OPENXMLFORMATS_PART4_NAME);
            removeDex(receiverContext, DocConverter.SCHEMASMICROSOFTCOM_NAME);
            removeDex(receiverContext, DocConverter.XMLBEANS_NAME);
            removeDex(receiverContext, DocConverter.MYPOI_NAME);
        }
    }

    /**
     * Uses the context passed in rather than the shared one, so it works even if no init method
     * has run.
     */
    private static void removeDex(Context context, String fileName) {
        String filePath = context.getFilesDir().toString();
        if (filePath != null) {
            // Adds a separator only when one is missing, keeping exactly one between the directory
            // and the file name.
            if (!filePath.endsWith(File.separator)) {
                filePath += File.separator;
            }
            File f = new File(filePath + fileName);
            // A file that does not exist is skipped.
            if (f.exists()) {
                try {
                    f.delete();
                } catch (Exception e) {
                    Logger.error("doc", "delete file err : " + f.toString());
                }
            }
            Logger.debug("doc", "delete file : " + f.toString() + " success");
        }
    }

}
