/*
 * Runs device fingerprint authentication through the support-library FingerprintManagerCompat and
 * reports the outcome to a caller-supplied OnCallBackListener. callFingerPrint walks a fixed chain
 * of checks and stops at the first failure: support class present, permission granted, hardware
 * detected, secure keyguard, enrolled fingerprints. The first two failures are only logged, and
 * the last three are reported through listener callbacks. When every check passes and a listener
 * is given, it signals start and then forwards each framework authentication callback unchanged to
 * the listener. The caller keeps the CancellationSignal and hands the same object to cancel to
 * stop a running scan.
 */
package com.huawei.anyoffice.sdk.lockscreen;

import android.app.KeyguardManager;
import android.content.Context;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;

import com.huawei.anyoffice.sdk.log.Log;

public class FingerprintUtil
{
    /**
     * Same log tag string as GestureManager, so fingerprint log lines appear under the gesture
     * module.
     */
    private static final String G_MODULE = "GestureManager";

    /**
     * A failed check produces one of onSupporFailed, onInsecurity or onEnrollFailed and nothing
     * else. A full pass produces onAuthenticationStart followed by whatever the framework reports,
     * where onAuthenticationFailed may arrive several times during one scan.
     */
    interface OnCallBackListener
    {
        /**
         * 硬件不支持指纹功能
         */
        void onSupporFailed();

        /**
         * 设备不安全（没有密码锁屏）
         */
        void onInsecurity();

        /**
         * 没有导入指纹
         */
        void onEnrollFailed();

        /**
         * 开始调用指纹识别
         */
        void onAuthenticationStart();

        /**
         * 识别错误
         */
        void onAuthenticationError(int errMsgId, CharSequence errString);

        /**
         * 识别帮助
         */
        void onAuthenticationHelp(int helpMsgId, CharSequence helpString);

        /**
         * 识别成功
         */
        void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result);

        /**
         * 识别失败
         */
        void onAuthenticationFailed();
    }

    /**
     * <pre>
     * 指纹解锁api，涉及系统接口、请不要擅自更改。
     * 方法会对指纹识别的权限及硬件等进行检查，满足条件才会进行指纹识别。
     * <strong>参数：context一定要用activity的Context</strong>
     * 一定要有touch权限
     * </pre>
     * @param listener 回调监听，为null时不进行指纹识别
     * @param context 一定要用activity的Context
     * @param cancellationSignal 取消的信号
     */
    public static void callFingerPrint(final OnCallBackListener listener, final Context context, final CancellationSignal cancellationSignal) {

        // 1. 检查版本兼容性
        if (!GestureManager.isSupJarHasTouchMethod()) {
            // This check runs before FingerprintManagerCompat is first touched. A support library
            // without that class therefore ends here with a log entry and no listener call.
            Log.e(G_MODULE, "APP need use the new android.support.v4 has FingerprintManagerCompat.");
            return;
        }

        FingerprintManagerCompat fingerprintManagerCompat = FingerprintManagerCompat.from(context);

        // 2. 检查权限
        if (!GestureManager.hasTouchPermission()) {
            // As with the class check, a missing USE_FINGERPRINT permission is only logged, and
            // the listener hears nothing.
            Log.e(G_MODULE, "APP not granted Fingerprint permission.");
            return;
        }

        // 3. 检查硬件是否支持指纹
        if (!fingerprintManagerCompat.isHardwareDetected()) {
            if (listener != null) {
                listener.onSupporFailed();
            }
            return;
        }
        // 4. 检查设备是否安全
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A keyguard without a secure lock (PIN, pattern or password) ends the call with
        // onInsecurity before enrollment is looked at.
        if (!keyguardManager.isKeyguardSecure()) {
            if (listener != null) {
                listener.onInsecurity();
            }
            return;
        }

        // 5. 检查是否有录入指纹
        if (!fingerprintManagerCompat.hasEnrolledFingerprints()) {
            if (listener != null) {
                listener.onEnrollFailed();
            }
            return;
        }

        // 6. 指纹完全检查都通过了
        if (listener != null) {
            // With a null listener every check still runs, but authentication never starts because
            // nobody could receive the result. The authenticate call gets no crypto object, flags
            // 0, the caller's signal and no handler.
            listener.onAuthenticationStart();
            // 开始指纹识别
            fingerprintManagerCompat.authenticate(null, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {

                @Override
                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                    // 当出现调用失败的时候会回调此函数，失败5次auth也会被锁定  errMsgId是错误码
                    if (listener != null) {
                        listener.onAuthenticationError(errMsgId, errString);
                    }
                }

                @Override
                public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                    if (listener != null) {
                        listener.onAuthenticationHelp(helpMsgId, helpString);
                    }
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                    if (listener != null) {
                        listener.onAuthenticationSucceeded(result);
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    // 当指纹验证失败的时候会回调此函数，失败之后允许多次尝试，失败次数过多会停止响应一段时间然后再停止sensor
                    if (listener != null) {
                        listener.onAuthenticationFailed();
                    }
                }

            }, null);
        }
    }

    /**
     * <pre>
     * 取消指纹识别 {@link #callFingerPrint(OnCallBackListener, Context, CancellationSignal)}
     * </pre>
     * @param cancellationSignal 取消的信号
     */
    public static void cancel(CancellationSignal cancellationSignal) {
        // A null signal is ignored. Otherwise cancelling stops an authentication that was started
        // with this same signal object.
        if (null != cancellationSignal) {
            cancellationSignal.cancel();
        }
    }

}
