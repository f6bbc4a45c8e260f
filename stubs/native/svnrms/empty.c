/* Stand-in for libsvnrms: loaded by HiWorkHelper.loadSoLibrary; no job calls its natives. */
