/*
 * Stand-in for libanyoffice_Log, the native log writer of com.huawei.svn.log.Log and Logger.
 * Each line goes to <log path>/anyoffice.log, the folder set through
 * com.huawei.anyoffice.sdk.log.Log.init, or to standard error while no folder is set.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static const char *LEVELS[] = {"", "ERROR", "WARN", "INFO", "DEBUG"};

static void write_line(JNIEnv *env, int level, jstring jtag, jstring jmsg)
{
    char path[1024] = "";
    jclass cls = (*env)->FindClass(env, "com/huawei/anyoffice/sdk/log/Log");
    if (cls == NULL) {
        (*env)->ExceptionClear(env);
    } else {
        jmethodID get = (*env)->GetStaticMethodID(env, cls, "getLogPath", "()Ljava/lang/String;");
        jstring jpath = get ? (jstring)(*env)->CallStaticObjectMethod(env, cls, get) : NULL;
        if (jpath != NULL) {
            const char *p = (*env)->GetStringUTFChars(env, jpath, NULL);
            snprintf(path, sizeof path, "%s/anyoffice.log", p);
            (*env)->ReleaseStringUTFChars(env, jpath, p);
        }
    }
    const char *tag = jtag ? (*env)->GetStringUTFChars(env, jtag, NULL) : "";
    const char *msg = jmsg ? (*env)->GetStringUTFChars(env, jmsg, NULL) : "";
    FILE *out = path[0] ? fopen(path, "a") : NULL;
    fprintf(out ? out : stderr, "%s %s: %s\n", (level >= 1 && level <= 4) ? LEVELS[level] : "LOG", tag, msg);
    if (out) fclose(out);
    if (jtag) (*env)->ReleaseStringUTFChars(env, jtag, tag);
    if (jmsg) (*env)->ReleaseStringUTFChars(env, jmsg, msg);
}

JNIEXPORT jint JNICALL Java_com_huawei_svn_log_Log_writeLogToFile(JNIEnv *env, jclass cls, jint level,
                                                                  jstring tag, jstring msg)
{
    write_line(env, level, tag, msg);
    return 0;
}

JNIEXPORT void JNICALL Java_com_huawei_svn_log_Logger_writeLog(JNIEnv *env, jclass cls, jstring tag, jint level,
                                                              jstring info, jint line, jstring func)
{
    write_line(env, level, tag, info);
}
