/*
 * Collects a feedback report and packs it into one zip archive for upload. The user picks one
 * question category, types a description, attaches up to four gallery screenshots and decides
 * whether to include diagnostic logs. The screenshot list ends with an "add" entry (selected flag
 * true, empty path) while fewer than four images are attached; gallery results replace that entry,
 * and a full-screen preview popup lets an image be removed. On send, a loading dialog runs the
 * pipeline: compressed image copies and a JSON description file go to the upload directory, the
 * log directory is zipped if requested, and every collected file is zipped into the final archive.
 * Temporary files are then deleted, the upload service is started, and the outcome reaches the UI
 * as handler messages -1 or 8.
 */
package com.huawei.anyoffice.home.activity.settings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.home.service.UploadLogToWebsiteService;
import com.huawei.anyoffice.home.util.BitmapUtil;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.CustomProgressDialog;
import com.huawei.anyoffice.home.util.SafeEditText;
import com.huawei.anyoffice.home.util.SwitchButton;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.home.util.ZipCompressor;
import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity listens to its own back and send buttons through onClick; every other control gets
 * its own listener.
 */
public class SendDebugLogActivity extends ParentActivity implements View.OnClickListener
{
    
    /**
     * Its change listener mirrors the switch state into includeLog, which decides whether
     * compressLogToZip2 runs during send.
     */
    private SwitchButton switchWithLog;
    
    private SafeEditText suggestionEditText;
    
    private GridView imgGridView = null;
    
    private ListView questionTypeListView = null;
    
    /**
     * 问题类型列表
     */
    private ArrayList<QuestionTypeInfo> questionTypes = new ArrayList<QuestionTypeInfo>();
    
    /**
     * 问题类型适配器对象
     */
    private QuestionTypeAdapter questionTypeAdapter = null;
    
    /**
     * 是否携带诊断日志
     */
    private boolean includeLog = true;
    
    /**
     * 顶部layout对象
     */
    private View topbarLayout;
    
    /**
     * 图片预览浮窗
     */
    private PopupWindow imgCheckPopup = null;
    
    /**
     * 图片预览浮窗弹出视图
     */
    private View popupView = null;
    
    /**
     * 删除按钮
     */
    private View deleteButton = null;
    
    /**
     * 预览图片视图
     */
    private ImageView checkImageView = null;
    
    /**
     * 预览图片大对象，动态回收
     */
    private Bitmap previewBitmap = null;
    
    /**
     * 返回按钮
     */
    private View backButton;
    
    /**
     * 发送按钮
     */
    private View sendButton;
    
    /**
     * 上传截图集合
     */
    private ArrayList<FeedbackImgInfo> imgInfoList = new ArrayList<FeedbackImgInfo>();
    
    /**
     * 图片显示尺寸
     */
    private int imgSize = 0;
    
    /**
     * 横向Grid列表适配器
     */
    private HorizontalImgAdapter imgAdapter = null;
    
    /**
     * 加载框
     */
    private CustomProgressDialog progressDialog = null;
    
    /**
     * 日志打印前缀
     */
    private String logPrefix = "SendDebugLogActivity -> ";
    
    /**
     * 打开系统图库request code
     */
    private int pickImgRequestCode = 0x101;
    
    /**
     * 上报问题意见类型
     */
    private String category = "";
    
    /**
     * 最大截图数量
     */
    private final int maxImgCount = 4;
    
    /**
     * 选中的图片索引
     */
    private int selectedImgIndex = -1;
    
    /**
     * Whole directory compressed into log.zip when the user keeps logs enabled; compressLogToZip2
     * also derives the zip location from this path.
     */
    @SuppressLint("SdCardPath")
    public final String logDirPath = MessageService.sdcardPath + "/AnyOffice/log/";
    
    /**
     * 图片大小限制(3M)
     */
    private final int maxImgSize = 3 * 1024 * 1024;
    
    /**
     * 压缩后日志文件的完整路径，绝对路径
     */
    public String zipFilePath = "";
    
    /**
     * Files added by copyImagesToWebsiteDir, writeBugDescriptionFile and the log zip step, in that
     * order; ZipCompressor.zipFiles packs them, and deleteTmpImgAndTxt later removes the .jpg and
     * txt entries.
     */
    ArrayList<File> filesToZip = new ArrayList<File>();
    
