/*
 * Stand-in for the lock-screen preference natives of libsvnhiwork_AnyOffice used by
 * com.huawei.anyoffice.home.model.Gatewaypreferences: the native side keeps the gesture
 * password digest (and the counters the Java side pushes down) for the process's life; the init
 * fills a new object with them and with the signed-in account of the gateway stand-in (session.h).
 * Also LockscreenMethod.GetUIStatue of the older svn lock screen: the UI is entered while an
 * account is signed in.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include "session.h"

static char *simplePassword = NULL;
static int simplePasswordConfig = 0;
static int simplePasswordTimes = 5;
static int loginWrongTimes = 0;
static int lockScreenTime = 0;

JNIEXPORT void JNICALL Java_com_huawei_anyoffice_home_model_Gatewaypreferences_initGatewayPreferences(JNIEnv *env, jobject self)
{
    if (!session_fill(env, self, lockScreenTime)) return;
    call_int(env, self, "setSimplePasswordTimes", simplePasswordTimes);
    call_int(env, self, "setSimplePasswordConfig", simplePasswordConfig);
}

/* LockscreenMethod.EACTIVE_ENTER (3) while an account is signed in, else 0. */
JNIEXPORT jint JNICALL Java_com_huawei_svn_lockscreen_LockscreenMethod_GetUIStatue(JNIEnv *env, jclass cls)
{
    return session_value(env, "userName") == NULL ? 0 : 3;
}

JNIEXPORT jstring JNICALL Java_com_huawei_anyoffice_home_model_Gatewaypreferences_getSimplePasswordNative(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, simplePassword == NULL ? "" : simplePassword);
}

JNIEXPORT void JNICALL Java_com_huawei_anyoffice_home_model_Gatewaypreferences_setSimplePasswordNative(JNIEnv *env, jobject self, jstring value)
{
    const char *s = value == NULL ? "" : (*env)->GetStringUTFChars(env, value, NULL);
    free(simplePassword);
    simplePassword = strdup(s);
    if (value != NULL) (*env)->ReleaseStringUTFChars(env, value, s);
}

/* The account's gesture settings are reset: no password, not configured, full tries. */
JNIEXPORT void JNICALL Java_com_huawei_anyoffice_home_model_Gatewaypreferences_setAccountConfigForSimplePasscode(JNIEnv *env, jobject self)
{
    free(simplePassword);
    simplePassword = NULL;
    simplePasswordConfig = 0;
    simplePasswordTimes = 5;
}

JNIEXPORT jint JNICALL Java_com_huawei_anyoffice_home_model_Gatewaypreferences_getLoginWrongTimesNative(JNIEnv *env, jobject self)
{
    return loginWrongTimes;
}

JNIEXPORT void JNICALL Java_com_huawei_anyoffice_home_model_Gatewaypreferences_setSimplePasswordConfigNative(JNIEnv *env, jobject self, jint v)
{
    simplePasswordConfig = v;
}

JNIEXPORT void JNICALL Java_com_huawei_anyoffice_home_model_Gatewaypreferences_setSimplePasswordTimesNative(JNIEnv *env, jobject self, jint v)
{
    simplePasswordTimes = v;
}

JNIEXPORT void JNICALL Java_com_huawei_anyoffice_home_model_Gatewaypreferences_setLoginWrongTimesNative(JNIEnv *env, jobject self, jint v)
{
    loginWrongTimes = v;
}

JNIEXPORT void JNICALL Java_com_huawei_anyoffice_home_model_Gatewaypreferences_setBrowserLockScreenTimeNative(JNIEnv *env, jobject self, jint v)
{
    lockScreenTime = v;
}
