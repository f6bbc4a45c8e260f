/*
 * Runs a file browser screen that shows one directory at a time. From it the user can open child
 * folders, step back up, pick a file or the current folder as the activity result, open a file
 * through DocUtil.selectViewer, and delete or rename entries through dialogs. The text of m_tvpath
 * holds the navigation state: item taps, back steps, refreshes and result paths all read it, and
 * moving into or out of a folder rewrites it. Each listing goes through fileConnect when
 * fileConnect.fileType reports 1 for the path and through FileHandle otherwise, and
 * FileList.file_Entry then binds the result to m_lvFiles. The intent extras flag, fileManager and
 * filePath, read once in onCreate, decide the root, whether the upload bar shows and whether a
 * chosen file is returned or viewed.
 */
package com.huawei.svn.filehandle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.svn.DocViewer;
import com.huawei.svn.MailConstant;
import com.huawei.svn.ScreenManager;
import com.huawei.svn.base.ui.CustomAlertDialog;
import com.huawei.svn.common.R;
import com.huawei.svn.filehandle.fileresouce.FileList;
import com.huawei.svn.filehandle.fileresouce.fileConnect;
import com.huawei.svn.filehandle.fileresouce.fileType;
import com.huawei.svn.hiwork.dc.util.DocUtil;
import com.huawei.svn.lockscreen.LockscreenMethod;
import com.huawei.svn.lockscreen.superLockScreenActivity;
import com.huawei.svn.log.Log;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class SDFileDemoActivity extends superLockScreenActivity
{
    public final String INTENT_SHOWFILECONNECT = "com.huawei.svn.hiwork.show_fileconnect";

    public final int SHOWFILECONNECT = 1;

    /**
     * This field has the same name as its type. In expressions such as fileConnect.fileType(path),
     * Java resolves a simple name to a variable before a type, so every fileConnect call in this
     * activity goes through this one instance rather than through static members of the class.
     */
    private fileConnect fileConnect = new fileConnect();

    /**
     * Latest listing fetched through fileConnect.getfileName. It is reassigned on each fileConnect
     * navigation and refresh. Both fileConnect rename handlers reload it from the current path
     * before scanning for duplicates, so those scans do not depend on whatever an earlier step
     * left here.
     */
    private ArrayList<fileType> fileTypeList;

    /**
     * Name of the row last tapped in the list, read from the row map's "filename" key. The click
     * handler joins it to the current path to build the chosen, opened or entered path.
     */
    private String filename;

    private final int foundFile = 1;

    /**
     * Listing mode passed to fileConnect.getfileName and to FileDialog.create_FolderDialog.
     * onCreate sets it to 0 when flag is UPLOADING_ACCESSORY and to 1 for any other flag except
     * -1. A flag of -1 skips that code and leaves the initial 0.
     */
    private int fileFlag = 0;

    /**
     * Byte limit applied by FSMCheckPathLenth. The comparison is less-or-equal, so a path of
     * exactly 250 bytes is still accepted and 251 bytes is refused.
     */
    public static final int FILEMANEGER_MAX_PATH_LEN = 250;

    /**
     * Static copy of the title text. It is written after the title is set from a path in onCreate,
     * in the item click handler and in both back handlers. Because it is static, it holds whatever
     * the most recent instance wrote, and the back-arrow handler reads it to decide whether to
     * show the localized file_manager title.
     */
    public static String FileName = "";

    /**
     * Static copy of the "flag" intent extra, -1 when the extra is absent. Being static, it is
     * shared by every instance of this activity, and each onCreate overwrites it.
     */
    public static int flag = 0;

    private final int foundFiles = 2;

    /**
     * List of the current folder's entries. Each row the adapter returns is read as a
     * HashMap<String, String> with "filename" and "type" keys.
     */
    private ListView m_lvFiles;

    /**
     * Full path of the file last picked or opened, built as the current directory plus "/" plus
     * the item name, e.g. "/sdcard/docs" and "a.txt" give "/sdcard/docs/a.txt".
     */
    public String file_path;

    FolderFileFilter fileFilter = new FolderFileFilter();

    /**
     * Mode from the "fileManager" extra, default 0. On a tap on a file row, 0 returns the file
     * path to the caller and ends the activity, while 1 keeps browsing and opens the file through
     * DocUtil.selectViewer.
     */
    private int fileManager = 0;

    /**
     * Shows the current directory path and doubles as the browser's navigation state. Every path
     * join, relist after delete or rename, back step and result reads its text, so changing how
     * this text is set changes all of them.
     */
    private TextView m_tvpath;

    /**
     * Icon that toggles the popup menu. Its click handler is attached only when flag is
     * DOWNLOAD_ACCESSORY or UPLOADING_ACCESSORY, and on phones onCreate resizes it.
     */
    private ImageView more_mv;

    /**
     * Bar holding the three upload buttons. It is shown for every flag except UPLOADING_ACCESSORY
     * and -1. A flag of -1 leaves it as the layout defines it.
     */
    private LinearLayout m_upLoading_Linear;

    /**
     * Opens FileDialog.create_FolderDialog for the current path, the same call the popup menu
     * entry makes.
     */
    private Button m_btnFoundFolder;

    /**
     * Ends the activity with RESULT_OK and no data intent.
     */
    private Button m_btnExitUploading;

    /**
     * Confirms the folder now shown and returns it to the caller.
     */
    private Button m_btnMakeUploading;

    /**
     * Back arrow. Its click steps one folder up, or finishes the activity when the root is shown.
     */
    private ImageView m_backFilename;

    private RelativeLayout tool_bar;

    /**
     * Title text. It shows the last segment of the current path, or the localized file_manager
     * string for the attachment roots.
     */
    private TextView m_titleFilename;

    /**
     * Binds a listing to m_lvFiles through file_Entry. The same instance serves both fileConnect
     * and FileHandle listings.
     */
    private FileList fileList = new FileList();

    /**
     * Lists, deletes and renames entries for paths where fileConnect.fileType does not return 1.
     */
    private FileHandle fHandle = new FileHandle();

    /**
     * Root path from the "filePath" extra. It is null when the extra is missing. When m_tvpath
     * equals it, the back arrow finishes the activity and the back key asks for a second press.
     */
    String sdPath;

    /**
     * Double-press state for leaving at the root. It is true for 2000 ms after the first back
     * press there. Being static, it is shared by all instances.
     */
    private static Boolean isExit = false;

    /**
     * Screen width in pixels, read once in onCreate. Together with screenDensity, it sizes the
     * delete and rename dialogs.
     */
    private int screenWidth = 0;

    private int screenHeight = 0;

    /**
     * Pixels per density-independent pixel, e.g. 2.0 on a 320 dpi screen. 600 * density is the
     * width that separates the narrow and the wide dialog sizing, and 300 * density caps the wide
     * one.
     */
    private float screenDensity = 0;

    /**
     * Flag put in the result when the user confirms the current folder. As an incoming flag it
     * shows the upload bar, sets fileFlag to 1 and hooks the popup menu.
     */
    public static final int DOWNLOAD_ACCESSORY = 0x04;

    /**
     * Flag put in the result when a file is picked in mode 0. As an incoming flag it hides the
     * upload bar, sets fileFlag to 0 and hooks the popup menu.
     */
    private static final int UPLOADING_ACCESSORY = 0x02;

    /**
     * Non-null only while the drop-down menu exists. Every dismissal in this class also resets it
     * to null, which is how getPopupWindow, onKeyDown and dispatchTouchEvent tell whether it is
     * open.
     */
    private PopupWindow popupWindow = null;

    /**
     * Byte limit for a new name. checkFolderName refuses names above it, and MyTextWatcher warns
     * while typing. Both measure with getBytes, so the same text gives the same count in both.
     */
    public static int MAX_FILE_NAME_LENGTH_BYTE = 192;

    /**
     * Builds the screen from the intent extras, lists the root folder once and attaches every
     * click handler. All later navigation runs inside those handlers, which read and rewrite
     * m_tvpath, the title and FileName.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registers this activity with ScreenManager. onDestroy pops it again, so the two calls
        // must stay paired.
        ScreenManager.getInstance().pushActivity(this);
        // requestWindowFeature must run before setContentView; after content is set, the platform
        // throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.filebrowser);

        // Display metrics are read once here. screenWidth and screenDensity from this read size
        // the dialogs later, while isPhoneDevice takes its own fresh copy on each call.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenDensity = dm.density;
        Intent m_intent = getIntent();
        // View lookups follow setContentView, since findViewById searches the layout that call
        // installed.
        m_upLoading_Linear = (LinearLayout)findViewById(R.id.uploading_accessory);
        m_lvFiles = (ListView)findViewById(R.id.files);

        m_tvpath = (TextView)findViewById(R.id.tvpath);
        m_backFilename = (ImageView)findViewById(R.id.back_filename);
        tool_bar = (RelativeLayout)findViewById(R.id.tool_bar);
        more_mv = (ImageView)findViewById(R.id.add_folder);
        
        // isPhoneDevice also writes the static FileDialog.checkIsPhone. This first call sets that
        // flag before any FileDialog can be opened from this screen.
        if(isPhoneDevice()){
        	float density = dm.density;
        	Log.i("-------density-----", density+"");
        	// Sizes the back and menu icons in density-independent units. With density 2.0, the
        	// width is 38 * 2 = 76 px and the height is 40 * 2 = 80 px. With 1.5 it is 57 by 60
        	// px; the int cast drops any fraction.
        	int picwidth = (int)(38 * density); 
        	int picheight = (int)(40 * density);
        	m_backFilename.getLayoutParams().width = picwidth;
        	m_backFilename.getLayoutParams().height = picheight;
        	more_mv.getLayoutParams().width = picwidth;
        	more_mv.getLayoutParams().height = picheight;
        	
        	
        	// Phones are held in portrait. On larger screens this call is skipped.
        	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            
        }
        m_titleFilename = (TextView)findViewById(R.id.title_filename);
        m_btnMakeUploading = (Button)findViewById(R.id.btn_make_uploading);
        m_btnExitUploading = (Button)findViewById(R.id.btn_exit_uploading);
        m_btnFoundFolder = (Button)findViewById(R.id.btn_found_folder);
        // Filled in place by FileHandle.getFileList when the root is not a fileConnect path.
        ArrayList<fileType> files = new ArrayList<fileType>();

        // intent parameters
        flag = m_intent.getIntExtra("flag", -1);
        // Missing extras fall back to flag -1 and fileManager 0, while sdPath stays null when
        // filePath is absent.
        fileManager = m_intent.getIntExtra("fileManager", 0);
        sdPath = m_intent.getStringExtra("filePath");

        // The title path is set to the name of the current path
        String tempTitleFileName = sdPath == null ? "" : sdPath.substring(sdPath.lastIndexOf("/") + 1);
        // The title is the last path segment, e.g. "/mnt/sdcard/docs" gives "docs". A root ending
        // in attachment or encAttachment shows the localized file_manager string instead. A null
        // root gives an empty title.
        if ("attachment".equals(tempTitleFileName.trim()) || "encAttachment".equals(tempTitleFileName.trim()))
        {
            m_titleFilename.setText(getResources().getString(R.string.file_manager));
        }
        else
        {
            m_titleFilename.setText(tempTitleFileName);
        }

        // Save the current title as a value
        FileName = m_titleFilename.getText().toString();
        // flag=-1 BUTTON will not appear
        if (flag != -1)
        {
            // UPLOADING_ACCESSORY hides the upload bar and selects listing mode 0. Any other flag
            // shows the bar and selects mode 1.
            if (flag == UPLOADING_ACCESSORY)
            {
                fileFlag = 0;
                m_upLoading_Linear.setVisibility(View.GONE);
            }
            else
            {
                fileFlag = 1;
                m_upLoading_Linear.setVisibility(View.VISIBLE);
            }
            // Both accessory flags show the menu icon and attach the popup toggle. Any other flag
            // shows the icon without attaching a click handler here.
            switch (flag)
            {
            case DOWNLOAD_ACCESSORY:
            case UPLOADING_ACCESSORY:
                more_mv.setVisibility(View.VISIBLE);
                more_mv.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        getPopupWindow();
                    }
                });
                break;
            default:
                more_mv.setVisibility(View.VISIBLE);
                break;
            }

        }
        // The result carries the shown directory in FILE_PATH and DOWNLOAD_ACCESSORY in flag, so
        // the caller can tell a folder choice from a file pick, which uses UPLOADING_ACCESSORY.
        m_btnMakeUploading.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                // The current path -- button setting
                Intent it = new Intent();
                it.putExtra("FILE_PATH", m_tvpath.getText().toString());
                it.putExtra("flag", DOWNLOAD_ACCESSORY);
                setResult(Activity.RESULT_OK, it);
                finish();
            }
        });
        // The caller receives RESULT_OK with a null data intent.
        m_btnExitUploading.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                // Cancel button
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        // Hands the list view, the path view and fileFlag to FileDialog.create_FolderDialog. The
        // popup menu entry makes the same call.
        m_btnFoundFolder.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                // file dialog
                FileDialog fileDialog = new FileDialog(m_lvFiles);
                fileDialog.create_FolderDialog(SDFileDemoActivity.this, m_tvpath, fileFlag);
            }
        });
        // Same walk-up steps as the back key in onKeyDown, except that at the root this finishes
        // at once instead of asking for a second press.
        m_backFilename.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
                // passed by the current path
                try
                {
                    String filePath = m_tvpath.getText().toString();
                    // Parent of the shown path: the text from the first slash up to, but not
                    // including, the last one. E.g. "/sdcard/attachment/docs" gives
                    // "/sdcard/attachment". A path with no slash makes substring throw, and the
                    // empty catch below leaves the list and path as they were.
                    String filePcpath = filePath.substring(filePath.indexOf("/"), filePath.lastIndexOf("/"));
                    // At the root the activity finishes without setting a result here, so the
                    // caller gets RESULT_CANCELED unless a result was set earlier.
                    if (m_tvpath.getText().toString().equals(sdPath))
                    {
                        finish();
                    }
                    else
                    {

                        // The listing source is chosen from the current path, not from the parent,
                        // so the parent is listed through the same branch that listed the child.
                        if (fileConnect.fileType(filePath) == 1)
                        {
                            // The title is set to the file name on the corresponding path
                            if (filePcpath.equals(sdPath))
                            {
                                // Both branches give the same title, the parent's last segment,
                                // e.g. "attachment" for "/sdcard/attachment". This one only adds a
                                // console trace.
                                System.out.println("SDFileDemoActivity onkeydown 已经是根目录 titleFilename:="
                                    + sdPath.substring(sdPath.lastIndexOf("/") + 1));
                                m_titleFilename.setText(filePcpath.substring(filePcpath.lastIndexOf("/") + 1));
                            }
                            else
                            {
                                m_titleFilename.setText(filePcpath.substring(filePcpath.lastIndexOf("/") + 1));
                                filePath.substring(filePcpath.indexOf("/"), filePcpath.lastIndexOf("/"));
                            }
                            // On the value of a title saved
                            FileName = m_titleFilename.getText().toString();
                            // m_tvpath moves to the parent only when getfileName returns a list.
                            // On null, the list and the path stay as they were, while the title
                            // and FileName have already changed.
                            fileTypeList = fileConnect.getfileName(filePcpath, fileFlag);
                            if (fileTypeList != null)
                            {
                                fileList.file_Entry(SDFileDemoActivity.this, m_lvFiles, fileTypeList, isPhoneDevice());
                                m_tvpath.setText(filePcpath);
                            }
                        }
                        else
                        {
                            // The title is set to the file name on the corresponding path
                            if (filePcpath.equals(sdPath))
                            {
                                System.out.println("SDFileDemoActivity onkeydown 已经是根目录 titleFilename:="
                                    + sdPath.substring(sdPath.lastIndexOf("/") + 1));
                                m_titleFilename.setText(filePcpath.substring(filePcpath.lastIndexOf("/") + 1));
                            }
                            else
                            {
                                m_titleFilename.setText(filePcpath.substring(filePcpath.lastIndexOf("/") + 1));
                                filePath.substring(filePcpath.indexOf("/"), filePcpath.lastIndexOf("/"));
                            }
                            // On the value of a title saved
                            FileName = m_titleFilename.getText().toString();
                            ArrayList<fileType> filesList = new ArrayList<fileType>();
                            // getFileList fills filesList in place. The path view then moves to
                            // the parent in every case.
                            fHandle.getFileList(filesList, filePcpath);
                            if (filesList != null)
                            {
                                fileList.file_Entry(SDFileDemoActivity.this, m_lvFiles, filesList, isPhoneDevice());
                            }
                            m_tvpath.setText(filePcpath);
                        }
                    }
                }
                catch (Exception ex)
                {

                }
                // The name of the file is formatted again
                if ("attachment".equals(FileName) || "encAttachment".equals(FileName))
                {
                    // Runs after either branch and also after a caught exception. When the saved
                    // title is attachment or encAttachment, the view shows file_manager, while
                    // FileName keeps the raw segment for the next comparison.
                    m_titleFilename.setText(getResources().getString(R.string.file_manager));
                }
            }
        });
        // Lists the root once. Later listings come from the click and back handlers. With no root
        // path, only a toast shows and no list is bound, though the handlers below are still
        // attached.
        if (sdPath != null)
        {
            m_tvpath.setText(sdPath);// set the path of file
            // A fileType result of 1 sends the listing through fileConnect with fileFlag. Any
            // other value fills the local files list through FileHandle.
            int fileType = fileConnect.fileType(sdPath);
            if (fileType == 1)
            {
                fileTypeList = fileConnect.getfileName(sdPath, fileFlag);
                fileList.file_Entry(this, m_lvFiles, fileTypeList, isPhoneDevice());
            }
            else
            {
                fHandle.getFileList(files, sdPath);

                if (files != null)
                    fileList.file_Entry(this, m_lvFiles, files, isPhoneDevice());
            }
        }
        else
            Toast.makeText(this, R.string.openlose, Toast.LENGTH_SHORT).show();

        // Tapping a row either enters a child folder or acts on a file, depending on the row's
        // "type" value, on fileManager and on which source fileConnect.fileType picks for the
        // tapped path.
        m_lvFiles.setOnItemClickListener(new OnItemClickListener()
        {

            @SuppressWarnings({"rawtypes", "unchecked"})
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {

                // Rows are read as HashMap<String, String>. A row whose "filename" is null is
                // ignored, and the tap does nothing.
                HashMap<String, String> map = (HashMap<String, String>)m_lvFiles.getItemAtPosition(position);
                filename = map.get("filename");
                if (filename != null)
                {
                    String fileType = map.get("type");
                    // The tapped path is the shown directory plus "/" plus the name, e.g.
                    // "/sdcard/docs" and "a.txt" give "/sdcard/docs/a.txt".
                    final String itemFilePath = m_tvpath.getText().toString() + "/" + filename;
                    // The source is chosen from the tapped path itself, so a child can use a
                    // different branch from its parent.
                    if (fileConnect.fileType(itemFilePath) == 1)
                    {
                        // Type "1" marks a file that is picked or opened. Any other type is
                        // entered as a folder.
                        if (fileType.equals("1"))
                        {
                            // Mode 0 picks the file. m_tvpath is extended first, so file_path and
                            // the FILE_PATH extra hold the full file path, and the activity ends
                            // with UPLOADING_ACCESSORY. In this branch, a fileManager other than 0
                            // or 1 does nothing.
                            if (fileManager == 0)
                            {
                                m_tvpath.setText(m_tvpath.getText().toString() + "/" + filename);
                                file_path = m_tvpath.getText().toString();

                                Intent it = new Intent();
                                it.putExtra("FILE_PATH", file_path);
                                it.putExtra("flag", UPLOADING_ACCESSORY);
                                setResult(Activity.RESULT_OK, it);
                                finish();
                            }
                            else if (fileManager == 1)
                            {
                                // Mode 1 keeps browsing and hands the name and full path to
                                // DocUtil.selectViewer with DocViewer as the viewer class.
                                file_path = m_tvpath.getText().toString() + "/" + filename;
                                DocUtil.selectViewer(filename, file_path, SDFileDemoActivity.this, DocViewer.class);
                            }
                        }
                        else
                        {
                            // It is set to the current file name on the title of the file
                            // The formatting of the title
                            if (m_tvpath.getText().toString().equals(itemFilePath))
                            {
                                m_titleFilename.setText(m_tvpath.getText().toString()
                                    .substring(m_tvpath.getText().toString().lastIndexOf("/") + 1));
                            }
                            else
                            {
                                // The title becomes the tapped folder's name.
                                m_titleFilename.setText(filename);
                            }
                            // On the value of a title saved
                            FileName = m_titleFilename.getText().toString();
                            // As on the way up, m_tvpath gains the child segment only if
                            // getfileName returns a list. On null, both the list and the path stay
                            // on the parent.
                            fileTypeList = fileConnect.getfileName(itemFilePath, fileFlag);
                            if (fileTypeList != null)
                            {
                                fileTypeList.size();
                                fileList.file_Entry(SDFileDemoActivity.this, m_lvFiles, fileTypeList, isPhoneDevice());
                                String filePath = m_tvpath.getText().toString();
                                m_tvpath.setText(filePath + "/" + filename);
                            }
                        }
                    }
                    else
                    {
                        // Same choices for a FileHandle path, except that here every fileManager
                        // other than 0 opens the viewer.
                        if (fileType.equals("1"))
                        {
                            if (fileManager == 0)
                            {
                                try
                                {
                                    // The try covers the extension of the path and the result. An
                                    // exception is printed, and the activity stays open with
                                    // whatever path text was already set.
                                    m_tvpath.setText(m_tvpath.getText().toString() + "/" + filename);
                                    file_path = m_tvpath.getText().toString();

                                    Intent it = new Intent();
                                    it.putExtra("FILE_PATH", file_path);
                                    it.putExtra("flag", UPLOADING_ACCESSORY);
                                    setResult(Activity.RESULT_OK, it);
                                    finish();
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }

                            }
                            else
                            {
                                // file_path is built without changing m_tvpath, so the browser
                                // stays in the same folder after the viewer opens.
                                file_path = m_tvpath.getText().toString() + "/" + filename;
                                DocUtil.selectViewer(filename, file_path, SDFileDemoActivity.this, DocViewer.class);

                            }
                        }
                        else
                        {
                            try
                            {
                                // It is set to the current file name on the title of the file
                                // The formatting of the title
                                if (m_tvpath.getText().toString().equals(itemFilePath))
                                {
                                    m_titleFilename.setText(m_tvpath.getText().toString()
                                        .substring(m_tvpath.getText().toString().lastIndexOf("/") + 1));
                                }
                                else
                                {
                                    m_titleFilename.setText(filename);
                                }

                                // On the value of a title saved
                                FileName = m_titleFilename.getText().toString();
                                ArrayList<fileType> filesList = new ArrayList<fileType>();
                                // The child path is read from m_tvpath before the path view is
                                // extended below, so the listing and the new path refer to the
                                // same folder.
                                fHandle.getFileList(filesList, m_tvpath.getText().toString() + "/" + filename);
                                if (filesList != null)
                                {
                                    fileList.file_Entry(SDFileDemoActivity.this, m_lvFiles, filesList, isPhoneDevice());
                                }
                                // In this branch the path view is extended whether or not the
                                // listing returned entries.
                                m_tvpath.setText(m_tvpath.getText().toString() + "/" + filename);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });

        // Long press opens the operation menu for the file or folder
        m_lvFiles.setOnItemLongClickListener(new OnItemLongClickListener()
        {

            // Long press opens a menu chosen by row type: delete, rename and open for files,
            // delete and rename for folders. Returning true consumes the press, so no item click
            // follows it.
            @SuppressWarnings({"rawtypes", "unchecked"})
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id)
            {

                HashMap<String, String> map = (HashMap<String, String>)m_lvFiles.getItemAtPosition(position);
                final String fileName = map.get("filename");
                // A row without a name returns false, leaving the press unconsumed.
                if (fileName == null)
                    return false;
                // Trimmed current path plus "/" plus the trimmed name. This value is matched
                // against the protected-folder list, removed on delete and opened on open.
                final String filePath = m_tvpath.getText().toString().trim() + "/" + fileName.trim();
                final String type = map.get("type");
                // Computed once when the menu opens. The delete and rename handlers use this
                // captured value, not a fresh check at the time of the button press.
                final int fileType = fileConnect.fileType(filePath);
                if (type.equals("1"))
                {
                    // The order of these labels fixes the switch indexes below: 0 deletes, 1
                    // renames, 2 opens.
                    final CharSequence[] item =
                        {getResources().getString(R.string.file_delete), getResources().getString(R.string.file_rename),
                            getResources().getString(R.string.file_open)};

                    AlertDialog alertDialog =
                        new AlertDialog.Builder(SDFileDemoActivity.this).setTitle(R.string.file_handle)
                            .setItems(item, new DialogInterface.OnClickListener()
                            {
                                // The int parameter item hides the label array of the same name
                                // inside this method. Here it is the index the user chose.
                                public void onClick(DialogInterface dialog, int item)
                                {
                                    switch (item)
                                    {
                                        case 0:
                                            // File Delete
                                            {

                                                // Delete asks for confirmation in a custom dialog.
                                                // Nothing is removed until its delete button is
                                                // pressed.
                                                final View delDialogView =
                                                    LayoutInflater.from(SDFileDemoActivity.this).inflate(
                                                        R.layout.del_file, null);
                                                Button btn_del =
                                                    (Button)delDialogView.findViewById(R.id.file_btn_make_del);
                                                Button btn_cancel =
                                                    (Button)delDialogView.findViewById(R.id.file_btn_no_del);
                                                final Dialog dlg =
                                                    new Dialog(SDFileDemoActivity.this, R.style.CommonAlretDialog);
                                                dlg.setContentView(delDialogView);
                                                WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
                                                // Screens wider than 600 dp get half the width,
                                                // capped at 300 dp; narrower ones get 80%. E.g.
                                                // width 1600 px at density 2.0: 1600 > 1200, half is
                                                // 800, the cap is 600, so 600 px. Width 720 px at
                                                // density 2.0 is narrow and gets 720 * 8 / 10 = 576
                                                // px.
                                                if (screenWidth > (screenDensity * 600))
                                                {
                                                    lp.width = (screenWidth * 5) / 10;
                                                    if (lp.width > (int)(screenDensity * 300))
                                                    {
                                                        lp.width = (int)(screenDensity * 300);
                                                    }
                                                }
                                                else
                                                {
                                                    lp.width = (screenWidth * 8) / 10;
                                                }
                                                // The changed width only takes effect once the
                                                // attributes are written back to the window.
                                                dlg.getWindow().setAttributes(lp);
                                                dlg.show();
                                                btn_del.setOnClickListener(new OnClickListener()
                                                {
                                                    public void onClick(View v)
                                                    {
                                                        // delete file
                                                        for (String folder : MailConstant.APP_FOLDER)
                                                        {
                                                            // Entries in MailConstant.APP_FOLDER are trimmed and
                                                            // compared with the full item path, ignoring case. A
                                                            // match shows a toast and returns, leaving the
                                                            // confirmation dialog open.
                                                            if (folder.trim().equalsIgnoreCase(filePath))
                                                            {
                                                                Toast.makeText(SDFileDemoActivity.this,
                                                                    R.string.anyOfficeFileDelete, Toast.LENGTH_SHORT).show();

                                                                return;
                                                            }
                                                        }

                                                        // Deletion goes through the source that fileType
                                                        // chose when the menu opened. A return of 1 from
                                                        // removeFile or delFile counts as success.
                                                        if (fileType == 1)
                                                        {
                                                            int Type = fileConnect.removeFile(filePath);
                                                            if (Type == 1)
                                                            {
                                                                Toast.makeText(SDFileDemoActivity.this,
                                                                    R.string.file_opera_del_ok, Toast.LENGTH_SHORT)
                                                                    .show();
                                                                // After a successful delete, the current folder is
                                                                // listed again from m_tvpath with the same fileFlag.
                                                                fileTypeList =
                                                                    fileConnect.getfileName(m_tvpath.getText()
                                                                        .toString(), fileFlag);
                                                                fileList.file_Entry(SDFileDemoActivity.this, m_lvFiles,
                                                                    fileTypeList, isPhoneDevice());
                                                                m_tvpath.setText(m_tvpath.getText().toString());
                                                            }
                                                            else
                                                            {
                                                                Toast.makeText(SDFileDemoActivity.this,
                                                                    R.string.file_opera_del_no, Toast.LENGTH_SHORT)
                                                                    .show();
                                                            }
                                                        }
                                                        else
                                                        {
                                                            // This local int named flag hides the static field
                                                            // flag inside the handler, so the static field keeps
                                                            // its intent value.
                                                            int flag = fHandle.delFile(filePath);
                                                            if (flag == 1)
                                                            {
                                                                Toast.makeText(SDFileDemoActivity.this,
                                                                    R.string.file_opera_del_ok, Toast.LENGTH_SHORT)
                                                                    .show();
                                                                ArrayList<fileType> filesList = new ArrayList<fileType>();
                                                                fHandle.getFileList(filesList, m_tvpath.getText()
                                                                    .toString());
                                                                if (filesList != null)
                                                                {
                                                                    fileList.file_Entry(SDFileDemoActivity.this,
                                                                        m_lvFiles, filesList, isPhoneDevice());
                                                                }
                                                                m_tvpath.setText(m_tvpath.getText().toString());
                                                            }
                                                            else
                                                            {
                                                                Toast.makeText(SDFileDemoActivity.this,
                                                                    R.string.file_opera_del_no, Toast.LENGTH_SHORT)
                                                                    .show();
                                                            }

                                                        }
                                                        // Dismissed after both success and failure. Only the
                                                        // protected-folder return above skips it.
                                                        dlg.dismiss();
                                                    }
                                                });

                                                btn_cancel.setOnClickListener(new OnClickListener()
                                                {
                                                    public void onClick(View v)
                                                    {
                                                        dlg.dismiss();
                                                    }
                                                });
                                            }
                                            break;
                                        case 1:
                                            // file rename
                                            {
                                                // Rename prefills the old name with the cursor at
                                                // its end, and a MyTextWatcher warns while the user
                                                // types.
                                                final View dialogView =
                                                    LayoutInflater.from(SDFileDemoActivity.this).inflate(
                                                        R.layout.rename_file, null);
                                                final EditText editFoldName =
                                                    (EditText)dialogView.findViewById(R.id.file_rename);
                                                editFoldName.setText(fileName);
                                                editFoldName.setSelection(fileName.length());
                                                editFoldName.addTextChangedListener(new MyTextWatcher(SDFileDemoActivity.this, editFoldName));
                                                Button btn_rename =
                                                    (Button)dialogView.findViewById(R.id.btn_rename_file);
                                                Button btn_cancel_rename =
                                                    (Button)dialogView.findViewById(R.id.btn_no_rename_file);
                                                final Dialog renameDlg =
                                                    new Dialog(SDFileDemoActivity.this, R.style.CommonAlretDialog);
                                                renameDlg.setContentView(dialogView);
                                                WindowManager.LayoutParams lp_reDlg =
                                                    renameDlg.getWindow().getAttributes();
                                                // Same width rule as the delete dialog: half of a
                                                // wide screen capped at 300 dp, or 80% of a narrow
                                                // one.
                                                if (screenWidth > (screenDensity * 600))
                                                {
                                                    lp_reDlg.width = (screenWidth * 5) / 10;
                                                    if (lp_reDlg.width > (int)(screenDensity * 300))
                                                    {
                                                        lp_reDlg.width = (int)(screenDensity * 300);
                                                    }
                                                }
                                                else
                                                {
                                                    lp_reDlg.width = (screenWidth * 8) / 10;
                                                }
                                                renameDlg.getWindow().setAttributes(lp_reDlg);
                                                renameDlg.show();
                                                btn_rename.setOnClickListener(new OnClickListener()
                                                {

                                                    public void onClick(View v)
                                                    {

                                                        // Protected entries return before any name check,
                                                        // and the rename dialog stays open.
                                                        for (String folder : MailConstant.APP_FOLDER)
                                                        {
                                                            if (folder.trim().equalsIgnoreCase(filePath))
                                                            {
                                                                Toast.makeText(SDFileDemoActivity.this,
                                                                    R.string.anyOfficeFileRename, Toast.LENGTH_SHORT)
                                                                    .show();
                                                                return;
                                                            }
                                                        }

                                                        // Checks run in this order: empty name,
                                                        // checkFolderName, duplicate in the current folder.
                                                        // The first failure shows a message and returns with
                                                        // the rename dialog still open.
                                                        if (fileType == 1)
                                                        {
                                                            // Reloaded from the current path before the name
                                                            // checks, so the duplicate scan below sees this
                                                            // folder's entries.
                                                            fileTypeList =
                                                                fileConnect.getfileName(m_tvpath.getText().toString(),
                                                                    fileFlag);
                                                            String name = editFoldName.getText().toString().trim();

                                                            if (null == name || "".equals(name))
                                                            {

                                                                // This message dialog offers a single button that
                                                                // closes it. The rename dialog underneath stays open
                                                                // for a corrected name.
                                                                final CustomAlertDialog dlg =
                                                                    new CustomAlertDialog(SDFileDemoActivity.this,
                                                                        SDFileDemoActivity.this);
                                                                dlg.setMessage(getString(R.string.nullFolderName));
                                                                dlg.setPositiveButton(getString(R.string.make),
                                                                    new View.OnClickListener()
                                                                    {

                                                                        @Override
                                                                        public void onClick(View v)
                                                                        {
                                                                            dlg.dismiss();
                                                                        }
                                                                    });
                                                                dlg.show();

                                                                return;

                                                            }

                                                            // checkFolderName refuses names over 192 bytes or
                                                            // names holding any forbidStr character, e.g. "a:b"
                                                            // or "x/y".
                                                            if (!checkFolderName(name))
                                                            {

                                                                final CustomAlertDialog dlg =
                                                                    new CustomAlertDialog(SDFileDemoActivity.this,
                                                                    		SDFileDemoActivity.this);
                                                                dlg.setMessage(getString(R.string.illegalFileNameCreateFailed));
                                                                dlg.setPositiveButton(getString(R.string.make),
                                                                    new View.OnClickListener()
                                                                    {

                                                                        @Override
                                                                        public void onClick(View v)
                                                                        {
                                                                            dlg.dismiss();
                                                                        }
                                                                    });
                                                                dlg.show();

                                                                return;
                                                            }

                                                            // The match ignores case and surrounding spaces and
                                                            // includes the entry being renamed, so renaming
                                                            // "Report.doc" to "report.DOC" stops here with
                                                            // sameFileInDir.
                                                            for (fileType f : fileTypeList)
                                                            {
                                                                if (f.getFileName().trim().equalsIgnoreCase(name))
                                                                {
                                                                    Toast.makeText(SDFileDemoActivity.this,
                                                                        R.string.sameFileInDir, Toast.LENGTH_SHORT)
                                                                        .show();
                                                                    return;
                                                                }
                                                            }
                                                            // Both paths share the current directory, so a
                                                            // rename keeps the entry in the same folder.
                                                            String oldFilePath =
                                                                m_tvpath.getText().toString() + "/" + fileName;
                                                            String newFilePath =
                                                                m_tvpath.getText().toString() + "/"
                                                                    + name;
                                                            // A return of 1 counts as success and triggers a
                                                            // relist. The rename dialog closes in both outcomes.
                                                            int Type = fileConnect.RenameFile(oldFilePath, newFilePath);
                                                            if (Type == 1)
                                                            {
                                                                Toast.makeText(SDFileDemoActivity.this,
                                                                    R.string.renamefile_ok, Toast.LENGTH_SHORT).show();
                                                                fileTypeList =
                                                                    fileConnect.getfileName(m_tvpath.getText()
                                                                        .toString(), fileFlag);
                                                                fileList.file_Entry(SDFileDemoActivity.this, m_lvFiles,
                                                                    fileTypeList, isPhoneDevice());
                                                                m_tvpath.setText(m_tvpath.getText().toString());
                                                                renameDlg.dismiss();
                                                            }
                                                            else
                                                            {
                                                                Toast.makeText(SDFileDemoActivity.this,
                                                                    R.string.renamefile_no, Toast.LENGTH_SHORT).show();
                                                                renameDlg.dismiss();
                                                            }
                                                        }
                                                        else
                                                        {
                                                            // FileHandle branch: the same three checks, with the
                                                            // duplicate scan listing the folder through
                                                            // FileHandle.
                                                            String name = editFoldName.getText().toString().trim();
                                                            if (null == name || "".equals(name))
                                                            {
                                                                final CustomAlertDialog dlg =
                                                                    new CustomAlertDialog(SDFileDemoActivity.this,
                                                                        SDFileDemoActivity.this);
                                                                dlg.setMessage(getString(R.string.nullFolderName));
                                                                dlg.setPositiveButton(getString(R.string.make),
                                                                    new View.OnClickListener()
                                                                    {

                                                                        @Override
                                                                        public void onClick(View v)
                                                                        {
                                                                            dlg.dismiss();
                                                                        }
                                                                    });
                                                                dlg.show();
                                                                return;
                                                            }
                                                            if (!checkFolderName(name))
                                                            {
                                                                final CustomAlertDialog dlg =
                                                                    new CustomAlertDialog(SDFileDemoActivity.this,
                                                                    		SDFileDemoActivity.this);
                                                                dlg.setMessage(getString(R.string.illegalFileNameCreateFailed));
                                                                dlg.setPositiveButton(getString(R.string.make),
                                                                    new View.OnClickListener()
                                                                    {

                                                                        @Override
                                                                        public void onClick(View v)
                                                                        {
                                                                            dlg.dismiss();
                                                                        }
                                                                    });
                                                                dlg.show();
                                                                return;
                                                            }
                                                            // Filled in place with the current folder's entries
                                                            // for the case-insensitive duplicate scan.
                                                            ArrayList<fileType> fileList_temp = new ArrayList<fileType>();
                                                            fHandle.getFileList(fileList_temp, m_tvpath.getText()
                                                                .toString());
                                                            for (fileType f : fileList_temp)
                                                            {
                                                                if (f.getFileName().trim().equalsIgnoreCase(name))
                                                                {
                                                                    Toast.makeText(SDFileDemoActivity.this,
                                                                        R.string.sameFileInDir, Toast.LENGTH_SHORT)
                                                                        .show();
                                                                    return;
                                                                }
                                                            }
                                                            String oldFilePath =
                                                                m_tvpath.getText().toString() + "/" + fileName;
                                                            String newFilePath =
                                                                m_tvpath.getText().toString() + "/"
                                                                    + name;
                                                            // After FileHandle.RenameFile, the success toast
                                                            // shows and the current folder is listed again.
                                                            fHandle.RenameFile(oldFilePath, newFilePath);
                                                            Toast.makeText(SDFileDemoActivity.this,
                                                                R.string.renamefile_ok, Toast.LENGTH_SHORT).show();
                                                            ArrayList<fileType> filesList = new ArrayList<fileType>();
                                                            fHandle.getFileList(filesList, m_tvpath.getText()
                                                                .toString());
                                                            if (filesList != null)
                                                            {
                                                                fileList.file_Entry(SDFileDemoActivity.this,
                                                                    m_lvFiles, filesList, isPhoneDevice());
                                                            }
                                                            m_tvpath.setText(m_tvpath.getText().toString());
                                                            renameDlg.dismiss();
                                                        }
                                                    }
                                                });
                                                btn_cancel_rename.setOnClickListener(new OnClickListener()
                                                {

                                                    public void onClick(View v)
                                                    {
                                                        renameDlg.dismiss();
                                                    }
                                                });
                                            }
                                            break;
                                        // Opens the long-pressed file through
                                        // DocUtil.selectViewer, whatever fileManager is.
                                        case 2:
                                            // file open
                                            DocUtil.selectViewer(fileName, filePath, SDFileDemoActivity.this,
                                                DocViewer.class);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }).create();
                    alertDialog.show();
                }
                else
                {
                    // Folder menu: index 0 deletes and 1 renames. A plain tap already enters the
                    // folder.
                    final CharSequence[] item =
                        {
                            getResources().getString(R.string.folder_opera_delete_folder),
                            getResources().getString(R.string.folder_opera_rename_folder)};
                    AlertDialog alertDialog =
                        new AlertDialog.Builder(SDFileDemoActivity.this).setTitle(R.string.folder_handle).setItems(
                            item, new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int item)
                                {
                                    switch (item)
                                    {
                                        case 0:
                                            // delete folder
                                            {
                                                // Folder delete uses its own layout and button ids
                                                // but the same width rule and protected-folder check
                                                // as file delete.
                                                final View delDialogView =
                                                    LayoutInflater.from(SDFileDemoActivity.this).inflate(
                                                        R.layout.del_folder, null);
                                                Button btn_del =
                                                    (Button)delDialogView.findViewById(R.id.folder_btn_make_del);
                                                Button btn_cancel =
                                                    (Button)delDialogView.findViewById(R.id.folder_btn_no_del);
                                                final Dialog folderDlg1 =
                                                    new Dialog(SDFileDemoActivity.this, R.style.CommonAlretDialog);
                                                folderDlg1.setContentView(delDialogView);
                                                WindowManager.LayoutParams lp = folderDlg1.getWindow().getAttributes();
                                                if (screenWidth > (screenDensity * 600))
                                                {
                                                    lp.width = (screenWidth * 5) / 10;
                                                    if (lp.width > (int)(screenDensity * 300))
                                                    {
                                                        lp.width = (int)(screenDensity * 300);
                                                    }
                                                }
                                                else
                                                {
                                                    lp.width = (screenWidth * 8) / 10;
                                                }
                                                folderDlg1.getWindow().setAttributes(lp);
                                                folderDlg1.show();
                                                btn_del.setOnClickListener(new OnClickListener()
                                                {
                                                    public void onClick(View v)
                                                    {
                                                        // delete folder
                                                        for (String folder : MailConstant.APP_FOLDER)
                                                        {

                                                            if (folder.trim().equalsIgnoreCase(filePath))
                                                            {
                                                               Toast.makeText(SDFileDemoActivity.this,
                                                                    R.string.anyOfficeFolderDelete, Toast.LENGTH_SHORT).show();
                                                                return;

                                                            }
                                                        }

                                                        // On the fileConnect side, folders are removed with
                                                        // removeFile as well. A return of 1 shows
                                                        // folder_del_ok and relists the current folder.
                                                        if (fileType == 1)
                                                        {
                                                            int Type = fileConnect.removeFile(filePath);
                                                            if (Type == 1)
                                                            {
                                                                Toast.makeText(SDFileDemoActivity.this,
                                                                    R.string.folder_del_ok, Toast.LENGTH_SHORT).show();
                                                                fileTypeList =
                                                                    fileConnect.getfileName(m_tvpath.getText()
                                                                        .toString(), fileFlag);

                                                                fileList.file_Entry(SDFileDemoActivity.this, m_lvFiles,
                                                                    fileTypeList, isPhoneDevice());
                                                                m_tvpath.setText(m_tvpath.getText().toString());
                                                            }
                                                            else
                                                            {
                                                                Toast.makeText(SDFileDemoActivity.this,
                                                                    R.string.folder_del_no, Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                        else
                                                        {
                                                            // FileHandle.delFolder is followed by the
                                                            // folder_del_ok toast and a relist of the current
                                                            // folder.
                                                            fHandle.delFolder(filePath);
                                                            Toast.makeText(SDFileDemoActivity.this,
                                                                R.string.folder_del_ok, Toast.LENGTH_SHORT).show();
                                                            ArrayList<fileType> filesList = new ArrayList<fileType>();
                                                            fHandle.getFileList(filesList, m_tvpath.getText()
                                                                .toString());
                                                            if (filesList != null)
                                                            {
                                                                fileList.file_Entry(SDFileDemoActivity.this,
                                                                    m_lvFiles, filesList, isPhoneDevice());
                                                            }
                                                            m_tvpath.setText(m_tvpath.getText().toString());
                                                        }
                                                        // Closed on every outcome except the
                                                        // protected-folder return.
                                                        folderDlg1.dismiss();
                                                    }
                                                });

                                                btn_cancel.setOnClickListener(new OnClickListener()
                                                {
                                                    public void onClick(View v)
                                                    {
                                                        folderDlg1.dismiss();
                                                    }
                                                });
                                            }
                                            break;
                                        case 1:
                                            // folder rename
                                            {
                                                // Folder rename uses the rename_filename layout with
                                                // folder ids. Its checks match file rename.
                                                final View dialogView =
                                                    LayoutInflater.from(SDFileDemoActivity.this).inflate(
                                                        R.layout.rename_filename, null);
                                                final EditText editFoldName =
                                                    (EditText)dialogView.findViewById(R.id.folder_rename);
                                                editFoldName.setText(fileName);
                                                editFoldName.setSelection(fileName.length());
                                                editFoldName.addTextChangedListener(new MyTextWatcher(SDFileDemoActivity.this, editFoldName));

                                                Button btn_rename =
                                                    (Button)dialogView.findViewById(R.id.btn_rename_folder);
                                                Button btn_cancel_rename =
                                                    (Button)dialogView.findViewById(R.id.btn_no_rename_folder);
                                                final Dialog renameDlg =
                                                    new Dialog(SDFileDemoActivity.this, R.style.CommonAlretDialog);
                                                renameDlg.setContentView(dialogView);
                                                WindowManager.LayoutParams lp_reDlg =
                                                    renameDlg.getWindow().getAttributes();
                                                if (screenWidth > (screenDensity * 600))
                                                {
                                                    lp_reDlg.width = (screenWidth * 5) / 10;
                                                    if (lp_reDlg.width > (int)(screenDensity * 300))
                                                    {
                                                        lp_reDlg.width = (int)(screenDensity * 300);
                                                    }
                                                }
                                                else
                                                {
                                                    lp_reDlg.width = (screenWidth * 8) / 10;
                                                }
                                                renameDlg.getWindow().setAttributes(lp_reDlg);
                                                renameDlg.show();
                                                btn_rename.setOnClickListener(new OnClickListener()
                                                {
                                                    public void onClick(View v)
                                                    {
                                                        for (String folder : MailConstant.APP_FOLDER)
                                                        {
                                                            if (folder.trim().equalsIgnoreCase(filePath))
                                                            {
                                                            Toast.makeText(SDFileDemoActivity.this,
                                                                    R.string.anyOfficeFolderRename, Toast.LENGTH_SHORT)
                                                                    .show();
                                                            return;
                                                            }
                                                        }
                                                        // Unlike file rename, the fileConnect listing for
                                                        // the duplicate scan is loaded only after the empty
                                                        // and character checks pass.
                                                        if (fileType == 1)
                                                        {
                                                            String name =
                                                                editFoldName.getText().toString().trim();
                                                            if (null == name || "".equals(name))
                                                            {
                                                                final CustomAlertDialog dlg =
                                                                    new CustomAlertDialog(SDFileDemoActivity.this,
                                                                        SDFileDemoActivity.this);
                                                                dlg.setMessage(getString(R.string.nullFolderName));
                                                                dlg.setPositiveButton(getString(R.string.make),
                                                                    new View.OnClickListener()
                                                                    {

                                                                        @Override
                                                                        public void onClick(View v)
                                                                        {
                                                                            dlg.dismiss();
                                                                        }
                                                                    });
                                                                dlg.show();

                                                                return;
                                                            }
                                                            if (!checkFolderName(name))
                                                            {

                                                                final CustomAlertDialog dlg =
                                                                    new CustomAlertDialog(SDFileDemoActivity.this,
                                                                    		SDFileDemoActivity.this);
                                                                dlg.setMessage(getString(R.string.illegalFileNameCreateFailed));
                                                                dlg.setPositiveButton(getString(R.string.make),
                                                                    new View.OnClickListener()
                                                                    {

                                                                        @Override
                                                                        public void onClick(View v)
                                                                        {

                                                                            dlg.dismiss();
                                                                        }
                                                                    });
                                                                dlg.show();
                                                                return;
                                                            }
                                                            fileTypeList =
                                                                fileConnect.getfileName(m_tvpath.getText().toString(),
                                                                    fileFlag);
                                                            // A case-insensitive match, the folder's own name
                                                            // included, stops the rename with sameFolderInDir.
                                                            for (fileType f : fileTypeList)
                                                            {
                                                                if (f.getFileName().trim().equalsIgnoreCase(name))
                                                                {
                                                                    Toast.makeText(SDFileDemoActivity.this,
                                                                        R.string.sameFolderInDir, Toast.LENGTH_SHORT)
                                                                        .show();
                                                                    return;
                                                                }
                                                            }
                                                            String oldFilePath =
                                                                m_tvpath.getText().toString() + "/" + fileName;
                                                            String newFilePath =
                                                                m_tvpath.getText().toString() + "/"
                                                                    + name;
                                                            // A return of 1 counts as success. The rename dialog
                                                            // closes in both outcomes.
                                                            int Type = fileConnect.RenameFile(oldFilePath, newFilePath);
                                                            if (Type == 1)
                                                            {
                                                                Toast.makeText(SDFileDemoActivity.this,
                                                                    R.string.renamefolder_ok, Toast.LENGTH_SHORT)
                                                                    .show();
                                                                fileTypeList =
                                                                    fileConnect.getfileName(m_tvpath.getText()
                                                                        .toString(), fileFlag);

                                                                // After a fileConnect folder rename, the list is
                                                                // rebound for the current folder and the path view
                                                                // is left as it was.
                                                                fileList.file_Entry(SDFileDemoActivity.this, m_lvFiles,
                                                                    fileTypeList, isPhoneDevice());
                                                                renameDlg.dismiss();
                                                            }
                                                            else
                                                            {
                                                                Toast.makeText(SDFileDemoActivity.this,
                                                                    R.string.renamefolder_no, Toast.LENGTH_SHORT)
                                                                    .show();
                                                                renameDlg.dismiss();
                                                            }
                                                        }
                                                        else
                                                        {
                                                            String name = editFoldName.getText().toString().trim();
                                                            if (null == name || "".equals(name))
                                                            {
                                                                final CustomAlertDialog dlg =
                                                                    new CustomAlertDialog(SDFileDemoActivity.this,
                                                                        SDFileDemoActivity.this);
                                                                dlg.setMessage(getString(R.string.nullFolderName));
                                                                dlg.setPositiveButton(getString(R.string.make),
                                                                    new View.OnClickListener()
                                                                    {

                                                                        @Override
                                                                        public void onClick(View v)
                                                                        {
                                                                            dlg.dismiss();
                                                                        }
                                                                    });
                                                                dlg.show();
                                                                return;
                                                            }
                                                            if (!checkFolderName(name))
                                                            {

                                                                final CustomAlertDialog dlg =
                                                                    new CustomAlertDialog(SDFileDemoActivity.this,
                                                                    		SDFileDemoActivity.this);
                                                                dlg.setMessage(getString(R.string.illegalFileNameCreateFailed));
                                                                dlg.setPositiveButton(getString(R.string.make),
                                                                    new View.OnClickListener()
                                                                    {

                                                                        @Override
                                                                        public void onClick(View v)
                                                                        {
                                                                            dlg.dismiss();
                                                                        }
                                                                    });
                                                                dlg.show();
                                                                return;
                                                            }
                                                            ArrayList<fileType> filesList_temp =
                                                                new ArrayList<fileType>();
                                                            // Here FileHandle lists the current path with a
                                                            // trailing slash, e.g. "/sdcard/docs/".
                                                            fHandle.getFileList(filesList_temp, m_tvpath.getText()
                                                                .toString()
                                                                + "/");
                                                            for (fileType file : filesList_temp)
                                                            {
                                                                if (file.getFileName().trim().equalsIgnoreCase(name))
                                                                {
                                                                    Toast.makeText(SDFileDemoActivity.this,
                                                                        R.string.sameFolderInDir, Toast.LENGTH_SHORT)
                                                                        .show();
                                                                    return;
                                                                }
                                                            }
                                                            String oldFilePath =
                                                                m_tvpath.getText().toString() + "/" + fileName;
                                                            String newFilePath =
                                                                m_tvpath.getText().toString() + "/"
                                                                    + name;
                                                            // After FileHandle.RenameFile, the renamefolder_ok
                                                            // toast shows and the folder is listed again with
                                                            // the same trailing slash.
                                                            fHandle.RenameFile(oldFilePath, newFilePath);
                                                            Toast.makeText(SDFileDemoActivity.this,
                                                                R.string.renamefolder_ok, Toast.LENGTH_SHORT).show();
                                                            ArrayList<fileType> filesList = new ArrayList<fileType>();
                                                            fHandle.getFileList(filesList, m_tvpath.getText()
                                                                .toString()
                                                                + "/");
                                                            if (filesList != null)
                                                            {
                                                                fileList.file_Entry(SDFileDemoActivity.this,
                                                                    m_lvFiles, filesList, isPhoneDevice());
                                                            }
                                                            m_tvpath.setText(m_tvpath.getText().toString());
                                                            renameDlg.dismiss();
                                                        }
                                                    }
                                                });
                                                btn_cancel_rename.setOnClickListener(new OnClickListener()
                                                {

                                                    public void onClick(View v)
                                                    {
                                                        renameDlg.dismiss();
                                                    }
                                                });
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }).create();
                    alertDialog.show();
                }
                return true;
            }
        });
    }

    /**
     * Back key handling: an open popup closes first; otherwise the browser steps up one folder, or
     * at the root asks for a second press before leaving. Other keys return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Buttons trigger files directory to return to
        if (keyCode == 4)
        {
        	// 4 equals KeyEvent.KEYCODE_BACK. When a popup is open, the press only closes it and
        	// is consumed.
        	if (popupWindow != null)
            {
                popupWindow.dismiss();
                popupWindow = null;
                return true;
            }
        	
            try
            {
                String filePath = m_tvpath.getText().toString();
                // Parent path, as in the back-arrow handler. A path without a slash throws, and
                // the empty catch keeps the screen unchanged.
                String filePcpath = filePath.substring(filePath.indexOf("/"), filePath.lastIndexOf("/"));
                // At the root the press is consumed and handed to exitBy2Click instead of
                // finishing at once.
                if (m_tvpath.getText().toString().equals(sdPath))
                {
                    exitBy2Click();
                    return true;
                }
                else
                {

                    // The source is chosen from the current path, so the parent is listed the same
                    // way the child was.
                    int fileType = fileConnect.fileType(filePath);
                    if (fileType == 1)
                    {
                        // The title is set to the file name on the corresponding path
                        if (filePcpath.equals(sdPath))
                        {
                            // Here filePcpath equals sdPath, so the title is the root's last
                            // segment either way. This case only adds a console trace.
                            System.out.println("SDFileDemoActivity onkeydown 已经是根目录 titleFilename:="
                                + sdPath.substring(sdPath.lastIndexOf("/") + 1));
                            m_titleFilename.setText(sdPath.substring(sdPath.lastIndexOf("/") + 1));
                        }
                        else
                        {
                            m_titleFilename.setText(filePcpath.substring(filePcpath.lastIndexOf("/") + 1));
                            filePath.substring(filePcpath.indexOf("/"), filePcpath.lastIndexOf("/"));
                        }
                        // On the value of a title saved
                        FileName = m_titleFilename.getText().toString();
                        // As in the back-arrow handler, m_tvpath moves up only when getfileName
                        // returns a list.
                        fileTypeList = fileConnect.getfileName(filePcpath, fileFlag);
                        if (fileTypeList != null)
                        {
                            fileList.file_Entry(SDFileDemoActivity.this, m_lvFiles, fileTypeList, isPhoneDevice());
                            m_tvpath.setText(filePcpath);
                        }
                    }
                    else
                    {
                        // The title is set to the file name on the corresponding path
                        if (filePcpath.equals(sdPath))
                        {
                            System.out.println("SDFileDemoActivity onkeydown 已经是根目录 titleFilename:="
                                + sdPath.substring(sdPath.lastIndexOf("/") + 1));
                            m_titleFilename.setText(filePcpath.substring(filePcpath.lastIndexOf("/") + 1));
                        }
                        else
                        {
                            m_titleFilename.setText(filePcpath.substring(filePcpath.lastIndexOf("/") + 1));
                            filePath.substring(filePcpath.indexOf("/"), filePcpath.lastIndexOf("/"));
                        }
                        // On the value of a title saved
                        FileName = m_titleFilename.getText().toString();
                        ArrayList<fileType> filesList = new ArrayList<fileType>();
                        // FileHandle fills filesList in place, and the path view then moves to the
                        // parent in every case.
                        fHandle.getFileList(filesList, filePcpath);
                        if (filesList != null)
                        {
                            fileList.file_Entry(SDFileDemoActivity.this, m_lvFiles, filesList, isPhoneDevice());
                        }
                        m_tvpath.setText(filePcpath);
                    }
                }
            }
            catch (Exception e)
            {

            }
        }
        // Reached for other keys and after stepping up, so those events are reported as not
        // consumed.
        return false;
    }

    /**
     * The first call arms isExit for 2000 ms and shows the exit_2 toast. A call while it is armed
     * finishes the activity 100 ms later. E.g. presses at 0 ms and 1500 ms leave the screen;
     * presses at 0 ms and 2500 ms just show the toast twice.
     */
    private void exitBy2Click()
    {
        Timer tExit = null;
        if (isExit == false)
        {
            isExit = true;
            Toast.makeText(this, R.string.exit_2, Toast.LENGTH_SHORT).show();
            // A new Timer for each first press. Its task clears isExit once 2000 ms have passed.
            tExit = new Timer();
            tExit.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    isExit = false;
                }
            }, 2000);// If you do not press the "exit" key in two seconds, cancel the exit task
        }
        else
        {
            // Second press inside the window: finish runs after a 100 ms delay rather than
            // directly here.
            tExit = new Timer();
            tExit.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    finish();
                }
            }, 100);
        }
    }

    /**
     * Directory filter for java.io.File listings.
     */
    class FolderFileFilter implements FileFilter
    {
        public boolean accept(File pathName)
        {
            // Accepts only entries that are directories, not hidden and readable. Files, hidden
            // folders and unreadable folders are rejected.
            return pathName.isDirectory() && !pathName.isHidden() && pathName.canRead();
        }
    }

    protected void onDestroy()
    {
        super.onDestroy();
        // Pops the activity that onCreate pushed onto ScreenManager.
        ScreenManager.getInstance().popActivity(this);
    }

    /**
     * Toggles the menu: an open popup is closed and cleared, otherwise a new one is built and
     * shown.
     */
    private void getPopupWindow()
    {
        if (null != popupWindow)
        {
            popupWindow.dismiss();
            popupWindow = null;
            return;
        }
        else
        {
            initPopupWindow();
        }
    }

	/**
	 * Inflates filemanage_more into a wrap-content PopupWindow anchored under more_mv and stores
	 * it in popupWindow.
	 */
	private void initPopupWindow()
	{
		LayoutInflater mLayoutInflater = LayoutInflater.from(this);
		View popupWindow_view = mLayoutInflater.inflate(R.layout.filemanage_more,
				null, false);

		popupWindow = new PopupWindow(popupWindow_view,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// The menu's text entry closes the popup and opens the same folder dialog as the
		// found-folder button.
		TextView exit_textview = (TextView) popupWindow_view.findViewById(R.id.exit_anyoffice_menu_id);
		exit_textview.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Calls LockscreenMethod.updateUserActionTime with the application context before
				// acting on the choice.
				LockscreenMethod
						.updateUserActionTime(getApplicationContext());
				// Dismissed and cleared before the dialog opens, so getPopupWindow builds a fresh
				// menu next time.
				popupWindow.dismiss();
				popupWindow = null;
				FileDialog fileDialog = new FileDialog(m_lvFiles);
				fileDialog.create_FolderDialog(
						SDFileDemoActivity.this, m_tvpath, fileFlag);
			}
		});
		// Lets the popup receive touches that land outside it. dispatchTouchEvent below also
		// clears it on a touch release in the activity window.
		popupWindow.setOutsideTouchable(true);
		// Shown below more_mv with a 4 px downward offset and no horizontal shift.
		popupWindow.showAsDropDown(more_mv, 0, 4);
	}
	
	 /**
	  * Any ACTION_UP reaching this activity window closes and clears the popup before normal
	  * dispatch continues. The event is then passed on unchanged.
	  */
	 public boolean dispatchTouchEvent(MotionEvent event)
	    {
	        if (event.getAction() == MotionEvent.ACTION_UP )
	        {
	            if(null != popupWindow )
	            {
	                popupWindow.dismiss();
	                popupWindow = null;
	            }
	        }
	        return super.dispatchTouchEvent(event);
	    }

	 /**
	  * Estimates the screen diagonal in inches from pixel size and density; under 6.5 counts as a
	  * phone. It also writes the static FileDialog.checkIsPhone, so each call refreshes that
	  * shared flag.
	  */
	 public boolean isPhoneDevice(){
		 boolean isPhone = false;
	        
		 DisplayMetrics mDisplayMetrics = new DisplayMetrics();
	     getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
	     int sceenWidth = mDisplayMetrics.widthPixels;
	     int sceenHeigth = mDisplayMetrics.heightPixels;
	     // Pythagoras on the pixel size, truncated to int: 1080 x 1920 gives sqrt(1166400 +
	     // 3686400) = 2202.9, so 2202.
	     int digPixels = (int) Math.sqrt(Math.pow(sceenWidth, 2)+Math.pow(sceenHeigth, 2));
	     // Density 1.0 means 160 dpi, so pixels divided by 160 * density approximate inches. 2202
	     // / (160 * 3.0) = 4.59, a phone. 1600 x 2560 at 2.0 gives 3018 / 320 = 9.43, not a phone.
	     float diagonal = digPixels/(160f*mDisplayMetrics.density);
	     // Exactly 6.5 already counts as not a phone.
	     if(diagonal >=6.5){
	    	 isPhone = false;
	    	 FileDialog.checkIsPhone = false;
	    	
	     }else{
	    	 isPhone = true;
	    	 FileDialog.checkIsPhone = true;
	     }
		 
        return isPhone;
	 }

	/**
	 * Returns false for a name over MAX_FILE_NAME_LENGTH_BYTE bytes in the default charset (UTF-8
	 * on Android) or for a name containing any forbidStr entry. E.g. 64 CJK characters take 3
	 * bytes each, 192 in total, and pass; 65 take 195 and fail. Callers pass the trimmed text of
	 * an EditText.
	 */
	public static boolean checkFolderName(String folderName)
	{
		byte[] name_bytes = folderName.getBytes();
		// The length is checked in bytes, not characters, so "abc" counts 3 while three CJK
		// characters count 9.
		if (name_bytes.length > MAX_FILE_NAME_LENGTH_BYTE)
		{
			return false;

		}
		// Reject names containing any forbidden character
		for (int i = 0; i < forbidStr.length; i++)
		{
			// contains finds a forbidden character anywhere in the name, so one occurrence is
			// enough to refuse it.
			if (folderName.contains(forbidStr[i]))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Nine characters refused in names: backslash, slash, colon, asterisk, question mark, double
	 * quote, less-than, greater-than and vertical bar. checkFolderName and MyTextWatcher both scan
	 * this one table.
	 */
	public static String[] forbidStr = new String[] { "\\", "/", ":", "*", "?",
			"\"", "<", ">", "|" };

	// Warns while typing when the name is too long or contains a forbidden character
    private class MyTextWatcher implements TextWatcher {

        /**
         * The field that holds the watched EditText. The checks below read the Editable passed to
         * afterTextChanged instead.
         */
        private EditText mEditText = null;
        /**
         * Last text seen by onTextChanged. It is only printed for tracing in afterTextChanged.
         */
        private CharSequence temp  = null;
        /**
         * Context for the warning toasts.
         */
        private Context  context = null;

        public MyTextWatcher(android.content.Context context, EditText mEditText) {
            this.context = context;
            this.mEditText = mEditText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the text after each change so the trace in afterTextChanged can print it next
            // to the Editable.
            temp = s;
        }
        @Override
        public void afterTextChanged(Editable s) {         
            // Warns only and never edits the text, so the rename button's checks still decide.
            // When a name is both too long and holds a forbidden character, only the length toast
            // shows.
            String str = s.toString();
            System.out.println("pan_str:" + str);
            System.out.println("pan_temp:" + temp);
            boolean isContains = false;
            // Stops at the first forbidden character found.
            for (int i = 0; i < forbidStr.length; i++) {
            	if (str.contains(forbidStr[i])) {
            		isContains = true;
            		break;
                }
            }
            // Same byte measure as checkFolderName, so the warning while typing and the later
            // refusal agree on the 192-byte limit.
            byte[] name_bytes = str.getBytes();
			if (name_bytes.length > MAX_FILE_NAME_LENGTH_BYTE){
				Toast.makeText(context, R.string.exceedFolderNameLength, Toast.LENGTH_SHORT).show();
			} else if (isContains){
				Toast.makeText(context, R.string.limitCharsInFolderName, Toast.LENGTH_SHORT).show();
			}
        }
    }


	/**
	 * True only for a non-null path of at most FILEMANEGER_MAX_PATH_LEN bytes in the default
	 * charset. E.g. 250 ASCII characters pass, while 84 CJK characters, 252 bytes, fail. A null
	 * path returns false.
	 */
	public static boolean FSMCheckPathLenth(String filepath)
	{
		boolean bIsLegal = false;
		if(filepath != null)
		{
			byte[] bytes = filepath.getBytes();
			if (bytes.length <= FILEMANEGER_MAX_PATH_LEN)
			{
				bIsLegal = true;
			}
		}
		return bIsLegal;
	}

}
