/*
 * Implements every IValidator check with an empty body, so any input, null included, is accepted
 * and none of the methods ever throws.
 */
package com.ai.security.blank;

import com.ai.security.exceptions.AISecurityException;
import com.ai.security.interfaces.ISafetyFileRule;
import com.ai.security.interfaces.IValidator;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;

/**
 * 实现自IValidator接口，主要是给自定义的IValidator接口的实现作空实现。
 */
public class BlankValidator implements IValidator {

	
	/**
	 * No rule is looked up for validationName, so unknown names pass too.
	 */
	public void checkContext(String contextStr, String validationName) throws AISecurityException {
	}

	@Override
	public void checkIllegalString(String contextStr) throws AISecurityException {
	}

	/**
	 * The request, its query string and its headers are never read.
	 */
	@Override
	public void checkHttpServletRequest(HttpServletRequest request)
			throws AISecurityException {
	}

	/**
	 * The rules are never invoked, so no ISafetyFileRule.validate call runs.
	 */
	@Override
	public void checkFile(String filepath, ISafetyFileRule[] rules)
			throws AISecurityException {
	}

	@Override
	public void checkFileFormat(String filepath) throws AISecurityException {
	}

	@Override
	public void checkFileDirectory(String filepath) throws AISecurityException {
	}

	/**
	 * maxStrlength and allowNull have no effect, so a null or over-long string passes.
	 */
	@Override
	public void checkContext(String contextStr, int maxStrlength,
			boolean allowNull) throws AISecurityException {
	}

	@Override
	public void checkContext(String contextStr, String validationName,
			int maxStrLength, boolean allowNull) throws AISecurityException {
	}

	/**
	 * whiteChars is ignored, so any character passes.
	 */
	@Override
	public void checkContextWithWhiteChars(String contextStr, char[] whiteChars)
			throws AISecurityException {
	
	}

	@Override
	public void checkContextWithWhiteChars(String contextStr,
			char[] whiteChars, int maxStrLength, boolean allowNull)
			throws AISecurityException {
	}

	/**
	 * blackChars is ignored, so listed characters are not rejected.
	 */
	@Override
	public void checkContextWithBlackChars(String contextStr, char[] blackChars)
			throws AISecurityException {
		
	}

	@Override
	public void checkContextWithBlackChars(String contextStr,
			char[] blackChars, int maxStrLength, boolean allowNull)
			throws AISecurityException {
		
	}

	/**
	 * The stream is neither read nor marked, so its position is left as the caller set it.
	 */
	@Override
	public void checkInputStream(InputStream input, int maxLength) throws IOException,
			AISecurityException {
	}

}
