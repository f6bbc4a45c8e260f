/*
 * Stand-in for libanyofficesdk's local work: the SDK environment of SDKContext (work path, user,
 * switches), the device id store of DeviceIdInfo and the sandbox clipboard of SDKClipboard and
 * CustomClipboard (text kept in this library, not on the system clipboard). Calls that reach a
 * server (tracker upload, Wi-Fi profile, download) are handed on to the Java stand-ins in
 * standin.sdk (stubs/java).
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

char g_work_path[4096] = "";
static char g_sdk_dir[4200] = "";
static char g_user[256] = "";
static char g_package[256] = "";
static int g_switches[16];
static char *g_clipboard = NULL;
static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;

enum { SW_SDKEY, SW_TUNNEL, SW_MDM, SW_UNIFIED, SW_SHIELD, SW_KMC, SW_APPVPN };

static void copy_jstring(JNIEnv *env, jstring s, char *out, size_t size)
{
    const char *c;
    out[0] = '\0';
    if (s == NULL) return;
    c = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(out, size, "%s", c);
    (*env)->ReleaseStringUTFChars(env, s, c);
}

/*
 * The folder the SDK keeps its own files in, its working path: the AnyOffice folder of the work
 * path (the app's paths expect it, e.g. <working path>/tmp/dcEnc), or the temp folder before init.
 */
const char *sdk_dir(void)
{
    if (g_sdk_dir[0] != '\0') return g_sdk_dir;
    return getenv("TMPDIR") ? getenv("TMPDIR") : "/tmp";
}

#define SC(ret, name) JNIEXPORT ret JNICALL Java_com_huawei_anyoffice_sdk_SDKContext_##name

SC(jint, nativeInitEnv)(JNIEnv *env, jclass cls, jstring user, jstring workPath, jstring pkg, jstring sdcard, jstring filePath)
{
    struct stat st;
    if (workPath == NULL) return -1;
    copy_jstring(env, workPath, g_work_path, sizeof g_work_path);
    copy_jstring(env, user, g_user, sizeof g_user);
    copy_jstring(env, pkg, g_package, sizeof g_package);
    snprintf(g_sdk_dir, sizeof g_sdk_dir, "%s/AnyOffice", g_work_path);
    mkdir(g_work_path, 0700);
    mkdir(g_sdk_dir, 0700);
    return (stat(g_sdk_dir, &st) == 0 && S_ISDIR(st.st_mode)) ? 0 : -1;
}

SC(jstring, nativeGetVersion)(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "1.0.0");
}

/* The data of an older SDK version: there is none to convert here. */
SC(jboolean, nativeupgradeData)(JNIEnv *env, jclass cls, jstring pkg)
{
    return JNI_TRUE;
}

SC(jint, nativeResetEnv)(JNIEnv *env, jclass cls)
{
    g_user[0] = '\0';
    return 0;
}

SC(jint, nativeResetUser)(JNIEnv *env, jclass cls, jstring user)
{
    copy_jstring(env, user, g_user, sizeof g_user);
    return 0;
}

/* No SDKey (hardware key) is present. */
SC(jint, nativeInitSdkeyCtx)(JNIEnv *env, jclass cls, jstring path, jstring user, jstring pkg)
{
    return -1;
}

SC(jint, nativeSetUpgradeExcludePath)(JNIEnv *env, jclass cls, jstring path)
{
    return 0;
}

SC(jint, nativeSetClearPath)(JNIEnv *env, jclass cls, jstring path)
{
    return 0;
}

