/*
 * Pins the exact output of each SecurityUtil encoder, and of SecurityUtil.encode, which strips
 * markup.
 */
package com.ai.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class SecurityUtilTest {

	@Test
	public void encodesForEachContext() throws Exception {
		// Quotes, apostrophe and slash become entities while spaces stay.
		assertEquals("&lt;b&gt;&quot;x&quot; &amp; &#x27;y&#x27;&lt;&#x2f;b&gt;",
				SecurityUtil.encodeForHTML("<b>\"x\" & 'y'</b>"));
		assertEquals("\\x3C\\x2Fscript\\x3E", SecurityUtil.encodeForJavaScript("</script>"));
		assertEquals("red\\3b x\\3a y", SecurityUtil.encodeForCSS("red;x:y"));
		assertEquals("a\\' OR \\'1\\'\\=\\'1", SecurityUtil.encodeForSQL("MySQL", "a' OR '1'='1"));
		assertEquals("a'' OR ''1''=''1", SecurityUtil.encodeForSQL("oracle", "a' OR '1'='1"));
		// "linux" is not windows, so the Unix codec backslash-escapes every character but letters
		// and the immune dash.
		assertEquals("ls\\;\\ rm\\ -rf\\ \\/", SecurityUtil.encodeForOS("linux", "ls; rm -rf /"));
		assertEquals("dir^&^ del", SecurityUtil.encodeForOS("Windows", "dir& del"));
		assertEquals("a+b%26c%3Dd", SecurityUtil.encodeForURL("a b&c=d"));
	}

	@Test
	public void unknownDatabaseTypeIsNamed() {
		try {
			// The message must name the rejected type.
			SecurityUtil.encodeForSQL("access", "x");
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("access"));
		}
	}

	@Test
	public void encodeRemovesPlainAndUrlEncodedTokens() throws Exception {
		// encode drops angle brackets, percent-encoded ones too: "a%3Cb" becomes "ab".
		assertEquals("bHi/b", SecurityUtil.encode("<b>Hi</b>"));
		assertEquals("ab", SecurityUtil.encode("a%3Cb"));
		assertEquals("\u0130b", SecurityUtil.encode("\u0130<b>"));
		// The expression(...) call is removed while the newline and the following text remain.
		assertEquals("color: \nnext", SecurityUtil.encode("color: expression(alert(1))\nnext"));
	}
}
