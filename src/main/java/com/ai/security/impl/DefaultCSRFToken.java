/*
 * Issues and checks per-session anti-forgery tokens. getCSRFToken lazily stores a random
 * 40-character hex token in the session under _CSRF_TOKEN_SESSION_S and returns it, and
 * validateCSRFToken compares a submitted value with that stored token by exact string equality.
 * Both methods consult CSRFTokenUtil.getState() first, and when it is false checking is switched
 * off. encodeSHA is a standalone helper that hex-encodes a SHA digest of a string.
 */
package com.ai.security.impl;

import com.ai.security.CSRFTokenUtil;
import com.ai.security.interfaces.ICSRFToken;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

public class DefaultCSRFToken implements ICSRFToken {
	
	/**
	 * Session attribute key that getCSRFToken and validateCSRFToken share; both must read and
	 * write the same key.
	 */
	public static String _CSRF_TOKEN_SESSION_S ="_CSRF_TOKEN_SESSION_S";

	private static final SecureRandom TOKEN_RANDOM = new SecureRandom();
     
	public String getCSRFToken(HttpServletRequest request) {

		String csrfToken = null;
		// With checking off, a fixed constant is returned and the session is not touched.
		if(!CSRFTokenUtil.getState()) {
			csrfToken = "123";
		}else if(request!= null && request.getSession()!= null && StringUtils.isNotBlank(request.getSession().getId())){
			// A token is generated only once per session and is then reused on every later call.
			if(request.getSession().getAttribute(_CSRF_TOKEN_SESSION_S) == null){
				request.getSession().setAttribute(_CSRF_TOKEN_SESSION_S, generateToken());
			}
			csrfToken = (String)request.getSession().getAttribute(_CSRF_TOKEN_SESSION_S);
		}

		 return csrfToken;

	}

	private String generateToken() {
		// The 20 random bytes become 40 hex characters; the zero padding keeps a byte such as 0x0a
		// as "0a" rather than "a", so the length is fixed.
		byte[] bytes = new byte[20];
		TOKEN_RANDOM.nextBytes(bytes);
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			int val = bytes[i] & 0xff;
			if (val < 16) {
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}
	
	public boolean validateCSRFToken(HttpServletRequest request,String inputCSRFToken) {
		
		 boolean isValid  = false;

		 // With checking off, any input, null included, is accepted.
		 if(!CSRFTokenUtil.getState()){
			  isValid = true;
		 }
		 else if(request!= null && request.getSession()!= null && StringUtils.isNotBlank(request.getSession().getId())){
			 
			 //where the session expired set it again direct
			 if(request.getSession().getAttribute(_CSRF_TOKEN_SESSION_S) == null){
				  // getCSRFToken already stores a new token at this point, so the comparison below
				  // runs against that fresh random value.
				  request.getSession().setAttribute(_CSRF_TOKEN_SESSION_S, getCSRFToken(request));
			 }
			
			 if(request.getSession().getAttribute(_CSRF_TOKEN_SESSION_S)!= null){
				 String sessionCSRFToken  = (String)request.getSession().getAttribute(_CSRF_TOKEN_SESSION_S);
				 // Blank or null input never matches, even if the stored token were blank.
				 if(StringUtils.isNotBlank(sessionCSRFToken) && StringUtils.isNotBlank(inputCSRFToken)
						 && sessionCSRFToken.equals(inputCSRFToken)){
					 isValid = true;
				 }
			 }
		}
		 
		return isValid;
	}

    public String encodeSHA(String inStr){
    	String retStr = null;
		// Blank or null input returns null without hashing.
		if( StringUtils.isNotBlank(inStr)) {
		  try{
	        // The JCA name "SHA" maps to SHA-1, which gives a 20-byte digest and therefore 40 hex
	        // characters.
	        MessageDigest sha = MessageDigest.getInstance("SHA");
	        byte[] byteArray = inStr.getBytes("UTF-8");
	        byte[] digestBytes = sha.digest(byteArray);
	        StringBuffer hexValue = new StringBuffer();
	        for(int i = 0; i < digestBytes.length; i++) {
	            int val = digestBytes[i] & 0xff;
	            if(val < 16) {
	                hexValue.append("0");
	            }
	            hexValue.append(Integer.toHexString(val));
	        }
	        
	        retStr = hexValue.toString();
		  
		  }catch(Exception e){
			// On any failure the result falls back to String.hashCode in decimal, which has a
			// different form from the hex digest.
			System.out.println("[WARN] Exception occurs when encode by SHA , use hashcode to replace it.");
			retStr = inStr.hashCode() + "";
			e.printStackTrace();
		  }
	    }
		return retStr;
   }
	
}