    /**
     * The activity creates this handler while it is being constructed, so messages from
     * sendHandlerMessage are handled on the activity's main looper.
     */
    private Handler handler = new Handler(new CallbackImplementation(this));
    
    /**
     * Turns the pipeline's result messages into UI updates; the activity is resolved once, when
     * the callback is constructed.
     */
    private static final class CallbackImplementation implements Handler.Callback
    {
        private SendDebugLogActivity activity;
        
        private WeakReference<SendDebugLogActivity> activityRef;
        
        public CallbackImplementation(SendDebugLogActivity act)
        {
            activityRef = new WeakReference<SendDebugLogActivity>(act);
            if (null != activityRef)
            {
                this.activity = activityRef.get();
            }
            
        }
        
        @Override
        public boolean handleMessage(Message msg)
        {
            // Code -1 means the zip step failed and 8 means it succeeded; in both cases the
            // loading dialog is hidden and msg.obj, the text passed to sendHandlerMessage, is
            // shown as a toast.
            switch (msg.what)
            {
                case -1:
                case 8:
                    activity.progressDialog.hide();
                    Utils.showTopToast((String) msg.obj);
                    break;
                default:
                    break;
            }
            return true;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Order matters: initViews must run first because the later steps use its views, and
        // initImageList sets imgSize before refreshImageGrid builds the adapter with it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_send_debug_log);
        Log.info("UI_DIAGNOSIS_LOG", logPrefix + "activity onCreate");
        
        initViews();
        initImageList();
        initImgCheckPopup();
        initQuestionTypes();
        refreshImageGrid();
    }
    
    /**
     * 载入组件
     */
    private void initViews()
    {
        topbarLayout = (View) findViewById(R.id.layout_feedback_topbar);
        
        backButton = (View) findViewById(R.id.btn_feedback_back);
        backButton.setOnClickListener(this);
        
        sendButton = (View) findViewById(R.id.tv_feedback_send);
        sendButton.setOnClickListener(this);
        
        questionTypeListView = (ListView) findViewById(R.id.log_feedback_question_type_listview);
        suggestionEditText = (SafeEditText) findViewById(R.id.et_log_feedback_question_and_suggestion);
        
        switchWithLog = (SwitchButton) findViewById(R.id.feedback_switch_btn_with_log);
        // Keeps includeLog in step with the switch, so the send check and generateFinalZip see the
        // current choice.
        switchWithLog.setOnChangedListener(new SwitchButton.onChangedListener()
        {
            @Override
            public void onChanged(boolean checkState)
            {
                includeLog = checkState;
            }
        });
        // Starts the switch on, matching includeLog's initial value of true.
        switchWithLog.setCheck(true);
        
        imgGridView = (GridView) findViewById(R.id.img_horizontal_container);
        
        // A fully transparent selector, so tapping a grid cell shows no highlight.
        imgGridView.setSelector(new ColorDrawable(0));
    }
    
    /**
     * 初始化截图列表
     */
    private void initImageList()
    {
        // The pixel size comes from the dimension resource only the first time; later calls reuse
        // it.
        if (imgSize == 0)
        {
            imgSize = getResources().getDimensionPixelSize(R.dimen.log_feedback_screenshot_img_size);
        }
        
        // Seeds the grid with only the "add" entry, so it shows one tappable cell before any
        // screenshot is chosen.
        imgInfoList.add(new FeedbackImgInfo(true, ""));
    }
    
    private void refreshImageGrid()
    {
        // The adapter is created once and bound to imgInfoList itself, so later calls (after a
        // gallery pick or a configuration change) only need to notify it.
        if (imgAdapter == null)
        {
            imgAdapter = new HorizontalImgAdapter(this, imgInfoList, imgSize);
            imgAdapter.setItemClickListener(new OnImgScreenshotClickListener());
            imgGridView.setAdapter(imgAdapter);
        }
        
        imgAdapter.notifyDataSetChanged();
    }
    
