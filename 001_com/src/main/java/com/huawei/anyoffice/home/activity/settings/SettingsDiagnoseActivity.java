/*
 * Runs the diagnostics settings screen, which toggles diagnostic logging and sends logs or
 * feedback. The switch state lives in logEnabled and is saved through SettingManager when the user
 * leaves by the back button or the back control. Submitting a log either opens
 * SendDebugLogActivity or zips the log folder and then uploads it through the SDK log API or hands
 * it to an e-mail chooser. Feedback goes only to the SendDebugLogActivity scene or an e-mail
 * chooser. Outcome codes (1 compression failed, 2 no chooser target, 8 handed off) become
 * Message.arg2 values that Myhandler turns into toasts or hides the progress dialog.
 */
package com.huawei.anyoffice.home.activity.settings;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.home.util.AnyAlertDialog;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.CustomProgressDialog;
import com.huawei.anyoffice.home.util.SwitchButton;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.home.util.ZipCompressor;
import com.huawei.svn.hiwork.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 诊断页面<br>
 */
public class SettingsDiagnoseActivity extends ParentActivity
        implements View.OnClickListener {

    /**
     * Loading dialog created in submitDiagnoseLog. It is hidden by Myhandler on codes -1 and 8,
     * and by onResume after a send chooser.
     */
    private CustomProgressDialog progressDialog;
    private Myhandler handler;
    /**
     * Value read once as the object is built. initDiagnoseData and saveDiagnoseSetting both use
     * this same instance.
     */
    private SettingManager settingManager = SettingManager.getInstance();
    /**
     * Raw "logLevelEn" value as loaded. Only "1" turns the switch on.
     */
    private String logLevel;
    private boolean logEnabled;
    private View diagnoseView;// 诊断布局
    private SwitchButton diagnoseSwitch;// 诊断开关
    private View submitReviewsView;// 提交意见和反馈
    private View submitLogView;// 提交诊断日志
    /**
     * Set once a chooser has started, so the next onResume hides the progress dialog and clears
     * the flag.
     */
    private boolean returnedFromSend;

    @SuppressLint("SdCardPath")
    public String logDirPath = MessageService.sdcardPath + "/AnyOffice/log/";
    /**
     * Static so the static listener classes below can reach the zip without an activity reference.
     */
    private static final String logZipPath = MessageService.sdcardPath + "/AnyOffice/log.zip";

    @SuppressLint("HandlerLeak")
    private static class Myhandler extends Handler{
        private WeakReference<SettingsDiagnoseActivity> activityRef;
        /**
         * Filled once in the constructor from the weak reference, and used for every later
         * message.
         */
        private SettingsDiagnoseActivity activity;

        public Myhandler(SettingsDiagnoseActivity activity){
            activityRef = new WeakReference<SettingsDiagnoseActivity>(activity);
            if(activityRef != null){
                this.activity = activityRef.get();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg2) {
                case 2:
                    Utils.showTopToast((String) msg.obj);
                    break;
                case -1:
                    // progressDialog is set by submitDiagnoseLog before any -1 or 8 message is
                    // posted, since only its runnable sends these codes.
                    activity.progressDialog.hide();
                    Utils.showTopToast((String) msg.obj);
                    break;
                case 8:
                    activity.progressDialog.hide();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns 1 when zipping fails and 8 when the choice dialog is shown. Otherwise it returns the
     * code from sendLogByEmail, which is 8 or 2. The caller maps these codes to handler messages.
     */
    public int sendLogReport(String recAddr) {
        int result = 1;
        if (compressLogFolder()) { // compressed successfully
            // A flag of 1 shows a dialog with three buttons. Cancel deletes the zip, direct report
            // uploads it, and e-mail opens the chooser. Any other flag goes straight to e-mail.
            if (1 == com.huawei.anyoffice.sdk.log.Log.getSdkLogUpLoadFlag()) { // SDK upload available: let the user choose direct upload or e-mail
                // Size is taken from the fresh zip so the dialog title can show it, for example
                // "1.5 KB".
                String logSize = formatFileSize(new File(logZipPath).length());
                final AnyAlertDialog alertDialog = Utils.createTopAlertDialog();
                alertDialog.setMessage(getResources().getString(R.string.choose_way_of_report));
                alertDialog.setTitle(String.format(getResources().getString(R.string.log_size),logSize));
                alertDialog.setButton1(Constant.getString().COMMON_CANCEL,new OnClickListenerNegativeButton(alertDialog));
                alertDialog.setButton3(getResources().getString(R.string.report_direct), new OnClickListenerNeutralButton(alertDialog,logSize));
                alertDialog.setButton2(getResources().getString(R.string.use_email), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        sendLogByEmail(recAddr);
                    }
                });
                alertDialog.show();
                // The dialog is already on screen, so report 8 to let the handler hide the loading
                // dialog.
                result = 8;
            }else{
                result = sendLogByEmail(recAddr);
            }
        }

        return result;
    }

    /**
     * Builds an ACTION_SEND intent with the diagnosis text, subject and the zip as EXTRA_STREAM.
     * It returns 8 once the chooser starts, or 2 when no activity can take it.
     */
    private int sendLogByEmail(String recAdress){
        int result = 0;
        // A null or empty address falls back to defaultMailAddress. The recipient extra is added
        // only when the result is non-empty.
        recAdress = parseMailAddress(recAdress);
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (Build.VERSION.RELEASE == null) {
        }
        if (!TextUtils.isEmpty(recAdress)) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{recAdress});
        }
        intent.putExtra(Intent.EXTRA_TEXT, Utils.getDiagnoseMailInfo(this));
        intent.putExtra(Intent.EXTRA_SUBJECT, Utils.getDiagnoseMailSubject(this));
        String filePath;
        if ((logDirPath.indexOf("/mnt")) != -1) {
            filePath = logDirPath.replace("/mnt", "file://");
        } else {
            filePath = "file://" + logDirPath;
        }
        filePath = filePath.replace("log/", "");
        filePath += "log.zip";
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(filePath));
        intent.setType("text/csv");
        // NEW_TASK lets the chooser start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(Intent.createChooser(intent, Constant.getString().SENDING_FOR_SENG_LOG));
            // Set only after startActivity succeeds, so a failed start leaves onResume with
            // nothing to hide.
            returnedFromSend = true;
            result = 8;
        } catch (ActivityNotFoundException ex) {
            Log.e("UI_SETTINGS", "SettingsDiagnoseActivity -> sendLogToDeveloper ActivityNotFoundException");
            result = 2;
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.info("UI_SETTINGS", "SettingsDiagnoseActivity -> onCreate");
        // The handler is created before any view can be clicked, because both submit paths post to
        // it.
        handler = new Myhandler(this);
        setContentView(R.layout.settings_diagnose);
        initViews();
        // Must follow initViews, because it sets the state of diagnoseSwitch, which initViews
        // looks up.
        initDiagnoseData();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Back from the chooser, the loading dialog is still showing, so hide it and reset the
        // flag.
        if(returnedFromSend){
            if(progressDialog != null&&progressDialog.isShowing()){
                progressDialog.hide();
            }
            returnedFromSend=!returnedFromSend;
        }
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        diagnoseView = findViewById(R.id.ll_settings_diagnose);
        diagnoseView.setVisibility(View.VISIBLE);
        findViewById(R.id.btn_diagnose_back).setOnClickListener(this);

        diagnoseSwitch = (SwitchButton) findViewById(R.id.switch_diagnoselog);
        diagnoseSwitch
                .setOnChangedListener(new SwitchButton.onChangedListener() {
                    @Override
                    public void onChanged(boolean CheckState) {
                        Log.info("UI_SETTINGS[UI_OPER]",
                                "SettingsDiagnoseActivity -> Click diagnose log button.");
                        // The switch only updates the field. Nothing is stored until
                        // saveDiagnoseSetting runs on leaving.
                        logEnabled = CheckState;
                    }
                });
        
        submitLogView = findViewById(R.id.tv_submitDiagnoseLog);
        submitLogView.setOnClickListener(this);
        
        // 提交意见和反馈
        submitReviewsView = findViewById(R.id.tv_submitdiagnosereviews);
        submitReviewsView.setOnClickListener(this);
    }

    /**
     * 初始化布局中的数据
     */
    private void initDiagnoseData() {
        Log.debug("UI_SETTINGS", "SettingsDiagnoseActivity -> initDiagnoseData start.");

        // Stored extra settings win when present. Otherwise the gateway setting is read with "0"
        // as default, which leaves the switch off.
        if (!settingManager.getExtraSettings().isEmpty()) {
            logLevel = (String) settingManager.getExtraSettings().get("logLevelEn");
            Log.debug("UI_SETTINGS", "SettingsDiagnoseActivity -> logLevelEn from diagnoseData = " + logLevel);
        } else {
            logLevel = settingManager.getSettingValue("logLevelEn", "0");
            Log.debug("UI_SETTINGS", "SettingsDiagnoseActivity -> logLevelEn from GatewaySetting = " + logLevel);
        }
        logEnabled = logLevel.equals("1");
        diagnoseSwitch.setCheck(logEnabled);
        Log.debug("UI_SETTINGS", "SettingsDiagnoseActivity -> initDiagnoseData end.");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_diagnose_back:
                Log.info("UI_SETTINGS[UI_OPER]",
                        "SettingsDiagnoseActivity -> Click diagnose back button.");
                // Saving happens before finish so the current switch state is kept.
                saveDiagnoseSetting();
                finish();
                overridePendingTransition(0, R.anim.out_to_right);
                break;
            case R.id.tv_submitDiagnoseLog:
                Log.info("UI_SETTINGS[UI_OPER]",
                        "SettingsDiagnoseActivity -> onClick submit diagnose log button.");
                submitDiagnoseLog();
                
                break;
            case R.id.tv_submitdiagnosereviews:
                Log.info("UI_SETTINGS[UI_OPER]",
                        "SettingsDiagnoseActivity -> onClick submit diagnose reviews button.");
                submitDiagnoseReviews();//提交意见和反馈
                
                break;
            default:
                break;
        }
    }

    /**
     * 保存数据
     */
    private void saveDiagnoseSetting() {
        // A key/value pair of "logLevelEn" and "1" or "0" is turned into JSON by
        // Utils.buildJsonString and handed to SettingManager.
        final String[] diagnoseData = new String[] { "logLevelEn", (logEnabled ? "1" : "0") };
        final String jsonString = Utils.buildJsonString(diagnoseData);
        settingManager.setDebugEnabled(this, jsonString, null);
    }
    
    /**
     * 提交日志
     */
    private void submitDiagnoseLog() {
        Log.info("UI_SETTINGS",
                "SettingsDiagnoseActivity -> submitDiagnose begin.");
        String supportUpLoadDebugLog = Config.getDebugLogSupport();
        // A config value of "1" sends the user to SendDebugLogActivity instead of zipping and
        // mailing here.
        if (supportUpLoadDebugLog.equals("1")) {
            Log.debug("UI_SETTINGS", "SettingsDiagnoseActivity -> config support website.");
            Utils.gotoScene(SendDebugLogActivity.class.getName());
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else {
                Log.debug("UI_SETTINGS", "SettingsDiagnoseActivity -> config not support website.");
                // The runnable passed with the loading dialog does the zipping and sending. It
                // reports back only through handler messages.
                progressDialog = Utils.showLoadingDialogWithTheme(
                        Constant.getString().LOGIN_EMAIL_DIAGNOSE_SUBMIT_LOG_LOCK,
                        new Runnable() {

                            @Override
                            public void run() {
                                String recAddr = Config.getLogReceiveAddress();
                                // 登录信息中有地址时优先使用
                                if(!TextUtils.isEmpty(LoginManager.getInstance().getLoginProtocol())){
                                    recAddr = LoginManager.getInstance().getLoginProtocol();
                                } 
                                int sendErrorCode = sendLogReport(recAddr);
                                String errorMessage = getString(R.string.LOGIN_DIAGNOSE_LOG_ERROR);

                                Message msg = Message.obtain();
                                // Code 8 only hides the dialog. Codes 1 and 2 add a specific
                                // reason to the base error text, and any other code sends the base
                                // text alone. All failures use arg2 -1 so the handler hides the
                                // dialog and toasts.
                                switch (sendErrorCode) {
                                    case 8:
                                        msg.arg2 = 8;
                                        handler.sendMessage(msg);
                                        break;
                                    case 1:
                                        errorMessage += getString(R.string.LOGIN_DIAGNOSE_LOG_COMPRESS_ERROR);
                                        msg.obj = errorMessage;
                                        msg.arg2 = -1;
                                        handler.sendMessage(msg);
                                        break;
                                    case 2:
                                        errorMessage += getString(R.string.LOGIN_DIAGNOSE_LOG_SEND_ERROR);
                                        msg.obj = errorMessage;
                                        msg.arg2 = -1;
                                        handler.sendMessage(msg);
                                        break;
                                    default:
                                        msg.obj = errorMessage;
                                        msg.arg2 = -1;
                                        handler.sendMessage(msg);
                                        break;
                                }
                            }

                        }, -1);
                // The dialog is shown only if the helper returned one, so a null result skips it.
                if (progressDialog != null) {
                    progressDialog.show();
                }
        }

    }

    /**
     * 提交意见反馈
     */
    private void submitDiagnoseReviews() {
        Log.info("UI_SETTINGS", "SettingsDiagnoseActivity -> submitDiagnoseReviews begin.");
        String supportUpLoadDebugLog = Config.getDebugLogSupport();
        if (supportUpLoadDebugLog.equals("1")) {
            Log.debug("UI_SETTINGS", "SettingsDiagnoseActivity -> config support website.");
            Utils.gotoScene(SendDebugLogActivity.class.getName());
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        } else{
            Log.debug("UI_SETTINGS", "SettingsDiagnoseActivity -> config not support website.");
            // The feedback address is used here instead of the log receiver address. A login
            // protocol value still takes priority.
            String recAddr = Config.getFeedbackAddress();
            // 登录信息中有地址时优先使用
            if(!TextUtils.isEmpty(LoginManager.getInstance().getLoginProtocol())){
                recAddr = LoginManager.getInstance().getLoginProtocol();
            } 
            int sendErrorCode = sendReviewsMail(recAddr);
            String errorMessage = getString(R.string.ABOUT_FAILED_OPINIONFEEDBACK_CONFIGURATION);
            Message msg = Message.obtain();
            // Failures use arg2 2, which only toasts, since no progress dialog belongs to this
            // path. Success sends 3, which the handler ignores.
            switch (sendErrorCode) {
                case 8:
                    msg.arg2 = 3;
                    handler.sendMessage(msg);
                    break;
                case 1:
                    errorMessage += getString(R.string.LOGIN_DIAGNOSE_LOG_COMPRESS_ERROR);
                    msg.obj = errorMessage;
                    msg.arg2 = 2;
                    handler.sendMessage(msg);
                    break;
                case 2:
                    errorMessage += getString(R.string.LOGIN_DIAGNOSE_LOG_SEND_ERROR);
                    msg.obj = errorMessage;
                    msg.arg2 = 2;
                    handler.sendMessage(msg);
                    break;
                default:
                    msg.obj = errorMessage;
                    msg.arg2 = 2;
                    handler.sendMessage(msg);
                    break;
            }
        }
    }

    /**
     * 发送意见和反馈
     * 
     * @param recAdress
     */
    public int sendReviewsMail(String recAdress) {
        int result = 0;
        recAdress = parseMailAddress(recAdress);
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (Build.VERSION.RELEASE == null) {
        }
        if (!TextUtils.isEmpty(recAdress)) {
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{recAdress});
        }
        intent.putExtra(Intent.EXTRA_TEXT, Utils.getDiagnoseReviewsInfo(this));
        intent.putExtra(Intent.EXTRA_SUBJECT, Utils.getOpinionFeedbackSubject(this));
        intent.setType("text/csv");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(Intent.createChooser(intent, Constant.getString().SENDING_FOR_SENG_LOG));
            returnedFromSend = true;
            result = 8;
        } catch (ActivityNotFoundException ex) {
            Log.e("UI_SETTINGS", "SettingsDiagnoseActivity -> sendLogToDeveloper ActivityNotFoundException");
            result = 2;
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so the switch state is still saved when the screen is
        // closed.
        saveDiagnoseSetting();
        finish();
        overridePendingTransition(0, R.anim.out_to_right);
    }

    /**
     * 压缩日志文件夹
     */

    public boolean compressLogFolder() {
        // Cuts "/log/" out of logDirPath to get its parent. For example, ".../AnyOffice/log/"
        // becomes ".../AnyOffice", so the zip lands at the same place as logZipPath.
        String path = logDirPath.replace("/log/", "");
        try {
            new ZipCompressor(path + "/log.zip").compress(logDirPath);
        } catch (IOException e) {
            Log.e("SettingsDiagnoseActivity -> ", "compressLogFolder IOException");
            return false;
        }
        // Success is judged by the zip file existing afterwards, not only by the absence of an
        // IOException.
        return new File(path + "/log.zip").exists();
    }

    /**
     * 删除指定路径的文件
     */

    private static void deleteLogFile(String path) {
        // Deletes only an existing regular file. A missing path or a directory is just logged.
        File f = new File(path);
        if (f.exists() && f.isFile()) {
            if (f.delete()) {
            } else {
                Log.e("SettingsDiagnoseActivity -> ", "delete file failed");
            }
        } else {
            Log.e("SettingsDiagnoseActivity -> ", "file to delet is not exist or is not a file");
        }
    }

    /**
     * Format the file size with one decimal place and a unit
     *
     * @param size file size
     * @return formatted file size
     */
    private String formatFileSize(long size) {
        // Locale.US fixes "." as the decimal separator, whatever the device locale.
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(Locale.US);

        DecimalFormat df = new DecimalFormat("#.0", dfs);

        // Picks the largest unit the size reaches and shows one decimal. For example, 1536 gives
        // 1536/1024 = 1.5, so "1.5 KB", and 1048576 gives "1.0 MB". Sizes under 1024 are printed
        // raw, such as "512 B".
        if (size >= (long) 1024 * 1024 * 1024) {
            return df.format((double) size / ((long) 1024 * 1024 * 1024)) + " GB";
        } else if (size >= (long) 1024 * 1024) {
            return df.format((double) size / ((long) 1024 * 1024)) + " MB";
        } else if (size >= 1024) {
            return df.format((double) size / 1024) + " KB";
        } else {
            return size + " B";
        }
    }

    /**
     * Public fallback used by parseMailAddress when no usable address is passed.
     */
    public String defaultMailAddress = "";

    /**
     * Null and empty input both map to defaultMailAddress. Any other string, even blank spaces, is
     * returned unchanged.
     */
    public String parseMailAddress(String recAddr) {
        String targetRecAddr;

        if (recAddr == null) {
            Log.e("SettingsDiagnoseActivity -> ", "parseMailAdress---mail Adress is null!");
            targetRecAddr = defaultMailAddress;
        } else {
            if (recAddr.isEmpty()) {
                Log.e("SettingsDiagnoseActivity -> ", "parseMailAdress---mail Adress is null!");
                targetRecAddr = defaultMailAddress;
            } else {
                targetRecAddr = recAddr;
            }
        }
        return targetRecAddr;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages so none reach the handler after the activity is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Cancel button of the choice dialog. It removes the zip, because no send will use it.
     */
    private static class OnClickListenerNegativeButton implements View.OnClickListener {
        private final AnyAlertDialog dialog;
        private OnClickListenerNegativeButton(final AnyAlertDialog dialog) {
            this.dialog = dialog;
        }
        @Override
        public void onClick(View v) {
            deleteLogFile(logZipPath);
            dialog.dismiss();
        }
    }

    /**
     * Cancel button of the sending dialog. It asks the SDK to stop the running upload before
     * closing.
     */
    private static class OnClickListenerCancelButton implements View.OnClickListener {
        private final AnyAlertDialog dialog;
        private OnClickListenerCancelButton(final AnyAlertDialog dialog) {
            this.dialog = dialog;
        }
        @Override
        public void onClick(View v) {
            com.huawei.anyoffice.sdk.log.Log.cancelUploadAppLog();
            dialog.dismiss();
        }
    }

    /**
     * Direct-report button. It swaps the choice dialog for a sending dialog, then uploads the zip
     * on a new thread.
     */
    private static class OnClickListenerNeutralButton implements View.OnClickListener {
        private final AnyAlertDialog dialog;
        private final String logSize;
        private OnClickListenerNeutralButton(final AnyAlertDialog dialog, String logSize) {
            this.dialog = dialog;
            this.logSize = logSize;
        }
        @Override
        public void onClick(View v) {
            dialog.dismiss();
            final AnyAlertDialog sendingDialog = Utils.createTopAlertDialog();
            sendingDialog.show();
            // Text is set after show, using the dismissed choice dialog's activity for resources.
            sendingDialog.setMessage(dialog.getActivity().getResources().getString(R.string.sending_log));
            sendingDialog.setTitle(String.format(dialog.getActivity().getResources().getString(R.string.log_size),logSize));
            sendingDialog.setButton4(Constant.getString().COMMON_CANCEL,new OnClickListenerCancelButton(sendingDialog));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Blocks this worker thread until the upload returns, with 60 passed through
                    // to the SDK call. A result of 0 counts as success, and any other value is put
                    // into the failure toast.
                    int result = com.huawei.anyoffice.sdk.log.Log.uploadAppLog(logZipPath, 60);
                    sendingDialog.dismiss();
                    if(result == 0){
                        Utils.showTopToast(dialog.getActivity().getResources().getString(R.string.report_success));
                    }else{
                        Utils.showTopToast(String.format(dialog.getActivity().getResources().getString(R.string.report_fail),result));
                    }
                    // The zip is deleted after either outcome, so each report builds a fresh one.
                    deleteLogFile(logZipPath);
                }
            }).start();
        }
    }
}