SC(void, nativeSDKeySwitch)(JNIEnv *env, jclass cls, jboolean on) { g_switches[SW_SDKEY] = on; }
SC(void, nativeTunnelSwitch)(JNIEnv *env, jclass cls, jboolean on) { g_switches[SW_TUNNEL] = on; }
SC(void, nativeSetEnableMdmCheckStatus)(JNIEnv *env, jclass cls, jboolean on) { g_switches[SW_MDM] = on; }
SC(jint, nativeSetEnableUnifiedAccountStatus)(JNIEnv *env, jclass cls, jboolean on) { g_switches[SW_UNIFIED] = on; return 0; }
SC(jint, nativeSetShouldShieldIntrannetOnCarrier)(JNIEnv *env, jclass cls, jboolean on) { g_switches[SW_SHIELD] = on; return 0; }
SC(jint, nativeSetUseKMC)(JNIEnv *env, jclass cls, jboolean on) { g_switches[SW_KMC] = on; return 0; }
SC(void, nativeSetAppVPNEnabled)(JNIEnv *env, jclass cls, jboolean on) { g_switches[SW_APPVPN] = on; }
SC(void, nativeHookInit)(JNIEnv *env, jclass cls) {}
SC(void, nativeHookNetworkEnable)(JNIEnv *env, jclass cls) {}
SC(void, nativeHookNetworkExceptionEnable)(JNIEnv *env, jclass cls, jboolean on) {}
SC(void, nativeHookSandboxEnable)(JNIEnv *env, jclass cls, jboolean on, jstring path) {}

/* DeviceIdInfo: the id is kept in the SDK folder, so it stays the same across starts. */
static void device_id_path(char *out, size_t size)
{
    snprintf(out, size, "%s/.deviceid", sdk_dir());
}

JNIEXPORT jint JNICALL Java_com_huawei_anyoffice_sdk_keyspace_DeviceIdInfo_nativeSaveDeviceID(JNIEnv *env, jobject thiz, jstring id)
{
    char path[4200], value[512];
    FILE *f;
    if (id == NULL) return -1;
    copy_jstring(env, id, value, sizeof value);
    device_id_path(path, sizeof path);
    f = fopen(path, "w");
    if (f == NULL) return -1;
    fputs(value, f);
    fclose(f);
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_huawei_anyoffice_sdk_keyspace_DeviceIdInfo_nativeReadDeviceID(JNIEnv *env, jobject thiz)
{
    char path[4200], value[512] = "";
    FILE *f;
    device_id_path(path, sizeof path);
    f = fopen(path, "r");
    if (f == NULL) return NULL;
    if (fgets(value, sizeof value, f) == NULL) value[0] = '\0';
    fclose(f);
    return value[0] ? (*env)->NewStringUTF(env, value) : NULL;
}

/* The sandbox clipboard, shared by SDKClipboard and CustomClipboard. */
static void clip_set(JNIEnv *env, jstring text)
{
    const char *c = text ? (*env)->GetStringUTFChars(env, text, NULL) : NULL;
    pthread_mutex_lock(&g_lock);
    free(g_clipboard);
    g_clipboard = c ? strdup(c) : NULL;
    pthread_mutex_unlock(&g_lock);
    if (c) (*env)->ReleaseStringUTFChars(env, text, c);
}

static jstring clip_get(JNIEnv *env)
{
    jstring s;
    pthread_mutex_lock(&g_lock);
    s = g_clipboard ? (*env)->NewStringUTF(env, g_clipboard) : NULL;
    pthread_mutex_unlock(&g_lock);
    return s;
}

JNIEXPORT void JNICALL Java_com_huawei_anyoffice_sdk_sandbox_SDKClipboard_nativeSetText(JNIEnv *env, jobject thiz, jstring text)
{
    clip_set(env, text);
}

JNIEXPORT jstring JNICALL Java_com_huawei_anyoffice_sdk_sandbox_SDKClipboard_nativeGetText(JNIEnv *env, jobject thiz)
{
    return clip_get(env);
}

JNIEXPORT jboolean JNICALL Java_com_huawei_anyoffice_sdk_sandbox_SDKClipboard_nativeHasText(JNIEnv *env, jobject thiz)
{
    jboolean has;
    pthread_mutex_lock(&g_lock);
    has = (g_clipboard != NULL && g_clipboard[0] != '\0') ? JNI_TRUE : JNI_FALSE;
    pthread_mutex_unlock(&g_lock);
    return has;
}

JNIEXPORT jboolean JNICALL Java_com_huawei_svn_tools_security_CustomClipboard_nativeSetClipboard(JNIEnv *env, jobject thiz, jstring text)
{
    clip_set(env, text);
    return JNI_TRUE;
}

JNIEXPORT jstring JNICALL Java_com_huawei_svn_tools_security_CustomClipboard_nativeGetClipboard(JNIEnv *env, jobject thiz)
{
    return clip_get(env);
}

/* Server calls handed on to Java stand-ins. */
static jclass standin(JNIEnv *env, const char *name)
{
    return (*env)->FindClass(env, name);
}

#define TR(ret, name) JNIEXPORT ret JNICALL Java_com_huawei_anyoffice_sdk_tracker_Tracker_##name

TR(void, nativeSend)(JNIEnv *env, jobject thiz, jstring utc, jstring basic, jstring event, jint flag)
{
    jclass c = standin(env, "standin/sdk/SdkTracker");
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "upload",
        "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)V") : NULL;
    if (m) (*env)->CallStaticVoidMethod(env, c, m, utc, basic, event, flag);
}

