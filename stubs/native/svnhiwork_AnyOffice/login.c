/*
 * Stand-in for the gateway-policy natives of libsvnhiwork_AnyOffice that SettingManager calls after
 * login (isOnlineApplyCertEnable, isHaveClientCert, nativeRedoGetPolicy): the policy comes from the
 * Java gateway stand-in, standin.login.LoginHandlers (stubs/java), for the signed-in account. The
 * engine's client-certificate store is not stood in: it holds no certificate.
 */
#include <jni.h>

static jclass handlers(JNIEnv *env)
{
    return (*env)->FindClass(env, "standin/login/LoginHandlers");
}

JNIEXPORT jint JNICALL Java_com_huawei_anyoffice_home_model_SettingManager_isOnlineApplyCertEnable(
    JNIEnv *env, jobject self)
{
    jclass c = handlers(env);
    if (c == NULL) return 0;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "policyFlag", "(Ljava/lang/String;)I");
    if (m == NULL) return 0;
    jstring key = (*env)->NewStringUTF(env, "onlineApplyCertEn");
    return (*env)->CallStaticIntMethod(env, c, m, key);
}

JNIEXPORT jint JNICALL Java_com_huawei_anyoffice_home_model_SettingManager_isHaveClientCert(
    JNIEnv *env, jobject self)
{
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_huawei_anyoffice_home_model_SettingManager_nativeRedoGetPolicy(
    JNIEnv *env, jobject self)
{
    jclass c = handlers(env);
    if (c == NULL) return NULL;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "sessionPolicy", "()Ljava/lang/String;");
    if (m == NULL) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m);
}
