/* Stand-in for libsvnapi_AnyOffice: the same tunnel API as libsvnapi (stubs/native/svnapi). */
#include "../svnapi/prefs.c"
