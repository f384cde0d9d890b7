/*
 * Escapes text for one output context at a time. Each public method picks a shared ESAPI codec and
 * an immune set, then hands both to the private encode, which returns null for null input. The SQL
 * and OS variants choose the codec from a name compared without case. URL encoding reads the
 * character encoding from SecurityConfig on every call.
 */
package com.ai.security.impl;

import com.ai.security.SecurityConfig;
import com.ai.security.interfaces.IEncoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.owasp.esapi.codecs.CSSCodec;
import org.owasp.esapi.codecs.Codec;
import org.owasp.esapi.codecs.DB2Codec;
import org.owasp.esapi.codecs.HTMLEntityCodec;
import org.owasp.esapi.codecs.JavaScriptCodec;
import org.owasp.esapi.codecs.MySQLCodec;
import org.owasp.esapi.codecs.OracleCodec;
import org.owasp.esapi.codecs.UnixCodec;
import org.owasp.esapi.codecs.WindowsCodec;

/**
 * IEncoder的缺省实现，使用OWASP ESAPI的编码器按上下文编码。null输入返回null。
 */
public class DefaultEncoder implements IEncoder {

	/**
	 * Immune characters pass through unencoded: in "\"x\" & 'y'" the spaces stay while the quotes
	 * and ampersand become entities.
	 */
	private static final char[] IMMUNE_HTML = { ',', '.', '-', '_', ' ' };
	private static final char[] IMMUNE_JAVASCRIPT = { ',', '.', '_' };
	private static final char[] IMMUNE_CSS = { '#' };
	private static final char[] IMMUNE_SQL = { ' ' };
	/**
	 * Keeps the dash, so "rm -rf" under the Unix codec still shows "-rf" while spaces and other
	 * punctuation are escaped.
	 */
	private static final char[] IMMUNE_OS = { '-' };

	/**
	 * Each codec is created once and shared by every caller.
	 */
	private static final Codec HTML_CODEC = new HTMLEntityCodec();
	private static final Codec JAVASCRIPT_CODEC = new JavaScriptCodec();
	private static final Codec CSS_CODEC = new CSSCodec();
	private static final Codec MYSQL_CODEC = new MySQLCodec(MySQLCodec.Mode.STANDARD);
	private static final Codec ORACLE_CODEC = new OracleCodec();
	private static final Codec DB2_CODEC = new DB2Codec();
	private static final Codec WINDOWS_CODEC = new WindowsCodec();
	private static final Codec UNIX_CODEC = new UnixCodec();

	public String encodeForHTML(String contextStr) {
		return encode(HTML_CODEC, IMMUNE_HTML, contextStr);
	}

	public String encodeForJavaScript(String contextStr) {
		return encode(JAVASCRIPT_CODEC, IMMUNE_JAVASCRIPT, contextStr);
	}

	public String encodeForCSS(String contextStr) {
		return encode(CSS_CODEC, IMMUNE_CSS, contextStr);
	}

	/**
	 * @param codecName 数据库类型：mysql、oracle或db2，不区分大小写
	 * @throws Exception 不支持的数据库类型
	 */
	public String encodeForSQL(String codecName, String contextStr) throws Exception {
		Codec codec;
		// Compared without case, so "MySQL" selects the MySQL codec in standard mode.
		if ("mysql".equalsIgnoreCase(codecName)) {
			codec = MYSQL_CODEC;
		} else if ("oracle".equalsIgnoreCase(codecName)) {
			codec = ORACLE_CODEC;
		} else if ("db2".equalsIgnoreCase(codecName)) {
			codec = DB2_CODEC;
		} else {
			// Thrown before encode's null check, so an unknown type fails even for null input.
			throw new Exception("unsupported database type: " + codecName);
		}
		return encode(codec, IMMUNE_SQL, contextStr);
	}

	/**
	 * @param codecName 操作系统类型：windows，其余都按unix编码
	 */
	public String encodeForOS(String codecName, String contextStr) {
		// Any name but windows, including null or "linux", falls back to the Unix codec.
		Codec codec = "windows".equalsIgnoreCase(codecName) ? WINDOWS_CODEC : UNIX_CODEC;
		return encode(codec, IMMUNE_OS, contextStr);
	}

	/**
	 * 按secure.encoding配置的字符编码做URL编码。
	 */
	public String encodeForURL(String contextStr) {
		if (contextStr == null) {
			return null;
		}
		String encoding = SecurityConfig.getInstance().getEncoding();
		try {
			// Form encoding turns the space into '+': "a b&c=d" becomes "a+b%26c%3Dd".
			return URLEncoder.encode(contextStr, encoding);
		} catch (UnsupportedEncodingException e) {
			// SecurityConfig has already checked that this JVM supports the encoding.
			throw new RuntimeException("can not support " + encoding, e);
		}
	}

	private String encode(Codec codec, char[] immune, String contextStr) {
		if (contextStr == null) {
			return null;
		}
		return codec.encode(immune, contextStr);
	}
}
