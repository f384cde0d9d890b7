/*
 * Wraps one SecureRandom, created per instance with the algorithm named in SecurityConfig, and
 * derives random strings, integers, longs and booleans from it. Each string character is an
 * independent uniform pick from the given array.
 */
package com.ai.security.impl;

import com.ai.security.SecurityConfig;
import com.ai.security.SecurityConstants;
import com.ai.security.interfaces.IRandomizer;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * 随机生成器的缺省实现类。
 * @see com.ai.security.interfaces.IRandomizer
 */
public class DefaultRandomizer implements IRandomizer{
	private SecureRandom secureRandom=null;
	/**
	 * 默认构造方法。
	 * 根据随机数算法配置项randomAlgorithm创建SecureRandom对象。
	 */
	public DefaultRandomizer(){
		String algorithm=SecurityConfig.getInstance().getRandomAlgorithm();
		try {
			secureRandom=SecureRandom.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			// An unsupported configured algorithm makes construction fail with an unchecked
			// exception instead of falling back to a default.
			throw new RuntimeException("SecureRandom do not support "+algorithm+" algorithm",e);
		}
	}

	/**
	 * 获取随机的字符串，字符串中字符都是从SecurityConstants.CHARACTERS_ALL中随机获得的。
	 * @param length 要获取的字符串长度，不能小于等于0
	 * @return 随机的字符串，由字母、数字和特殊字符组成。
	 */
	public String getRandomString(int length) {
		return getRandomString(length, SecurityConstants.CHARACTERS_ALL);
	}

	/**
	 * 获取随机的字符串，字符串中字符都是从characters中随机获得的。
	 * @param length 要获取的字符串长度，不能小于等于0
	 * @param characters  字符集合，不能为空，数组长度不能小于字符串长度。
	 */
	public String getRandomString(int length, char[] characters) {
		// Null, not an exception, signals a zero or negative length.
		if(length<=0)
			return null;
		
		// Null is also returned for a null or empty character set.
		if(characters==null || characters.length==0)
			return null;
		
		// The length may not exceed the set size, even though picks are made with replacement and
		// repeats can still occur.
		if(length>characters.length)
			throw new IllegalArgumentException("wrong length");
		
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<length;i++){
			int r=secureRandom.nextInt(characters.length);
			sb.append(characters[r]); 
		}
		return sb.toString();
	}

	/**
	 * 获取随机的整数。
	 * @param min  要获取的整数大于等于min。
	 * @param max  要获取的整数小于max。
	 */
	public int getRandomInteger(int min, int max) {
		// nextInt needs a positive bound, so max must exceed min or IllegalArgumentException is
		// thrown; for example, getRandomInteger(1,4) yields 1, 2 or 3.
		return secureRandom.nextInt(max-min)+min;
	}

	/**
	 * 获取随机的长整数。
	 */
	public long getRandomLong() {
		return secureRandom.nextLong();
	}

	/**
	 * 获取随机的boolean值。
	 */
	public boolean getRandomBoolean() {
		return secureRandom.nextBoolean();
	}

	/**
	 * 获取随机的整数。
	 * @param length  要获取的整数小于length。
	 * @return 返回一个在0与length-1(含)，均匀分布的随机整数
	 */
	public int getRandomInteger(int length) {
		// length must be positive for the same reason, or nextInt throws IllegalArgumentException.
		return secureRandom.nextInt(length);
	}
}
