/*
 * Hands out and checks a per-session CSRF token for a request.
 */
package com.ai.security.interfaces;

import javax.servlet.http.HttpServletRequest;

/**
 * CSRF令牌，保存在session中。
 */
public interface ICSRFToken {

	String getCSRFToken(HttpServletRequest request);

	boolean validateCSRFToken(HttpServletRequest request, String inputCSRFToken);
}
