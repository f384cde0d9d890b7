/*
 * Supplies random salts and salted digests of plaintext.
 */
package com.ai.security.interfaces;

/**
 * 加盐散列。
 */
public interface IEncrypt {

	String getSalt();

	String hash(String plaintext, String salt);
}
