/*
 * Stand-in for the gateway calls of libanyofficesdk: LoginAgent's login, policy, SSO and
 * unified-account natives, NetStatusManager's tunnel natives and the network type the app reports.
 * They talk to the gateway, a sign-in server: each is handed on to the Java stand-in
 * standin.sdk.SdkGateway (stubs/java), which answers from the sign-in data.
 */
#include <jni.h>
#include <stdarg.h>

#define LOGIN_PARAM "Lcom/huawei/anyoffice/sdk/login/LoginParam;"
#define NSM "Lcom/huawei/anyoffice/sdk/network/NetStatusManager;"

static jclass gw(JNIEnv *env)
{
    return (*env)->FindClass(env, "standin/sdk/SdkGateway");
}

static jobject call_obj(JNIEnv *env, const char *name, const char *sig)
{
    jclass c = gw(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, name, sig) : NULL;
    return m ? (*env)->CallStaticObjectMethod(env, c, m) : NULL;
}

static jint call_int(JNIEnv *env, const char *name, const char *sig, ...)
{
    jclass c = gw(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, name, sig) : NULL;
    va_list args;
    jint ret;
    if (m == NULL) return -1;
    va_start(args, sig);
    ret = (*env)->CallStaticIntMethodV(env, c, m, args);
    va_end(args);
    return ret;
}

#define LA(ret, name) JNIEXPORT ret JNICALL Java_com_huawei_anyoffice_sdk_login_LoginAgent_##name

LA(jobject, nativeGetLoginParam)(JNIEnv *env, jobject thiz)
{
    return call_obj(env, "getLoginParam", "()" LOGIN_PARAM);
}

/* The tracker's basic info and policy follow the login: a login that went through is told to
 * Tracker.javaBridge (message 1), as the native library does. */
LA(jint, nativeDoGatewayAuthentication)(JNIEnv *env, jobject thiz, jint autoLogin, jobject param)
{
    jint ret = call_int(env, "authenticate", "(I" LOGIN_PARAM ")I", autoLogin, param);
    if (ret == 0) {
        jclass tracker = (*env)->FindClass(env, "com/huawei/anyoffice/sdk/tracker/Tracker");
        jmethodID bridge = tracker ? (*env)->GetStaticMethodID(env, tracker, "javaBridge", "(I)V") : NULL;
        if (bridge) (*env)->CallStaticVoidMethod(env, tracker, bridge, 1);
        else (*env)->ExceptionClear(env);
    }
    return ret;
}

/* The MDM check: 1 while this device is registered at the MDM stand-in (standin.mdm.MdmHandlers),
 * else 0. */
LA(jint, nativeCheckMDMValid)(JNIEnv *env, jobject thiz)
{
    jclass c = (*env)->FindClass(env, "standin/mdm/MdmHandlers");
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "registered", "()Z") : NULL;
    return m && (*env)->CallStaticBooleanMethod(env, c, m) ? 1 : 0;
}

LA(jstring, nativeGetAppPolicy)(JNIEnv *env, jobject thiz, jboolean secure)
{
    jclass c = gw(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "appPolicy", "(Z)Ljava/lang/String;") : NULL;
    return m ? (jstring)(*env)->CallStaticObjectMethod(env, c, m, secure) : NULL;
}

LA(jobject, nativeGetUserInfo)(JNIEnv *env, jobject thiz)
{
    return call_obj(env, "userInfo", "()Lcom/huawei/anyoffice/sdk/login/LoginParam$UserInfo;");
}

LA(jobject, nativeGetSSOInfo)(JNIEnv *env, jobject thiz)
{
    return call_obj(env, "ssoInfo", "()Lcom/huawei/anyoffice/sdk/login/LoginParam$SSOInfo;");
}

LA(jstring, nativeGetCurrentGatewayIpPort)(JNIEnv *env, jobject thiz)
{
    return (jstring)call_obj(env, "gatewayIpPort", "()Ljava/lang/String;");
}

LA(jstring, nativeGetCurrentGatewayIp)(JNIEnv *env, jobject thiz)
{
    return (jstring)call_obj(env, "gatewayIpPort", "()Ljava/lang/String;");
}

LA(jint, nativeLogoutUnifiedAccount)(JNIEnv *env, jobject thiz)
{
    return call_int(env, "logout", "(Z)I", JNI_FALSE);
}

LA(jint, nativeLogoutUACleanSession)(JNIEnv *env, jobject thiz, jint clean)
{
    return call_int(env, "logout", "(Z)I", clean == 1 ? JNI_TRUE : JNI_FALSE);
}

/* The gateway gives no extra error text: the app shows its own message for the code. */
LA(jstring, nativeAuthErrorMsg)(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, "");
}

LA(jstring, nativeGetLoginErrorMessage)(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, "");
}

/* No unified account, mail address or client certificate is handed out by this gateway. */
LA(jstring, nativeGetUnifiedAccount)(JNIEnv *env, jobject thiz)
{
    return NULL;
}

LA(jstring, nativeGetEmailAddress)(JNIEnv *env, jobject thiz)
{
    return NULL;
}

LA(jboolean, nativeHasCertificate)(JNIEnv *env, jobject thiz)
{
    return JNI_FALSE;
}

LA(jbyteArray, nativeGetCertificate)(JNIEnv *env, jobject thiz, jstring type)
{
    return NULL;
}

LA(jint, nativeSetMdmEndFlag)(JNIEnv *env, jobject thiz)
{
    return 0;
}

LA(jint, nativeSetTicket)(JNIEnv *env, jobject thiz, jstring ticket)
{
    return ticket == NULL ? -1 : 0;
}

LA(void, nativeClearTicket)(JNIEnv *env, jobject thiz)
{
}

#define NS(ret, name) JNIEXPORT ret JNICALL Java_com_huawei_anyoffice_sdk_network_NetStatusManager_##name

NS(jint, nativeGetNetStatus)(JNIEnv *env, jobject thiz)
{
    return call_int(env, "netStatus", "()I");
}

NS(void, nativeSetNetChangeCallback)(JNIEnv *env, jobject thiz)
{
    jclass c = gw(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "setNetChangeListener", "(" NSM ")V") : NULL;
    if (m) (*env)->CallStaticVoidMethod(env, c, m, thiz);
}

NS(void, nativeTunnelReconnectIfUnavailable)(JNIEnv *env, jobject thiz)
{
    jclass c = gw(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "reconnectIfUnavailable", "()V") : NULL;
    if (m) (*env)->CallStaticVoidMethod(env, c, m);
}

static void set_net_type(JNIEnv *env, jint type, jstring id)
{
    jclass c = gw(env);
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "setNetType", "(ILjava/lang/String;)V") : NULL;
    if (m) (*env)->CallStaticVoidMethod(env, c, m, type, id);
}

JNIEXPORT void JNICALL Java_com_huawei_anyoffice_sdk_network_NetStatusUtils_nativeSetNetStatus(
    JNIEnv *env, jclass cls, jint type, jstring id)
{
    set_net_type(env, type, id);
}

JNIEXPORT void JNICALL Java_com_huawei_anyoffice_sdk_NetworkProber_nativeSetNettype(
    JNIEnv *env, jclass cls, jint type, jstring id)
{
    set_net_type(env, type, id);
}
