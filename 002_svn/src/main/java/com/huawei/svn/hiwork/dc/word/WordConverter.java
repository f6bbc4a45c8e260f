/*
 * Adapts the converter interface to WordConvertManager, passing the file path and bytes through
 * unchanged and returning its result string.
 */
package com.huawei.svn.hiwork.dc.word;

import com.huawei.svn.hiwork.dc.DocConverterInterface;

public class WordConverter implements DocConverterInterface{

	@Override
	public String convertDocument(String filePath, byte[] bytes) {
		String resultPath;
        WordConvertManager converter = WordConvertManager.getInstance();
        resultPath = converter.convert(filePath, bytes);
		return resultPath;
	}

}
