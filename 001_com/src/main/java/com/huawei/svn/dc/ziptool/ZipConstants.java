package com.huawei.svn.dc.ziptool;

/**
 * Byte offsets of fields within each header; each *HDR value is that header's fixed length.
 */
interface ZipConstants {
	/*
	 * Header signatures
	 */

	long _LOCSIG = 67324752L;
	long _EXTSIG = 134695760L;
	long _CENSIG = 33639248L;
	long _ENDSIG = 101010256L;

	/*
	 * ZIP统一文件头常数
	 *
	 * * Local file (LOC) header field offsets
	 */

	int _LOCVER = 4;
	int _LOCFLG = 6;
	int _LOCHOW = 8;
	int _LOCTIM = 10;
	int _LOCCRC = 14;
	int _LOCSIZ = 18;
	int _LOCLEN = 22;
	/**
	 * Name length sits at 26 and extra length at 28, so the name starts at offset 30.
	 */
	int _LOCNAM = 26;
	int _LOCEXT = 28;
	int _LOCHDR = 30;

	/*
	 * 扩展数据常量
	 *
	 * * Extra local (EXT) header field offsets
	 */

	int _EXTCRC = 4;
	int _EXTSIZ = 8;
	int _EXTLEN = 12;
	int _EXTHDR = 16;

	/*
	 * 文件目录常数
	 *
	 * * Central directory (CEN) header field offsets
	 */

	int _CENVEM = 4;
	int _CENVER = 6;
	int _CENFLG = 8;
	int _CENHOW = 10;
	int _CENTIM = 12;
	int _CENCRC = 16;
	int _CENSIZ = 20;
	int _CENLEN = 24;
	int _CENNAM = 28;
	int _CENEXT = 30;
	int _CENCOM = 32;
	int _CENDSK = 34;
	int _CENATT = 36;
	int _CENATX = 38;
	int _CENOFF = 42;
	int _CENHDR = 46;

	/*
	 * End of central directory (END) header field offsets
	 */

	int _ENDSUB = 8;
	int _ENDTOT = 10;
	int _ENDSIZ = 12;
	int _ENDOFF = 16;
	int _ENDCOM = 20;
	int _ENDHDR = 22;

}
