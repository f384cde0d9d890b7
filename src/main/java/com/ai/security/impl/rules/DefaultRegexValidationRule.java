/*
 * Checks a string against the regex configured under this rule's name, compiled once in the
 * constructor from SecurityConfig's validation map.
 */
package com.ai.security.impl.rules;

import com.ai.security.SecurityConfig;
import com.ai.security.exceptions.AISecurityException;
import com.ai.security.exceptions.IllegalStringException;
import com.ai.security.interfaces.IValidationRule;

import java.util.regex.Pattern;

/**
 * 正则校验规则，正则取自配置项secure.validation.名字，整个内容必须匹配。
 */
public class DefaultRegexValidationRule implements IValidationRule {
	private String name = null;
	private Pattern pattern = null;

	public DefaultRegexValidationRule(String name) {
		this.name = name;
		// The lookup happens at construction, so the rule keeps the configuration as it stood
		// then.
		this.pattern = Pattern.compile((String) SecurityConfig.getInstance().getValidationMap()
				.get(name));
	}

	public String getName() {
		return name;
	}

	public void validate(String context) throws AISecurityException {
		// matches() needs the whole string to fit: under the header-name rule "X-Token" passes and
		// "X Token" fails. Null is accepted unchecked.
		if (context != null && !pattern.matcher(context).matches()) {
			throw new IllegalStringException("The input context does not match rule " + name
					+ ": " + context);
		}
	}
}
