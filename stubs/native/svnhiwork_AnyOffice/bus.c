/*
 * Stand-in for the request bus of libsvnhiwork_AnyOffice: AnyofficeInteractJni.asnycAndroidToJni
 * hands each request to the Java gateway stand-in, standin.gateway.Gateway.request (stubs/java).
 */
#include <jni.h>

JNIEXPORT jlong JNICALL Java_com_huawei_anyoffice_home_util_AnyofficeInteractJni_asnycAndroidToJni(
    JNIEnv *env, jclass cls, jstring label, jstring param, jint index)
{
    jclass gw = (*env)->FindClass(env, "standin/gateway/Gateway");
    if (gw == NULL) return -1;
    jmethodID req = (*env)->GetStaticMethodID(env, gw, "request", "(Ljava/lang/String;Ljava/lang/String;I)J");
    if (req == NULL) return -1;
    return (*env)->CallStaticLongMethod(env, gw, req, label, param, index);
}
