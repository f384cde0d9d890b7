/*
 * Holds the security settings that the whole program shares, as one lazily built instance. The
 * constructor reads a properties file from the classpath, and initial copies each known key into a
 * field. A field keeps its default when its value is blank, unsupported or unparseable. Algorithm
 * and charset names are probed against the running JVM before they are accepted. Getters hand the
 * settings out, wrapping the lists and the validation map read-only. CSRFTokenUtil,
 * SecurityFactory and ValidationRuleFactory read them in their static initializers.
 */
package com.ai.security;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Security包的配置文件，单例模式，全局只有一份object
 * 
 */
public final class SecurityConfig {
	private static transient Log log = LogFactory.getLog(SecurityConfig.class);
	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built object, so
	 * another thread cannot see a half-initialised instance.
	 */
	private volatile static SecurityConfig instance = null;
	/**
	 * Separator for list-valued keys; it is passed to String.split, so it is read as a regular
	 * expression.
	 */
	private static String PROPERTY_CONFIG_SEPARATOR = ",";

	public static SecurityConfig getInstance() {
		// The outer check skips locking once the instance exists. The inner check, made inside the
		// lock, stops two threads that both saw null from building two instances.
		if (instance == null) {
			synchronized (SecurityConfig.class) {
				if (instance == null) {
					instance = new SecurityConfig();
				}
			}
		}
		return instance;
	}

	/**
	 * Loads the classpath resource named by the aisecurity.config.filepath system property, else
	 * security.properties. A missing resource is skipped and an IOException is only printed; initial
	 * then works on empty properties, so every default below stays.
	 */
	private SecurityConfig() {
		String filepath = System.getProperty("aisecurity.config.filepath");
		if (filepath == null || "".equals(filepath)) {
			filepath = "security.properties";
		}
		InputStream input = Thread.currentThread().getContextClassLoader()
				.getResourceAsStream(filepath);
		Properties properties = new Properties();
		try {
			if (input != null) {
				properties.load(input);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				input = null;
			}
		}
		// 初始化properties
		this.initial(properties);
	}

	private String randomAlgorithm = "SHA1PRNG";
	private String hashAlgorithm = "SHA-256";
	private String hashEncoding = "UTF-8";
	/**
	 * Both false values are replaced in initial, where getBooleanValue defaults each state to true
	 * when its key is missing or blank.
	 */
	private boolean encoderState = false;
	private boolean validatorState = false;
	/**
	 * These three lists are replaced in initial by fixed-size lists from Arrays.asList.
	 */
	private List simplePasswordList = new ArrayList();
	private List insecureFileformat = new ArrayList();
	private List insecureDirectory = new ArrayList();
	private String webIllegalString = "";
	private String appIllegalString = "";
	/**
	 * Replaced in initial by the web and app strings joined with a pipe.
	 */
	private String illegalString = "document.cookie|href|script|select |select/|select\\(|select\\*|insert |insert/" +
			"|insert\\(|insert\\*|update |update/|update\\(|update\\*" +
			"|delete |delete/|delete\\(|delete\\*" +
			"|truncate |truncate/|truncate\\(|truncate\\*" +
			"|exec |exec/|exec\\(|exec\\*" +
			"|drop |drop/|drop\\(|drop\\*";
	/**
	 * Filled by initMapValue with the secure.validation.* entries, keyed by the part of each key
	 * after the prefix.
	 */
	private Map validationMap = new HashMap();
	private String encoding = "UTF-8";
	/**
	 * These two stay null when the secure.csrf.* keys are absent, and CSRFTokenUtil then keeps its
	 * own defaults.
	 */
	private String strCSRFTokenImpl = null;
	private String strCSRFTokenState = null;
	private int saltSize = 32;

