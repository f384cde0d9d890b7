package com.ai.security;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang.StringUtils;

public class SecurityUtil {
   
    private static String[] XSS_CHARS = new String[] { "<", ">", "\\", "\"", "'", "\\\"", "\\'", "=", "%", "../","+", "script:", "/script", "&lt;","&gt;","&amp;","u003c","u003e" };

    
	/**
	 * Returns null or empty input unchanged. Example: "<b>Hi</b>" loses "<" then ">" and becomes
	 * "bHi/b".
	 */
	public static String encode(String content)
			throws UnsupportedEncodingException {
		String tmp = null;
		// The regex dot stops at a line break, so only the rest of that line after "expression" is
		// dropped; this match is case-sensitive.
		if (content != null && !"".equals(content)) {
			// drop everything from "expression" to the end of the line
			content = content.replaceAll("expression.*", "");

			int index = -1;
			// remove each XSS token, both plain and URL-encoded, case-insensitively
			for (String xssChar : XSS_CHARS) {
				// The search ignores case and cuts that casing from the original, and replace
				// removes every occurrence of it; the loop repeats until no casing remains, so
				// "Script:" and "SCRIPT:" take two passes.
				while ((index = StringUtils.indexOfIgnoreCase(content,
						xssChar)) > -1) {
					tmp = content
							.substring(index, index + xssChar.length());
					content = content.replace(tmp, "");
				}

				String encodeChar = URLEncoder.encode(xssChar,
						"UTF-8");
				while ((index = StringUtils.indexOfIgnoreCase(content,
						encodeChar)) > -1) {
					tmp = content.substring(index, index
							+ encodeChar.length());
					content = content.replace(tmp, "");
				}
			}
		}
		return content;
	}

    /**
     * Encodes a String for use in HTML content, using the configured encoder.
     *
     * @param str String to be encoded.
     * @return encoded String.
     */
	public static String encodeForHTML(String str) {
		// Each encodeFor method delegates to the encoder SecurityFactory picked at class load from
		// secure.encoder.state.
		return SecurityFactory.getEncoder().encodeForHTML(str);

	}

    /**
     * Encodes a String for use in JavaScript, using the configured encoder.
     *
     * @param str String to be encoded.
     * @return encoded String.
     */
	public static String encodeForJavaScript(String str) {
		return SecurityFactory.getEncoder().encodeForJavaScript(str);
	}

    /**
     * Encodes a String for use in CSS, using the configured encoder.
     *
     * @param str String to be encoded.
     * @return encoded String.
     */
	public static String encodeForCSS(String str) {
		return SecurityFactory.getEncoder().encodeForCSS(str);

	}

    /**
     * Encodes a value for use in SQL for the given database type, using the configured encoder.
     *
     * @param databaseType the database the value is encoded for
     * @param value String to be encoded
     * @return encoded String.
     */
	public static String encodeForSQL(String databaseType, String value)
			throws Exception {
		return SecurityFactory.getEncoder().encodeForSQL(databaseType, value);

	}

    /**
     * Encodes a String that will be embedded in a shell command for the given OS,
     * using the configured encoder.
     *
     * @param osType the OS the command runs on
     * @param str    an OS command string
     * @return encoded String.
     */
	public static String encodeForOS(String osType, String str) {
		return SecurityFactory.getEncoder().encodeForOS(osType, str);
	}

	/**
     * Encodes a String for use in a URL, using the configured encoder.
     *
     * @param str String to be encoded.
     * @return encoded String.
     */
	public static String encodeForURL(String str) {
		return SecurityFactory.getEncoder().encodeForURL(str);
	}
}
