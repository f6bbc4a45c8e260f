/*
 * Shows a password lock screen over the app and unlocks it when the typed password gives the same
 * SHA-1 hex string as the stored user password. onCreate wires the views: the login button and the
 * Enter key both call comparePassword, the more icon toggles a popup whose exit item leads to
 * confirmExitAnyOffice, and the reset button opens a confirmation dialog. Every way out of the
 * screen clears the application's lockScreamExsit flag. Unlock and reset also restart the idle
 * timer in lastUpdateTime and post lock_thread, so LockscreenMethod's periodic check resumes. If
 * the web content is not loaded yet, a worker thread waits and myHandler finishes the unlock on
 * the UI thread.
 */
package com.huawei.svn.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.svn.AppExitReceiver;
import com.huawei.svn.ScreenManager;
import com.huawei.svn.base.ui.CustomAlertDialog;
import com.huawei.svn.common.R;
import com.huawei.svn.log.Log;
import com.huawei.svn.log.Logger;
import com.huawei.svn.tools.preference.Gatewaypreferences;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

/**
 * 锁屏界面处理类
 */

public class LockscreenActivity extends Activity
{

    /**
     * 重置账号时用于注销的WebView
     */
    public static WebView webview = null;

    /**
     * 是否选择了退出
     */
    private boolean isExit = false;

    /**
     * Activity对象
     */
    private Context context = null;

    /**
     * 进度条图标
     */
    private ImageView iv;

    /**
     * 进度条动画
     */
    private AnimationDrawable updateAnimationDrawable;

    /**
     * 登录按钮
     */
    private TextView login_tv;

    /**
     * 密码输入框
     */
    private EditText password_et;

    /**
     * 删除图标
     */

    private ImageView delete_password_mv;

    /**
     * 图标
     */

    private ImageView more_mv;

    /**
     * Built once in onCreate and shown by the reset-account button; its OK handler resets the
     * account configuration and finishes this screen, while its cancel handler only dismisses it.
     */
    private CustomAlertDialog exitBuilder;

    /**
     * Non-null exactly while the more-menu popup is shown; getPopupWindow, the menu item and
     * dispatchTouchEvent all dismiss it and set it back to null, so null means no menu is open.
     */
    private PopupWindow popupWindow = null;

    public LockscreenActivity()
    {

    }

