/*
 * Runs DefaultValidator's string, request, file and stream checks under the shipped configuration,
 * pairing each accepted input with near misses that must be rejected. Rejection means an
 * AISecurityException; the rejects helper turns its absence into a failure.
 */
package com.ai.security;

import static org.junit.Assert.fail;

import com.ai.security.exceptions.AISecurityException;
import com.ai.security.interfaces.ISafetyFileRule;
import com.ai.security.interfaces.IValidator;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.SequenceInputStream;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * DefaultValidator with the shipped security.properties.
 */
public class ValidatorTest {
	/**
	 * One validator shared by every test here.
	 */
	private final IValidator validator = SecurityFactory.getValidator();

	/**
	 * A check that must throw.
	 */
	private interface Check {
		/**
		 * Declares Exception so anonymous checks can call methods with checked exceptions.
		 */
		void run() throws Exception;
	}

	/**
	 * Only AISecurityException counts as rejection; the AssertionError from fail() and any other
	 * exception escape the catch and fail the test.
	 */
	private static void rejects(Check check) throws Exception {
		try {
			check.run();
			fail("not rejected");
		} catch (AISecurityException e) {
			// expected
		}
	}

	@Test
	public void illegalStrings() throws Exception {
		validator.checkIllegalString("a plain sentence");
		rejects(new Check() {
			public void run() throws Exception {
				// Caught in the raw text.
				validator.checkIllegalString("select * from t");
			}
		});
		rejects(new Check() {
			public void run() throws Exception {
				// A percent-escaped script keyword, caught only after decoding.
				validator.checkIllegalString("%73cript");
			}
		});
		rejects(new Check() {
			public void run() throws Exception {
				// A lone '%' cannot be URL-decoded, so it is rejected.
				validator.checkIllegalString("100%");
			}
		});
	}

	@Test
	public void contextChecks() throws Exception {
		// The header-name regex accepts a hyphenated name.
		validator.checkContext("X-Token", "http.header.name");
		validator.checkContext(null, 5, true);
		validator.checkContextWithWhiteChars("abba", "ab".toCharArray());
		validator.checkContextWithBlackChars("abba", "<>".toCharArray());
		rejects(new Check() {
			public void run() throws Exception {
				// The space breaks the whole-string match.
				validator.checkContext("X Token", "http.header.name");
			}
		});
		rejects(new Check() {
			public void run() throws Exception {
				// Six characters exceed the maximum of 5.
				validator.checkContext("abcdef", 5, true);
			}
		});
		rejects(new Check() {
			public void run() throws Exception {
				// allowNull false makes null a rejection.
				validator.checkContext(null, 5, false);
			}
		});
		rejects(new Check() {
			public void run() throws Exception {
				// 'c' is outside the whitelist.
				validator.checkContextWithWhiteChars("abc", "ab".toCharArray());
			}
		});
		rejects(new Check() {
			public void run() throws Exception {
				// '<' is on the blacklist.
				validator.checkContextWithBlackChars("a<b", "<>".toCharArray());
			}
		});
	}

	/**
	 * A realistic browser request whose headers hold parentheses, semicolons, commas, slashes and
	 * '*', all of which the shipped rules must accept.
	 */
	private static MockHttpServletRequest browserRequest() {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/list");
		request.setQueryString("page=2&sort=name");
		request.addHeader("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) Firefox/120.0");
		request.addHeader("Accept", "text/html,application/xhtml+xml,*/*;q=0.8");
		request.addHeader("Cookie", "JSESSIONID=0A1B2C; theme=dark");
		return request;
	}

	@Test
	public void httpRequests() throws Exception {
		validator.checkHttpServletRequest(browserRequest());
		final MockHttpServletRequest query = browserRequest();
		// The query holds a percent-encoded script tag.
		query.setQueryString("q=%3Cscript%3E");
		rejects(new Check() {
			public void run() throws Exception {
				validator.checkHttpServletRequest(query);
			}
		});
		final MockHttpServletRequest header = browserRequest();
		// A line break inside a header value that would begin another header line.
		header.addHeader("X-Note", "a\r\nSet-Cookie: x=1");
		rejects(new Check() {
			public void run() throws Exception {
				validator.checkHttpServletRequest(header);
			}
		});
	}

	@Test
	public void files() throws Exception {
		validator.checkFileFormat("docs/a.txt");
		validator.checkFileDirectory("docs/a.txt");
		rejects(new Check() {
			public void run() throws Exception {
				// Extension comparison ignores case.
				validator.checkFileFormat("a/b.EXE");
			}
		});
		rejects(new Check() {
			public void run() throws Exception {
				// Backslashes are read as '/' before the directory check.
				validator.checkFileDirectory("..\\etc\\x.txt");
			}
		});
		// Only the format rule, so no directory rule runs.
		final ISafetyFileRule[] rules = { (ISafetyFileRule) ValidationRuleFactory
				.get("blacklist.file.format") };
		// Passes despite "../" because no directory rule is in the array.
		validator.checkFile("../a.txt", rules);
		rejects(new Check() {
			public void run() throws Exception {
				validator.checkFile("a.jsp", rules);
			}
		});
	}

	@Test
	public void inputStreamOverItsLimit() throws Exception {
		// Exactly the limit passes; one byte more fails.
		validator.checkInputStream(new ByteArrayInputStream(new byte[4]), 4);
		rejects(new Check() {
			public void run() throws Exception {
				validator.checkInputStream(new ByteArrayInputStream(new byte[5]), 4);
			}
		});
		// available() of this stream counts only the first part, 2 of its 5 bytes.
		rejects(new Check() {
			public void run() throws Exception {
				// Rejected here, so the limit is checked against bytes actually read rather than
				// available().
				validator.checkInputStream(new BufferedInputStream(new SequenceInputStream(
						new ByteArrayInputStream(new byte[2]), new ByteArrayInputStream(new byte[3]))), 4);
			}
		});
	}
}
