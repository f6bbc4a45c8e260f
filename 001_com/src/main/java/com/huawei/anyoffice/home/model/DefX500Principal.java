/*
 * Turns the DER encoding of an X500Principal into a comma-separated string such as "CN=...,O=..."
 * by reading the bytes once through a stream. getName reads the outer SEQUENCE, then each SET
 * holding one attribute's SEQUENCE, OID and string value, and uses readTagLength for every header.
 * A recognized OID takes its short name from attributeNames at the same index as in oids, and
 * unrecognized ones are skipped. Reading consumes the stream, so a second getName call finds no
 * data and returns null.
 */
package com.huawei.anyoffice.home.model;

import com.huawei.anyoffice.log.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.Principal;

import javax.security.auth.x500.X500Principal;

/**
 * 解析X500Principal的DER编码，拼出可读的名称字符串
 */
public class DefX500Principal implements Principal {
	// rfc 1779 names
	private final byte[][] oids = { { (byte) 0x55, (byte) 0x04, (byte) 0x06 }, // country
			{ (byte) 0x55, (byte) 0x04, (byte) 0x08 }, // state
			{ (byte) 0x55, (byte) 0x04, (byte) 0x07 }, // locality
			{ (byte) 0x55, (byte) 0x04, (byte) 0x0A }, // organization
			{ (byte) 0x55, (byte) 0x04, (byte) 0x0B }, // org. unit
			{ (byte) 0x55, (byte) 0x04, (byte) 0x03 }, // common name
			{ (byte) 0x2A, (byte) 0x86, (byte) 0x48, (byte) 0x86,
					(byte) 0xF7, (byte) 0x0D, (byte) 0x01, (byte) 0x09,
					(byte) 0x01 } }; // e-mail

	private final String[] attributeNames = { "C", "ST", "L", "O", "OU", "CN",
			"E" };

	private ByteArrayInputStream in = null;

	public DefX500Principal(X500Principal destPrincipal) {
		if (null != destPrincipal) {
			this.in = new ByteArrayInputStream(destPrincipal.getEncoded());
		}
	}

	// 读取标签并返回其长度；标签不符或长度格式不支持时返回0
	private int readTagLength(int expectedTag) {
		int length = 0;
		// An expectedTag of -1 skips the tag check, for a value whose tag byte the caller has
		// already read. Examples: 0x13 gives 19, 0x81 0xC8 gives 200, and 0x82 0x01 0x2C gives
		// 300.
		if (expectedTag == -1 || (in.read()) == expectedTag) {
			int read = in.read();
			if (read < 128) {
				length = read;
			} else if (read == 0x81) {
				length = in.read();
			} else if (read == 0x82) {
				length = (in.read() << 8) + (in.read());
			}
		}

		return length;
	}

	@Override
	public String getName() {
		if (null == in) {
			return null;
		}
		StringBuilder dn = null;
		int oidsLength = oids.length;
		// Nine bytes fits the longest entry in oids.
		byte[] buffer = new byte[9];
		int outerLen = 0;
		outerLen = readTagLength(0x30);
		// the outer SEQUENCE must span the rest of the encoding
		if (outerLen == in.available()) {
			dn = new StringBuilder();
			while (true) {
				int rdnLen = readTagLength(0x31);
				// A zero length, from a tag mismatch, the end of the data or an empty element,
				// ends the scan with whatever has been appended so far.
				if (rdnLen == 0) {
					break;
				}
				int fieldLen = readTagLength(0x30);
				if (fieldLen == 0) {
					break;
				}
				int len = readTagLength(0x6);
				if (len == 0) {
					break;
				}
				int j;
				if (len <= buffer.length) {
					// get oid into buffer
					in.read(buffer, 0, len);

					// Entries are checked from last to first, comparing bytes back to front. If i
					// drops below zero, every byte matched and j keeps that index; otherwise the
					// loop leaves j at -1.
					for (j = oidsLength - 1; j > -1; j--) {
						int i = oids[j].length - 1;
						for (; i > -1; i--) {
							if (buffer[i] != oids[j][i]) {
								break;
							}
						}
						if (i < 0) {
							break;
						}
					}
				} else {
					in.skip(len);
					j = -1;
				}
				// get string field
				int code = in.read();
				len = readTagLength(-1);
				if (j > -1) {
					byte[] value = new byte[len];
					try {
						in.read(value);
						if (dn.length() > 0) {
							dn.append(',');
						}
						// tag 30 is a BMPString, encoded as UTF-16BE
						dn.append(attributeNames[j])
								.append('=')
								.append(new String(value,
										code == 30 ? "UTF-16BE" : "UTF-8"));
					} catch (IOException e) {
						Log.info("DefX500Principal -> ", "getName read IOException.");
					}

				} else {
					in.skip(len);
				}
			}
		}
		try {
			in.close();
		} catch (IOException e) {
			Log.info("DefX500Principal -> ", "getName close IOException.");
		}
		// An empty builder also maps to null, so a principal with no recognized attribute gives
		// null.
		return (dn == null || dn.length() == 0) ? null : dn.toString();
	}
}
