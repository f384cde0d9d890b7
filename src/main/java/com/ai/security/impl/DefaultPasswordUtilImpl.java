/*
 * Generates random passwords and scores password strength. generatorStrongPassword draws
 * characters from the four SecurityConstants character sets through a new DefaultRandomizer, then
 * shuffles them. verifyPasswordStrength rates a password from 0 to 5 by which of those same sets
 * its characters fall into, after a length check and a check against the weak-password list from
 * SecurityConfig.
 */
package com.ai.security.impl;

import com.ai.security.SecurityConfig;
import com.ai.security.SecurityConstants;
import com.ai.security.interfaces.IPasswordUtil;
import com.ai.security.interfaces.IRandomizer;

import java.util.Arrays;

import org.apache.commons.lang.StringUtils;

/**
 * 提供常用的与密码相关的方法。
 *
 */
public class DefaultPasswordUtilImpl implements IPasswordUtil{
	public DefaultPasswordUtilImpl() {
		
	}


	public String generatorStrongPassword() {
		
		IRandomizer random=new DefaultRandomizer();
		// Each count is 1 to 3 because the upper bound is exclusive, so digits get 7 minus both,
		// which is 1 to 5. With the single special character the password is always 8 long, for
		// example 2 lower, 3 upper, 2 digits and 1 special.
		int lowLetter = random.getRandomInteger(1,4);
		int upperLetter = random.getRandomInteger(1,4);
		int numberLetter = 7 - lowLetter - upperLetter;

		String lowString = random.getRandomString(lowLetter,SecurityConstants.CHARACTERS_LOWERCASE);
		String upperString = random.getRandomString(upperLetter,SecurityConstants.CHARACTERS_UPPERCASE);
		String numberString = random.getRandomString(numberLetter,SecurityConstants.CHARACTERS_NUMBER);
		String specialString = random.getRandomString(1,SecurityConstants.CHARACTERS_SPECIAL);
		String password = lowString + upperString + numberString + specialString;
		// Concatenation groups the classes in a fixed order, and the shuffle removes that order.
		password = arrangeString(password,random); 
		return password;
	}
   

	/**
	 * Swaps each position with a random index anywhere in the array, which can be the same
	 * position.
	 */
	private String arrangeString(String str, IRandomizer random) {
		char[] chars = str.toCharArray();
		int len = chars.length;
		for (int i = 0; i < len; i++) {
			int index = random.getRandomInteger(len);
			char tmp = chars[i];
			chars[i] = chars[index];
			chars[index] = tmp;
		}
		return String.valueOf(chars, 0, chars.length);
	}

	/*
	 * 检验密码的强度，强度从0-5。
	 * 1.弱口令库中相同则是0
	 * 2.少于6位是0
	 */
	public int verifyPasswordStrength(String password) {
		if (StringUtils.isBlank(password)) {
			throw new IllegalArgumentException("password should not be blank.");
		}
		
		int length = password.length();
		// Length is checked before the weak-password list, so a short password scores 0 without a
		// lookup.
		if (length < 6) {
			return 0;
		}

		boolean isSimplePassword = SecurityConfig.getInstance()
				.getSimplePassoword().contains(password);
		if (isSimplePassword) {
			return 0;
		}
		char[] chars = password.toCharArray();
		int lowLength = 0;
		int upperLength = 0;
		int specialLength = 0;
		int numberLength = 0;

		for (int i = 0, len = chars.length; i < len; i++) {

			// Arrays.binarySearch only gives correct results if each SecurityConstants array is
			// sorted ascending. A character in none of the four sets is not counted at all.
			if (Arrays.binarySearch(SecurityConstants.CHARACTERS_LOWERCASE,
					chars[i]) >= 0) {
				lowLength++;
			}
			if (Arrays.binarySearch(SecurityConstants.CHARACTERS_UPPERCASE,
					chars[i]) >= 0) {
				upperLength++;
			}
			if (Arrays.binarySearch(SecurityConstants.CHARACTERS_SPECIAL,
					chars[i]) >= 0) {
				specialLength++;
			}
			if (Arrays.binarySearch(SecurityConstants.CHARACTERS_NUMBER,
					chars[i]) >= 0) {
				numberLength++;
			}
		}
		// 大小写字母，特殊字符，数字
		if (lowLength > 0 && upperLength > 0 && numberLength > 0
				&& specialLength > 0) {
			return 5;
		} else if ((lowLength > 0 && upperLength > 0 && specialLength > 0)
				|| (lowLength > 0 && numberLength > 0 && specialLength > 0)
				|| (upperLength > 0 && numberLength > 0 && specialLength > 0)) {
			// 三种
			return 4;
		} else if ((lowLength > 0 && specialLength > 0)
				|| (upperLength > 0 && specialLength > 0)
				|| (numberLength > 0 && specialLength > 0)) {
			// 2种
			return 3;
		} else if (lowLength > 0 && upperLength > 0 && numberLength > 0) {
			// Lower, upper and digits with no special character also score 3, for example
			// "Abc123".
			return 3;
		} else if ((lowLength > 0 && upperLength > 0)
				|| (lowLength > 0 && numberLength > 0)
				|| (upperLength > 0 && numberLength > 0)) {
			// Two classes without a special character score 2, for example "abc123".
			return 2;

		} else {
			// A single class, such as "abcdef", or no recognised class at all scores 1.
			return 1;

		}
	}

}
