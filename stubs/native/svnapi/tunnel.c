/*
 * Stand-in for libsvnapi_AnyOffice, the HiWork build of the L4 tunnel of com.hw.svn.SvnApi
 * (loaded by HiWorkHelper): the same stand-in as libsvnapi (../svnapi/tunnel.c).
 */
#include "../svnapi/tunnel.c"
