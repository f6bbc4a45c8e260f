/*
 * Receives the native reply for one registered request index.
 */
package com.huawei.svn.anyoffice.nativemethod;

import com.huawei.svn.exception.BusinessException;

public interface CallBackInterface {
	void getData(String label, String param, int success, int index) throws BusinessException;
}
