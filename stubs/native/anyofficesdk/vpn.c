/*
 * Stand-in for the SDK's L4 VPN tunnel natives of libanyofficesdk (AnyOfficeVpnJNIBridge):
 * answered by the Java tunnel stand-in standin.vpn.Tunnel (stubs/java).
 */
#include <jni.h>

static jclass tunnel(JNIEnv *env)
{
    return (*env)->FindClass(env, "standin/vpn/Tunnel");
}

JNIEXPORT void JNICALL Java_com_huawei_anyoffice_sdk_vpn_AnyOfficeVpnJNIBridge_registerPacketCallback(JNIEnv *env, jclass cls, jobject cb)
{
    jclass c = tunnel(env);
    if (c == NULL) return;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "registerPacketCallback", "(Ljava/lang/Object;)V");
    if (m != NULL) (*env)->CallStaticVoidMethod(env, c, m, cb);
}

JNIEXPORT void JNICALL Java_com_huawei_anyoffice_sdk_vpn_AnyOfficeVpnJNIBridge_registerVpnService(JNIEnv *env, jclass cls, jobject svc)
{
    jclass c = tunnel(env);
    if (c == NULL) return;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "registerVpnService", "(Ljava/lang/Object;)V");
    if (m != NULL) (*env)->CallStaticVoidMethod(env, c, m, svc);
}

JNIEXPORT jint JNICALL Java_com_huawei_anyoffice_sdk_vpn_AnyOfficeVpnJNIBridge_getVpnVip(JNIEnv *env, jobject self)
{
    jclass c = tunnel(env);
    if (c == NULL) return 0;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "vip", "()I");
    return m == NULL ? 0 : (*env)->CallStaticIntMethod(env, c, m);
}

JNIEXPORT jint JNICALL Java_com_huawei_anyoffice_sdk_vpn_AnyOfficeVpnJNIBridge_sendPacketWithVpn(JNIEnv *env, jobject self, jbyteArray buf, jint off, jint len)
{
    jclass c = tunnel(env);
    if (c == NULL) return -1;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "send", "([BII)I");
    return m == NULL ? -1 : (*env)->CallStaticIntMethod(env, c, m, buf, off, len);
}
