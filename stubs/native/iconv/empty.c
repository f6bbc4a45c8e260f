/* Stand-in for libiconv: loaded by HiWorkHelper.loadSoLibrary; no job calls its natives. */
