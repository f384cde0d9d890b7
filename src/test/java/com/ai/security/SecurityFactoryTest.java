/*
 * Exercises the randomizer, password utility and hash encryptor that SecurityFactory hands out,
 * under the shipped configuration.
 */
package com.ai.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ai.security.interfaces.IEncrypt;
import com.ai.security.interfaces.IPasswordUtil;
import com.ai.security.interfaces.IRandomizer;

import org.junit.Test;

/**
 * Random values, passwords and salted hashing, as SecurityFactory hands them out.
 */
public class SecurityFactoryTest {

	@Test
	public void randomValues() {
		IRandomizer randomizer = SecurityFactory.getRandomizer();
		// Every character comes from the given pool.
		String random = randomizer.getRandomString(6, "abcdef".toCharArray());
		assertTrue(random, random.matches("[a-f]{6}"));
		for (int i = 0; i < 50; i++) {
			int value = randomizer.getRandomInteger(3, 6);
			// min is inclusive and max exclusive, so only 3, 4 or 5.
			assertTrue(value >= 3 && value < 6);
		}
		try {
			// Three characters from a two-character pool are refused.
			randomizer.getRandomString(3, "ab".toCharArray());
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("wrong length", e.getMessage());
		}
	}

	@Test
	public void passwords() {
		IPasswordUtil passwordUtil = SecurityFactory.getPasswordUtil();
		String password = passwordUtil.generatorStrongPassword();
		// Generated passwords have 8 characters and the top strength 5.
		assertEquals(8, password.length());
		assertEquals(password, 5, passwordUtil.verifyPasswordStrength(password));
		// Four characters score 0 although all four kinds appear; "password" also scores 0 while
		// "abcdefg" scores 1.
		assertEquals(0, passwordUtil.verifyPasswordStrength("Ab1!"));
		assertEquals(0, passwordUtil.verifyPasswordStrength("password"));
		assertEquals(3, passwordUtil.verifyPasswordStrength("Abc123"));
		assertEquals(1, passwordUtil.verifyPasswordStrength("abcdefg"));
		try {
			// Blank input is refused with IllegalArgumentException rather than scored.
			passwordUtil.verifyPasswordStrength(" ");
			fail();
		} catch (IllegalArgumentException e) {
			// expected
		}
	}

	@Test
	public void saltedHash() {
		IEncrypt encrypt = SecurityFactory.getEncrypt();
		// An empty salt digests the plaintext alone; 64 hex characters make a 32-byte digest.
		assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
				encrypt.hash("abc", ""));
		assertEquals(encrypt.hash("secret", "s1"), encrypt.hash("secret", "s1"));
		// Only the salt differs, yet the digests differ.
		assertFalse(encrypt.hash("secret", "s1").equals(encrypt.hash("secret", "s2")));
		String salt = encrypt.getSalt();
		// The length follows hash.salt.size, here 32.
		assertEquals(32, salt.length());
		assertFalse(salt.equals(encrypt.getSalt()));
	}
}
