/* Stand-in for libetpan_AnyOffice: loaded by HiWorkHelper.loadSoLibrary; no job calls its natives. */
