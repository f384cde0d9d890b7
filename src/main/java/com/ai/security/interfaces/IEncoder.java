/*
 * Escapes untrusted text for HTML, JavaScript, CSS, SQL, OS command and URL output; SQL and OS
 * also take a target name.
 */
package com.ai.security.interfaces;

/**
 * 输出内容编码，防XSS、SQL和命令注入。
 */
public interface IEncoder {

	String encodeForHTML(String contextStr);

	String encodeForJavaScript(String contextStr);

	String encodeForCSS(String contextStr);

	String encodeForSQL(String codecName, String contextStr) throws Exception;

	String encodeForOS(String codecName, String contextStr);

	String encodeForURL(String contextStr);
}
