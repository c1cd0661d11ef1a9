/*
 * Builds random strings of letters and digits from a shared SecureRandom, and wraps the
 * commons-lang blank check.
 */
package com.selratra.util;

import java.security.SecureRandom;

import org.apache.commons.lang3.StringUtils;

public final class StringUtil {
	private StringUtil() {}

	private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final SecureRandom random = new SecureRandom();

	/**
	 * Random letters and digits of the given length.
	 */
	public static String getRandom(int length) {
		StringBuilder builder = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// Each character is drawn uniformly from the 62 letters and digits in CHARS; a length
			// of zero gives an empty string, and a negative one makes the StringBuilder
			// constructor throw.
			builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return builder.toString();
	}

	public static boolean isBlank(String str) {
		return StringUtils.isBlank(str);
	}
}
