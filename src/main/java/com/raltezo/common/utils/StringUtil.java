/*
 * Offers null-tolerant string checks and parsing, plus a reversible AES cipher: encrypt gives
 * Base64 text that decrypt turns back into the original, and both pass through crypt with the key
 * held in KEY.
 */
package com.raltezo.common.utils;

import com.raltezo.common.exception.RaltezoRuntimeException;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 字符串工具
 */
public class StringUtil {
	/** 密码加密密钥(AES-128) */
	private static final SecretKeySpec KEY = new SecretKeySpec(
			"raltezo-asf-key!".getBytes(StandardCharsets.UTF_8), "AES");

	public static String nullToEmpty(Object o) {
		return null == o ? "" : o.toString();
	}

	public static boolean isNullOrEmpty(String s) {
		return null == s || s.isEmpty();
	}

	/**
	 * 按分隔符拆分，空字符串返回空数组
	 */
	public static String[] split(String s, String separator) {
		if (isNullOrEmpty(s)) {
			return new String[0];
		}
		// Pattern.quote makes the separator literal, so "." splits on dots rather than on every
		// character; trailing empty pieces are dropped, so "a,b," gives two elements.
		return s.split(Pattern.quote(separator));
	}

	public static boolean parseBoolean(String s, boolean defaultValue) {
		// Only a case-insensitive "true" gives true; other non-empty text such as "yes" gives
		// false, not the default.
		return isNullOrEmpty(s) ? defaultValue : Boolean.parseBoolean(s.trim());
	}

	public static int parseInt(String s, int defaultValue) {
		try {
			// Null falls into the catch through the trim call, as does bad text: " 42 " gives 42,
			// while "4x" gives the default.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static String emptyToDefault(String s, String defaultValue) {
		return isNullOrEmpty(s) ? defaultValue : s;
	}

	/**
	 * 可逆加密：相同的明文总得到相同的密文
	 */
	public static String encrypt(String s) {
		// Null is encrypted as the empty string, so decrypting the result gives "" rather than
		// null.
		return Base64.getEncoder().encodeToString(
				crypt(Cipher.ENCRYPT_MODE, nullToEmpty(s).getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * 解密encrypt的结果
	 */
	public static String decrypt(String s) {
		// Empty input returns "" without decoding; text that is not valid Base64 makes the decoder
		// throw IllegalArgumentException before crypt is reached.
		if (isNullOrEmpty(s)) {
			return "";
		}
		return new String(crypt(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(s)), StandardCharsets.UTF_8);
	}

	private static byte[] crypt(int mode, byte[] data) {
		try {
			// A new Cipher is made on each call, so callers share no cipher state; any failure is
			// rethrown as RaltezoRuntimeException.
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, KEY);
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new RaltezoRuntimeException("密码加解密失败", e);
		}
	}

	private StringUtil() {
	}
}
