/*
 * Checked exception for a rejected string; it carries only a message.
 */
package com.ai.security.exceptions;

/**
 * 非法字符串异常。
 */
public class IllegalStringException extends AISecurityException {

	private static final long serialVersionUID = 1L;

	public IllegalStringException(String s) {
		super(s);
	}

}
