/*
 * Turns strings into encrypted bytes and Base64 text and back through native routines, and
 * computes MD5 hex digests. encryption runs Encrypt, which sizes and fills an output buffer
 * natively, then getEncText to produce Base64. decryption reverses this with getEncData and
 * Decrypt. On the decrypt side a failure falls back to the input rather than an error: undecodable
 * Base64 yields its raw bytes, and a failed native decrypt yields the input bytes as a string.
 */
package com.huawei.svn.tools.security;

import android.util.Base64;

import com.huawei.svn.log.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptTool {
	private static final String LOGTAG = "ENCTOOL";
	private static final boolean Encryptswitch = true;
	
	public static byte[] Encrypt(String text) {
		
		byte[] retVal = null;
		
		if ((text == null) || text.isEmpty()) {
			retVal = null;
			Logger.error("Security", "Failure to encrypt text: illegal parameter!");
		} else {
			
			// The native length call gets the byte count of text in the platform default charset.
			// The buffer is then allocated at exactly the returned size and passed to
			// nativeEncrypt to write into; zero or a negative length stops here with null.
			int encLen = (int) nativeGetEncryptLen(text.getBytes().length);
			if (encLen <= 0) {
				Logger.error("Security", "Failure to get enc data len!");
				retVal = null;
			} else {
				retVal = new byte[encLen];
				if (!nativeEncrypt(text, retVal)) {
					Logger.error("Security", "Failure to enc text!");
					retVal = null;
				} else {
					Logger.info("Security", "enc end!");
				}
				
			}
		}
		
		return retVal;
	}

	public static String getEncText(byte[] encData) {
		String retVal = null;
		
		if((encData == null) || (encData.length == 0)) {
			// Null or empty input yields an empty string rather than null.
			retVal = new String("");
			Logger.error("Security", "Failure to getEncText: illegal parameter");
		} else {
			// Base64.DEFAULT breaks longer output into lines and ends it with a newline;
			// getEncData decodes with the same flag, so the two match.
			retVal = Base64.encodeToString(encData, Base64.DEFAULT);
		}
		
		return retVal;
	}
	
	public static String Decrypt(byte[] encData) {
		String retVal = null;
		
		if ((encData == null) || (encData.length == 0)) {
			Logger.error("Security", "Failure to decrypt text: illegal parameters");
		} else {
			Logger.info("Security", "Decrypt: " + encData.length + " bytes");
			
			// When native decryption returns null, the input bytes are turned into a string with
			// the default charset, so the caller gets the ciphertext bytes back as text rather
			// than null.
			byte[] data = nativeDecrypt(encData);
			if(data == null) {
				retVal = new String(encData);
				Logger.error("Security", "Failure to dec data!");
			} else {
				retVal = new String(data);
			}

		}
		
		return retVal;
	}
	
	public static byte[] getEncData(String encText) {
		byte[] retVal = null;
		
		try {
			// Null input gives null without logging. Base64.decode throws IllegalArgumentException
			// on bad input, and the catch then returns the text's own bytes; encText is never null
			// there.
			retVal = (encText == null) ? null : Base64.decode(encText, Base64.DEFAULT);
		} catch (Exception e) {
			Logger.error("Security", "Failure to decode encrypted data: " + e.toString());
			retVal = encText.getBytes();
		}
		
		return retVal;
	}

	public static String encryption(String str) {
		
		String retVal = null;
		
		byte[] encrypt = null;
		Logger.info("Security", "encryption string");
		
		encrypt = Encrypt(str); 
		
		if(encrypt == null) {
			retVal = null;
			Logger.error("Security", "Failure to encrypt text");
		} else {
			retVal = getEncText(encrypt);
		}
		
		return retVal;
		
	}
	
	public static String decryption(String str) {
		
		String retVal = null;
		
		byte[] encrypt = null;
		Logger.info("Security", "decryption string");
		
	    encrypt = getEncData(str);
		
		// Null or empty decoded data leaves nothing to decrypt, so the input string is returned as
		// it is; for example, an empty str decodes to an empty array and comes back unchanged.
		if((encrypt == null) || (encrypt.length == 0)) {
			Logger.error("Security", "Failure to decrypt text!");
			retVal = str;
		} else {			
			retVal = Decrypt(encrypt);
		}
		
		return retVal;
		
	}
	
	// caculate a string's  MD5-digest. 
	public static String digestMD5(String str) {
		String retVal = null;
		
		if(str == null){
			Logger.error(LOGTAG, "Caculate MD5-digest NULL-Parameter Error");
		}else{
			try {
				// Bytes come from the platform default charset, so the same text can give
				// different digests under different defaults; null input skips this and returns
				// null.
				MessageDigest md5 = MessageDigest.getInstance("MD5");
				md5.update(str.getBytes());
				
				byte[] resArray = md5.digest(); 
				StringBuffer MD5digestSB = new StringBuffer("");
				for (int k = 0;k<resArray.length;k++){
					// Java bytes are signed, so negatives are shifted into 0 to 255 and values
					// under 16 get a leading zero. For example, byte -16 becomes 240, giving "f0",
					// and byte 10 gives "0a". That makes two lowercase hex digits per byte, 32 for
					// MD5's 16 bytes.
					int resByte = resArray[k];
					
					if ( resByte < 0){ 
						resByte += 256;
						}
					
					if (16>resByte){ 
						MD5digestSB.append("0");
						}
					MD5digestSB.append(Integer.toHexString( resByte )); 
				} 
				
				retVal = MD5digestSB.toString();
			}
			catch (NoSuchAlgorithmException e){
				// A missing MD5 provider leaves retVal null, so callers must handle a null digest.
				Logger.error(LOGTAG, "No MD5 AlgorithmException Error");
				e.printStackTrace(); 
			}
		}// end of else
		
		return retVal;
	}

	private static native boolean nativeEncrypt(String encData, byte[] outputdata);
	private static native byte[] nativeDecrypt(byte[] encData);
	private static native long nativeGetEncryptLen(long lIn);
}
