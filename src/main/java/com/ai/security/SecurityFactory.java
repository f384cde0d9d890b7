/*
 * Builds one shared instance of each security service when the class loads, and hands the same
 * object to every caller. The encoder and validator are chosen by SecurityConfig's switches, with
 * the blank implementations used when a switch is off. The randomizer, hash encrypter and password
 * helper are always the default implementations.
 */
package com.ai.security;

import com.ai.security.blank.BlankEncoder;
import com.ai.security.blank.BlankValidator;
import com.ai.security.impl.DefaultEncoder;
import com.ai.security.impl.DefaultHashEncrypt;
import com.ai.security.impl.DefaultPasswordUtilImpl;
import com.ai.security.impl.DefaultRandomizer;
import com.ai.security.impl.DefaultValidator;
import com.ai.security.interfaces.IEncoder;
import com.ai.security.interfaces.IEncrypt;
import com.ai.security.interfaces.IPasswordUtil;
import com.ai.security.interfaces.IRandomizer;
import com.ai.security.interfaces.IValidator;

/**
 * 单例工厂
 * 
 */
public class SecurityFactory {

	//生成随机数
	private static IRandomizer randomizer = null;

	//输入内容编码防攻击
	private static IEncoder encoder = null;

	//散列加密 
	private static IEncrypt encrypt = null;

	//验证用户密码
	private static IPasswordUtil passwordUtil = null;

	//输入内容合法验证
	private static IValidator validator = null;

	static {
		boolean encoderState = SecurityConfig.getInstance().getEncoderState();
		// The switch defaults to true when its key is missing, so the default encoder is used
		// unless the config sets another value.
		if(!encoderState){
			//防xss攻击功能关闭，就用blank的编码实现
			encoder = new BlankEncoder();
		}else{
			//使用默认的防xss攻击的实现
			encoder = new DefaultEncoder();
		}
		
		boolean validatorState = SecurityConfig.getInstance().getValidatorState();
		if(!validatorState){
			//规则验证功能关闭，就用blank的验证实现
			validator = new BlankValidator();
		}else{
			//使用默认的规则验证的实现
			validator = new DefaultValidator();
		}
		
		randomizer = new DefaultRandomizer();
		encrypt = new DefaultHashEncrypt("");
		passwordUtil = new DefaultPasswordUtilImpl();
	}

	/**
	 * The constructor is private, so the class is used only through its static getters.
	 */
	private SecurityFactory() {
	}

	/**
	 * 
	 * @return IRandomizer
	 */
	public static IRandomizer getRandomizer() {
		return randomizer;
	}

	/**
	 * 
	 * @return IEncoder
	 */
	public static IEncoder getEncoder() {
		return encoder;
	}

	/**
	 * 
	 * @return IEncrypt
	 */
	public static IEncrypt getEncrypt() {
		return encrypt;
	}

	/**
	 * 
	 * @return IPasswordUtil
	 */
	public static IPasswordUtil getPasswordUtil() {
		return passwordUtil;
	}

	/**
	 * 
	 * @return IValidator
	 */
	public static IValidator getValidator() {
		return validator;
	}

}
