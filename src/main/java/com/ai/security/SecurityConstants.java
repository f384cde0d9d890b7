/*
 * Defines the character pools that random strings and generated passwords draw from, as static
 * arrays built once when the class loads.
 */
package com.ai.security;

/**
 * 随机值和密码用的字符集合。前四个按升序排列，DefaultPasswordUtilImpl对它们二分查找。
 */
public final class SecurityConstants {

	public static final char[] CHARACTERS_LOWERCASE = "abcdefghijklmnopqrstuvwxyz".toCharArray();

	public static final char[] CHARACTERS_UPPERCASE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	public static final char[] CHARACTERS_NUMBER = "0123456789".toCharArray();

	public static final char[] CHARACTERS_SPECIAL = "!#$%&*+-.=?@^_".toCharArray();

	/**
	 * Joined as lowercase, uppercase, digits, special, so these 76 characters are not in ascending
	 * order and cannot be binary-searched.
	 */
	public static final char[] CHARACTERS_ALL = (String.valueOf(CHARACTERS_LOWERCASE)
			+ String.valueOf(CHARACTERS_UPPERCASE) + String.valueOf(CHARACTERS_NUMBER)
			+ String.valueOf(CHARACTERS_SPECIAL)).toCharArray();

	private SecurityConstants() {
	}
}
