/*
 * Stand-in for the mail engine of libhimail_AnyOffice: AnyOfficeJsInteractJni.JsRequestToJni hands
 * each request of the mail page (and of the Java callers) to the Java stand-in
 * standin.mail.MailEngine.request (stubs/java), which answers through
 * AnyOfficeJsInteractJni.JniResponseToJs as the engine would.
 */
#include <jni.h>

JNIEXPORT jlong JNICALL Java_com_huawei_svn_anyoffice_nativemethod_AnyOfficeJsInteractJni_JsRequestToJni(
    JNIEnv *env, jclass cls, jstring label, jstring param, jint index)
{
    jclass engine = (*env)->FindClass(env, "standin/mail/MailEngine");
    if (engine == NULL) return -1;
    jmethodID req = (*env)->GetStaticMethodID(env, engine, "request", "(Ljava/lang/String;Ljava/lang/String;I)J");
    if (req == NULL) return -1;
    return (*env)->CallStaticLongMethod(env, engine, req, label, param, index);
}
