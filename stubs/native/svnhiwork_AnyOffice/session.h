/*
 * The signed-in account of the gateway stand-in (standin.login.LoginHandlers, stubs/java), as the
 * lock-screen preference stand-ins read it: the engine keeps the login password and the gateway
 * policy of the session. Included by svnhiwork_AnyOffice/gatewayprefs.c and svnapi/prefs.c.
 */
#include <jni.h>
#include <stdlib.h>

/* LoginHandlers.sessionValue(key): a value of the account or of its policy; NULL when no one is signed in. */
static jstring session_value(JNIEnv *env, const char *key)
{
    jclass c = (*env)->FindClass(env, "standin/login/LoginHandlers");
    jmethodID m = c == NULL ? NULL : (*env)->GetStaticMethodID(env, c, "sessionValue", "(Ljava/lang/String;)Ljava/lang/String;");
    if (m == NULL) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, (*env)->NewStringUTF(env, key));
}

static int session_int(JNIEnv *env, const char *key)
{
    jstring value = session_value(env, key);
    if (value == NULL) return 0;
    const char *s = (*env)->GetStringUTFChars(env, value, NULL);
    int n = atoi(s);
    (*env)->ReleaseStringUTFChars(env, value, s);
    return n;
}

static void call_int(JNIEnv *env, jobject prefs, const char *setter, int value)
{
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, prefs), setter, "(I)V");
    (*env)->CallVoidMethod(env, prefs, m, value);
}

/*
 * Fills a Gatewaypreferences (either copy) for the signed-in account: its login password and the
 * engine's browser lock, a setting of its own (not the gateway's auto-lock, which is the SDK's
 * gesture lock): on/off (browserLockScreenEn) and the time in seconds (browserLockScreenTime, when
 * above 0) from its policy; with the lock off, the time stored natively (storedTime, when above 0)
 * stays. Returns 0, filling nothing, when no one is signed in.
 */
static int session_fill(JNIEnv *env, jobject prefs, int storedTime)
{
    jstring password = session_value(env, "password");
    if (password == NULL) return 0;
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, prefs), "setUserPassword", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, prefs, m, password);
    int lockOn = session_int(env, "browserLockScreenEn") == 1;
    int time = lockOn ? session_int(env, "browserLockScreenTime") : storedTime;
    call_int(env, prefs, "setBrowserLockScreenEn", lockOn);
    if (time > 0) call_int(env, prefs, "setBrowserLockScreenTime", time);
    return 1;
}
