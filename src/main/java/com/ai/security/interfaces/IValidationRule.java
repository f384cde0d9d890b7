/*
 * A named rule that checks string content and throws to reject it.
 */
package com.ai.security.interfaces;

import com.ai.security.exceptions.AISecurityException;

/**
 * 字符串内容的校验规则。
 */
public interface IValidationRule extends ISecurityRule {

	void validate(String context) throws AISecurityException;
}
