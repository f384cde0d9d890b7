/*
 * A named rule that checks a file path and throws to reject it.
 */
package com.ai.security.interfaces;

import com.ai.security.exceptions.AISecurityException;

/**
 * 文件路径的校验规则。
 */
public interface ISafetyFileRule extends ISecurityRule {

	void validate(String filepath) throws AISecurityException;
}
