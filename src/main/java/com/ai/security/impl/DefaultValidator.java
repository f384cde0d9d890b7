/*
 * Checks strings, HTTP requests, file paths and input streams, either against named rules fetched
 * from ValidationRuleFactory or against length limits and character lists passed in. A rule-based
 * check looks up a rule by name and skips the check when none is registered; otherwise it calls
 * the rule's validate method, and a rejection is logged at error level and rethrown unchanged. The
 * overloads that take maxStrLength and allowNull run the null and length check first and only then
 * the rule or character check, so the first failure stops the rest.
 */
package com.ai.security.impl;

import com.ai.security.SecurityConfig;
import com.ai.security.ValidationRuleFactory;
import com.ai.security.exceptions.AISecurityException;
import com.ai.security.exceptions.StringValidatorException;
import com.ai.security.interfaces.ISafetyFileRule;
import com.ai.security.interfaces.ISecurityRule;
import com.ai.security.interfaces.IValidationRule;
import com.ai.security.interfaces.IValidator;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * IValidator实现类。
 * <p>根据ValidationRuleFactory中获取到的校验规则对比校验内容进行相应的校验。
 * @see ValidationRuleFactory
 */
public class DefaultValidator implements IValidator {
	private static transient Log log = LogFactory.getLog(DefaultValidator.class);

	/**
	 * 根据传入的ISafetyFileRule[]依次校验文件合法性。
	 * @param filepath 文件路径
	 * @param rules 校验规则数组
	 * @throws AISecurityException 文件非法异常
	 */
	public void checkFile(String filepath, ISafetyFileRule[] rules) throws AISecurityException {

		// A null rule array means no checks. Otherwise rules run in array order, and the first
		// rejection stops the loop so later rules are skipped.
		if (rules == null)
			return;
		for(int i=0,len = rules.length;i<len;i++){
			try {
				rules[i].validate(filepath);
			} catch (AISecurityException e) {
				if (log.isErrorEnabled()) {
					log.error(e.getMessage(), e);
				}
				throw e;
			}
		}
	}
	/**
	 * 根据ValidationRuleFactory中获取到的校验规则对传入的内容进行校验。
	 * @param contextStr 校验内容
	 * @param validationName 校验规则名称
	 * @throws AISecurityException 存入的内容非法异常
	 * @see com.ai.security.interfaces.IValidator.checkContext
	 * @see com.ai.security.ValidationRuleFactory
	 */
	public void checkContext(String contextStr, String validationName) throws AISecurityException{
		
		// The rule registered under validationName must implement IValidationRule, or this cast
		// fails with ClassCastException.
		IValidationRule rule =(IValidationRule) ValidationRuleFactory.get(validationName);
		
		// An unregistered name is not an error, so the content passes.
		if(rule == null){
			if (log.isDebugEnabled()) {
				log.debug("there is no rule for " + validationName);
			}
			return;
		}
		
		try {
			rule.validate(contextStr);
		} catch (AISecurityException e) {
			if (log.isErrorEnabled()) {
				log.error(e.getMessage(), e);
			}
			throw e;
		}
	}

	/**
	 * 根据ValidationRuleFactory中获取到的校验规则对传入的HttpServletRequest的queryString和header中内容进行合法性校验。
	 */
	public void checkHttpServletRequest(HttpServletRequest request) throws AISecurityException{

		// Here a null request is an argument error rather than a validation failure.
		if (request == null) {
			throw new IllegalArgumentException("request should not be null.");
		}
		
		String queryString = request.getQueryString();

		if (StringUtils.isNotBlank(queryString)) {
			// The raw query string is checked first, then its decoded form in secure.encoding, so
			// percent-encoded content also meets illegal.string. A malformed escape is rejected.
			executeValidationRule(queryString, "http.querystring");
			
			String decodeQueryString;
			try {
				// A charset name the JVM does not support also ends here and becomes a validation
				// failure.
				decodeQueryString = URLDecoder.decode(queryString,
						SecurityConfig.getInstance().getEncoding());
			} catch (Exception e) {
				throw new StringValidatorException(
						"The query string can not be decoded: " + e.getMessage());
			}
			// The decoded text goes to illegal.string, not http.querystring; for example, "a%3Cb"
			// is checked raw and then as "a<b".
			executeValidationRule(decodeQueryString, "illegal.string");				
		}		

		Enumeration enume = request.getHeaderNames();

		// Each header name is checked before its value, and the first rejection ends the scan.
		while (enume.hasMoreElements()) {
			String headerName = (String) enume.nextElement();
			executeValidationRule(headerName,"http.header.name");

			String headerValue =  request.getHeader(headerName);
			executeValidationRule(headerValue,"http.header.value");
		}
		
		
	}

