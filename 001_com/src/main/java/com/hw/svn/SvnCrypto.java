package com.hw.svn;

/**
 * Output holder for SvnApi.SVN_API_Encrypt and SvnApi.SVN_API_Decrypt.
 *
 */

public class SvnCrypto {

	/** Stores the encrypted output buffer on calling  SVN_API_Encrypt API*/ 
	private byte[] btArrEncryptOutBuf;
	
	/** Stores the decrypted output on calling  SVN_API_Decrypt API*/
	private String strDecryptOutBuf;
	/** Stores the output length in either case of calling  SVN_API_Encrypt or SVN_API_Decrypt API*/
	private int    iOutputLen;
	
	public int getiOutputLen() {
		return iOutputLen;
	}
	public void setiOutputLen(int iOutputLen) {
		this.iOutputLen = iOutputLen;
	}
	public String getStrDecryptOutBuf() {
		return strDecryptOutBuf;
	}
	public void setStrDecryptOutBuf(String strDecryptOutBuf) {
		this.strDecryptOutBuf = strDecryptOutBuf;
	}
	/**
	 * Returns the stored array itself, so changes made by the caller are seen by later readers of
	 * this object.
	 */
	public byte[] getBtArrEncryptOutBuf() {
		return btArrEncryptOutBuf;
	}
	/**
	 * Stores the given array as is, without copying.
	 */
	public void setBtArrEncryptOutBuf(byte[] btArrEncryptOutBuf) {
		this.btArrEncryptOutBuf = btArrEncryptOutBuf;
	}

}
