package org.quaridex.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

/**
 * File name filter that accepts the names matching a regular expression, for example
 * <code>.*\.reg|.*\.del</code>.
 */
public class JBJFFileFilter implements FilenameFilter
{
	/** Compiled pattern */
	private Pattern mpattern;
	
	/**
	 * This method initializes the filter
	 * @param inRegex regular expression a whole name must match
	 */
	public JBJFFileFilter(String inRegex)
	{
		// A bad expression throws PatternSyntaxException here.
		mpattern = Pattern.compile(inRegex);
	}
	
	/** @see FilenameFilter#accept(File, String) */
	public boolean accept(File dir, String name)
	{
		// matches() needs the whole name to match, so ".*\.reg" accepts "a.reg" but not
		// "a.reg.bak". The directory is not used.
		return mpattern.matcher(name).matches();
	}
}
