/*
 * Stand-in for libanyofficesdk's sandbox: the string cipher of EncryptTool and the encrypted file
 * system of FileSecurity (com.huawei.svn.tools.security, also used through sdk.sandbox). The
 * cipher is ChaCha20 (sandbox_crypto.h) with the key of the SDK folder.
 *  - EncryptTool data: 12-byte nonce, then the encrypted "SVE1" + text. Decryption checks the
 *    mark, so data that is not ours (or a wrong key) gives null.
 *  - FileSecurity files: "SVF1", 12-byte nonce, then the encrypted content. A file without the
 *    header is read as it is.
 */
#include <jni.h>
#include <dirent.h>
#include <errno.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

#include "sandbox_crypto.h"

extern char g_work_path[];
extern const char *sdk_dir(void);

#define MARK "SVE1"
#define FILE_MARK "SVF1"
#define HEADER 16

#define ET(ret, name) JNIEXPORT ret JNICALL Java_com_huawei_svn_tools_security_EncryptTool_##name

ET(jlong, nativeGetEncryptLen)(JNIEnv *env, jclass cls, jlong len)
{
    return len < 0 ? -1 : len + 12 + 4;
}

/* The text is taken as String.getBytes("UTF-8"): the bytes EncryptTool sized the buffer from
 * and turns back into text (JNI's modified UTF-8 differs for characters outside the BMP). */
ET(jboolean, nativeEncrypt)(JNIEnv *env, jclass cls, jstring text, jbyteArray out)
{
    uint8_t key[32], *buf;
    jbyteArray bytes;
    jmethodID getBytes;
    size_t len, outLen;
    if (text == NULL || out == NULL || sb_key(sdk_dir(), key) != 0) return JNI_FALSE;
    getBytes = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, text), "getBytes", "(Ljava/lang/String;)[B");
    bytes = (jbyteArray)(*env)->CallObjectMethod(env, text, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
    if (bytes == NULL) return JNI_FALSE;
    len = (size_t)(*env)->GetArrayLength(env, bytes);
    outLen = 12 + 4 + len;
    if ((size_t)(*env)->GetArrayLength(env, out) < outLen) return JNI_FALSE;
    buf = malloc(outLen);
    sb_random(buf, 12);
    memcpy(buf + 12, MARK, 4);
    (*env)->GetByteArrayRegion(env, bytes, 0, (jsize)len, (jbyte *)(buf + 16));
    sb_xor(key, buf, 0, buf + 12, 4 + len);
    (*env)->SetByteArrayRegion(env, out, 0, (jsize)outLen, (const jbyte *)buf);
    free(buf);
    return JNI_TRUE;
}

ET(jbyteArray, nativeDecrypt)(JNIEnv *env, jclass cls, jbyteArray data)
{
    uint8_t key[32], *buf;
    jsize len;
    jbyteArray plain = NULL;
    if (data == NULL || sb_key(sdk_dir(), key) != 0) return NULL;
    len = (*env)->GetArrayLength(env, data);
    if (len < 16) return NULL;
    buf = malloc(len);
    (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *)buf);
    sb_xor(key, buf, 0, buf + 12, len - 12);
    if (memcmp(buf + 12, MARK, 4) == 0) {
        plain = (*env)->NewByteArray(env, len - 16);
        (*env)->SetByteArrayRegion(env, plain, 0, len - 16, (const jbyte *)(buf + 16));
    }
    free(buf);
    return plain;
}

/* Open files of FileSecurity: descriptor = index + 1. */
struct sfile {
    FILE *f;
    int encrypted;
    uint8_t nonce[12];
    uint64_t pos;
};

#define MAX_FILES 64
static struct sfile g_files[MAX_FILES];
static DIR *g_dirs[MAX_FILES];
static pthread_mutex_t g_files_lock = PTHREAD_MUTEX_INITIALIZER;

static void full_path(JNIEnv *env, jstring path, char *out, size_t size)
{
    const char *c = (*env)->GetStringUTFChars(env, path, NULL);
    if (c[0] == '/') snprintf(out, size, "%s", c);
    else snprintf(out, size, "%s/%s", sdk_dir(), c);
    (*env)->ReleaseStringUTFChars(env, path, c);
}

#define FS(ret, name) JNIEXPORT ret JNICALL Java_com_huawei_svn_tools_security_FileSecurity_##name

