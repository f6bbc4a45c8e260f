/* Stand-in for libSvnfile_jni: loaded by HiWorkHelper.loadSoLibrary; no job of the mail part calls its natives. */
