/*
 * Loads a configuration with only the web illegal string and shows the validator neither rejects
 * every input nor misses the web pattern.
 */
package com.ai.security;

import static org.junit.Assert.fail;

import com.ai.security.exceptions.IllegalStringException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A configuration with no secure.illegal.app.string; surefire runs this class in a JVM of its own.
 */
public class WebOnlyConfigTest {

	@BeforeClass
	public static void loadWebOnlyConfig() {
		// Must be set before the first library call in this JVM.
		System.setProperty("aisecurity.config.filepath", "web-only.properties");
	}

	@Test
	public void blankAppSideDoesNotRejectEverything() throws Exception {
		// An empty alternative left in the pattern would reject this sentence too.
		SecurityFactory.getValidator().checkIllegalString("a plain sentence");
		try {
			// Uppercase still matches, since the pattern ignores case.
			SecurityFactory.getValidator().checkIllegalString("<SCRIPT>");
			fail();
		} catch (IllegalStringException e) {
			// expected
		}
	}
}
