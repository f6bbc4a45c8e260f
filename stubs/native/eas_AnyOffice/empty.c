/* Stand-in for libeas_AnyOffice: loaded by HiWorkHelper.loadSoLibrary; no job calls its natives. */
