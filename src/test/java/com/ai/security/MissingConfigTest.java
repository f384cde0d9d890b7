/*
 * Shows that encoding still works on built-in defaults when the named configuration resource
 * cannot be found.
 */
package com.ai.security;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A configuration resource that is not on the classpath; surefire runs this class in a JVM of its
 * own.
 */
public class MissingConfigTest {

	@BeforeClass
	public static void nameMissingConfig() {
		// Must be set before any library class is used in this JVM.
		System.setProperty("aisecurity.config.filepath", "missing.properties");
	}

	@Test
	public void defaultsApply() {
		assertEquals("&lt;", SecurityUtil.encodeForHTML("<"));
	}
}
