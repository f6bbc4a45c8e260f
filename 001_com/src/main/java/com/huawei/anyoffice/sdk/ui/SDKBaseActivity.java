/*
 * Base activity that adds a watermark, a screenshot policy and an inactivity lock to Activity.
 * Touches, key events and typing in any EditText of the layout stamp the shared lastTouchTimer. A
 * TouchTask copies that stamp into the KeySpace lockstart item, and a LockTask started in onResume
 * compares the idle time against lockTime, opening the gesture or login screen once it is
 * exceeded. Static state (top activity, handler, notStartTimer, lastTouchTimer) is shared by every
 * subclass, and each onResume records this activity as the top one.
 */
package com.huawei.anyoffice.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.SDKContextOption;
import com.huawei.anyoffice.sdk.SDKPolicy;
import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.lockscreen.AgentApplication;
import com.huawei.anyoffice.sdk.lockscreen.GestureManager;
import com.huawei.anyoffice.sdk.lockscreen.GesturePasswordActivity;
import com.huawei.anyoffice.sdk.lockscreen.TimeOutReLoginManager;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.sandbox.SDKScreenShot;
import com.huawei.shield.WedgeClass;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * MAS所有应用方 Activity的基类，<br>
 * 抽象了应用方UI层逻辑<br>
 * 代理LifeCycle功能<br>
 * 截屏控制功能
 */
@WedgeClass
public class SDKBaseActivity extends Activity {

    // 代表应用切入前台
    public static final int FOREGROUND = 1;
    // 代表应用切入后台
    public static final int BACKGROUND = 0;
    // 默认锁屏超时时间（毫秒）
    public static final String defaultLockTime = "180000";

    static {
        // Loads once when the class loads; a link failure is only logged and class loading
        // continues.
        try {
            System.loadLibrary("svnapi");
            System.loadLibrary("anyofficesdk");
        } catch (java.lang.UnsatisfiedLinkError e) {
            Log.e("SDKBaseActivity", "static block: java.lang.UnsatisfiedLinkError");
        }
    }

    /**
     * stopTimer selector: 1 stops the lock timer and its task, 2 stops the touch timer and its
     * task.
     */
    public static final int STOPLOCKTIMER = 1;

    public static final int STOPTOCHTIMER = 2;

    /**
     * Weak, so the activity it holds can be collected. It is set on each resume and cleared only
     * by closeLockActivity.
     */
    private static WeakReference<Activity> mTopActivity = null;

    /**
     * Latest user-activity time in ms since the epoch, shared by all activities; 0 means none has
     * been recorded yet.
     */
    public static long lastTouchTimer = 0;
    /**
     * 更新策略Handler
     */
    private static Handler mHandle = null;
    /**
     * When true, user activity is not stamped, no lock timer starts and the unlock checks in
     * onResume are skipped.
     */
    private static boolean notStartTimer = false;
    private int runningStatus = BACKGROUND;
    private LockTask mLockTask;
    private TouchTask mTouchTask;
    private Timer mLockTimer;
    private Timer mTouchTimer;

    private LinearLayout mWaterMarkView; // 水印视图，内部用
    private WaterMarkView.WatermarkConfig mWaterMarkConfig;
    /**
     * Stamp seen by the previous TouchTask run; a run that finds no newer stamp stops the touch
     * timer.
     */
    private long timetmp = 0;
    /**
     * Set by a running TouchTask and cleared when it stops itself; while set, no new touch timer
     * is created.
     */
    private boolean touchTimerStatus = false;
    /**
     * Copy of GESTURE/isConfigGesture read in onResume; "1" lets activity count when the lock
     * policy is not "2".
     */
    private String isConfigGestureTp = "0";

    public int getRunningStatus() {
        return runningStatus;
    }