	/**
	 * 根据ValidationRuleFactory中获取到的校验规则对传入的filepath文件名进行合法性校验。
	 * 默认规则为检查文件后缀名是否在系统文件类型黑名单的列表中。
	 * @param filepath 文件路径
	 * @throws AISecurityException 文件非法异常
	 */
	public void checkFileFormat(String filepath) throws AISecurityException {
		// The rule under this name must implement ISafetyFileRule; when it is absent, the path
		// passes.
		ISecurityRule rule=ValidationRuleFactory.get("blacklist.file.format");
		if(rule==null)
			return;
		ISafetyFileRule sfRule=(ISafetyFileRule) rule;
		try {
			sfRule.validate(filepath);
		} catch (AISecurityException e) {
			if (log.isErrorEnabled()) {
				log.error(e.getMessage(), e);
			}
			throw e;
		}
	}
	
	/**
	 * 根据ValidationRuleFactory中获取到的校验规则对传入的filepath文件名进行合法性校验。
	 * 默认规则为检查文件路径名是否在系统文件路径黑名单的列表中。
	 * @param filepath 文件路径
	 * @throws AISecurityException 文件非法异常
	 */
	public void checkFileDirectory(String filepath) throws AISecurityException {
		// The same pattern applies, with the directory blacklist rule under its own name.
		ISecurityRule rule=ValidationRuleFactory.get("blacklist.directory");
		if(rule==null)
			return;
		ISafetyFileRule sfRule=(ISafetyFileRule) rule;
		try {
			sfRule.validate(filepath);
		} catch (AISecurityException e) {
			if (log.isErrorEnabled()) {
				log.error(e.getMessage(), e);
			}
			throw e;
		}
	}
	

	/**
	 * 根据ValidationRuleFactory中获取到的名字为illegal.string和illegal.web.string的校验规则，对传入的contextStr字符串进行校验。
	 * 默认的规则为对常用的非法字符串进行检查。
	 * @param contextStr 需要检查的字符串。
	 * @throws AISecurityException 字符串中包含有非法字符异常
	 */
	public void checkIllegalString(String contextStr) throws AISecurityException{
		// illegal.string runs first, so when both rules would reject the input, its exception is
		// the one thrown.
		executeValidationRule(contextStr, "illegal.string");
		
		executeValidationRule(contextStr, "illegal.web.string");
	}

	/**
	 * 执行指定的校验规则。
	 * @param context 校验内容
	 * @param ruleName 校验规则名
	 * @throws AISecurityException
	 */
	private void executeValidationRule(String context,String ruleName) throws AISecurityException{
		// A missing rule passes silently; a present rule must be an IValidationRule or the cast
		// fails.
		ISecurityRule rule=ValidationRuleFactory.get(ruleName);
		if(rule!=null){
			IValidationRule vr=(IValidationRule) rule;
			try {
				vr.validate(context);
			} catch (AISecurityException e) {
				if (log.isErrorEnabled()) {
					log.error(e.getMessage(), e);
				}
				throw e;
			}
		}
	}
	
	@Override
	public void checkContext(String contextStr, int maxStrlength,
			boolean allowNull) throws AISecurityException {
		
		// A null string passes when allowNull is true and is then never length-checked.
		if (null == contextStr && !allowNull) {
			throw new StringValidatorException("context should not be null.");
		}
		
		// Length counts UTF-16 chars: with maxStrlength 5, "abcdef" (6 chars) is rejected and
		// "abcde" passes.
		if (contextStr != null && contextStr.length() > maxStrlength) {
			throw new StringValidatorException(
					"The length of context is over.");
		}
		
	}
	
