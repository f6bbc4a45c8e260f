/*
 * Stand-in for the home screen's natives of libsvnhiwork_AnyOffice (Workshop): the workshop title
 * and advert settings the engine keeps (their pictures put under the sdcard path the app gave) and
 * the web apps' unread counts (answered later as the push "updatenum") come from the Java stand-in
 * standin.home.HomeHandlers (stubs/java); the tunnel's
 * network-change notices need no answer here; the AnyMail auto-install policy flag is off (0).
 */
#include <jni.h>

extern char engineSdcard[]; /* start.c */

static jclass home_handlers(JNIEnv *env)
{
    return (*env)->FindClass(env, "standin/home/HomeHandlers");
}

JNIEXPORT jstring JNICALL Java_com_huawei_anyoffice_home_activity_Workshop_getWorkShopInfo(JNIEnv *env, jclass cls)
{
    jclass h = home_handlers(env);
    if (h == NULL) return NULL;
    jmethodID m = (*env)->GetStaticMethodID(env, h, "workshopInfo", "(Ljava/lang/String;)Ljava/lang/String;");
    if (m == NULL) return NULL;
    return (jstring)(*env)->CallStaticObjectMethod(env, h, m, (*env)->NewStringUTF(env, engineSdcard));
}

static void unread(JNIEnv *env, jstring appName)
{
    jclass h = home_handlers(env);
    if (h == NULL) return;
    jmethodID m = (*env)->GetStaticMethodID(env, h, "pushWebAppUnread", "(Ljava/lang/String;)V");
    if (m == NULL) return;
    (*env)->CallStaticVoidMethod(env, h, m, appName);
}

JNIEXPORT void JNICALL Java_com_huawei_anyoffice_home_activity_Workshop_getWebAppMsgAll(JNIEnv *env, jobject self)
{
    unread(env, NULL);
}

JNIEXPORT void JNICALL Java_com_huawei_anyoffice_home_activity_Workshop_getWebAppMsgByName(JNIEnv *env, jobject self,
    jstring appName)
{
    unread(env, appName);
}

JNIEXPORT jint JNICALL Java_com_huawei_anyoffice_home_activity_Workshop_netWorkOfflineToOnline(JNIEnv *env, jclass cls)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_huawei_anyoffice_home_activity_Workshop_netWorkChanged(JNIEnv *env, jclass cls,
    jstring changeType)
{
}

JNIEXPORT jint JNICALL Java_com_huawei_anyoffice_home_activity_Workshop_getAnyMailInstallFlag(JNIEnv *env, jobject self)
{
    return 0;
}
