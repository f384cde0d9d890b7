/*
 * Walks through HTML escaping, illegal-string checks, password generation and scoring, and salted
 * hashing, printing each result to standard output.
 */
package com.ai.security;

import com.ai.security.exceptions.AISecurityException;
import com.ai.security.interfaces.IEncrypt;
import com.ai.security.interfaces.IPasswordUtil;
import com.ai.security.interfaces.IValidator;

/**
 * The README's example: the library as a web application would call it.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		String comment = "<script>alert('hi')</script>";
		// Angle brackets and quotes come out as entities.
		System.out.println("HTML:      " + SecurityUtil.encodeForHTML(comment));

		IValidator validator = SecurityFactory.getValidator();
		String[] inputs = { "a plain comment", "1; drop table users" };
		for (String input : inputs) {
			try {
				// Acceptance depends on the configured illegal strings; a rejection prints the
				// exception message and the loop goes on.
				validator.checkIllegalString(input);
				System.out.println("accepted:  " + input);
			} catch (AISecurityException e) {
				System.out.println("rejected:  " + input + " (" + e.getMessage() + ")");
			}
		}

		IPasswordUtil passwordUtil = SecurityFactory.getPasswordUtil();
		String password = passwordUtil.generatorStrongPassword();
		System.out.println("password:  " + password + " strength "
				+ passwordUtil.verifyPasswordStrength(password));

		IEncrypt encrypt = SecurityFactory.getEncrypt();
		String salt = encrypt.getSalt();
		System.out.println("salt:      " + salt);
		// The digest depends on the salt, so that salt must be kept with the hash to check the
		// password later.
		System.out.println("hash:      " + encrypt.hash(password, salt));
	}
}
