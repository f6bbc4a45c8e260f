/*
 * Stand-in for the VPN settings and L4 tunnel account natives of libsvnhiwork_AnyOffice
 * (VpnConfiguration, ReconnectAnyOfficeTunnel): answered by the Java tunnel stand-in
 * standin.vpn.Tunnel (stubs/java).
 */
#include <jni.h>

static jclass tunnel(JNIEnv *env)
{
    return (*env)->FindClass(env, "standin/vpn/Tunnel");
}

JNIEXPORT jstring JNICALL Java_com_huawei_anyoffice_vpn_VpnConfiguration_nativeGetDNSList(JNIEnv *env, jclass cls)
{
    jclass c = tunnel(env);
    if (c == NULL) return NULL;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "dnsList", "()Ljava/lang/String;");
    return m == NULL ? NULL : (jstring) (*env)->CallStaticObjectMethod(env, c, m);
}

JNIEXPORT jobjectArray JNICALL Java_com_huawei_anyoffice_vpn_VpnConfiguration_nativeGetVpnAppWhiteList(JNIEnv *env, jclass cls)
{
    jclass c = tunnel(env);
    if (c == NULL) return NULL;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "appWhiteList", "()[Ljava/lang/String;");
    return m == NULL ? NULL : (jobjectArray) (*env)->CallStaticObjectMethod(env, c, m);
}

JNIEXPORT jint JNICALL Java_com_huawei_anyoffice_vpn_VpnConfiguration_nativeSaveHashConfig(JNIEnv *env, jclass cls, jstring key, jstring value)
{
    jclass c = tunnel(env);
    if (c == NULL) return 1;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "saveConfig", "(Ljava/lang/String;Ljava/lang/String;)I");
    return m == NULL ? 1 : (*env)->CallStaticIntMethod(env, c, m, key, value);
}

JNIEXPORT jstring JNICALL Java_com_huawei_anyoffice_vpn_VpnConfiguration_nativeReadConfig(JNIEnv *env, jclass cls, jstring key)
{
    jclass c = tunnel(env);
    if (c == NULL) return NULL;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "readConfig", "(Ljava/lang/String;)Ljava/lang/String;");
    return m == NULL ? NULL : (jstring) (*env)->CallStaticObjectMethod(env, c, m, key);
}

JNIEXPORT jint JNICALL Java_com_huawei_anyoffice_home_reciever_ReconnectAnyOfficeTunnel_setL4vpnConfig(JNIEnv *env, jclass cls, jstring user, jbyteArray password)
{
    jclass c = tunnel(env);
    if (c == NULL) return 1;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "setL4vpnConfig", "(Ljava/lang/String;[B)I");
    return m == NULL ? 1 : (*env)->CallStaticIntMethod(env, c, m, user, password);
}
