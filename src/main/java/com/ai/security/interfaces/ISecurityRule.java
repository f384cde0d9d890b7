/*
 * The common base of rules: the name they are looked up by.
 */
package com.ai.security.interfaces;

/**
 * 安全校验规则，ValidationRuleFactory按名字登记和查找。
 */
public interface ISecurityRule {

	String getName();
}
