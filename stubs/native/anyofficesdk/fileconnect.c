/*
 * Stand-in for the secure storage calls of the older file browser
 * (com.huawei.svn.filehandle.fileresouce.fileConnect): the storage is the SDK folder (the work
 * path of FileSecurity, sandbox.c). Listing gives fileType objects (1 a file, 0 a folder); the
 * other calls answer 1 for success, 0 for failure.
 */
#include <jni.h>
#include <dirent.h>
#include <stdio.h>
#include <string.h>
#include <sys/stat.h>

extern char g_work_path[];
extern const char *sdk_dir(void);

#define FC(ret, name) JNIEXPORT ret JNICALL Java_com_huawei_svn_filehandle_fileresouce_fileConnect_##name

static void fc_path(JNIEnv *env, jstring path, char *out, size_t size)
{
    const char *c = (*env)->GetStringUTFChars(env, path, NULL);
    if (c[0] == '/') snprintf(out, size, "%s", c);
    else snprintf(out, size, "%s/%s", sdk_dir(), c);
    (*env)->ReleaseStringUTFChars(env, path, c);
}

/* 1 when the path lies in the secure storage. */
FC(jint, fileType)(JNIEnv *env, jobject thiz, jstring path)
{
    char p[4096];
    const char *dir = sdk_dir();
    size_t n = strlen(dir);
    if (path == NULL) return 0;
    fc_path(env, path, p, sizeof p);
    return strncmp(p, dir, n) == 0 && (p[n] == '\0' || p[n] == '/') ? 1 : 0;
}

FC(jobject, getfileName)(JNIEnv *env, jobject thiz, jstring path, jint flag)
{
    char p[4096], child[8192];
    struct dirent *e;
    struct stat st;
    DIR *d;
    jclass listCls = (*env)->FindClass(env, "java/util/ArrayList");
    jclass typeCls = (*env)->FindClass(env, "com/huawei/svn/filehandle/fileresouce/fileType");
    jmethodID newList = (*env)->GetMethodID(env, listCls, "<init>", "()V");
    jmethodID add = (*env)->GetMethodID(env, listCls, "add", "(Ljava/lang/Object;)Z");
    jmethodID newType = (*env)->GetMethodID(env, typeCls, "<init>", "(Ljava/lang/String;I)V");
    jobject list = (*env)->NewObject(env, listCls, newList);
    if (path == NULL) return list;
    fc_path(env, path, p, sizeof p);
    d = opendir(p);
    if (d == NULL) return list;
    while ((e = readdir(d)) != NULL) {
        jstring name;
        jobject item;
        if (e->d_name[0] == '.') continue;
        snprintf(child, sizeof child, "%s/%s", p, e->d_name);
        if (stat(child, &st) != 0) continue;
        name = (*env)->NewStringUTF(env, e->d_name);
        item = (*env)->NewObject(env, typeCls, newType, name, S_ISDIR(st.st_mode) ? 0 : 1);
        (*env)->CallBooleanMethod(env, list, add, item);
        (*env)->DeleteLocalRef(env, item);
        (*env)->DeleteLocalRef(env, name);
    }
    closedir(d);
    return list;
}

FC(jint, createFolder)(JNIEnv *env, jobject thiz, jstring path)
{
    char p[4096];
    if (path == NULL) return 0;
    fc_path(env, path, p, sizeof p);
    return mkdir(p, 0700) == 0 ? 1 : 0;
}

static int remove_tree(const char *p)
{
    struct stat st;
    char child[8192];
    struct dirent *e;
    DIR *d;
    if (lstat(p, &st) != 0) return -1;
    if (S_ISDIR(st.st_mode) && (d = opendir(p)) != NULL) {
        while ((e = readdir(d)) != NULL) {
            if (strcmp(e->d_name, ".") == 0 || strcmp(e->d_name, "..") == 0) continue;
            snprintf(child, sizeof child, "%s/%s", p, e->d_name);
            remove_tree(child);
        }
        closedir(d);
    }
    return remove(p);
}

FC(jint, removeFile)(JNIEnv *env, jobject thiz, jstring path)
{
    char p[4096];
    if (path == NULL) return 0;
    fc_path(env, path, p, sizeof p);
    return remove_tree(p) == 0 ? 1 : 0;
}

FC(jint, RenameFile)(JNIEnv *env, jobject thiz, jstring from, jstring to)
{
    char a[4096], b[4096];
    if (from == NULL || to == NULL) return 0;
    fc_path(env, from, a, sizeof a);
    fc_path(env, to, b, sizeof b);
    return rename(a, b) == 0 ? 1 : 0;
}
