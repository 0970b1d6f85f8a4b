package org.quaridex.tasks;

import org.quaridex.plugin.IJBJFPluginCipher;

/** The tests' cipher plugin: the plain text is the encrypted text reversed. */
public class ReverseCipher implements IJBJFPluginCipher
{
	/**
	 * Reversal is its own inverse: decrypt("terces") gives "secret".
	 */
	public String decrypt(String inText)
	{
		return new StringBuilder(inText).reverse().toString();
	}
}
