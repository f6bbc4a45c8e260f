/*
 * Stand-in for the push client of libpushservicejni: PushServiceCallbackApi.initPushService hands
 * the callback object to the Java push server stand-in standin.push.PushServer.start (stubs/java),
 * which delivers the messages a run gives it through PushServiceCallbackApi.callbackImpl.
 * MessageService's SIM and MDM status calls (initSim, initAnyOfficeStatus) only reach the device
 * management layer, which is not here: they do nothing.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_huawei_himail_java_PushServiceCallbackApi_initPushService(
    JNIEnv *env, jobject api, jobject initialMessage)
{
    jclass server = (*env)->FindClass(env, "standin/push/PushServer");
    if (server == NULL) return;
    jmethodID start = (*env)->GetStaticMethodID(env, server, "start", "(Ljava/lang/Object;Ljava/lang/Object;)V");
    if (start == NULL) return;
    (*env)->CallStaticVoidMethod(env, server, start, api, initialMessage);
}

JNIEXPORT void JNICALL Java_com_huawei_svn_hiwork_pushservice_receiver_MessageService_initSim(
    JNIEnv *env, jobject service)
{
}

JNIEXPORT void JNICALL Java_com_huawei_svn_hiwork_pushservice_receiver_MessageService_initAnyOfficeStatus(
    JNIEnv *env, jobject service, jint status)
{
}
