/*
 * Stand-in for libappwidget, the widgets' way to the mail and calendar engine:
 * AppWidgetImpl.getScheduleCalendar asks the Java stand-in standin.mail.MailEngine.scheduleCalendar
 * (stubs/java) for the schedules between two dates.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_huawei_svn_hiwork_appwidget_AppWidgetImpl_getScheduleCalendar(
    JNIEnv *env, jobject self, jstring startDate, jstring endDate)
{
    jclass engine = (*env)->FindClass(env, "standin/mail/MailEngine");
    if (engine == NULL) return NULL;
    jmethodID m = (*env)->GetStaticMethodID(env, engine, "scheduleCalendar",
        "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    if (m == NULL) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, engine, m, startDate, endDate);
}
