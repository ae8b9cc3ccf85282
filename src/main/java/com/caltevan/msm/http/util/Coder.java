/*
 * Stateless digest helper with one static method.
 */
package com.caltevan.msm.http.util;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 摘要工具
 * 
 */
public class Coder {

	/**
	 * Returns the 32-character lowercase hex MD5 digest of the text's UTF-8 bytes.
	 */
	public static String encryptMD5(String data) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
		// Signum 1 keeps the digest non-negative, and %032x pads back the leading zero bytes that
		// BigInteger drops.
		return String.format("%032x", new BigInteger(1, digest));
	}

}
