/*
 * Stand-in for the start-up part of the client engine in libsvnhiwork_AnyOffice: the natives that
 * MessageService calls while it initialises the environment (initAppId, initSDCardPath,
 * initMethod, initSim, initBaseConfig, initHiworkBaseConfig, initMdmBaseConfig, setGlobalInfo,
 * resetGatewayAuthResult), and NoticeManager.setWifiInitDeployFinish. The engine keeps this base configuration as key=value lines in
 * <sdcard>/AnyOffice/engine.conf; values set before the path is known are written once it is.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <string.h>
#include <sys/stat.h>

#define MAX_ITEMS 48
#define KEY_LEN 64
#define VAL_LEN 512

static char keys[MAX_ITEMS][KEY_LEN];
static char vals[MAX_ITEMS][VAL_LEN];
static int count = 0;
static char confPath[1024] = "";
/* the sdcard path the app gave, for the engine's other parts (home.c puts the advert pictures there) */
char engineSdcard[900] = "";
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static void setItem(const char *key, const char *val)
{
    int i;
    for (i = 0; i < count && strcmp(keys[i], key) != 0; i++)
        ;
    if (i == count) {
        if (count == MAX_ITEMS) return;
        count++;
        snprintf(keys[i], KEY_LEN, "%s", key);
    }
    snprintf(vals[i], VAL_LEN, "%s", val);
}

static void save(void)
{
    if (confPath[0] == '\0') return;
    FILE *f = fopen(confPath, "w");
    if (f == NULL) return;
    for (int i = 0; i < count; i++) fprintf(f, "%s=%s\n", keys[i], vals[i]);
    fclose(f);
}

static void put(const char *key, const char *val)
{
    pthread_mutex_lock(&lock);
    setItem(key, val);
    save();
    pthread_mutex_unlock(&lock);
}

static void putString(JNIEnv *env, const char *key, jstring value)
{
    const char *c = value == NULL ? NULL : (*env)->GetStringUTFChars(env, value, NULL);
    put(key, c == NULL ? "" : c);
    if (c != NULL) (*env)->ReleaseStringUTFChars(env, value, c);
}

static void putInt(const char *key, int value)
{
    char buf[16];
    snprintf(buf, sizeof buf, "%d", value);
    put(key, buf);
}

static int callInt(JNIEnv *env, jobject obj, const char *getter)
{
    jclass c = (*env)->GetObjectClass(env, obj);
    jmethodID m = (*env)->GetMethodID(env, c, getter, "()I");
    return m == NULL ? 0 : (*env)->CallIntMethod(env, obj, m);
}

JNIEXPORT void JNICALL Java_com_huawei_anyoffice_home_service_MessageService_initSDCardPath(JNIEnv *env, jobject self, jstring sdcard)
{
    const char *c = sdcard == NULL ? NULL : (*env)->GetStringUTFChars(env, sdcard, NULL);
    char dir[900];
    snprintf(dir, sizeof dir, "%s/AnyOffice", c == NULL ? "" : c);
    mkdir(dir, 0700);
    pthread_mutex_lock(&lock);
    snprintf(confPath, sizeof confPath, "%s/engine.conf", dir);
    /* what an earlier run kept comes first; this run's values replace it */
    FILE *f = fopen(confPath, "r");
    if (f != NULL) {
        char line[KEY_LEN + VAL_LEN + 2];
        char keptKeys[MAX_ITEMS][KEY_LEN];
        char keptVals[MAX_ITEMS][VAL_LEN];
        int kept = 0;
        while (kept < MAX_ITEMS && fgets(line, sizeof line, f) != NULL) {
            char *eq = strchr(line, '=');
            if (eq == NULL) continue;
            *eq = '\0';
            line[strcspn(line, "\n")] = '\0';
            eq[1 + strcspn(eq + 1, "\n")] = '\0';
            snprintf(keptKeys[kept], KEY_LEN, "%s", line);
            snprintf(keptVals[kept], VAL_LEN, "%s", eq + 1);
            kept++;
        }
        fclose(f);
        for (int i = 0; i < kept; i++) {
            int j;
            for (j = 0; j < count && strcmp(keys[j], keptKeys[i]) != 0; j++)
                ;
            if (j == count) setItem(keptKeys[i], keptVals[i]);
        }
    }
    setItem("sdcardPath", c == NULL ? "" : c);
    snprintf(engineSdcard, sizeof engineSdcard, "%s", c == NULL ? "" : c);
    save();
    pthread_mutex_unlock(&lock);
    if (c != NULL) (*env)->ReleaseStringUTFChars(env, sdcard, c);
}

