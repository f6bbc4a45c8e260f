/*
 * Keeps the app's gesture-lock and fingerprint-unlock settings as string entries in the private
 * KeySpace group GESTURE, and launches GesturePasswordActivity to set or enter a gesture. Setters
 * write fixed string codes, and most getters map whatever is stored, including null, back to a
 * known code or a default. Saving a gesture stores its SHA-256 digest and the configured flag, and
 * checkGesturePassword compares digests. setGestureTryTimes records remaining attempts and raises
 * the account-locked flag at zero. Saving or unlocking runs resetLockTimes to restore the counter
 * and restart the lock timer.
 */
package com.huawei.anyoffice.sdk.lockscreen;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.sandbox.EncryptTool;
import com.huawei.anyoffice.sdk.ui.SDKBaseActivity;

/*
 * 手势管理类
 * 该类仅供SDK框架内部使用
 */
public class GestureManager
{
    /**
     * The only three values written under useFingerprint. Any other stored value is read back as
     * TOUCHID_NOT_SET.
     */
    public static final String TOUCHID_NOT_SET   = "0"; //指纹未设置
    public static final String TOUCHID_CLOSE     = "1"; //指纹设置开关关闭
    public static final String TOUCHID_OPEN      = "2"; //指纹设置开关打开

    private static final String G_MODULE = "GestureManager";
    private static final String ANYOFFICE_GESTURE_GROUP = "GESTURE";
    private static final String ANYOFFICE_YES = "1";
    private static final String ANYOFFICE_NO = "0";
    private static final String GESTURE_TOUCHID_KEY = "useFingerprint";
    private static final String GESTURE_CONFIG_KEY = "isConfigGesture";
    /**
     * Same strings as the yes/no flags, but used only for the isConfigGesture entry.
     */
    private static final String GESTURE_OK = "1";
    private static final String GESTURE_CLOSE = "0";
    private static final String GESTURE_LOCK_TIME_KEY = "lockTime";
    private static final String GESTURE_APP_OPEN_GESTURE_ACTIVITY = "hasAppOpenLockActivity";
    private static final String GESTURE_ESTTTINGS_TRY_TIMES = "gestureTryTimes";
    /**
     * Starting number of gesture attempts. resetLockTimes writes it, and getGestureTryTimes falls
     * back to it when nothing readable is stored.
     */
    private static final int GESTURE_ESTTTINGS_TRY_TIMES_MOST = 5;
    private static final String GESTURE_ACCOUNT_LOCKED = "accountLocked";
    private static final String GESTURE_LOCK_TIMER_START = "lockstart";
    /**
     * 180000 ms, that is 3 minutes. getGestureLockTime uses it when the stored value is missing or
     * not all digits.
     */
    private static final String DEFAULT_LOCK_TIME = "180000";
    private static final String GESTURE_PASSWORD_KEY = "gesturePassword";
    private static final String GESTURE_UNLOCK_TIME_KEY = "unlocktime";
    private static final String GESTURE_LOCK_SCREEN_POLICY = "isOpenLockScreenPolicy";
    private static final String GESTURE_APP_OPEN_LOCK_SCREEN = "AppOpenLockScreen";

    /**
     * Held only in memory, so it starts false in each process and is not saved in KeySpace.
     * resetLockTimes sets it back to false.
     */
    private static boolean isOpenTask = false;

    public static void setIsOpenTask(boolean isOpen)
    {
        isOpenTask = isOpen;
    }

    public static boolean getIsOpenTask()
    {
        return isOpenTask;
    }

