/*
 * Stand-in for the mail engine's own push path in libhimail_AnyOffice: HiWorkCallbackApi.initHiwork
 * hands the callback object to the Java push server stand-in standin.push.PushServer.startEngine
 * (stubs/java), which delivers its messages through HiWorkCallbackApi.callbackImpl.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_huawei_svn_hiwork_callbackApi_HiWorkCallbackApi_initHiwork(
    JNIEnv *env, jobject api, jobject initialInfo)
{
    jclass engine = (*env)->FindClass(env, "standin/push/PushServer");
    if (engine == NULL) return;
    jmethodID start = (*env)->GetStaticMethodID(env, engine, "startEngine", "(Ljava/lang/Object;)V");
    if (start == NULL) return;
    (*env)->CallStaticVoidMethod(env, engine, start, api);
}