	@SuppressWarnings("unchecked")
	private void initial(Properties properties) {
		String value;
		// 读取properties里是否有secure.random.algorithm这个属性
		value = (String) properties.get("secure.random.algorithm");
		if (StringUtils.isNotBlank(value)) {
			value = value.trim();
			// 如果在JVM里也支持这个安全算法
			try {
				// The instance is requested only to test whether the JVM offers the algorithm; it
				// is discarded, and on failure SHA1PRNG stays.
				SecureRandom.getInstance(value);
				this.randomAlgorithm = value;
			} catch (NoSuchAlgorithmException e) {
				if (log.isErrorEnabled()) {
					log
							.error("secure.random.algorithm config error,can not "
									+ "support "
									+ value
									+ ",will use the default value.");
				}
			}
		}

		// 读取properties里是否有hash.algorithm这个属性
		value = (String) properties.get("hash.algorithm");
		if (StringUtils.isNotBlank(value)) {
			value = value.trim();
			// 如果在JVM里也支持这个安全算法
			try {
				// Same probe for the digest; an unknown name keeps SHA-256.
				MessageDigest.getInstance(value);
				this.hashAlgorithm = value;
			} catch (NoSuchAlgorithmException e) {
				if (log.isErrorEnabled()) {
					log
							.error("hash.algorithm config error,can not support "
									+ value
									+ ",will use the default value.");
				}
			}
		}

		// 读取properties里是否有hash.encoding这个属性
		value = (String) properties.get("hash.encoding");
		if (StringUtils.isNotBlank(value)) {
			value = value.trim();
			// 如果在JVM里也支持这个字符编码类型
			try {
				"".getBytes(value);
				this.hashEncoding = value;
			} catch (UnsupportedEncodingException e) {
				if (log.isErrorEnabled()) {
					log
							.error("hash.encoding config error,can not support "
									+ value
									+ ",will use the default value.");
				}
			}
		}

		// 读取properties里是否有secure.encoder.state这个属性
		this.encoderState = this
				.getBooleanValue("secure.encoder.state", properties, true);

		// 读取properties里是否有secure.validator.state这个属性
		this.validatorState = this.getBooleanValue("secure.validator.state",
				properties, true);

		// 读取properties里是否有secure.simple.password这个属性
		String[] passwords = this.getArrayValue("secure.simple.password",
				PROPERTY_CONFIG_SEPARATOR, properties);
		// Elements are not trimmed, so "a, b" gives "a" and " b". A missing key gives an empty
		// list.
		this.simplePasswordList = Arrays.asList(passwords);

		// 读取properties里是否有secure.insecure.fileformat这个属性
		String[] fileformat = this.getArrayValue(
				"secure.insecure.fileformat", PROPERTY_CONFIG_SEPARATOR,
				properties);
		this.insecureFileformat = Arrays.asList(fileformat);

		// 读取properties里是否有secure.insecure.directory这个属性
		String[] directory = this.getArrayValue("secure.insecure.directory",
				PROPERTY_CONFIG_SEPARATOR, properties);
		this.insecureDirectory = Arrays.asList(directory);

		// 读取properties里是否有illegal.web.string这个属性
		String webString = this.getStringValue("secure.illegal.web.string",
				properties);
		if(StringUtils.isNotBlank(webString)){
			this.webIllegalString = webString;
		}
		// 读取properties里是否有illegal.app.string这个属性
		String appString = this.getStringValue("secure.illegal.app.string",
				properties);
		if(StringUtils.isNotBlank(appString)){
			this.appIllegalString = appString;
		}
		
		// Always rebuilt from the two parts. For example, web "a|b" and app "x" give "a|b|x", and
		// with both unset the result is the pipe alone.
		this.illegalString = this.webIllegalString+"|"+this.appIllegalString;
		
		// 读取secure.validation开始的属性作为正则规则
		this.initMapValue("secure.validation", this.validationMap, properties);
		
		// getStringValue returns null for a missing key, so the null case and the blank case both
		// fall to UTF-8 below.
		this.encoding = this.getStringValue("secure.encoding",
				properties);
		if(StringUtils.isNotBlank(encoding)){
			try {
				"".getBytes(encoding);
			} catch (UnsupportedEncodingException e) {
				if (log.isErrorEnabled()) {
					log.error("secure.encoding config error,can not support "
									+ encoding
									+ ",will use the default value.");
				}
				this.encoding = "UTF-8";
			}
		}else{
			this.encoding = "UTF-8";
		}
		
		// Both CSRF values are kept as raw trimmed text; CSRFTokenUtil interprets them.
		this.strCSRFTokenState = this.getStringValue("secure.csrf.state",
				properties);
		
		this.strCSRFTokenImpl = this.getStringValue("secure.csrf.impl",
				properties);
		
		String saltSizeString = this.getStringValue("hash.salt.size",
				properties);
		
		if(StringUtils.isNotBlank(saltSizeString)){
			try {
				// The value was already trimmed by getStringValue, so " 16 " parses as 16. Any
				// parse failure falls back to 32.
				this.saltSize = Integer.parseInt(saltSizeString);
			} catch (Exception e) {
				if (log.isErrorEnabled()) {
					log
							.error("hash.salt.size config error,can not support "
									+ saltSizeString
									+ ",will use the default value.");
				}
				this.saltSize = 32;
			}
		}else{
			this.saltSize = 32;
		}
	}

