/*
 * Generates strong passwords and scores password strength.
 */
package com.ai.security.interfaces;

/**
 * 密码相关的方法。
 */
public interface IPasswordUtil {

	String generatorStrongPassword();

	/**
	 * 检验密码的强度，强度从0-5。
	 */
	int verifyPasswordStrength(String password);
}
