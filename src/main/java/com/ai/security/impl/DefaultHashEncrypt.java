/*
 * Produces salted message digests as lowercase hex. The constructor settles and checks the
 * algorithm, getSalt draws a random string of the configured size, and hash digests the salt
 * followed by the plaintext in the configured hash encoding. Only the algorithm name is kept, so
 * no digest state carries over between calls.
 */
package com.ai.security.impl;

import com.ai.security.SecurityConfig;
import com.ai.security.interfaces.IEncrypt;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.lang.StringUtils;

/**
 * 加盐散列的缺省实现，算法、字符编码和盐的长度取自SecurityConfig。
 * @see com.ai.security.interfaces.IEncrypt
 */
public class DefaultHashEncrypt implements IEncrypt {
	/**
	 * Never blank after construction, and the JVM has already supplied a digest for it once.
	 */
	private String algorithm = null;

	/**
	 * @param algorithm 散列算法，为空时使用hash.algorithm配置项
	 */
	public DefaultHashEncrypt(String algorithm) {
		// Blank covers null, empty and whitespace-only names.
		if (StringUtils.isBlank(algorithm)) {
			algorithm = SecurityConfig.getInstance().getHashAlgorithm();
		}
		// Fail at construction, as DefaultRandomizer does, so hash never meets a missing algorithm.
		newDigest(algorithm);
		this.algorithm = algorithm;
	}

	/**
	 * 获取随机的盐，长度为hash.salt.size。
	 */
	public String getSalt() {
		// A new randomizer for each call; the length is read from hash.salt.size each time.
		return new DefaultRandomizer().getRandomString(SecurityConfig.getInstance().getSaltSize());
	}

	/**
	 * 对salt + plaintext做散列。
	 * @param salt 盐，null表示不加盐
	 * @return 小写十六进制的摘要，每个字节两个字符
	 */
	public String hash(String plaintext, String salt) {
		if (plaintext == null) {
			throw new IllegalArgumentException("plaintext should not be null.");
		}
		String encoding = SecurityConfig.getInstance().getHashEncoding();
		byte[] digestBytes;
		try {
			// A new digest for each call: this instance is shared by every caller.
			digestBytes = newDigest(algorithm).digest(
					(StringUtils.defaultString(salt) + plaintext).getBytes(encoding));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("can not support " + encoding, e);
		}
		StringBuffer hexValue = new StringBuffer();
		for (byte b : digestBytes) {
			// Masking with 0xff makes the byte unsigned, so -1 prints "ff" and 10 prints "0a"; a
			// 32-byte digest yields 64 characters.
			hexValue.append(String.format("%02x", b & 0xff));
		}
		return hexValue.toString();
	}

	/**
	 * Turns the checked NoSuchAlgorithmException into an unchecked one that names the algorithm.
	 */
	private static MessageDigest newDigest(String algorithm) {
		try {
			return MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("MessageDigest do not support " + algorithm + " algorithm", e);
		}
	}
}
