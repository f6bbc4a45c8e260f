/* Stand-in for libsvnssl: loaded by HiWorkHelper.loadSoLibrary; no job calls its natives. */