FS(jint, nativeOpenFile)(JNIEnv *env, jobject thiz, jstring path, jstring jmode)
{
    char p[4096], mode[8] = "r";
    uint8_t header[HEADER];
    struct sfile sf;
    int i, slot = -1;
    if (path == NULL) return -1;
    full_path(env, path, p, sizeof p);
    if (jmode != NULL) {
        const char *m = (*env)->GetStringUTFChars(env, jmode, NULL);
        snprintf(mode, sizeof mode, "%s", m);
        (*env)->ReleaseStringUTFChars(env, jmode, m);
    }
    memset(&sf, 0, sizeof sf);
    if (mode[0] == 'w') {
        sf.f = fopen(p, "wb");
        if (sf.f == NULL) return -1;
        sb_random(sf.nonce, 12);
        memcpy(header, FILE_MARK, 4);
        memcpy(header + 4, sf.nonce, 12);
        fwrite(header, 1, HEADER, sf.f);
        sf.encrypted = 1;
    } else if (mode[0] == 'a') {
        sf.f = fopen(p, "r+b");
        if (sf.f == NULL) {
            sf.f = fopen(p, "w+b");
            if (sf.f == NULL) return -1;
            sb_random(sf.nonce, 12);
            memcpy(header, FILE_MARK, 4);
            memcpy(header + 4, sf.nonce, 12);
            fwrite(header, 1, HEADER, sf.f);
        } else if (fread(header, 1, HEADER, sf.f) != HEADER || memcmp(header, FILE_MARK, 4) != 0) {
            fclose(sf.f);
            return -1;
        }
        memcpy(sf.nonce, header + 4, 12);
        sf.encrypted = 1;
        fseek(sf.f, 0, SEEK_END);
        sf.pos = (uint64_t)ftell(sf.f) - HEADER;
    } else {
        sf.f = fopen(p, "rb");
        if (sf.f == NULL) return -1;
        if (fread(header, 1, HEADER, sf.f) == HEADER && memcmp(header, FILE_MARK, 4) == 0) {
            memcpy(sf.nonce, header + 4, 12);
            sf.encrypted = 1;
        } else {
            fseek(sf.f, 0, SEEK_SET);
        }
    }
    pthread_mutex_lock(&g_files_lock);
    for (i = 0; i < MAX_FILES; i++) {
        if (g_files[i].f == NULL) { g_files[i] = sf; slot = i; break; }
    }
    pthread_mutex_unlock(&g_files_lock);
    if (slot < 0) { fclose(sf.f); return -1; }
    return slot + 1;
}

static struct sfile *file_of(jint fd)
{
    return (fd >= 1 && fd <= MAX_FILES && g_files[fd - 1].f != NULL) ? &g_files[fd - 1] : NULL;
}

FS(jint, nativeWriteFile)(JNIEnv *env, jobject thiz, jbyteArray data, jint fd)
{
    struct sfile *sf = file_of(fd);
    uint8_t key[32], *buf;
    jsize len;
    size_t written;
    if (sf == NULL || data == NULL || sb_key(sdk_dir(), key) != 0) return -1;
    len = (*env)->GetArrayLength(env, data);
    buf = malloc(len > 0 ? len : 1);
    (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *)buf);
    if (sf->encrypted) sb_xor(key, sf->nonce, sf->pos, buf, len);
    written = fwrite(buf, 1, len, sf->f);
    sf->pos += written;
    free(buf);
    return (jint)written;
}

FS(jint, nativeReadFile)(JNIEnv *env, jobject thiz, jbyteArray data, jint fd)
{
    struct sfile *sf = file_of(fd);
    uint8_t key[32], *buf;
    jsize len;
    size_t got;
    if (sf == NULL || data == NULL || sb_key(sdk_dir(), key) != 0) return -1;
    len = (*env)->GetArrayLength(env, data);
    buf = malloc(len > 0 ? len : 1);
    got = fread(buf, 1, len, sf->f);
    if (sf->encrypted) sb_xor(key, sf->nonce, sf->pos, buf, got);
    sf->pos += got;
    (*env)->SetByteArrayRegion(env, data, 0, (jsize)got, (const jbyte *)buf);
    free(buf);
    return (jint)got;
}

FS(void, nativeCloseFile)(JNIEnv *env, jobject thiz, jint fd)
{
    struct sfile *sf = file_of(fd);
    if (sf != NULL) {
        fclose(sf->f);
        pthread_mutex_lock(&g_files_lock);
        memset(sf, 0, sizeof *sf);
        pthread_mutex_unlock(&g_files_lock);
    }
}

FS(jint, nativeGetFileLength)(JNIEnv *env, jobject thiz, jstring path)
{
    char p[4096];
    uint8_t header[HEADER];
    struct stat st;
    FILE *f;
    if (path == NULL) return -1;
    full_path(env, path, p, sizeof p);
    if (stat(p, &st) != 0) return -1;
    f = fopen(p, "rb");
    if (f == NULL) return -1;
    if (fread(header, 1, HEADER, f) == HEADER && memcmp(header, FILE_MARK, 4) == 0) {
        fclose(f);
        return (jint)(st.st_size - HEADER);
    }
    fclose(f);
    return (jint)st.st_size;
}

