/*
 * Checked base exception for the security checks; it carries only a message.
 */
package com.ai.security.exceptions;

public class AISecurityException extends Exception {
     
	private static final long serialVersionUID = 1L;

	protected AISecurityException(){
    	super();
    }
	
    public AISecurityException(String string) {
		super(string);
	}
    
}
