/*
 * Stand-in for libpushservice, the push client's connection layer: SvnSocketApiImpl tells it the
 * network and iDesk login state. The stand-in push server (stubs/java/standin/push) keeps no
 * connection, so it keeps the last values only.
 */
#include <jni.h>

static int connectStatus = 0;
static int ideskLogin = 0;
static int networkMode = 0;

JNIEXPORT void JNICALL Java_com_huawei_svn_hiwork_pushservice_receiver_SvnSocketApiImpl_setConnectStatus(
    JNIEnv *env, jclass cls, jint netStatus)
{
    connectStatus = netStatus;
}

JNIEXPORT void JNICALL Java_com_huawei_svn_hiwork_pushservice_receiver_SvnSocketApiImpl_setIDeskBrodCast(
    JNIEnv *env, jclass cls, jint loginout)
{
    ideskLogin = loginout;
}

JNIEXPORT void JNICALL Java_com_huawei_svn_hiwork_pushservice_receiver_SvnSocketApiImpl_setNetworkMode(
    JNIEnv *env, jclass cls, jint wifiMode)
{
    networkMode = wifiMode;
}
