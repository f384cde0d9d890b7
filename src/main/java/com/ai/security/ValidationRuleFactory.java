/*
 * Registers every validation rule by name once, at class load, and lets callers fetch a rule by
 * that name. The rules are the illegal-string rule, the directory and file-format blacklists built
 * from SecurityConfig's lists, the encoded illegal-string rule, and one regex rule per
 * secure.validation entry. All of them go into a synchronized map, which get only reads.
 */
package com.ai.security;

import com.ai.security.impl.rules.BlacklistDirectoryRule;
import com.ai.security.impl.rules.BlacklistFileFormatRule;
import com.ai.security.impl.rules.DefaultRegexValidationRule;
import com.ai.security.impl.rules.EncodedIllegalStringRule;
import com.ai.security.impl.rules.IllegalStringValidationRule;
import com.ai.security.interfaces.ISafetyFileRule;
import com.ai.security.interfaces.ISecurityRule;
import com.ai.security.interfaces.IValidationRule;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ValidationRuleFactory {
    private static transient Log log = LogFactory.getLog(ValidationRuleFactory.class);
    /**
     * When two rules report the same name, the later put replaces the earlier one.
     */
    private static Map<String, ISecurityRule> ruleMapping = Collections.synchronizedMap(new HashMap<String, ISecurityRule>());

    static {
        IValidationRule rule = new IllegalStringValidationRule();
        ruleMapping.put(rule.getName(), rule);
        
        List list = SecurityConfig.getInstance().getInsecureDirectory();
		// Turns the read-only config list into the array that the rule constructor takes; an
		// absent key gives an empty array.
		String[] directory = (String[])list.toArray(new String[list.size()]);
        ISafetyFileRule directoryRule = new BlacklistDirectoryRule(directory);
        ruleMapping.put(directoryRule.getName(), directoryRule);
        
        List flist = SecurityConfig.getInstance().getInsecureFileformat();
		String[] formats = (String[])flist.toArray(new String[flist.size()]);
        ISafetyFileRule formatRule = new BlacklistFileFormatRule(formats);
        ruleMapping.put(formatRule.getName(), formatRule);
        
        IValidationRule encodeIllegalRule = new EncodedIllegalStringRule();
        // Stored under the fixed key illegal.web.string, not under a name taken from the rule.
        ruleMapping.put("illegal.web.string",encodeIllegalRule);
        
        Map regexMap  = SecurityConfig.getInstance().getValidationMap();
        
        Iterator it = regexMap.keySet().iterator();
        while(it.hasNext()){
            String key = (String)it.next();
            
            // Each rule is built from a map key, the part left after the secure.validation.
            // prefix; the regex value itself is not passed here.
            IValidationRule vRule = new DefaultRegexValidationRule(key);
            ruleMapping.put(vRule.getName(), vRule);
        }
        
        if(log.isDebugEnabled()){
            StringBuilder sb = new StringBuilder("ValidationRuleFactory has loaded rules:\n");
            Iterator rmit = ruleMapping.keySet().iterator();
            while(rmit.hasNext()){
                String iName = (String)rmit.next();
                sb.append(iName+"\n");
            }
            log.debug(sb.toString());
        }
    }
    
    public static ISecurityRule get(String name) {
    	// A blank or unknown name gives null, so callers must check the result.
    	if(StringUtils.isBlank(name)){
    		return null;
    	}
        return ruleMapping.get(name);
    }
}
