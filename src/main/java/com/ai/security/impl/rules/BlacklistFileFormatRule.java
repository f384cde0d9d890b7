/*
 * Rejects a file path whose extension equals a blacklisted format, ignoring case; a null path is
 * accepted.
 */
package com.ai.security.impl.rules;

import com.ai.security.exceptions.AISecurityException;
import com.ai.security.exceptions.IllegalFileException;
import com.ai.security.interfaces.ISafetyFileRule;

import org.apache.commons.lang.StringUtils;

/**
 * 文件后缀名黑名单，不区分大小写。
 */
public class BlacklistFileFormatRule implements ISafetyFileRule {
	private String[] formats = null;

	public BlacklistFileFormatRule(String[] formats) {
		this.formats = formats;
	}

	public String getName() {
		return "blacklist.file.format";
	}

	public void validate(String filepath) throws AISecurityException {
		if (filepath == null) {
			return;
		}
		// Text after the last dot of the whole path: "a/b.EXE" gives "EXE", "x.tar.gz" gives "gz",
		// and a path with no dot gives "", which no non-blank entry equals.
		String extension = StringUtils.substringAfterLast(filepath, ".");
		for (String format : formats) {
			// An empty config value gives one empty element, which matches nothing.
			if (StringUtils.isNotBlank(format) && format.equalsIgnoreCase(extension)) {
				throw new IllegalFileException("The file format is not allowed: " + filepath);
			}
		}
	}
}
