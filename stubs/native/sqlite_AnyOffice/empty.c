/* Stand-in for libsqlite_AnyOffice: loaded by HiWorkHelper.loadSoLibrary; no job calls its natives. */