	public String getRandomAlgorithm() {
		return randomAlgorithm;
	}

	public String getHashAlgorithm() {
		return hashAlgorithm;
	}

	public String getHashEncoding() {
		return hashEncoding;
	}

	public boolean getEncoderState() {
		return encoderState;
	}

	public boolean getValidatorState() {
		return validatorState;
	}

	public String getIllegalWebString(){
		return this.webIllegalString;
	}
	
	public String getIllegalAppString(){
		return this.appIllegalString;
	}
	
	public String getIllegalString() {
		return this.illegalString;
	}

	public List getSimplePassoword() {
		// The getters return read-only views over the lists built in initial.
		return Collections.unmodifiableList(this.simplePasswordList);
	}

	public List getInsecureFileformat() {
		return Collections.unmodifiableList(this.insecureFileformat);
	}

	public List getInsecureDirectory() {
		return Collections.unmodifiableList(this.insecureDirectory);
	}

	public Map getValidationMap() {
		return Collections.unmodifiableMap(this.validationMap);
	}
	
	public String getEncoding() {
		return this.encoding;
	}
	
	public String getCSRFTokenImpl() {
		return this.strCSRFTokenImpl;
	}
	
	public String getCSRFTokenState() {
		return this.strCSRFTokenState;
	}
	
	public int getSaltSize() {
		return this.saltSize;
	}
	
	/**
	 * Trims only non-blank values. A missing key gives null, and a whitespace-only value is
	 * returned unchanged.
	 */
	private String getStringValue(String key, Properties properties) {
		String value = (String) properties.get(key);
		if (StringUtils.isNotBlank(value)) {
			value = value.trim();
		}
		return value;
	}

	/**
	 * 
	 * @param key
	 * @param properties
	 * @return 如果没有key对应的属性,返回默认值
	 */
	private boolean getBooleanValue(String key, Properties properties,
			boolean defaultValue) {
		String value = this.getStringValue(key, properties);
		boolean result = false;
		if (StringUtils.isNotBlank(value)) {
			// Boolean.valueOf yields true only for "true" in any case, so a value such as "yes"
			// turns the setting off instead of using the default.
			result = Boolean.valueOf(value);
		} else {
			result = defaultValue;
		}
		return result;
	}

	/**
	 * 
	 * @param key
	 * @param separator
	 * @param properties
	 * @return 如果没有key对应的属性,返回size为0的数组
	 */
	private String[] getArrayValue(String key, String separator,
			Properties properties) {
		String value = this.getStringValue(key, properties);
		if (value == null) {
			return new String[0];
		}
		// A whitespace-only value is not null, so it comes back as a single untrimmed element.
		return value.split(separator);
	}

	// 把以prefix开头的属性去掉前缀后放入target
	private void initMapValue(String prefix, Map target, Properties properties) {
		Set set = properties.keySet();
		Iterator it = set.iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			// The test has no trailing dot, so a key such as secure.validationX also matches.
			if (key.startsWith(prefix)) {
				String value = properties.getProperty(key);
				// prefix plus "." is a regular expression whose dot matches any one character.
				// secure.validation.email becomes email. A key equal to the prefix alone has
				// nothing to match and is stored unchanged.
				String newKey = key.replaceFirst(prefix + ".", "");
				target.put(newKey, value);
			}
		}
	}

	
	/**
	 * Prints the resolved encoding; calling getInstance builds the singleton and loads the file.
	 */
	public static void main(String[] args){
		System.out.println(SecurityConfig.getInstance().getEncoding());
	}
}