TR(void, nativeSetBasicInfo)(JNIEnv *env, jobject thiz, jstring basic, jint flag)
{
}

TR(void, nativeSetUploadDisable)(JNIEnv *env, jobject thiz, jint type, jint interval)
{
}

#define WIFI "Lcom/huawei/anyoffice/sdk/wifi/WiFiConfigTool;"
#define WF(ret, name) JNIEXPORT ret JNICALL Java_com_huawei_anyoffice_sdk_wifi_WiFiConfigTool_##name

static jint wifi_call(JNIEnv *env, jobject tool, const char *name)
{
    jclass c = standin(env, "standin/sdk/SdkWifi");
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, name, "(" WIFI ")I") : NULL;
    return m ? (*env)->CallStaticIntMethod(env, c, m, tool) : 5;
}

WF(void, nativeInitWifi)(JNIEnv *env, jobject thiz, jstring pkg)
{
}

WF(jint, nativeGetWiFiConfig)(JNIEnv *env, jobject thiz, jobject options)
{
    jclass c = standin(env, "standin/sdk/SdkWifi");
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "getWiFiConfig",
        "(" WIFI "Lcom/huawei/anyoffice/sdk/wifi/WiFiConfigOptions;)I") : NULL;
    return m ? (*env)->CallStaticIntMethod(env, c, m, thiz, options) : 5;
}

WF(jint, nativeGetCert)(JNIEnv *env, jobject thiz) { return wifi_call(env, thiz, "getCert"); }
WF(jint, nativeInstallConfigAndCert)(JNIEnv *env, jobject thiz) { return wifi_call(env, thiz, "install"); }
WF(jint, nativeWipeWiFiConfig)(JNIEnv *env, jobject thiz) { return wifi_call(env, thiz, "wipe"); }
WF(jint, nativeCheckWiFiConfigState)(JNIEnv *env, jobject thiz) { return wifi_call(env, thiz, "state"); }

JNIEXPORT jint JNICALL Java_com_huawei_anyoffice_sdk_download_DownloadTask_nativeStartDownload(
    JNIEnv *env, jobject thiz, jstring url, jstring ua, jstring cookie, jstring path, jint proxy)
{
    jclass c = standin(env, "standin/sdk/SdkDownload");
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "download",
        "(Lcom/huawei/anyoffice/sdk/download/DownloadTask;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)I") : NULL;
    return m ? (*env)->CallStaticIntMethod(env, c, m, thiz, url, ua, cookie, path, proxy) : -1;
}

/* AppManager: the store's entry for an app, from the app store stand-in. */
JNIEXPORT jstring JNICALL Java_com_huawei_anyoffice_sdk_app_AppManager_nativeCheckUpdateWithAppid(
    JNIEnv *env, jobject thiz, jstring appId, jstring version, jint scene)
{
    jclass c = standin(env, "standin/sdk/SdkAppStore");
    jmethodID m = c ? (*env)->GetStaticMethodID(env, c, "checkUpdate",
        "(Ljava/lang/String;Ljava/lang/String;I)Ljava/lang/String;") : NULL;
    return m ? (jstring)(*env)->CallStaticObjectMethod(env, c, m, appId, version, scene) : NULL;
}
