/* Stand-in for libsvncrypto: loaded by HiWorkHelper.loadSoLibrary; no job calls its natives. */
