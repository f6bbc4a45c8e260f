/* Stand-in for libcharset: loaded by HiWorkHelper.loadSoLibrary; no job calls its natives. */
