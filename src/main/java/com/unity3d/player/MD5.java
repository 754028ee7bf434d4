/*
 * Hashes text to a 32-character lowercase hex string.
 */
package com.unity3d.player;

import java.security.MessageDigest;

/**
 * Lower-case hex MD5 of the UTF-8 text (the ck check value).
 */
public class MD5 {

	public static String getMD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// & 0xff maps the signed byte to 0–255, so -1 prints as ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are always present on Java platforms, so this path is rethrown
			// unchecked instead of declared.
			throw new RuntimeException(e);
		}
	}
}