JNIEXPORT void JNICALL Java_com_huawei_anyoffice_home_service_MessageService_initAppId(JNIEnv *env, jobject self, jstring packageName)
{
    putString(env, "appId", packageName);
}

JNIEXPORT void JNICALL Java_com_huawei_anyoffice_home_service_MessageService_initMethod(JNIEnv *env, jobject self)
{
    put("methodsRegistered", "1");
}

JNIEXPORT void JNICALL Java_com_huawei_anyoffice_home_service_MessageService_initSim(JNIEnv *env, jobject self)
{
    put("simInitialized", "1");
}

JNIEXPORT void JNICALL Java_com_huawei_anyoffice_home_service_MessageService_initBaseConfig(JNIEnv *env, jobject self, jobject message)
{
    if (message == NULL) return;
    jclass c = (*env)->GetObjectClass(env, message);
    jmethodID getId = (*env)->GetMethodID(env, c, "getsDeviceId", "()Ljava/lang/String;");
    if (getId != NULL) {
        putString(env, "deviceId", (jstring) (*env)->CallObjectMethod(env, message, getId));
    }
    putInt("platformVersion", callInt(env, message, "getsPlatformVersion"));
    putInt("isHuaweiIt", callInt(env, message, "getIsHuaweiIt"));
    putInt("isLauncher3", callInt(env, message, "getIsLauncher3"));
}

JNIEXPORT void JNICALL Java_com_huawei_anyoffice_home_service_MessageService_initHiworkBaseConfig(JNIEnv *env, jobject self)
{
    put("hiworkConfigured", "1");
}

JNIEXPORT void JNICALL Java_com_huawei_anyoffice_home_service_MessageService_initMdmBaseConfig(JNIEnv *env, jobject self, jint isPoliceOfficeApp)
{
    putInt("isPoliceOfficeApp", isPoliceOfficeApp);
}

JNIEXPORT void JNICALL Java_com_huawei_anyoffice_home_service_MessageService_setGlobalInfo(JNIEnv *env, jclass cls)
{
    put("globalInfoSet", "1");
}

JNIEXPORT void JNICALL Java_com_huawei_anyoffice_home_service_MessageService_resetGatewayAuthResult(JNIEnv *env, jclass cls)
{
    put("gatewayAuthResult", "");
}

/* NoticeManager.setWifiInitDeployFinish (on each way back to the login screen, and when the login
 * is forbidden): the engine notes that the Wi-Fi initial deployment is over. */
JNIEXPORT void JNICALL Java_com_huawei_anyoffice_home_model_NoticeManager_setWifiInitDeployFinish(JNIEnv *env, jobject self)
{
    put("wifiInitDeployFinish", "1");
}

/*
 * Utils.getNetworkStatus: the engine's view of the gateway connection, which it takes from the
 * tunnel (the SDK's gateway stand-in, standin.sdk.SdkGateway.netStatus); 999 when there is none.
 */
JNIEXPORT jint JNICALL Java_com_huawei_anyoffice_home_util_Utils_getNetworkStatus(JNIEnv *env, jobject self)
{
    jclass c = (*env)->FindClass(env, "standin/sdk/SdkGateway");
    if (c == NULL) {
        (*env)->ExceptionClear(env);
        return 999;
    }
    jmethodID m = (*env)->GetStaticMethodID(env, c, "netStatus", "()I");
    if (m == NULL) {
        (*env)->ExceptionClear(env);
        return 999;
    }
    return (*env)->CallStaticIntMethod(env, c, m);
}
