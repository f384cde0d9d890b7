/*
 * URL-decodes input with secure.encoding and searches the result for the configured illegal web
 * pattern. It throws IllegalStringException on a match or on text that cannot be decoded.
 */
package com.ai.security.impl.rules;

import com.ai.security.SecurityConfig;
import com.ai.security.exceptions.AISecurityException;
import com.ai.security.exceptions.IllegalStringException;
import com.ai.security.interfaces.IValidationRule;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * 对内容做URL解码后，检查是否含有secure.illegal.web.string中的非法字符串，不区分大小写。
 */
public class EncodedIllegalStringRule implements IValidationRule {
	/**
	 * Stays null when the web string is blank, and validate then accepts everything.
	 */
	private Pattern pattern = null;

	public EncodedIllegalStringRule() {
		String webString = SecurityConfig.getInstance().getIllegalWebString();
		if (StringUtils.isNotBlank(webString)) {
			pattern = Pattern.compile(webString, Pattern.CASE_INSENSITIVE);
		}
	}

	public String getName() {
		return "illegal.web.string";
	}

	public void validate(String context) throws AISecurityException {
		if (pattern == null || context == null) {
			return;
		}
		String decoded;
		try {
			// URLDecoder also turns '+' into a space and an escape such as "%3C" into its
			// character before the search.
			decoded = URLDecoder.decode(context, SecurityConfig.getInstance().getEncoding());
		} catch (Exception e) {
			// A malformed % escape cannot be read, so it is not let through.
			throw new IllegalStringException("The input context can not be decoded: " + context);
		}
		Matcher matcher = pattern.matcher(decoded);
		// find() matches anywhere in the decoded text; the message reports only the matched part.
		if (matcher.find()) {
			throw new IllegalStringException("The decoded context contains illegal string: "
					+ matcher.group());
		}
	}
}
