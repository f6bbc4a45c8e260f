/* Stand-in for libsvnbrowser_AnyOffice: loaded by HiWorkHelper.loadSoLibrary; no job calls its natives. */
