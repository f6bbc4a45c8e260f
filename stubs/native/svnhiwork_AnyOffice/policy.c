/*
 * Stand-in for the app policy natives of libsvnhiwork_AnyOffice (home.util.Utils): whether an app
 * may not be run or uninstalled, whether it is on the install whitelist, and whether the Wi-Fi
 * hotspot is allowed. The engine answers from the MDM policy it holds; here the Java stand-in
 * standin.home.HomeHandlers answers from stubs/data/home/policy.json.
 */
#include <jni.h>

static jboolean policy(JNIEnv *env, const char *list, jstring name)
{
    jclass h = (*env)->FindClass(env, "standin/home/HomeHandlers");
    if (h == NULL) return JNI_FALSE;
    jmethodID m = (*env)->GetStaticMethodID(env, h, "inPolicy", "(Ljava/lang/String;Ljava/lang/String;)Z");
    if (m == NULL) return JNI_FALSE;
    return (*env)->CallStaticBooleanMethod(env, h, m, (*env)->NewStringUTF(env, list), name);
}

JNIEXPORT jboolean JNICALL Java_com_huawei_anyoffice_home_util_Utils_isAppInUnInstallBlackList(JNIEnv *env, jclass c, jstring p)
{
    return policy(env, "uninstallBlacklist", p);
}

JNIEXPORT jboolean JNICALL Java_com_huawei_anyoffice_home_util_Utils_isAppInInstallWhiteList(JNIEnv *env, jclass c, jstring p)
{
    return policy(env, "installWhitelist", p);
}

JNIEXPORT jboolean JNICALL Java_com_huawei_anyoffice_home_util_Utils_isAppRunBlackList(JNIEnv *env, jclass c, jstring p)
{
    return policy(env, "runBlacklist", p);
}

JNIEXPORT jboolean JNICALL Java_com_huawei_anyoffice_home_util_Utils_isWifiApAllow(JNIEnv *env, jclass c)
{
    return policy(env, "wifiApAllowed", NULL);
}
