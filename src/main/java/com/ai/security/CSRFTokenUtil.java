/*
 * Decides once, at class load, whether CSRF tokens are on and which ICSRFToken class to build,
 * using SecurityConfig's secure.csrf.state and secure.csrf.impl values. getCSRFTokenImpl then
 * loads that class by name and returns a fresh instance on each call.
 */
package com.ai.security;

import com.ai.security.interfaces.ICSRFToken;

import org.apache.commons.lang.ClassUtils;
import org.apache.commons.lang.StringUtils;

public class CSRFTokenUtil {
	
	public static boolean _CSRF_STATE = false;
	public static String _CSRF_IMPL = "com.ai.security.impl.DefaultCSRFToken";
	
	static{
		String csrfStateProStr = SecurityConfig.getInstance().getCSRFTokenState();
		if(StringUtils.isNotBlank(csrfStateProStr)){
			csrfStateProStr = csrfStateProStr.trim();
			// Only "true", in any letter case, turns the state on; a missing, blank or other value
			// leaves it false.
			if("true".equalsIgnoreCase(csrfStateProStr)){
				_CSRF_STATE = true;
			}
		}
		
		String csrfImplProStr = SecurityConfig.getInstance().getCSRFTokenImpl();
		if(StringUtils.isNotBlank(csrfImplProStr)){
			_CSRF_IMPL = csrfImplProStr.trim();
		}
	}
	
	public static ICSRFToken getCSRFTokenImpl() throws Exception{
		Class retClass = Class.forName(_CSRF_IMPL);
		
		// Rejects a configured class that does not implement ICSRFToken before newInstance tries
		// to build it.
		if(!ClassUtils.isAssignable(retClass,ICSRFToken.class)){
			throw new Exception("Class " + _CSRF_IMPL + " not implements " + ICSRFToken.class.getName() + " interface");
		}
		return (ICSRFToken) retClass.newInstance();
	}
	
	public static boolean getState(){
		return _CSRF_STATE;
	}

}
