/*
 * Implements IEncoder by returning every input unchanged, so no escaping happens for any output
 * context; codecName is ignored and null input returns null.
 */
package com.ai.security.blank;

import com.ai.security.interfaces.IEncoder;

public class BlankEncoder implements IEncoder {

	public String encodeForJavaScript(String contextStr) {
		return contextStr;
	}

	public String encodeForSQL( String codecName, String contextStr) {
		return contextStr;
	}

	public String encodeForHTML(String contextStr) {
		return contextStr;
	}

	public String encodeForOS(String codecName, String contextStr) {
		return contextStr;
	}

	public String encodeForCSS(String contextStr) {
		return contextStr;
	}

	public String encodeForURL(String contextStr) {
		return contextStr;
	}

}
