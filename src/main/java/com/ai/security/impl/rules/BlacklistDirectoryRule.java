/*
 * Rejects a file path that contains any configured blacklisted directory text, throwing
 * IllegalFileException on the first match; a null path is accepted.
 */
package com.ai.security.impl.rules;

import com.ai.security.exceptions.AISecurityException;
import com.ai.security.exceptions.IllegalFileException;
import com.ai.security.interfaces.ISafetyFileRule;

import org.apache.commons.lang.StringUtils;

/**
 * 文件路径黑名单，路径中的'\'按'/'处理。
 */
public class BlacklistDirectoryRule implements ISafetyFileRule {
	private String[] directories = null;

	public BlacklistDirectoryRule(String[] directories) {
		this.directories = directories;
	}

	public String getName() {
		return "blacklist.directory";
	}

	public void validate(String filepath) throws AISecurityException {
		if (filepath == null) {
			return;
		}
		// "..\etc\x.txt" is compared as "../etc/x.txt", so an entry written with '/' covers both
		// separators; an entry may match anywhere in the path, not only at its start.
		String path = filepath.replace('\\', '/');
		for (String directory : directories) {
			// An empty config value gives one empty element, which every path would contain.
			if (StringUtils.isNotBlank(directory) && path.contains(directory)) {
				throw new IllegalFileException("The file directory is not allowed: " + filepath);
			}
		}
	}
}