    public void onCreate(Bundle savedInstanceState)
    {

        // requestWindowFeature below has to run before setContentView, and every findViewById
        // after that depends on the layout already being set.
        super.onCreate(savedInstanceState);
        // 在pop堆栈中加入当前Activity
        ScreenManager.getInstance().pushActivity(this);
        // 去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 布局文件
        setContentView(R.layout.lock_screem);
        context = this;
        iv = (ImageView) findViewById(R.id.lock_process);
        // The progress icon's background in the layout must be an AnimationDrawable or this cast
        // throws; it is started after a correct password while the screen waits for the web
        // content.
        updateAnimationDrawable = (AnimationDrawable) iv.getBackground();
        login_tv = (TextView) findViewById(R.id.login);
        password_et = (EditText) findViewById(R.id.password);
        delete_password_mv = (ImageView) findViewById(R.id.delete_password);
        more_mv = (ImageView) findViewById(R.id.more);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 手机设备上根据屏幕密度设置图标大小，并固定竖屏
        if (isPhoneDevice())
        {
            // Buckets by densityDpi and writes pixel sizes straight into the more icon's layout
            // params before the first layout pass; for example densityDpi 320 falls into the last
            // branch and gives 72 by 56 pixels, while 160 gives 36 by 28.
            float density = dm.densityDpi;
            Log.i("-------density-----", density + "");
            int width = more_mv.getLayoutParams().width;
            int height = more_mv.getLayoutParams().height;
            //更改图标大小 通过判断手机dpi来更改  这此大小为像素
            int picwidth = 27;
            int picheight = 27;
            
            if (density <= 120)
            {
                picwidth = 27;
                picheight = 27;
            }
            else if (120 < density && density <= 160)
            {
                picwidth = 36;
                picheight = 28;
            }
            else if (160 < density && density <= 240)
            {
                picwidth = 54;
                picheight = 54;
            }
            else {
                picwidth = 72;
                picheight = 56;
            }
            more_mv.getLayoutParams().width = picwidth;
            more_mv.getLayoutParams().height = picheight;
            // Only screens that isPhoneDevice judges smaller than 6.5 inches are locked to
            // portrait; larger ones keep the layout's icon size and the default orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // 登录按钮点击事件

        login_tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v)
            {
                comparePassword();
            }
        });
        // 软键盘回车事件
        password_et.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if ((KeyEvent.KEYCODE_ENTER == keyCode) && (KeyEvent.ACTION_UP == event.getAction()))
                {
                    comparePassword();
                }
                // Returning false lets the EditText still handle the key, so Enter also reaches
                // the field; the password check runs only on the key's release.
                return false;
            }
        });

        // 输入框变化
        password_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Shows the clear icon only while the field has text; clearing through setText("")
                // also fires this watcher, so the icon is hidden either way.
                if (password_et.getText().length() == 0)
                {
                    delete_password_mv.setVisibility(View.INVISIBLE);
                }
                else {
                    delete_password_mv.setVisibility(View.VISIBLE);
                }
            }
        });
        // 点击删除按钮
        delete_password_mv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v)
            {
                password_et.setText("");
                delete_password_mv.setVisibility(View.INVISIBLE);
            }
        });

        // 点击更多按钮
        more_mv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v)
            {
                getPopupWindow();
            }
        });

        // 锁屏界面上的弹出框
        exitBuilder = new CustomAlertDialog(this,this);
        exitBuilder.setMessage(getString(R.string.reset_account_hint));
        exitBuilder.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // 配置文件初始化
                Gatewaypreferences.getInstance().setAccountConfigForSimplePasscode();              
                
                // Clears the lock flag and restarts the idle timer from now, so LockscreenMethod's
                // check does not fire again at once; postAtTime with uptime 0 is already in the
                // past, so lock_thread runs on the next pass of its handler's queue.
                AnyOfficeApplication app = (AnyOfficeApplication) getApplicationContext();
                
                Date timeNow = new Date(System.currentTimeMillis());
                app.lockScreamExsit = false;
                app.lastUpdateTime.setTime(timeNow.getTime());                
                app.mHandler.postAtTime(app.lock_thread, 0);

                // webview is set only through setWebView; when it is present, the page's
                // SceneManager.logout() script is run before this screen finishes.
                if (webview != null)
                {
                    webview.loadUrl("javascript:SceneManager.logout()");
                }
                exitBuilder.dismiss();               
                finish();
             
            }
        });
        // show exitBuilder
        exitBuilder.setNegativeButton(getString(R.string.no), new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                exitBuilder.dismiss();
            }
        });

        OnClickListener buttonResetAccountListener = new OnClickListener()
        {

            public void onClick(View v)
            {
                // 登录界面，恢复出厂设置操作资源初始化
                exitBuilder.show();

            }

        };

        Button buttonResetAccount = (Button) findViewById(R.id.reset_account_lock);
        buttonResetAccount.setOnClickListener(buttonResetAccountListener);
        
    }

    protected void onStart()
    {
        super.onStart();
        Intent intent_new =new Intent();
        intent_new.setAction("com.huawei.svn.hiwork.DialogActivity");
        intent_new.putExtra("exitMsg", R.string.exitMsg);  
        // Runs on every start, including a return to this screen; while AppExitReceiver.cnt is
        // positive, an activity is launched by this action string with the exitMsg string resource
        // id as its extra, and cnt is not changed here.
        if(AppExitReceiver.cnt>0)
        startActivity(intent_new);
        
    }
    /**
     * @category 锁屏上点击“退出AnyOffice”时弹出的对话框确认
     */
    private void confirmExitAnyOffice()
    {
        // A fresh dialog is built on every call, so each tap on the menu's exit item creates its
        // own instance.
        final CustomAlertDialog backDialogBuilder = new CustomAlertDialog(this, this);
        exitBuilder.setMessage(getString(R.string.reset_account_hint));
        backDialogBuilder.setMessage(getString(R.string.is_exitAnyoffice));
        backDialogBuilder.setPositiveButton(getString(R.string.make), new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
              Logger.debug("LockscreenActivity", "send lockscreen broadcast!");

                // isExit is read only in onDestroy; setting it here makes destruction of this
                // screen stop the periodic lock check, and clearing lockScreamExsit keeps anything
                // else from treating the lock as still active.
                isExit = true;
                
                // popstack 中所有的Activity
                AnyOfficeApplication app = (AnyOfficeApplication) getApplicationContext();                
                app.lockScreamExsit = false;
                
              ScreenManager.getInstance().popAllActivity();
                backDialogBuilder.dismiss();
             
            }
        });

        backDialogBuilder.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                backDialogBuilder.dismiss();
            }
        });

        backDialogBuilder.show();
    }

    /**
     * @category 比较用户输入的密码和本地存储的密码，是否一致
     */
    private void comparePassword()
    {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the login button's window token before any toast or
        // spinner appears.
        imm.hideSoftInputFromWindow(login_tv.getWindowToken(), 0);

        // 比较两个密码一致性
        String Password = null;
        byte[] byBuffer;
        byte byFixBuffer[] = new byte[1];
        byFixBuffer[0] = 0x0;

        AnyOfficeApplication app = (AnyOfficeApplication)getApplicationContext();
        // The password cached on the application object is preferred; only when it is null is it
        // read from preferences, and a non-empty value found there is cached for the next attempt.
        // An empty stored string is not cached, but it passes the null check below and is hashed.
        Password = app.userPassword;
        if (null == Password)
        {
            Password = Gatewaypreferences.getInstance().getUserPassword();
            if (null != Password && !"".equals(Password))
            {
                app.userPassword = Password;
            }
            else {
            	  Logger.error("lockscreen", " can not get userPassword! ");
              
            }
        }
        // Only a missing stored password ends the attempt here with the error toast; the typed
        // text has not been read yet.
        if (null == Password)
        {
            Toast.makeText(LockscreenActivity.this, R.string.password_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // getBytes() uses the platform default charset; the typed text is encoded the same way
        // below, so both digests come from comparable bytes.
        byBuffer = Password.getBytes();
        String strPass = "";

        try
        {

            // Hashes the stored password with SHA-1 and turns the digest bytes into a lowercase
            // hex string; masking with 0xff maps negative bytes into 0 to 255 before
            // Integer.toHexString, so a byte of -1 becomes 255 and then "ff".
            MessageDigest algorithm = MessageDigest.getInstance("SHA1");
            algorithm.reset();
            algorithm.update(byBuffer);
            byte[] require = algorithm.digest();
            StringBuffer sBuf = new StringBuffer();
            for (int i = 0; i < require.length; i++)
            {
                int ibuf = (int)require[i] & 0xff;
                if (ibuf < 0x0F)
                {
                    sBuf.append(0);
                }
                sBuf.append(Integer.toHexString(ibuf));
            }

            strPass = sBuf.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            Log.e("lockscreen", new StringBuilder().append("toSHA1(): ").append(e).toString());
            // A missing algorithm becomes an unchecked exception, so the comparison is never
            // reached without both hex strings.
            throw new RuntimeException(e);
        }

        String strPass1 = "";
        // The typed text goes through the same hashing steps as the stored password, so the two
        // hex strings can be compared directly with equals.
        String passTemp = password_et.getText().toString();
        byte[] byTempBuffer = passTemp.getBytes();
        byte byTmpFixBuffer[] = new byte[1];
        byTmpFixBuffer[0] = 0x0;
        try
        {

            MessageDigest algorithm = MessageDigest.getInstance("SHA1");
            algorithm.reset();
            algorithm.update(byTempBuffer);
            byte[] require = algorithm.digest();
            StringBuffer sBuf = new StringBuffer();

            for (int i = 0; i < require.length; i++)
            {
                int ibuf = (int)require[i] & 0xff;
                if (ibuf < 0x0F)
                {
                    sBuf.append(0);
                }
                sBuf.append(Integer.toHexString(ibuf));
            }

            strPass1 = sBuf.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            Log.e("lockscreen", new StringBuilder().append("toSHA1(): ").append(e).toString());
            throw new RuntimeException(e);
        }

        // The empty check comes after hashing, so an empty field still costs a digest but always
        // ends with the empty-password toast, never with a match.
        if (passTemp.equals(""))
        {
            Toast.makeText(LockscreenActivity.this, R.string.password_empty, Toast.LENGTH_SHORT).show();
        }
        else {
            // 根据密码判断是否进入系统
            if (strPass1.equals(strPass))
            {
                // web无法初始化出来，请继续在锁屏界面输入密码
                if (false == Gatewaypreferences.getJsHadLoaded())
                {
                    // 锁屏输入密码成功后播放转框
                    iv.setVisibility(View.VISIBLE);
                    // When the web content is not loaded yet, the unlock is deferred: the spinner
                    // starts, a worker thread waits, and myHandler finishes the unlock on the UI
                    // thread.
                    updateAnimationDrawable.start();
                    // Polls getJsHadLoaded every 100 ms and stops after about 100 polls, roughly
                    // 10 seconds; if loading finishes after 2.5 seconds, the loop ends after about
                    // 25 sleeps. Either way exactly one message is sent, so the unlock always
                    // completes even if loading never finishes.
                    new Thread(new Runnable() {
                        
                        public void run()
                        {
                            int i = 0;
                            while (false == Gatewaypreferences.getInstance().getJsHadLoaded())
                            {
                                if (i++ >= 100)
                                {
                                    break;
                                }
                                try
                                {
                                    Thread.sleep(100);
                                }
                                catch (InterruptedException e)
                                {
                                    e.printStackTrace();
                                }
                            }                                                
                            
                            Log.i("lockscreen", "out of process thread");
                            // UI work cannot be done on this worker thread, so completion is
                            // handed to myHandler, whose handleMessage runs on the main thread.
                            myHandler.sendMessage(new Message());
                        }
                    }).start();
                }
                else {
                    //"密码验证成功"
                    Toast.makeText(LockscreenActivity.this, R.string.unlock_ok, Toast.LENGTH_SHORT).show();
                    // The idle timer is reset and lock_thread reposted only when the browser lock
                    // screen is enabled; otherwise the periodic check stays stopped after this
                    // unlock.
                    boolean browserLockScreenEn = Gatewaypreferences.getInstance().getBrowserLockScreenEn();
                    Logger.info("lockscreen", "BrowserLockScreenEn= " + browserLockScreenEn);
                    // 密码验证成功lockScrem设置false
                    app.lockScreamExsit = false;

                    if (browserLockScreenEn)
                    {
                        Date timeNow = new Date(System.currentTimeMillis());
                        //密码验证成功更新timeNow
                        app.lastUpdateTime.setTime(timeNow.getTime());
                        app.mHandler.postAtTime(app.lock_thread, 0);
                    }
                    finish();
                }               
            }
            else {
                Toast.makeText(LockscreenActivity.this, R.string.password_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper. It repeats the immediate-success branch of comparePassword after stopping the
     * spinner, including the toast, the flag reset and the conditional timer restart, so both
     * paths must be changed together.
     */
    private Handler myHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            updateAnimationDrawable.stop();
            iv.setVisibility(View.GONE);
            AnyOfficeApplication app = (AnyOfficeApplication)getApplicationContext();
            Toast.makeText(context, R.string.unlock_ok, Toast.LENGTH_SHORT).show();
            boolean browserLockScreenEn = Gatewaypreferences.getInstance().getBrowserLockScreenEn();
            Logger.info("lockscreen", "BrowserLockScreenEn= " + browserLockScreenEn);
            // 密码验证成功lockScrem设置false
            app.lockScreamExsit = false;
            if (browserLockScreenEn)
            {
                // 密码验证成功更新timeNow
                Date timeNow = new Date(System.currentTimeMillis());
                app.lastUpdateTime.setTime(timeNow.getTime());
                app.mHandler.postAtTime(app.lock_thread, 0);
            }
            finish();
        }
    };

    /*
     * 锁屏界面不处理任何按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning false without calling super skips Activity's default onKeyDown handling for
        // every key.
        return false;
    }

    /*
     * Activity结束时出栈，选择退出时停止锁屏检查线程
     */

    protected void onDestroy()
    {
        super.onDestroy();
        // Undoes the pushActivity from onCreate; isExit is true only after the exit confirmation,
        // so a normal unlock or reset leaves the lock check running.
        ScreenManager.getInstance().popActivity(this);
        if (isExit)
        {
            LockscreenMethod.stopLockscreenThread(getApplicationContext());
        }

    }

    /**
     * Toggles the menu: a shown popup is closed and forgotten, otherwise a new one is built and
     * shown.
     */
    private void getPopupWindow()
    {
        if (null != popupWindow)
        {
            popupWindow.dismiss();
            popupWindow = null;
        }
        else {
            initPopupWindow();
        }
    }

    private void initPopupWindow()
    {

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View popupWindow_view = layoutInflater.inflate(R.layout.exit_menu, null, false);
        popupWindow = new PopupWindow(popupWindow_view, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        TextView exit_textview = (TextView)popupWindow_view.findViewById(R.id.exit_anyoffice_menu_id);
        // 菜单弹出框点击监听
        exit_textview.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view)
            {
                // Counts the menu tap as user activity by moving lastUpdateTime to now before the
                // exit confirmation is shown.
                LockscreenMethod.updateUserActionTime(getApplicationContext());
                popupWindow.dismiss();
                popupWindow = null;
                confirmExitAnyOffice();
            }
        });
        popupWindow.setOutsideTouchable(true);
        // Anchors the popup below the more icon, shifted 4 pixels further down.
        popupWindow.showAsDropDown(more_mv, 0, 4);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Any finger release anywhere on this screen closes the popup before the event is passed
        // on to the views, so the menu does not stay open after a tap.
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            if (null != popupWindow)
            {
                popupWindow.dismiss();
                popupWindow = null;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public boolean isPhoneDevice()
    {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // Diagonal in pixels divided by the pixels per inch (density × 160) gives the screen size
        // in inches; for 1080 by 1920 at density 3.0 the diagonal is 2202 pixels, and 2202 / 480 ≈
        // 4.6 inches, so this counts as a phone.
        int digPixels = (int) Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));

        float screenInches = digPixels / (dm.density * 160);
        return !(screenInches >= 6.5);
    }

    /**
     * Stores the WebView whose logout script the reset confirmation runs; the field is static, so
     * every instance of this screen shares it.
     */
    public static void setWebView(WebView wv)
    {
        webview = wv;
    }
}