    /**
     * Checks against the application context from SDKContext, not the caller's context. Both
     * FingerprintUtil.callFingerPrint and canUseTouchID call it.
     */
    static boolean hasTouchPermission()
    {
        Context context = SDKContext.getInstance().getAppContext();

        PackageManager pm = context.getPackageManager();

        return pm.checkPermission("android.permission.USE_FINGERPRINT", context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    static boolean isSupJarHasTouchMethod()
    {
        boolean flag = true;
        try
        {
            // Only the lookup by name is attempted. A ClassNotFoundException means the bundled
            // support library predates the fingerprint API.
            Class.forName("android.support.v4.hardware.fingerprint.FingerprintManagerCompat");
        }
        catch (ClassNotFoundException e)
        {
            flag = false;
        }

        return flag;
    }

    /**
     * Checks run in a fixed order and only the first failure is logged; a device lacking both
     * hardware and permission reports only the hardware problem. Enrolled fingerprints are not
     * checked here; needEnableTouchID covers that.
     */
    public static boolean canUseTouchID()
    {
        boolean isSupportFingerprint = false;
        Context context = SDKContext.getInstance().getAppContext();

        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        if (!isSupJarHasTouchMethod())
        {
            Log.e(G_MODULE, "APP need use the new android.support.v4 has FingerprintManagerCompat.");
        } 
        else if (!FingerprintManagerCompat.from(context).isHardwareDetected())
        {
            Log.e(G_MODULE, "Hardware not support.");
        }
        else if (!hasTouchPermission())
        {
            Log.e(G_MODULE, "APP not granted Fingerprint permission.");
        }
        else if (!keyguardManager.isKeyguardSecure())
        {
            Log.e(G_MODULE, "device not in KeyguardSecure.");
        }
        else
        {
            isSupportFingerprint = true;
        }

        return isSupportFingerprint;
    }

    /**
     * Returns true only when at least one fingerprint is enrolled. It runs no class, hardware or
     * permission check of its own.
     */
    public static boolean needEnableTouchID()
    {
        boolean needEnable = false;
        FingerprintManagerCompat fingerprintManagerCompat = FingerprintManagerCompat.from(SDKContext.getInstance()
            .getAppContext());

        if (!fingerprintManagerCompat.hasEnrolledFingerprints())
        {
            Log.e(G_MODULE, "device not hasEnrolledFingerprints.");
        }
        else
        {
            needEnable = true;
        }

        return needEnable;
    }

    /**
     * app设置指纹密码开关
     * @param useTouchID string    2表示指纹解锁开关打开；1表示开关关闭；其他值表示app未设置指纹解锁选项。
     * */
    public static void setTouchIDEnableStatus(String useTouchID)
    {
        // Input is normalized before storing. For example, "2" stores "2", while null or "5" store
        // "0".
        if (TOUCHID_OPEN.equals(useTouchID))
        {
            KeySpace.setGroupItemPrivate(ANYOFFICE_GESTURE_GROUP, GESTURE_TOUCHID_KEY, TOUCHID_OPEN);
            Log.i(G_MODULE, "app set flag useFingerprint.");
        }
        else if (TOUCHID_CLOSE.equals(useTouchID))
        {
            KeySpace.setGroupItemPrivate(ANYOFFICE_GESTURE_GROUP, GESTURE_TOUCHID_KEY, TOUCHID_CLOSE);
            Log.i(G_MODULE, "app set flag not useFingerprint.");
        }
        else
        {
            KeySpace.setGroupItemPrivate(ANYOFFICE_GESTURE_GROUP, GESTURE_TOUCHID_KEY, TOUCHID_NOT_SET);
            Log.i(G_MODULE, "app not set useFingerprint flag.");
        }
    }

    public static String getTouchIDLockCode()
    {
        String useFingerprint = KeySpace.getGroupItemPrivate(ANYOFFICE_GESTURE_GROUP,
            GESTURE_TOUCHID_KEY);
        Log.e(G_MODULE, "useFingerprint=" + useFingerprint);

        // A null or unknown stored value yields TOUCHID_NOT_SET, so callers see only the three
        // codes.
        if (TOUCHID_OPEN.equals(useFingerprint))
        {
            return TOUCHID_OPEN;
        }
        else if (TOUCHID_CLOSE.equals(useFingerprint))
        {
            return TOUCHID_CLOSE;
        }
        else
        {
            return TOUCHID_NOT_SET;
        }
    }

    public static boolean isConfigGesture()
    {
        String isConfigGesture = KeySpace.getGroupItemPrivate(
            ANYOFFICE_GESTURE_GROUP, GESTURE_CONFIG_KEY);
        Log.e(G_MODULE, "isConfigGesture=" + isConfigGesture);
        // Only an exact "1" counts as configured. A null entry or "0" from cleanGesturePassword
        // both give false.
        if (isConfigGesture == null)
        {
            return false;
        }
        else if (isConfigGesture.equals(GESTURE_OK))
        {
            return true;
        }
        else
        {
            return false;
        }
    }
    
    /**
     * <pre>
     * 设置APP锁屏时间
     * 
     * </pre>
     * @param time 锁屏时间：单位 毫秒
     */
    public static void setGestureLockTime(long time)
    {
        // No range check is made here. A negative time such as -1 is stored as "-1", which
        // getGestureLockTime rejects in favour of the default.
        KeySpace.setGroupItemPrivate(ANYOFFICE_GESTURE_GROUP, GESTURE_LOCK_TIME_KEY, String.valueOf(time));

        Log.e(G_MODULE, "appSetLockTime=" + KeySpace.getGroupItemPrivate(ANYOFFICE_GESTURE_GROUP, GESTURE_LOCK_TIME_KEY));
    }

    /**
     * Clears the in-memory task flag and marks no lock activity as open. It also restores 5 tries,
     * clears the account lock and records now as the lock timer start. saveGesturePassword and
     * unlock both run it.
     */
    public static void resetLockTimes()
    {
        setIsOpenTask(false);
        KeySpace.setGroupItemPrivate(ANYOFFICE_GESTURE_GROUP, GESTURE_APP_OPEN_GESTURE_ACTIVITY, ANYOFFICE_NO);
        KeySpace.setGroupItemPrivate(ANYOFFICE_GESTURE_GROUP, GESTURE_ESTTTINGS_TRY_TIMES, String.valueOf(GESTURE_ESTTTINGS_TRY_TIMES_MOST));
        KeySpace.setGroupItemPrivate(ANYOFFICE_GESTURE_GROUP, GESTURE_ACCOUNT_LOCKED, ANYOFFICE_NO);
        KeySpace.setGroupItemPrivate(ANYOFFICE_GESTURE_GROUP, GESTURE_LOCK_TIMER_START, String.valueOf(System.currentTimeMillis()));
    }
    
    public static void cleanGesturePassword(boolean isinit)
    {
        // When isinit is false nothing changes. When true, only the configured flag is cleared and
        // the stored digest remains, but checkGesturePassword then fails because isConfigGesture
        // is false.
        if(isinit)
        {
            KeySpace.setGroupItemPrivate(ANYOFFICE_GESTURE_GROUP, GESTURE_CONFIG_KEY, GESTURE_CLOSE);
            Log.e(G_MODULE, "clean Gesture by cleanGesturePassword:" + KeySpace.getGroupItemPrivate(ANYOFFICE_GESTURE_GROUP, GESTURE_CONFIG_KEY));
        }
    }
    
    /**
     * <pre>
     * 获取APP锁屏时间
     * 
     * </pre>
     * @return 锁屏时间：单位 毫秒
     */
    public static long getGestureLockTime()
    {
        long appSetLockTime = 0;
        String lockTimeStr = KeySpace.getGroupItemPrivate(ANYOFFICE_GESTURE_GROUP,
            GESTURE_LOCK_TIME_KEY);
        
        // 返回的字符串是纯数字字符时使用，否则使用默认锁屏时间
        if(lockTimeStr != null && lockTimeStr.matches("\\d+"))
        {
            appSetLockTime = Long.parseLong(lockTimeStr);
        }
        else
        {
            Log.e(G_MODULE, "keyspace no lockTime,use defaultLockTime");
            appSetLockTime = Long.parseLong(DEFAULT_LOCK_TIME);
        }
        return appSetLockTime;
    }

    /**
     * <pre>
     * APP打开或关闭锁屏策略开关
     * 
     * </pre>
     * @param flag true表示打开；false表示关闭
     */
    public static void setGlobalLockScreenEnable(boolean flag)
    {
        if (flag)
        {
            KeySpace.setGroupItemPrivate(ANYOFFICE_GESTURE_GROUP, GESTURE_LOCK_SCREEN_POLICY,
                ANYOFFICE_YES);
            Log.e(G_MODULE, "OpenGlobalLockScreenPolicy  success");
        }
        else
        {
            KeySpace.setGroupItemPrivate(ANYOFFICE_GESTURE_GROUP, GESTURE_LOCK_SCREEN_POLICY,
                ANYOFFICE_NO);
            Log.e(G_MODULE, "CloseGlobalLockScreenPolicy  success");
        }
    }

    public static void setLockScreenEnable(boolean flag)
    {
        if (flag)
        {
            // A missing or unknown policy value counts as open. Only an explicit "0" written by
            // setGlobalLockScreenEnable(false) takes the second branch.
            if (!ANYOFFICE_NO.equals(KeySpace.getGroupItemPrivate(ANYOFFICE_GESTURE_GROUP,
                GESTURE_LOCK_SCREEN_POLICY))) // app policy is default or open
            {
                KeySpace.setGroupItemPrivate(ANYOFFICE_GESTURE_GROUP, GESTURE_APP_OPEN_LOCK_SCREEN,
                    ANYOFFICE_YES);
            } 
            else // if app globle policy is close, open app open lock_screen switch, and then start gesture activity
            {
                KeySpace.setGroupItemPrivate(ANYOFFICE_GESTURE_GROUP, GESTURE_APP_OPEN_LOCK_SCREEN,
                    ANYOFFICE_YES);
                // The app switch is already written before the launch. So if there is no top
                // activity and the launch returns false, the switch still reads yes.
                GestureManager.startSetGestureActivity(SDKBaseActivity.getmTopActivity(), false, false);
            }
        } 
        else
        {
            KeySpace.setGroupItemPrivate(ANYOFFICE_GESTURE_GROUP, GESTURE_APP_OPEN_LOCK_SCREEN,
                ANYOFFICE_NO);
        }
    }

    /**
     * <pre>
     * 启动Anyoffice手势密码锁屏界面
     * 
     * <strong>参见{@link GestureManager#startSetGestureActivityEx(Context, boolean, boolean, boolean)}<strong>
     * </pre>
     * @param context
     * @param isFixPwd 传给手势密码界面的isFixPwd属性
     * @param isCannotBack 是否不能通过返回取消手势锁屏界面
     * @return context为null时返回false，否则返回true
     */
    public static synchronized boolean startSetGestureActivity(Context context, boolean isFixPwd, boolean isCannotBack)
    {
        if(context == null)
        {
            Log.i(G_MODULE, "startLock failed by Activity is null");
            return false;
        }
        // The two booleans go into the intent under the keys "isFixPwd" and "isCannotBack".
        // Because no new-task flag is added, the context is expected to be an Activity.
        Intent intent = new Intent();
        intent.putExtra("isFixPwd", isFixPwd);
        intent.putExtra("isCannotBack", isCannotBack);
        intent.setClass(context, GesturePasswordActivity.class);
        context.startActivity(intent);

        Log.i(G_MODULE, "startSetGestureActivity  success");
        return true;
    }
    
    /**
     * <p>
     * 外部调用启动Anyoffice手势密码锁屏接口<br>
     * needShowPasswordDialog为true且已设置过手势密码时不再启动手势锁屏界面，
     * 否则调用{@link GestureManager#startSetGestureActivity(Context, boolean, boolean)}。
     * </p>
     * 
     * @param context
     * @param isFixPwd 传给手势密码界面的isFixPwd属性
     * @param isCannotBack 是否不能通过返回取消手势锁屏界面
     * @param needShowPasswordDialog 为true且已设置手势密码时不启动手势锁屏界面
     * @return 未启动或启动成功返回true，context为null时返回false
     * 
     */
    public static boolean startSetGestureActivityEx(Context context, boolean isFixPwd, boolean isCannotBack, boolean needShowPasswordDialog)
    {
        // Returns true both when launching is skipped because a gesture is already set and when
        // the launch succeeds. Only a null context in the launch gives false.
        if (needShowPasswordDialog && isConfigGesture())
        {
            Log.e(G_MODULE, "Current Activity is GestureActivity, so not start lock.");
            return true;
        }

        return GestureManager.startSetGestureActivity(context, isFixPwd, isCannotBack);
    }

    /**
     * 保存手势密码（只存SHA-256摘要）并标记已设置手势，尝试次数与锁屏计时同时复位
     */
    public static void saveGesturePassword(String password)
    {
        // The digest is written before the configured flag is raised, and the counters are reset
        // last, so a new gesture starts with 5 tries and no lock.
        KeySpace.setGroupItemPrivate(ANYOFFICE_GESTURE_GROUP, GESTURE_PASSWORD_KEY, EncryptTool.digestSHA256(password));
        KeySpace.setGroupItemPrivate(ANYOFFICE_GESTURE_GROUP, GESTURE_CONFIG_KEY, GESTURE_OK);
        resetLockTimes();
    }

    public static boolean checkGesturePassword(String password)
    {
        String saved = KeySpace.getGroupItemPrivate(ANYOFFICE_GESTURE_GROUP, GESTURE_PASSWORD_KEY);
        // Short-circuits in order: configured flag, stored digest present, input non-null, then
        // digest equality. A leftover digest after cleanGesturePassword therefore never matches.
        return isConfigGesture() && saved != null && password != null && saved.equals(EncryptTool.digestSHA256(password));
    }

    /**
     * @return 剩余尝试次数；未记录时为最多次数
     */
    public static int getGestureTryTimes()
    {
        String times = KeySpace.getGroupItemPrivate(ANYOFFICE_GESTURE_GROUP, GESTURE_ESTTTINGS_TRY_TIMES);
        // A missing or non-digit entry reads as 5. A stored "0" reads as 0, matching a locked
        // account.
        if (times != null && times.matches("\\d+"))
        {
            return Integer.parseInt(times);
        }
        return GESTURE_ESTTTINGS_TRY_TIMES_MOST;
    }

    public static void setGestureTryTimes(int times)
    {
        KeySpace.setGroupItemPrivate(ANYOFFICE_GESTURE_GROUP, GESTURE_ESTTTINGS_TRY_TIMES, String.valueOf(times));
        // A count of zero or below raises the account-locked flag. A positive count leaves the
        // flag as it was, since only resetLockTimes clears it.
        if (times <= 0)
        {
            KeySpace.setGroupItemPrivate(ANYOFFICE_GESTURE_GROUP, GESTURE_ACCOUNT_LOCKED, ANYOFFICE_YES);
        }
    }

    /**
     * 解锁成功：复位锁屏状态并记下解锁时间
     */
    public static void unlock()
    {
        // The reset runs first and the unlock time is stored afterwards, so both the lock timer
        // start and the unlock time hold the moment of this call.
        resetLockTimes();
        KeySpace.setGroupItemPrivate(ANYOFFICE_GESTURE_GROUP, GESTURE_UNLOCK_TIME_KEY, String.valueOf(System.currentTimeMillis()));
    }
}
