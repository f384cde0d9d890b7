/*
 * Raised by DefaultValidator when null, length or character checks reject input.
 */
package com.ai.security.exceptions;

/**  
 * 字符串校验异常。
 */
public class StringValidatorException extends AISecurityException {
	private static final long serialVersionUID = 1L;

	public StringValidatorException(String s) {
		super(s);
	}
}
