/*
 * Stand-in for the browser and lock-screen preference natives of the HiWork tunnel library
 * (libsvnapi, also built as libsvnapi_AnyOffice), used by
 * com.huawei.svn.tools.preference.Gatewaypreferences: the values the Java side pushes down are
 * kept here for the process's life, and Initgatewaypreferences gives them back to a new instance,
 * with the login password and the browser lock of the gateway stand-in's signed-in account (session.h).
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include "../svnhiwork_AnyOffice/session.h"

#define GP(ret, name) JNIEXPORT ret JNICALL Java_com_huawei_svn_tools_preference_Gatewaypreferences_##name

static char *g_password = NULL;
static int g_config = -1, g_times = -1, g_lock_time = -1;

GP(void, setBrowserLockScreenTimeNative)(JNIEnv *env, jobject self, jint v) { g_lock_time = v; }
GP(void, setSimplePasswordConfigNative)(JNIEnv *env, jobject self, jint v) { g_config = v; }
GP(void, setSimplePasswordTimesNative)(JNIEnv *env, jobject self, jint v) { g_times = v; }

GP(void, setSimplePasswordNative)(JNIEnv *env, jobject self, jstring value)
{
    const char *s = value == NULL ? "" : (*env)->GetStringUTFChars(env, value, NULL);
    free(g_password);
    g_password = strdup(s);
    if (value != NULL) (*env)->ReleaseStringUTFChars(env, value, s);
}

/* The account's simple passcode starts over: no password, not configured, times unset. */
GP(void, setAccountConfigForSimplePasscode)(JNIEnv *env, jobject self)
{
    free(g_password);
    g_password = NULL;
    g_config = -1;
    g_times = -1;
}

GP(void, Initgatewaypreferences)(JNIEnv *env, jobject self)
{
    jclass c = (*env)->GetObjectClass(env, self);
    if (g_lock_time >= 0) (*env)->SetIntField(env, self, (*env)->GetFieldID(env, c, "browserLockScreenTime", "I"), g_lock_time);
    session_fill(env, self, g_lock_time);
    if (g_config >= 0) (*env)->SetIntField(env, self, (*env)->GetFieldID(env, c, "simplePasswordConfig", "I"), g_config);
    if (g_times >= 0) (*env)->SetIntField(env, self, (*env)->GetFieldID(env, c, "simplePasswordTimes", "I"), g_times);
    if (g_password != NULL) {
        (*env)->SetObjectField(env, self, (*env)->GetFieldID(env, c, "simplePassword", "Ljava/lang/String;"),
            (*env)->NewStringUTF(env, g_password));
    }
}
