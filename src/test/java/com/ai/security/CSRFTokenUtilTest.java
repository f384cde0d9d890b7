/*
 * Checks that the CSRF token is kept per session: generated once, returned unchanged on later
 * calls, and validated only by exact match.
 */
package com.ai.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ai.security.interfaces.ICSRFToken;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

public class CSRFTokenUtilTest {

	@Test
	public void tokenStaysWithinSessionAndValidates() throws Exception {
		ICSRFToken csrf = CSRFTokenUtil.getCSRFTokenImpl();
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setSession(new MockHttpSession());
		String token = csrf.getCSRFToken(request);
		// 40 lowercase hex characters.
		assertTrue(token, token.matches("[0-9a-f]{40}"));
		assertEquals(token, csrf.getCSRFToken(request));
		assertTrue(csrf.validateCSRFToken(request, token));
		// Same length with the characters shifted still fails.
		assertFalse(csrf.validateCSRFToken(request, token.substring(1) + "0"));
		// An empty token never validates.
		assertFalse(csrf.validateCSRFToken(request, ""));
	}
}
