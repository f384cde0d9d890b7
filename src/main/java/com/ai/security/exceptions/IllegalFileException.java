/*
 * Checked exception for a rejected file; it carries only a message.
 */
package com.ai.security.exceptions;

/**
 * 非法文件异常。
 *
 */
public class IllegalFileException extends AISecurityException {
	private static final long serialVersionUID = 1L;

	public IllegalFileException(String message) {
		super(message);
	}
}