    public void setRunningStatus(int runningStatus) {
        this.runningStatus = runningStatus;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed again in onDestroy.
        AgentApplication.getInstance().addActivity(this);
        touchTimerStatus = false;
        // Created once, on the thread of the first activity's onCreate; refreshPolicy posts to it.
        if (mHandle == null) {
            mHandle = new Handler();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AgentApplication.getInstance().removeActivity(this);
        GestureManager.setIsOpenTask(false);
        // Saves the newest activity stamp as lockstart before the timers stop, so the next
        // LockTask measures idle time from it. A missing or non-numeric lockstart counts as 0.
        String lockStart = KeySpace.getGroupItemPrivate("GESTURE","lockstart");
        long start = 0;
        if(lockStart!=null&&lockStart.matches("\\d+")){
            start = Long.parseLong(lockStart);
        }
        if(lastTouchTimer!=0&&start<lastTouchTimer){
            KeySpace.setGroupItemPrivate("GESTURE", "lockstart", String.valueOf(lastTouchTimer));
        }
        stopTimer(STOPLOCKTIMER);
        stopTimer(STOPTOCHTIMER);
        mWaterMarkView = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground ends both timers; onResume decides again whether a lock timer is
        // needed.
        setRunningStatus(BACKGROUND);
        GestureManager.setIsOpenTask(false);
        stopTimer(STOPLOCKTIMER);
        stopTimer(STOPTOCHTIMER);

    }

    /**
     * Cancels and nulls each part so it can be created again; any other type does nothing.
     */
    private void stopTimer(int type){
        if(type==STOPLOCKTIMER){
            if(mLockTimer!=null){
                mLockTimer.cancel();
                mLockTimer = null;
            }
            if(mLockTask!=null){
                mLockTask.cancel();
                mLockTask = null;
            }
        }else if(type==STOPTOCHTIMER){
            if(mTouchTimer!=null){
                mTouchTimer.cancel();
                mTouchTimer = null;
            }
            if(mTouchTask!=null){
                mTouchTask.cancel();
                mTouchTask = null;
            }
        }
    }

    private View getRootView() {
        // First child of the content frame, which is the layout set through setContentView; null
        // if none has been set.
        return ((ViewGroup) findViewById(android.R.id.content))
                .getChildAt(0);
    }

    private class BaseTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Same rule as in the touch and key handlers: with policy "2" any input counts,
            // otherwise only when isConfigGestureTp is "1", and in both cases only while
            // notStartTimer is false.
            boolean needLock = false;
            Log.e("GestureManager", " go TextWatcher");
            if (!"2".equals(KeySpace.getGroupItemPrivate("GESTURE","isOpenLockScreenPolicy"))) {
                if (!"1".equals(isConfigGestureTp)) {
                    needLock = false;
                } else {
                    if (notStartTimer) {
                        needLock = false;
                    } else {
                        needLock = true;
                    }
                }
            } else {
                if (notStartTimer) {
                    needLock = false;
                } else {
                    needLock = true;
                }
            }
            if (needLock) {
                lastTouchTimer = System.currentTimeMillis();
                if (mTouchTimer == null&&!touchTimerStatus) {
                    mTouchTimer = new Timer();
                    mTouchTask = new TouchTask();
                    // Timer.schedule uses a fixed delay, and each TouchTask run sleeps 5 s on the
                    // timer thread, so runs follow each other about 5 s apart.
                    mTouchTimer.schedule(mTouchTask, 10, 100);
                }
            }
        }


        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

    }

    /**
     * Walks the view tree depth-first and attaches a new watcher to every EditText found.
     */
    private void getEditText(ViewGroup root) {
        if (root != null) {
            int count = root.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = root.getChildAt(i);
                if (v instanceof EditText) {
                    EditText et = (EditText) v;
                    et.addTextChangedListener(new BaseTextWatcher());
                } else if (v instanceof ViewGroup) {
                    getEditText((ViewGroup) v);
                }
            }
        }
    }

    /**
     * If the gesture screen was on top and is not finishing (unlocked or set), it is finished and
     * started again with "cover" so it reappears above this activity.
     */
    private void checkLockScreen() {
        // Runs before setmTopActivity(this), so mTopActivity still points to the previously
        // resumed activity.
        if ((mTopActivity != null) &&
                (mTopActivity.get() != null) &&
                ((mTopActivity.get()) instanceof GesturePasswordActivity) && !mTopActivity.get().isFinishing()) {
            Log.i("GestureManager", "GestureActivity finished by cover");
            mTopActivity.get().finish();
            Intent intent = new Intent();
            intent.putExtra("cover", true);
            intent.setClass(this, GesturePasswordActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKContextOption option = SDKContext.getInstance().getOption();
        // A watermark config taken from the options gets this activity as its context; otherwise a
        // default config is built. The view is added only once per activity instance.
        if(option!=null && option.isEnableWaterMark()){
            mWaterMarkConfig = option.getWaterMarkConfig();
            if(mWaterMarkConfig==null){
                mWaterMarkConfig = new WaterMarkView.WatermarkConfig(this);
            }else{
                mWaterMarkConfig.setContext(this);
            }
            if(mWaterMarkView==null){
                mWaterMarkView = WaterMarkView.addWaterMarkView(mWaterMarkConfig);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WaterMarkView.updateTimestamp(mWaterMarkView);
        setRunningStatus(FOREGROUND);
        // Hooks text watchers into every EditText of the current layout.
        getEditText((ViewGroup) getRootView());
        String hasOpenLockScreen = KeySpace.getGroupItemPrivate("GESTURE","hasAppOpenLockActivity");
        isConfigGestureTp = KeySpace.getGroupItemPrivate("GESTURE","isConfigGesture");
        // 等于"1"，表示这次app打开需要弹出锁屏
        Log.e("GestureManager", "SDKBaseActivity");
        Log.i("GestureManager", "hasAppOpenLockActivity" + hasOpenLockScreen);
        Log.i("GestureManager", "isConfigGesture" + isConfigGestureTp);
        Log.i("GestureManager", "This Activity need to Lock Screen or not:"
                + notStartTimer);
        boolean judgeLagacyGuestuer = false;
        boolean needLock = false;
        boolean needUnLock = false;
        // Policy "2" decides without isConfigGesture. Otherwise "1" is also required, and
        // needUnLock further needs GESTURELOGIN/autologin other than "0". Example: with policy
        // "2", hasAppOpenLockActivity "1" and notStartTimer false, needUnLock is true.
        if ("2".equals(KeySpace.getGroupItemPrivate("GESTURE", "isOpenLockScreenPolicy"))) {
            Log.e("GestureManager", "policy is timeout relogin view.");
            // needLock: the lock screen is not marked open ("0") and no LockTask has marked itself
            // running.
            needLock = hasOpenLockScreen != null && hasOpenLockScreen.equals("0")
                    && !GestureManager.getIsOpenTask();
            needUnLock = !notStartTimer && hasOpenLockScreen != null
                    && hasOpenLockScreen.equals("1");
            judgeLagacyGuestuer = !notStartTimer && ("2".equals(KeySpace.getGroupItemPrivate("GESTURE", "isOpenLockScreenPolicy")) ||
                    "1".equals(KeySpace.getGroupItemPrivate("GESTURE", "isOpenLockScreenPolicy")));
        } else {
            needLock = hasOpenLockScreen != null && hasOpenLockScreen.equals("0")
                    && !GestureManager.getIsOpenTask() && "1".equals(isConfigGestureTp);
            needUnLock = !notStartTimer && !"0".equals(KeySpace.getGroupItemPrivate("GESTURELOGIN", "autologin")) && "1".equals(isConfigGestureTp)
                    && hasOpenLockScreen != null && hasOpenLockScreen.equals("1");
            judgeLagacyGuestuer = !notStartTimer &&
                    "1".equals(isConfigGestureTp) &&
                    ("2".equals(KeySpace.getGroupItemPrivate("GESTURE", "isOpenLockScreenPolicy")) ||
                            "1".equals(KeySpace.getGroupItemPrivate("GESTURE", "isOpenLockScreenPolicy")));
        }
        // With policy "2", needLock already satisfies the first test; other policies need "1" or
        // AppOpenLockScreen "1".
        if (needLock && ("1".equals(KeySpace.getGroupItemPrivate("GESTURE", "isOpenLockScreenPolicy"))
                || "2".equals(KeySpace.getGroupItemPrivate("GESTURE", "isOpenLockScreenPolicy"))
                || "1".equals(KeySpace.getGroupItemPrivate("GESTURE", "AppOpenLockScreen")))&& !notStartTimer) {
            mLockTimer = new Timer();
            mLockTask = new LockTask();
            mLockTimer.schedule(mLockTask, 10, 100);
        }
        boolean judgeResult = false;
        if (needUnLock) {
            judgeResult = true;
        } else if (judgeLagacyGuestuer) {
            String unlockTiming = KeySpace.getGroupItemPrivate("GESTURE","unlocktime");
            long unlockTime = 0;
            // A missing or non-numeric unlocktime counts as 0, so any positive initlocktime
            // triggers the lock.
            if(unlockTiming!=null&&unlockTiming.matches("\\d+")){
                unlockTime = Long.parseLong(unlockTiming);
            }
            if (SDKContext.getInstance().initlocktime > unlockTime) {
                judgeResult = true;
                Log.e("GestureManager", "go to lock init");
            }
        }
        // On the first resume in the process mTopActivity is still null, so nothing opens here.
        if (judgeResult && mTopActivity != null) {
            if (!(mTopActivity.get() instanceof GesturePasswordActivity)) {
                Log.e("GestureManager", "start");
                // Stops the timers first so a running LockTask does not open the screen a second
                // time.
                GestureManager.setIsOpenTask(false);
                stopTimer(STOPLOCKTIMER);
                stopTimer(STOPTOCHTIMER);
                TimeOutReLoginManager.startSetGestureOrLoginViewActivity(this,
                        false, false);
            }
        }
        checkLockScreen();
        setmTopActivity(this);
        shouldDisableScreenShot();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the release or an outside touch counts, so one tap stamps once; the rule below
        // matches BaseTextWatcher.
        if ((ev.getAction()) == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            // 用户经过了Touch操作，记录最近操作时间。
            boolean needLock = false;
            if (!"2".equals(KeySpace.getGroupItemPrivate("GESTURE", "isOpenLockScreenPolicy"))) {
                if (!"1".equals(isConfigGestureTp)) {
                    needLock = false;
                } else {
                    if (notStartTimer) {
                        needLock = false;
                    } else {
                        needLock = true;
                    }
                }
            } else {
                if (notStartTimer) {
                    needLock = false;
                } else {
                    needLock = true;
                }
            }
            if (needLock) {
                lastTouchTimer = System.currentTimeMillis();
                if (mTouchTimer == null &&!touchTimerStatus) {
                    mTouchTimer = new Timer();
                    mTouchTask = new TouchTask();
                    mTouchTimer.schedule(mTouchTask, 10, 100);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 键码308的事件不做分发，直接返回false
        boolean bRet = false;
        if (308 != event.getKeyCode()) {
            // Compares key actions with MotionEvent constants; both classes use 0 for ACTION_DOWN
            // and 1 for ACTION_UP.
            if ((event.getAction()) == MotionEvent.ACTION_UP || (event.getAction()) == MotionEvent.ACTION_DOWN) {
                // 用户经过了按键操作，记录最近操作时间。
                boolean needLock = false;
                if (!"2".equals(KeySpace.getGroupItemPrivate("GESTURE", "isOpenLockScreenPolicy"))) {
                    if (!"1".equals(isConfigGestureTp)) {
                        needLock = false;
                    } else {
                        if (notStartTimer) {
                            needLock = false;
                        } else {
                            needLock = true;
                        }
                    }
                } else {
                    if (notStartTimer) {
                        needLock = false;
                    } else {
                        needLock = true;
                    }
                }
                if (needLock) {
                    lastTouchTimer = System.currentTimeMillis();
                    if (mTouchTimer == null &&!touchTimerStatus) {
                        mTouchTimer = new Timer();
                        mTouchTask = new TouchTask();
                        mTouchTimer.schedule(mTouchTask, 10, 100);
                    }
                }
            }
            bRet = super.dispatchKeyEvent(event);
        }
        return bRet;
    }

    /**
     * Applies the current policy to the activity resumed most recently. It is synchronized on the
     * class because both onResume and the posted refreshPolicy task call it. For an
     * unauthenticated user the window is left as it was.
     */
    private static synchronized void shouldDisableScreenShot() {
        if (mTopActivity != null && mTopActivity.get() != null) {
            Activity tmpActivity = mTopActivity.get();
            try {
                if (SDKPolicy.getInstance()
                        .shouldDisableScreenShot()) {
                    SDKScreenShot.disableScreenShot(tmpActivity);
                } else {
                    SDKScreenShot.ableScreenShot(tmpActivity);
                }
            } catch (UserNotAuthenticatedException e) {
                Log.i("SDK", "shouldDisableScreenShot " + e.getMessage());
            }
        }
    }

    /**
     * Can be called from any thread, since the work runs on the handler's thread; before any
     * activity is created mHandle is null and the call does nothing.
     */
    public static void refreshPolicy() {
        Log.i("SDK", "refresh policy");
        if (mHandle != null){
            mHandle.post(new Runnable() {
                @Override
                public void run() {
                    shouldDisableScreenShot();
                }
            });
        }
    }

    public static void closeLockActivity() {
        // 若顶层为解锁界面，则立即关闭
        if ((mTopActivity != null) && (mTopActivity.get() != null) &&
                ((mTopActivity.get()) instanceof GesturePasswordActivity)) {
            mTopActivity.get().finish();
            // With the reference cleared, the next onResume sees no previous activity and skips
            // the unlock-start check.
            mTopActivity = null;
        }
    }

    public static Activity getmTopActivity() {
        if (mTopActivity == null) {
            return null;
        } else {
            return mTopActivity.get();
        }
    }

    public static void setNotStartTimer(boolean openTimer) {
        // true suppresses activity stamps, the lock timer and the unlock checks in onResume.
        notStartTimer = openTimer;
    }

    public static void setmTopActivity(Activity mTopActivity) {
        SDKBaseActivity.mTopActivity = new WeakReference<>(mTopActivity);
    }

    /**
     * Runs on its own timer thread. Each run either opens the lock screen or sleeps until the idle
     * limit would be reached, then checks again against any newer activity stamp.
     */
    class LockTask extends TimerTask {

        @Override
        public void run() {
            Log.i("GestureManager", "go on task");
            // Marks a lock task as running, so onResume does not start another one.
            GestureManager.setIsOpenTask(true);
            long currentTime = System.currentTimeMillis();
            // 读取上次记录的锁屏计时起点，没有则以当前时间为起点
            String lockStart = KeySpace.getGroupItemPrivate("GESTURE","lockstart");
            // The idle start is the later of the saved lockstart and the in-memory stamp; a
            // missing lockstart is saved as now.
            long start =  currentTime;
            if(lockStart!=null&&lockStart.matches("\\d+")){
                try{
                    start = Long.parseLong(lockStart);
                }catch(NumberFormatException e){
                    Log.e("GestureManager", "parseLong " + e.getMessage());
                }
            }else{
                KeySpace.setGroupItemPrivate("GESTURE", "lockstart", String.valueOf(currentTime));
            }
            // Example: lockstart 1000, lastTouchTimer 5000 and now 185001 give prevSleepTime
            // 180001, which is above the 180000 default, so the lock opens.
            start = start<lastTouchTimer?lastTouchTimer:start;
            currentTime = System.currentTimeMillis();
            long prevSleepTime = currentTime - start;
            long sysTime = System.currentTimeMillis();
            Log.i("GestureManager", "go compare time " + prevSleepTime
                    + " currentTime " + sysTime);

            String lockTimeStr = KeySpace.getGroupItemPrivate("GESTURE", "lockTime");
            if (lockTimeStr == null) {
                lockTimeStr = defaultLockTime;
                KeySpace.setGroupItemPrivate("GESTURE", "lockTime", defaultLockTime);
            }
            Log.i("GestureManager", "lockTime" + lockTimeStr);
            long lockTime = 0;
            // A non-numeric lockTime falls back to 180000 ms without overwriting the stored value.
            if (lockTimeStr.matches("\\d+")) {
                lockTime = Long.parseLong(lockTimeStr);
            } else {
                lockTime = Long.parseLong(defaultLockTime);
            }

            // If the lock screen is already on top, nothing happens and the timer keeps running.
            if (prevSleepTime > lockTime && mTopActivity != null) {
                // 已超过预定的锁屏时长，拉出锁屏界面并停止计时
                if (!(mTopActivity.get() instanceof GesturePasswordActivity)) {
                    Log.i("GestureManager", "go set lock");
                    KeySpace.setGroupItemPrivate("GESTURE",
                            "hasAppOpenLockActivity", "1");
                    TimeOutReLoginManager.startSetGestureOrLoginViewActivity(SDKBaseActivity.this,
                            false, false);
                    Log.e("GestureManager", "startSetGestureActivityby timer");
                    GestureManager.setIsOpenTask(false);

                    // Cancelling from the timer thread stops later runs; the current run still
                    // finishes.
                    stopTimer(STOPLOCKTIMER);
                    stopTimer(STOPTOCHTIMER);
                }
            } else if (prevSleepTime <= lockTime) {
                try {
                    // Example: 60000 ms idle against the default limit sleeps 120000 ms before the
                    // next run.
                    Thread.sleep(lockTime - prevSleepTime);
                } catch (NumberFormatException e) {
                    Log.e("GestureManager", "Task sleep failde with NumberFormatException " + e.getMessage());
                } catch (InterruptedException e) {
                    Log.e("GestureManager", "Task sleep failde with InterruptedException " + e.getMessage());
                }
            }
        }
    }

    /**
     * Each run saves the newest stamp as lockstart when it is newer than both the previous run's
     * stamp and the stored value. A run with no new stamp stops its own timer and clears
     * touchTimerStatus, so the next activity starts a new one. Example: stamps 100 then 100 again;
     * the first run stores 100 and the second run stops.
     */
    class TouchTask extends TimerTask {

        @Override
        public void run() {
            touchTimerStatus = true;
            String lockstart = KeySpace.getGroupItemPrivate("GESTURE", "lockstart");
            long start = 0;
            if(lockstart!=null&&lockstart.matches("\\d+")){
                start = Long.parseLong(lockstart);
            }

            if(lastTouchTimer>timetmp&&start<lastTouchTimer){
                KeySpace.setGroupItemPrivate("GESTURE", "lockstart", String.valueOf(lastTouchTimer));
            }else{

                stopTimer(STOPTOCHTIMER);
                touchTimerStatus=false;
            }
            timetmp = lastTouchTimer;
            try {
                // Limits lockstart writes to about one every 5 s while activity continues.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                Log.e("GestureManager", "sleep. " + e.getMessage());
            }

        }

    }

}
