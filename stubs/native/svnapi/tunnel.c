/*
 * Stand-in for libsvnapi (also built as libsvnapi_AnyOffice, a link to this folder), the L4 tunnel
 * of com.hw.svn.SvnApi. The tunnel to the gateway is a stand-in: creating it checks user and
 * password at the Java gateway stand-in (standin.sdk.SdkGateway.createTunnel); its status changes
 * go to SvnApi.Callback. The tunnel sockets are the machine's own sockets (IPv4), and the string
 * cipher is the sandbox cipher (ChaCha20, ../anyofficesdk/sandbox_crypto.h) with the key of the
 * working folder.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <netdb.h>
#include <netinet/in.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

#include "../anyofficesdk/sandbox_crypto.h"

#define STATUS_OFFLINE 0
#define STATUS_ONLINE 1

static char g_dir[4096] = "";
static int g_status = STATUS_OFFLINE;
static int g_err = 0;
static int g_created = 0;
static jobject g_api = NULL;

#define SA(ret, name) JNIEXPORT ret JNICALL Java_com_hw_svn_SvnApi_##name

static void notify(JNIEnv *env, jobject thiz, int status, int err)
{
    jclass c;
    jmethodID m;
    if (status == g_status && err == g_err) return;
    g_status = status;
    g_err = err;
    c = (*env)->GetObjectClass(env, thiz);
    m = (*env)->GetMethodID(env, c, "Callback", "(Ljava/lang/String;IIII)V");
    if (m) (*env)->CallVoidMethod(env, thiz, m, NULL, 0, status, err, 1);
}

SA(void, nativeSvnSetWorkingDir)(JNIEnv *env, jobject thiz, jstring dir)
{
    const char *c;
    if (dir == NULL) return;
    c = (*env)->GetStringUTFChars(env, dir, NULL);
    snprintf(g_dir, sizeof g_dir, "%s", c);
    (*env)->ReleaseStringUTFChars(env, dir, c);
}

SA(jint, nativeSvnIInitEnv)(JNIEnv *env, jobject thiz)
{
    return 0;
}

SA(jint, nativeSvnCleanEnv)(JNIEnv *env, jobject thiz)
{
    g_created = 0;
    notify(env, thiz, STATUS_OFFLINE, 0);
    return 0;
}

SA(jint, nativeSvnCreateTunel)(JNIEnv *env, jobject thiz, jobject info)
{
    jclass c = (*env)->FindClass(env, "standin/sdk/SdkGateway");
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "createTunnel", "(Lcom/hw/svn/SvnRegisterInfo;)I") : NULL;
    jint ret = m ? (*env)->CallStaticIntMethod(env, c, m, info) : -1;
    if (g_api == NULL) g_api = (*env)->NewGlobalRef(env, thiz);
    if (ret == 0) {
        g_created = 1;
        notify(env, thiz, STATUS_ONLINE, 0);
    } else {
        notify(env, thiz, STATUS_OFFLINE, ret);
    }
    return ret;
}

SA(jint, nativeSvnDestroyTunnel)(JNIEnv *env, jobject thiz)
{
    g_created = 0;
    notify(env, thiz, STATUS_OFFLINE, 0);
    return 0;
}

SA(jint, nativeSvnGetTunnelIP)(JNIEnv *env, jobject thiz, jintArray ip, jintArray mask)
{
    jint a = (jint)0x7f000001, m = (jint)0xffffff00;
    if (g_status != STATUS_ONLINE || ip == NULL || mask == NULL) return -1;
    (*env)->SetIntArrayRegion(env, ip, 0, 1, &a);
    (*env)->SetIntArrayRegion(env, mask, 0, 1, &m);
    return 0;
}

SA(jint, nativeSvnGetTunnelStatus)(JNIEnv *env, jobject thiz, jintArray status, jintArray err)
{
    jint s = g_status, e = g_err;
    if (status == NULL || err == NULL) return -1;
    (*env)->SetIntArrayRegion(env, status, 0, 1, &s);
    (*env)->SetIntArrayRegion(env, err, 0, 1, &e);
    return 0;
}

SA(jint, nativeSvnGetVersion)(JNIEnv *env, jobject thiz, jintArray version)
{
    jint v[3] = {1, 0, 0};
    jsize n;
    if (version == NULL) return -1;
    n = (*env)->GetArrayLength(env, version);
    (*env)->SetIntArrayRegion(env, version, 0, n < 3 ? n : 3, v);
    return 0;
}

/* The device's network went away (0) or came back (1): the tunnel follows. */
SA(void, nativeSvnSetNetState)(JNIEnv *env, jobject thiz, jint state)
{
    if (state == 0) notify(env, thiz, STATUS_OFFLINE, g_created ? -101 : 0);
    else if (g_created) notify(env, thiz, STATUS_ONLINE, 0);
}

SA(jint, nativeSvnKeepAliveTimeout)(JNIEnv *env, jobject thiz)
{
    return 0;
}