FS(jboolean, nativeRemove)(JNIEnv *env, jobject thiz, jstring path)
{
    char p[4096];
    if (path == NULL) return JNI_FALSE;
    full_path(env, path, p, sizeof p);
    return remove(p) == 0 ? JNI_TRUE : JNI_FALSE;
}

FS(jboolean, nativeCreateDir)(JNIEnv *env, jobject thiz, jstring path)
{
    char p[4096];
    if (path == NULL) return JNI_FALSE;
    full_path(env, path, p, sizeof p);
    for (char *q = p + 1; *q; q++) if (*q == '/') { *q = 0; mkdir(p, 0700); *q = '/'; } /* parents first */
    return (mkdir(p, 0700) == 0 || errno == EEXIST) ? JNI_TRUE : JNI_FALSE;
}

FS(jboolean, nativeRenameDir)(JNIEnv *env, jobject thiz, jstring from, jstring to)
{
    char a[4096], b[4096];
    if (from == NULL || to == NULL) return JNI_FALSE;
    full_path(env, from, a, sizeof a);
    full_path(env, to, b, sizeof b);
    return rename(a, b) == 0 ? JNI_TRUE : JNI_FALSE;
}

FS(jboolean, nativeIsExist)(JNIEnv *env, jobject thiz, jstring path)
{
    char p[4096];
    struct stat st;
    if (path == NULL) return JNI_FALSE;
    full_path(env, path, p, sizeof p);
    return stat(p, &st) == 0 ? JNI_TRUE : JNI_FALSE;
}

/* A folder of the sandbox: inside the work path given at init (the SDK folder is one of its folders). */
FS(jboolean, nativeIsEncFolder)(JNIEnv *env, jobject thiz, jstring path)
{
    char p[4096];
    size_t n = strlen(g_work_path);
    if (path == NULL || n == 0) return JNI_FALSE;
    full_path(env, path, p, sizeof p);
    return strncmp(p, g_work_path, n) == 0 && (p[n] == '\0' || p[n] == '/') ? JNI_TRUE : JNI_FALSE;
}

FS(jint, nativeOpenDir)(JNIEnv *env, jobject thiz, jstring path)
{
    char p[4096];
    DIR *d;
    int i;
    if (path == NULL) return -1;
    full_path(env, path, p, sizeof p);
    d = opendir(p);
    if (d == NULL) return -1;
    pthread_mutex_lock(&g_files_lock);
    for (i = 0; i < MAX_FILES; i++) {
        if (g_dirs[i] == NULL) { g_dirs[i] = d; break; }
    }
    pthread_mutex_unlock(&g_files_lock);
    if (i == MAX_FILES) { closedir(d); return -1; }
    return i + 1;
}

/* Fills DirInfo with the next entry (type 4: folder, 8: file); false at the end. */
FS(jboolean, nativeReadDir)(JNIEnv *env, jobject thiz, jobject info, jint dd)
{
    struct dirent *e;
    jclass c;
    if (dd < 1 || dd > MAX_FILES || g_dirs[dd - 1] == NULL || info == NULL) return JNI_FALSE;
    do {
        e = readdir(g_dirs[dd - 1]);
    } while (e != NULL && (strcmp(e->d_name, ".") == 0 || strcmp(e->d_name, "..") == 0));
    if (e == NULL) return JNI_FALSE;
    c = (*env)->GetObjectClass(env, info);
    (*env)->SetObjectField(env, info, (*env)->GetFieldID(env, c, "DirName", "Ljava/lang/String;"),
        (*env)->NewStringUTF(env, e->d_name));
    (*env)->SetIntField(env, info, (*env)->GetFieldID(env, c, "type", "I"), e->d_type == DT_DIR ? 4 : 8);
    return JNI_TRUE;
}

FS(void, nativeCloseDir)(JNIEnv *env, jobject thiz, jint dd)
{
    if (dd >= 1 && dd <= MAX_FILES && g_dirs[dd - 1] != NULL) {
        closedir(g_dirs[dd - 1]);
        g_dirs[dd - 1] = NULL;
    }
}

static jstring sub_folder(JNIEnv *env, const char *name)
{
    char p[4200];
    snprintf(p, sizeof p, "%s/%s", sdk_dir(), name);
    mkdir(p, 0700);
    return (*env)->NewStringUTF(env, p);
}

FS(jstring, nativeGetWorkPath)(JNIEnv *env, jobject thiz)
{
    return (*env)->NewStringUTF(env, sdk_dir());
}

FS(jstring, nativeGetDownloadPath)(JNIEnv *env, jobject thiz)
{
    return sub_folder(env, "download");
}

FS(jstring, nativeGetBrowserDownloadPath)(JNIEnv *env, jobject thiz)
{
    return sub_folder(env, "browserdownload");
}
