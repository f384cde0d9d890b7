/*
 * Validates untrusted input: strings, requests, file paths and streams. Every check returns
 * normally to accept and throws AISecurityException to reject.
 */
package com.ai.security.interfaces;

import com.ai.security.exceptions.AISecurityException;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;

/**
 * 输入内容合法验证。
 */
public interface IValidator {

	void checkContext(String contextStr, String validationName) throws AISecurityException;

	void checkIllegalString(String contextStr) throws AISecurityException;

	void checkHttpServletRequest(HttpServletRequest request) throws AISecurityException;

	/**
	 * Applies only the rules passed in, so a format-only array lets a "../" path through.
	 */
	void checkFile(String filepath, ISafetyFileRule[] rules) throws AISecurityException;

	void checkFileFormat(String filepath) throws AISecurityException;

	void checkFileDirectory(String filepath) throws AISecurityException;

	/**
	 * allowNull decides whether null passes; a longer string than the maximum is rejected, e.g.
	 * "abcdef" against 5.
	 */
	void checkContext(String contextStr, int maxStrlength, boolean allowNull)
			throws AISecurityException;

	void checkContext(String contextStr, String validationName, int maxStrLength,
			boolean allowNull) throws AISecurityException;

	/**
	 * Every character must be in whiteChars; the black-char variants instead reject any character
	 * found in blackChars.
	 */
	void checkContextWithWhiteChars(String contextStr, char[] whiteChars)
			throws AISecurityException;

	void checkContextWithWhiteChars(String contextStr, char[] whiteChars, int maxStrLength,
			boolean allowNull) throws AISecurityException;

	void checkContextWithBlackChars(String contextStr, char[] blackChars)
			throws AISecurityException;

	void checkContextWithBlackChars(String contextStr, char[] blackChars, int maxStrLength,
			boolean allowNull) throws AISecurityException;

	/**
	 * Rejects a stream holding more than maxLength bytes; exactly maxLength passes.
	 */
	void checkInputStream(InputStream input, int maxLength)
			throws IOException, AISecurityException;
}
