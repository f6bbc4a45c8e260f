/*
 * Stand-in for the MDM engine of libsvnmdm_AnyOffice: MdmCallbackApi.initMDM hands the app's
 * callback object to the Java MDM server stand-in (standin.mdm.MdmServer, stubs/java), which sends
 * the server's requests to it; the engine's other natives (app list check, certificate result,
 * Wi-Fi whitelist) are answered by the same Java class.
 */
#include <jni.h>

static jclass server(JNIEnv *env)
{
    return (*env)->FindClass(env, "standin/mdm/MdmServer");
}

JNIEXPORT void JNICALL Java_com_huawei_anyoffice_mdm_callbackapi_MdmCallbackApi_initMDM(JNIEnv *env, jobject self)
{
    jclass c = server(env);
    if (c == NULL) return;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "attach", "(Ljava/lang/Object;)V");
    if (m != NULL) (*env)->CallStaticVoidMethod(env, c, m, self);
}

JNIEXPORT jint JNICALL Java_com_huawei_anyoffice_mdm_manager_AppReceiver_isInTheWhiteOrBlackList(JNIEnv *env, jobject self, jint what, jstring pkg)
{
    jclass c = server(env);
    if (c == NULL) return 0;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "isInTheWhiteOrBlackList", "(ILjava/lang/String;)I");
    return m == NULL ? 0 : (*env)->CallStaticIntMethod(env, c, m, what, pkg);
}

JNIEXPORT jstring JNICALL Java_com_huawei_anyoffice_mdm_manager_AppReceiver_checkApp(JNIEnv *env, jobject self, jint what, jstring pkg)
{
    jclass c = server(env);
    if (c == NULL) return NULL;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "checkApp", "(ILjava/lang/String;)Ljava/lang/String;");
    return m == NULL ? NULL : (jstring) (*env)->CallStaticObjectMethod(env, c, m, what, pkg);
}

JNIEXPORT void JNICALL Java_com_huawei_anyoffice_mdm_manager_AppReceiver_sendMessage(JNIEnv *env, jobject self, jint action, jstring rs)
{
    jclass c = server(env);
    if (c == NULL) return;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "sendMessage", "(ILjava/lang/String;)V");
    if (m != NULL) (*env)->CallStaticVoidMethod(env, c, m, action, rs);
}

JNIEXPORT void JNICALL Java_com_huawei_anyoffice_mdm_manager_AppReceiver_sendMessageToUI(JNIEnv *env, jclass cls, jint action, jstring pkg)
{
    jclass c = server(env);
    if (c == NULL) return;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "sendMessageToUI", "(ILjava/lang/String;)V");
    if (m != NULL) (*env)->CallStaticVoidMethod(env, c, m, action, pkg);
}

JNIEXPORT void JNICALL Java_com_huawei_anyoffice_mdm_manager_CertInstaller_noticeInstallResult(JNIEnv *env, jobject self, jint result, jint reason)
{
    jclass c = server(env);
    if (c == NULL) return;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "noticeInstallResult", "(II)V");
    if (m != NULL) (*env)->CallStaticVoidMethod(env, c, m, result, reason);
}

JNIEXPORT jstring JNICALL Java_com_huawei_anyoffice_home_service_WifiChangeService_getWifiWhiteList(JNIEnv *env, jobject self)
{
    jclass c = server(env);
    if (c == NULL) return NULL;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "getWifiWhiteList", "()Ljava/lang/String;");
    return m == NULL ? NULL : (jstring) (*env)->CallStaticObjectMethod(env, c, m);
}