/* The IPv4 address of the host, in host order; negative when it cannot be resolved. */
SA(jint, nativeSvnParseURL)(JNIEnv *env, jobject thiz, jstring url)
{
    struct addrinfo hints, *res = NULL;
    const char *c;
    jint addr = -1;
    if (url == NULL) return -1;
    memset(&hints, 0, sizeof hints);
    hints.ai_family = AF_INET;
    c = (*env)->GetStringUTFChars(env, url, NULL);
    if (getaddrinfo(c, NULL, &hints, &res) == 0 && res != NULL) {
        addr = (jint)ntohl(((struct sockaddr_in *)res->ai_addr)->sin_addr.s_addr);
        freeaddrinfo(res);
    }
    (*env)->ReleaseStringUTFChars(env, url, c);
    return addr;
}

static int to_sockaddr(JNIEnv *env, jobject a, struct sockaddr_in *sa)
{
    jclass c;
    if (a == NULL) return -1;
    c = (*env)->GetObjectClass(env, a);
    memset(sa, 0, sizeof *sa);
    sa->sin_family = AF_INET;
    sa->sin_port = htons((uint16_t)(*env)->GetIntField(env, a, (*env)->GetFieldID(env, c, "iPort", "I")));
    sa->sin_addr.s_addr = htonl((uint32_t)(*env)->GetIntField(env, a, (*env)->GetFieldID(env, c, "iAddr", "I")));
    return 0;
}

static void from_sockaddr(JNIEnv *env, jobject a, const struct sockaddr_in *sa)
{
    jclass c;
    if (a == NULL) return;
    c = (*env)->GetObjectClass(env, a);
    (*env)->SetIntField(env, a, (*env)->GetFieldID(env, c, "iFamily", "I"), sa->sin_family);
    (*env)->SetIntField(env, a, (*env)->GetFieldID(env, c, "iPort", "I"), ntohs(sa->sin_port));
    (*env)->SetIntField(env, a, (*env)->GetFieldID(env, c, "iAddr", "I"), (jint)ntohl(sa->sin_addr.s_addr));
}

SA(jint, nativeSvnSocket)(JNIEnv *env, jobject thiz, jint family, jint type, jint protocol)
{
    return socket(family, type, protocol);
}

SA(jint, nativeSvnBind)(JNIEnv *env, jobject thiz, jint fd, jobject addr)
{
    struct sockaddr_in sa;
    if (to_sockaddr(env, addr, &sa) != 0) return -1;
    return bind(fd, (struct sockaddr *)&sa, sizeof sa);
}

SA(jint, nativeSvnClose)(JNIEnv *env, jobject thiz, jint fd)
{
    return close(fd);
}

SA(jint, nativeSvnConnect)(JNIEnv *env, jobject thiz, jint fd, jobject addr)
{
    struct sockaddr_in sa;
    if (to_sockaddr(env, addr, &sa) != 0) return -1;
    return connect(fd, (struct sockaddr *)&sa, sizeof sa);
}

SA(jint, nativeSvnShutdown)(JNIEnv *env, jobject thiz, jint fd, jint how)
{
    return shutdown(fd, how);
}

SA(jint, nativeSvnGetsockopt)(JNIEnv *env, jobject thiz, jint fd, jint level, jint name, jintArray val, jintArray len)
{
    int v = 0;
    socklen_t l = sizeof v;
    jint jv, jl;
    int ret = getsockopt(fd, level, name, &v, &l);
    if (ret == 0 && val != NULL && len != NULL) {
        jv = v;
        jl = (jint)l;
        (*env)->SetIntArrayRegion(env, val, 0, 1, &jv);
        (*env)->SetIntArrayRegion(env, len, 0, 1, &jl);
    }
    return ret;
}

SA(jint, nativeSvnGetlocalport)(JNIEnv *env, jobject thiz, jint fd)
{
    struct sockaddr_in sa;
    socklen_t l = sizeof sa;
    if (getsockname(fd, (struct sockaddr *)&sa, &l) != 0) return -1;
    return ntohs(sa.sin_port);
}

SA(jint, nativeSvnSetsockopt)(JNIEnv *env, jobject thiz, jint fd, jint level, jint name, jint val, jint len)
{
    int v = val;
    return setsockopt(fd, level, name, &v, sizeof v);
}

SA(jint, nativeSvnRecvfrom)(JNIEnv *env, jobject thiz, jint fd, jbyteArray buf, jint len, jint flags, jobject from)
{
    struct sockaddr_in sa;
    socklen_t l = sizeof sa;
    char *b;
    ssize_t n;
    if (buf == NULL || len < 0 || len > (*env)->GetArrayLength(env, buf)) return -1;
    b = malloc(len > 0 ? len : 1);
    n = recvfrom(fd, b, len, flags, (struct sockaddr *)&sa, &l);
    if (n > 0) {
        (*env)->SetByteArrayRegion(env, buf, 0, (jsize)n, (const jbyte *)b);
        from_sockaddr(env, from, &sa);
    }
    free(b);
    return (jint)n;
}

