/*
 * Searches raw, undecoded input for the combined web and app illegal pattern, ignoring case, and
 * throws IllegalStringException naming the first match. The pattern is built once in the
 * constructor.
 */
package com.ai.security.impl.rules;

import com.ai.security.SecurityConfig;
import com.ai.security.exceptions.AISecurityException;
import com.ai.security.exceptions.IllegalStringException;
import com.ai.security.interfaces.IValidationRule;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * 检查内容中是否含有SecurityConfig.getIllegalString()中的非法字符串，不区分大小写。
 */
public class IllegalStringValidationRule implements IValidationRule {
	private Pattern pattern = null;

	public IllegalStringValidationRule() {
		SecurityConfig config = SecurityConfig.getInstance();
		// The string is always web + "|" + app; a blank side would leave an empty alternative
		// that matches every input, so it is dropped.
		String illegal = config.getIllegalString();
		if (StringUtils.isBlank(config.getIllegalWebString())) {
			// Drops the leading '|': with web blank and app "select", "|select" becomes "select".
			illegal = illegal.substring(1);
		}
		if (StringUtils.isBlank(config.getIllegalAppString())) {
			// Drops the trailing '|': with web "script" and app blank, the result is "script". If
			// both are blank the string ends as "" and no pattern is built.
			illegal = StringUtils.chop(illegal);
		}
		if (StringUtils.isNotBlank(illegal)) {
			pattern = Pattern.compile(illegal, Pattern.CASE_INSENSITIVE);
		}
	}

	public String getName() {
		return "illegal.string";
	}

	public void validate(String context) throws AISecurityException {
		if (pattern == null || context == null) {
			return;
		}
		Matcher matcher = pattern.matcher(context);
		if (matcher.find()) {
			throw new IllegalStringException("The input context contains illegal string: "
					+ matcher.group());
		}
	}
}