	@Override
	public void checkContext(String contextStr, String validationName,
			int maxStrLength, boolean allowNull) throws AISecurityException {
		
		// The length check runs first, so an over-long string fails before any rule lookup.
		checkContext(contextStr,maxStrLength,allowNull);
		checkContext(contextStr,validationName);
	}
	

	@Override
	public void checkContextWithWhiteChars(String contextStr, char[] whiteChars)
			throws AISecurityException {

		// A null or empty whitelist disables the check instead of rejecting everything.
		if (whiteChars == null || whiteChars.length == 0) {
			return;
		}
 
		// Blank input, including whitespace-only text, returns before any character is compared.
		if (StringUtils.isBlank(contextStr)) {
			return;
		}

		char[] context_chars = contextStr.toCharArray();
		int iLen = context_chars.length;
		// The first character missing from whiteChars is named in the exception; for example,
		// whiteChars {a,b} with "abc" fails on 'c'.
		for (int i = 0; i < iLen; i++) {
			boolean isContain = isContainChar(context_chars[i],whiteChars);
			if (!isContain) {
				throw new StringValidatorException(
						"The input context contains illegal char: "
								+ context_chars[i]);
			}
		}
	}


	@Override
	public void checkContextWithWhiteChars(String contextStr,
			char[] whiteChars, int maxStrLength, boolean allowNull)
			throws AISecurityException {
		
		checkContext(contextStr,maxStrLength,allowNull);
		checkContextWithWhiteChars(contextStr,whiteChars);
	}

	/**
	 * 查找 字符c 是否在字符数组chars中存在.
	 */
	private boolean isContainChar(char c, char[] chars) {
		
		boolean flag = false;

		// A linear scan, so the list needs no sorting and its cost grows with the list size for
		// each character checked.
		int jLen = chars.length;
		for (int j = 0; j < jLen; j++) {
			if (c == chars[j]) {
				flag = true;
				break;
			}
		}
		
		return flag;
	}
	
	

	@Override
	public void checkContextWithBlackChars(String contextStr, char[] blackChars)
			throws AISecurityException {
		
		// A null or empty blacklist means nothing is forbidden.
		if (blackChars == null || blackChars.length == 0) {
			return;
		}

		if (StringUtils.isBlank(contextStr)) {
			return;
		}

		char[] context_chars = contextStr.toCharArray();
		int iLen = context_chars.length;
		// Fails on the first forbidden character in string order.
		for (int i = 0; i < iLen; i++) {
			boolean isContain = isContainChar(context_chars[i],blackChars);
			if (isContain) {
				throw new StringValidatorException(
						"The input context contains illegal char: "
								+ context_chars[i]);
			}
		}

	}

	@Override
	public void checkContextWithBlackChars(String contextStr,
			char[] blackChars,int maxStrLength, boolean allowNull)
			throws AISecurityException {
		
		checkContext(contextStr,maxStrLength,allowNull);
		checkContextWithBlackChars(contextStr,blackChars);
		
	}	

	@Override
	public void checkInputStream(InputStream input, int maxLength)
			throws IOException, AISecurityException {
		
		
		// A null stream passes without any check.
		if (input == null) {
			return;
		}
		
		int length = 0;
		try{
		  // A stream that supports mark is counted by reading up to one byte past the limit and
		  // then reset; any other stream is compared by available() and is not read.
		  if (input.markSupported()) {
			  // The read limit maxLength + 1 matches the most bytes the loop can read, so reset()
			  // can return to the mark and the caller reads the stream from where it was.
			  input.mark(maxLength + 1);
			  // The loop stops after maxLength + 1 bytes; for example, maxLength 3 on a 10-byte
			  // stream reads 4, and 4 > 3 fails the check.
			  while (length <= maxLength && input.read() != -1) {
				  length++;
			  }
			  input.reset();
		  } else {
			  length = input.available();
		  }
		}catch(IOException e){
			throw e;
		}
		
		if (length > maxLength) {
			throw new AISecurityException("the length of input over "+maxLength+"byte");
		}
	}
}