    /**
     * 初始化问题类型列表
     */
    private void initQuestionTypes()
    {
        // The category list is built only once; later calls just refresh it and recompute its
        // height.
        if (null == questionTypeAdapter)
        {
            questionTypes.clear();
            
            String[] types = getResources().getStringArray(R.array.feedback_question_type);
            
            int length = types.length;
            for (int i = 0; i < length; i++)
            {
                //初始值均为非选中状态
                QuestionTypeInfo questionTypeInfo = new QuestionTypeInfo(false, types[i]);
                questionTypes.add(questionTypeInfo);
            }
            
            questionTypeAdapter = new QuestionTypeAdapter(this, questionTypes);
            questionTypeListView.setAdapter(questionTypeAdapter);
            questionTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // Single-choice selection: the tapped title becomes the category written to
                    // the description file, and every other entry is cleared.
                    category = questionTypes.get(position).getTitle();
                    
                    int size = questionTypes.size();
                    
                    for (int i = 0; i < size; i++)
                    {
                        questionTypes.get(i).setSelected(position == i ? true : false);
                    }
                    
                    questionTypeAdapter.notifyDataSetChanged();
                }
            });
            
        }
        questionTypeAdapter.notifyDataSetChanged();
        
        // The list must show all categories without scrolling, so its height is set to fit every
        // row.
        adjustListViewHeight(questionTypeAdapter, questionTypeListView);
    }
    
    /**
     * 重新计算ListView的高度
     */
    private void adjustListViewHeight(Adapter adapter, ListView listView)
    {
        // Sums the measured height of every row plus the dividers between them. Each row is
        // measured at most as wide as the list, with no height limit. For example, 3 rows of 48 px
        // with a 2 px divider give 144 + 2 * 2 = 148 px.
        if (listView == null || adapter == null)
        {
            return;
        }
        
        int totalHeight = 0;
        
        for (int i = 0; i < adapter.getCount(); i++)
        {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST), 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
        // Resets the scroll position to the first row after the resize.
        listView.smoothScrollToPositionFromTop(0, 0, 1);
        listView.invalidate();
    }
    
    /**
     * 初始化图片预览Popup
     */
    private void initImgCheckPopup()
    {
        // The preview popup fills the screen and holds the enlarged image and a delete button; it
        // acts on the entry chosen in OnImgScreenshotClickListener.
        popupView = LayoutInflater.from(this).inflate(R.layout.layout_feedback_img_check, null);
        deleteButton = popupView.findViewById(R.id.img_delete);
        checkImageView = (ImageView) popupView.findViewById(R.id.img_check);
        
        imgCheckPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        deleteButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // This must be checked before removing. If the list is full (four images, no add
                // entry), removing one must put the add entry back at the end. For example, [a, b,
                // c, d] with b deleted becomes [a, c, d, add], while [a, add] with a deleted
                // becomes [add].
                boolean shouldAdd = !imgInfoList.get(imgInfoList.size() - 1).isSelected();
                // selectedImgIndex was set by the grid click that opened this popup.
                imgInfoList.remove(selectedImgIndex);
                if (shouldAdd)
                {
                    imgInfoList.add(new FeedbackImgInfo(true, ""));
                }
                
                imgCheckPopup.dismiss();
                imgAdapter.notifyDataSetChanged();
            }
        });
        // Tapping the enlarged image closes the preview.
        checkImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (imgCheckPopup != null && imgCheckPopup.isShowing())
                {
                    imgCheckPopup.dismiss();
                }
            }
        });
        
        // Every way the preview closes (delete, tap or back) passes through here, so the preview
        // bitmap is always recycled and released.
        imgCheckPopup.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                if (previewBitmap != null)
                {
                    previewBitmap.recycle();
                    previewBitmap = null;
                }
            }
        });
        
    }
    
    /**
     * 处理调用系统图库界面返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the gallery request that carry data are handled; a null cursor, or one
        // with no file path, leaves the list unchanged.
        if (requestCode == pickImgRequestCode && resultCode == RESULT_OK && null != data)
        {
            // The picked image's file path is read from the media store's DATA column.
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            String imgPath = "";
            
            if (cursor != null)
            {
                boolean hasRow = cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                // A cursor with no row, or without the DATA column, yields null, and the pick is
                // ignored.
                imgPath = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                cursor.close();
                if (imgPath == null)
                {
                    return;
                }
                
                // 判断选择的图片是否重复
                for (FeedbackImgInfo info : imgInfoList)
                {
                    // The same file cannot be attached twice; the first match shows a toast and
                    // stops.
                    String path = info.getPath();
                    
                    if (path.equals(imgPath))
                    {
                        Log.info("UI_DIAGNOSIS_LOG", logPrefix + "onActivityResult:imgPath repeat");
                        Utils.showTopToast(Constant.getString().LOG_UPGRADE_IMG_REPEAT);
                        return;
                    }
                }
                
                // The limit is 3 * 1024 * 1024 = 3,145,728 bytes; a file of exactly that size is
                // accepted.
                File file = new File(imgPath);
                long imgSize = file.length();
                if (imgSize > maxImgSize)
                {
                    Log.info("UI_DIAGNOSIS_LOG", logPrefix + "onActivityResult:imgPath repeat");
                    Utils.showTopToast(Constant.getString().LOG_ISSUE_LOG_IMG_SIZE_TOO_BIG);
                    return;
                }
                
                Log.info("UI_DIAGNOSIS_LOG", logPrefix + "onActivityResult:picturePath=" + imgPath);
                
                // 去掉最后的ADD按钮
                imgInfoList.remove(imgInfoList.size() - 1);
                
                // Decides whether the add entry comes back after the new image. Trace with [a, b,
                // c, add]: removing add leaves 3 entries, 3 + 1 < 4 is false, so the result is [a,
                // b, c, d] and no more images can be added. With [a, add], the result is [a, b,
                // add].
                boolean appendAdd = imgInfoList.size() + 1 < maxImgCount;
                
                // 增加选择的图片
                imgInfoList.add(createImgInfo(false, imgPath));
                
                if (appendAdd)
                {
                    // 增加ADD按钮
                    imgInfoList.add(createImgInfo(true, ""));
                }
                
                // The adapter shares imgInfoList, so notifying it is enough to redraw the new
                // layout.
                refreshImageGrid();
            }
        }
    }
    
    /**
     * 创建图片信息
     */
    private FeedbackImgInfo createImgInfo(boolean imgAdd, String imgPath)
    {
        FeedbackImgInfo imgInfo = new FeedbackImgInfo(imgAdd, imgPath);
        
        return imgInfo;
    }
    
    @Override
    public void onBackPressed()
    {
        // Back first closes an open preview; only a second press leaves the activity.
        if (imgCheckPopup != null && imgCheckPopup.isShowing())
        {
            imgCheckPopup.dismiss();
            return;
        }
        super.onBackPressed();
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_feedback_back:
                finish();
                // Leaves with the slide-out-to-right animation and no enter animation.
                overridePendingTransition(0, R.anim.out_to_right);
                break;
            case R.id.tv_feedback_send:
                Log.info("UI_DIAGNOSIS_LOG", logPrefix + "start to upload zip file");
                // Sending needs a non-blank description or logs enabled; with neither, there would
                // be nothing useful to report.
                if (suggestionEditText.getText().toString().trim().equals("") && !includeLog)
                {
                    Utils.showTopToast(Constant.getString().LOG_ISSUE_LOG_DESCRIPTION_OR_DIAGNOSE_SELECT);
                    return;
                }
                
                // The Runnable given to the loading dialog does the archive work. It reports back
                // only through sendHandlerMessage, and the handler hides the dialog.
                progressDialog =
                    Utils.showLoadingDialogWithTheme(Constant.getString().LOG_ISSUE_LOG_SENDING, new Runnable()
                    {
                        
                        @Override
                        public void run()
                        {
                            // On failure, message -1 carries the compress error text. On success,
                            // temporary inputs are deleted only after the final archive exists;
                            // then the upload service starts, message 8 confirms and the activity
                            // finishes.
                            if (!generateFinalZip())
                            {
                                
                                // 提示日志压缩失败
                                sendHandlerMessage(getString(R.string.LOGIN_DIAGNOSE_LOG_COMPRESS_ERROR), -1);
                            }
                            else
                            {
                                //删除临时文件
                                deleteTmpImgAndTxt();
                                Log.info("UI_DIAGNOSIS_LOG", logPrefix + "zip success,start to upload zip");
                                startUploadLogService();
                                
                                sendHandlerMessage(Constant.getString().LOG_UPGRADE_ZIP_SUCCESS, 8);
                                
                                finish();
                            }
                            
                        }
                    }, -1);
                
                // The dialog is shown only if the helper returned one.
                if (null != progressDialog)
                {
                    progressDialog.show();
                }
                
                break;
            
        }
    }
    
    /**
     * Deletes only the .jpg copies and names ending in "txt" (the description file) from
     * filesToZip; the log zip and the user's original gallery images are left alone.
     */
    private void deleteTmpImgAndTxt()
    {
        if (null != filesToZip)
        {
            int size = filesToZip.size();
            
            for (int i = 0; i < size; i++)
            {
                File f = filesToZip.get(i);
                
                if (null == f || !f.exists())
                {
                    continue;
                }
                else
                {
                    String name = f.getName();
                    
                    if (name.endsWith(".jpg") || name.endsWith("txt"))
                    {
                        boolean result = f.delete();
                        
                        if (!result)
                        {
                            Log.info("UI_DIAGNOSIS_LOG", logPrefix + "deleteTmpImgAndTxt -> file delete");
                        }
                    }
                    else
                    {
                        continue;
                    }
                }
            }
        }
    }
    
    /**
     * 开启Service上传日志
     */
    private void startUploadLogService()
    {
        // 启动日志上传服务
        Intent intent = new Intent(this, UploadLogToWebsiteService.class);
        // The service is started with no extras.
        this.startService(intent);
        Log.info("UI_DIAGNOSIS_LOG", logPrefix + "startUploadLogToWebsiteService done");
    }
    
    private void sendHandlerMessage(String data, int msgId)
    {
        // Message.obtain takes a message from the global pool instead of allocating one.
        Message msg = Message.obtain();
        msg.obj = data;
        msg.what = msgId;
        handler.sendMessage(msg);
    }
    
    /**
     * generateFinalZipFile
     */
    private boolean generateFinalZip()
    {
        // Pipeline order: make sure the upload directory exists, copy compressed screenshots,
        // write the description file, then optionally zip the logs and pack everything. A false
        // result from any required step is returned to the send Runnable.
        boolean result = true;
        
        File dirFile = new File(Constant.LOG_TO_WEBSITE_PATH);
        if (!dirFile.exists())
        {
            // The mkdirs result is only logged, since result is overwritten by the next step.
            result = dirFile.mkdirs();
            Log.info("UI_DIAGNOSIS_LOG", logPrefix + "generateFinalZip:result=" + result);
        }
        
        // 压缩截图到上传目录
        copyImagesToWebsiteDir();
        
        // 创建用户描述
        result = writeBugDescriptionFile();
        
        // Nothing is packed if the description file could not be written.
        if (result)
        {
            if (includeLog)
            {
                result = compressLogToZip2();

                // 压缩包压缩失败，直接返回
                if (result == false)
                {
                    Log.info("UI_DIAGNOSIS_LOG", logPrefix + "compressLogToZip() return false");
                    return result;
                }
                
                // The log zip is packed only if it has content; an empty zip is left out.
                File zipFile = new File(zipFilePath);
                if (zipFile.length() > 0)
                {
                    filesToZip.add(zipFile);
                }
            }
            
            // Packs every collected file into the archive at Constant.ZIP_LOG_PATH; its return
            // value is the overall result.
            result = ZipCompressor.zipFiles(filesToZip, Constant.ZIP_LOG_PATH);
            Log.info("UI_DIAGNOSIS_LOG", logPrefix + "generateFinalZip do success");
        }
        
        return result;
    }
    
    private void copyImagesToWebsiteDir()
    {
        // Entries whose path names no existing file produce no copy, so only real screenshots are
        // added.
        Log.info("UI_DIAGNOSIS_LOG", logPrefix + "generateFinalZip:imgPathList.size=" + imgInfoList.size());
        if (imgInfoList.size() > 0)
        {
            for (FeedbackImgInfo info : imgInfoList)
            {
                String path = info.getPath();
                
                File file = new File(path);
                
                if (file.exists())
                {
                    // Each copy is named after the current time in milliseconds, with a .jpg
                    // extension.
                    String compressedImgName = System.currentTimeMillis() + ".jpg";
                    
                    // 复制到上传图片路径
                    File newImgFile = new File(Constant.LOG_TO_WEBSITE_PATH, compressedImgName);
                    if (!newImgFile.exists())
                    {
                        try
                        {
                            boolean newFileSuccess = newImgFile.createNewFile();
                            if (!newFileSuccess)
                            {
                                Log.e("UI_DIAGNOSIS_LOG", logPrefix + "generateFinalZip create file is fail");
                            }
                        }
                        catch (IOException e)
                        {
                            Log.e("UI_DIAGNOSIS_LOG", logPrefix + "newImgFile.createNewFile exception");
                        }
                    }
                    
                    // 压缩图片写入新文件
                    boolean result = BitmapUtil.compressImgToFile(file, newImgFile);
                    if (result)
                    {
                        filesToZip.add(newImgFile);
                    }
                }
            }
        }
    }
    
    /**
     * 创建用户意见描述文件
     */
    private boolean writeBugDescriptionFile()
    {
        // 用户意见描述文件
        File userSuggesitionInfoFile = new File(Constant.LOG_TO_WEBSITE_PATH, "bugDescription.txt");
        if (!userSuggesitionInfoFile.exists())
        {
            // 如果用户意见描述文件不存在，新建一份空的文件对象
            try
            {
                boolean newFileSuccess = userSuggesitionInfoFile.createNewFile();
                if (!newFileSuccess)
                {
                    Log.e("UI_DIAGNOSIS_LOG",
                        logPrefix + "generateFinalZip create userSuggesitionInfoFile is fail");
                }
            }
            catch (IOException e)
            {
                Log.e("UI_DIAGNOSIS_LOG", logPrefix + "userSuggesitionInfoFile.createNewFile() error");
                return false;
            }
        }
        
        try
        {
            // 填充用户意见相关信息
            if (!writeSuggestionInfo(userSuggesitionInfoFile))
            {
                return false;
            }
        }
        catch (JSONException e)
        {
            Log.e("UI_DIAGNOSIS_LOG", logPrefix + "writeSuggesitionInfoToFile error");
            return false;
        }
        
        filesToZip.add(userSuggesitionInfoFile);
        
        return true;
    }
    
    /**
     * 描述文件写入bug描述、应用版本、操作系统版本、网关地址和用户名
     */
    private boolean writeSuggestionInfo(File targetFile)
        throws JSONException
    {
        // Builds one JSON object with the category, the trimmed description, the app version name,
        // the OS release, the gateway address, the stored user name and the device maker and
        // model. A JSONException from put propagates to writeBugDescriptionFile.
        boolean result = true;
        
        FileOutputStream fileOutputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufferedWriter = null;
        
        Log.info("UI_DIAGNOSIS_LOG", logPrefix + "writeSuggesitionInfoToFile start");
        JSONObject suggestions = new JSONObject();
        suggestions.put("title", "");
        suggestions.put("action", suggestionEditText.getText().toString().trim());
        PackageManager pm = this.getPackageManager();
        String ver = "";
        
        try
        {
            // If the package cannot be found, the version stays empty, so only the prefix is
            // written.
            ver = pm.getPackageInfo(this.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.e("UI_DIAGNOSIS_LOG", logPrefix + "writeSuggesitionInfoToFile:NameNotFoundException");
        }
        
        suggestions.put("version", "AnyOffice " + ver);
        suggestions.put("osVersion", "Android " + android.os.Build.VERSION.RELEASE);
        
        String internetAddress = SettingManager.getInstance().getSettingValue("internetAddress", "");
        String intranetAddress = SettingManager.getInstance().getSettingValue("intranetAddress", "");
        
        // 优先提供外网地址
        
        if (!internetAddress.trim().equals(""))
        {
            suggestions.put("gatewayUrl", internetAddress);
        }
        else
        {
            suggestions.put("gatewayUrl", intranetAddress);
        }
        
        suggestions.put("userName", SettingManager.getInstance().getSettingValue("userName", ""));
        suggestions.put("deviceType", android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL);
        suggestions.put("category", category);
        
        try
        {
            // FileOutputStream truncates the file, so content from an earlier send is replaced
            // rather than appended.
            fileOutputStream = new FileOutputStream(targetFile);
            
            // The JSON text is written in UTF-8, so non-ASCII descriptions stay intact.
            outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
            bufferedWriter = new BufferedWriter(outputStreamWriter);
            
            bufferedWriter.write(suggestions.toString());
            bufferedWriter.flush();
        }
        catch (FileNotFoundException e)
        {
            Log.e("UI_DIAGNOSIS_LOG", logPrefix + "writeSuggesitionInfoToFile FileNotFoundException");
            result = false;
        }
        catch (UnsupportedEncodingException e)
        {
            Log.e("UI_DIAGNOSIS_LOG", logPrefix + "writeSuggesitionInfoToFile UnsupportedEncodingException");
            result = false;
        }
        catch (IOException e)
        {
            Log.e("UI_DIAGNOSIS_LOG", logPrefix + "writeSuggesitionInfoToFile IOException");
            result = false;
        }
        finally
        {
            try
            {
                // Closing the buffered writer first flushes it and closes the streams beneath it;
                // the later close calls only cover the case where an outer wrapper was never
                // created.
                if (bufferedWriter != null)
                {
                    bufferedWriter.close();
                }
                if (outputStreamWriter != null)
                {
                    outputStreamWriter.close();
                }
                if (null != fileOutputStream)
                {
                    fileOutputStream.close();
                }
            }
            catch (IOException e)
            {
                Log.e("UI_DIAGNOSIS_LOG", logPrefix + "writeSuggesitionInfoToFile close IOException");
            }
        }
        
        Log.info("UI_DIAGNOSIS_LOG", logPrefix + "writeSuggesitionInfoToFile success :" + result);
        return result;
    }
    
    /**
     * 创建日志压缩包：compressLogToZip
     */
    private boolean compressLogToZip2()
    {
        boolean result = true;
        
        // The zip goes next to the log directory: the "log/" segment is removed and "log.zip"
        // appended. For example, "/x/log/" becomes "/x/log.zip". String.replace removes every
        // "log/" occurrence in the path.
        zipFilePath = logDirPath.replace("log/", "");
        zipFilePath += "log.zip";
        ZipCompressor compressor = new ZipCompressor(zipFilePath);
        
        try
        {
            compressor.compress(logDirPath);
        }
        catch (IOException e)
        {
            // On a compression error, a toast is shown and false makes generateFinalZip stop
            // before packing.
            Utils.showTopToast(Constant.getString().DIANOSE_UNKNOW_ERROR);
            Log.info("UI_DIAGNOSIS_LOG", logPrefix + "compressLogToZip compress zip error! " + e.getMessage());
            result = false;
        }
        return result;
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // The grid is redrawn with the same list after a rotation or other configuration change.
        refreshImageGrid();
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    protected void onResume()
    {
        Log.info("UI_DIAGNOSIS_LOG", logPrefix + "onResume()-start!");
        super.onResume();
    }
    
    /**
     * 点击已经添加的图片
     */
    private class OnImgScreenshotClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            // 为了图片删除可以弹出浮窗
            int index = (Integer) view.getTag();
            FeedbackImgInfo info = imgInfoList.get(index);
            // The selected flag marks the add entry, so tapping it opens the gallery; its result
            // arrives in onActivityResult under pickImgRequestCode.
            if (info.isSelected())
            {
                // 如果是Add截图，直接启动系统的图库调用
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, pickImgRequestCode);
            }
            else
            {
                selectedImgIndex = index;
                // Offsetting by the negative topbar height places the popup at the top of the
                // topbar rather than below it.
                imgCheckPopup.showAsDropDown(topbarLayout, 0, -topbarLayout.getMeasuredHeight());
                // The preview uses a downsampled bitmap, which is recycled when the popup is
                // dismissed.
                previewBitmap = BitmapUtil.loadDownsampledBitmap(info.getPath());
                checkImageView.setImageBitmap(previewBitmap);
            }
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        
        // Removing all pending callbacks and messages stops result messages from reaching
        // handleMessage after the activity is destroyed.
        if (null != handler)
        {
            handler.removeCallbacksAndMessages(null);
        }
    }
    
}