SA(jint, nativeSvnSendto)(JNIEnv *env, jobject thiz, jint fd, jbyteArray buf, jint len, jint flags, jobject to)
{
    struct sockaddr_in sa;
    char *b;
    ssize_t n;
    if (buf == NULL || len < 0 || len > (*env)->GetArrayLength(env, buf) || to_sockaddr(env, to, &sa) != 0) return -1;
    b = malloc(len > 0 ? len : 1);
    (*env)->GetByteArrayRegion(env, buf, 0, len, (jbyte *)b);
    n = sendto(fd, b, len, flags, (struct sockaddr *)&sa, sizeof sa);
    free(b);
    return (jint)n;
}

SA(jint, nativeSvnRecv)(JNIEnv *env, jobject thiz, jint fd, jbyteArray buf, jint len, jint flags)
{
    char *b;
    ssize_t n;
    if (buf == NULL || len < 0 || len > (*env)->GetArrayLength(env, buf)) return -1;
    b = malloc(len > 0 ? len : 1);
    n = recv(fd, b, len, flags);
    if (n > 0) (*env)->SetByteArrayRegion(env, buf, 0, (jsize)n, (const jbyte *)b);
    free(b);
    return (jint)n;
}

SA(jint, nativeSvnSend)(JNIEnv *env, jobject thiz, jint fd, jbyteArray buf, jint len, jint flags)
{
    char *b;
    ssize_t n;
    if (buf == NULL || len < 0 || len > (*env)->GetArrayLength(env, buf)) return -1;
    b = malloc(len > 0 ? len : 1);
    (*env)->GetByteArrayRegion(env, buf, 0, len, (jbyte *)b);
    n = send(fd, b, len, flags);
    free(b);
    return (jint)n;
}

/* The encrypted bytes: 12-byte nonce, then the text under the working folder's key. */
SA(jint, nativeSvnEncrypt)(JNIEnv *env, jobject thiz, jstring text, jint len, jobject crypto)
{
    uint8_t key[32], *buf;
    const char *c;
    size_t n;
    jbyteArray out;
    jclass cc;
    if (text == NULL || crypto == NULL || sb_key(g_dir, key) != 0) return -1;
    c = (*env)->GetStringUTFChars(env, text, NULL);
    n = strlen(c);
    if (len >= 0 && (size_t)len < n) n = len;
    buf = malloc(12 + n);
    sb_random(buf, 12);
    memcpy(buf + 12, c, n);
    (*env)->ReleaseStringUTFChars(env, text, c);
    sb_xor(key, buf, 0, buf + 12, n);
    out = (*env)->NewByteArray(env, (jsize)(12 + n));
    (*env)->SetByteArrayRegion(env, out, 0, (jsize)(12 + n), (const jbyte *)buf);
    free(buf);
    cc = (*env)->GetObjectClass(env, crypto);
    (*env)->CallVoidMethod(env, crypto, (*env)->GetMethodID(env, cc, "setBtArrEncryptOutBuf", "([B)V"), out);
    (*env)->CallVoidMethod(env, crypto, (*env)->GetMethodID(env, cc, "setiOutputLen", "(I)V"), (jint)(12 + n));
    return 0;
}

SA(jint, nativeSvnDecrypt)(JNIEnv *env, jobject thiz, jbyteArray data, jint len, jobject crypto)
{
    uint8_t key[32];
    char *buf;
    jclass cc;
    if (data == NULL || crypto == NULL || len < 12 || len > (*env)->GetArrayLength(env, data) || sb_key(g_dir, key) != 0) return -1;
    buf = malloc(len + 1);
    (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *)buf);
    sb_xor(key, (uint8_t *)buf, 0, (uint8_t *)buf + 12, len - 12);
    buf[len] = '\0';
    cc = (*env)->GetObjectClass(env, crypto);
    (*env)->CallVoidMethod(env, crypto, (*env)->GetMethodID(env, cc, "setStrDecryptOutBuf", "(Ljava/lang/String;)V"),
        (*env)->NewStringUTF(env, buf + 12));
    (*env)->CallVoidMethod(env, crypto, (*env)->GetMethodID(env, cc, "setiOutputLen", "(I)V"), len - 12);
    free(buf);
    return 0;
}

/* svn.tools.net.NetworkProber: the device's network type (0: none) for the HiWork tunnel. */
JNIEXPORT void JNICALL Java_com_huawei_svn_tools_net_NetworkProber_nativeSetNettype(JNIEnv *env, jclass cls, jint type, jstring ssid)
{
    if (g_api == NULL) return;
    if (type == 0) notify(env, g_api, STATUS_OFFLINE, g_created ? -101 : 0);
    else if (g_created) notify(env, g_api, STATUS_ONLINE, 0);
}
