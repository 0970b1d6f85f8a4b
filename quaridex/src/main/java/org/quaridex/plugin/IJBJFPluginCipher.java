package org.quaridex.plugin;

/**
 * A cipher plugin.  The database plugin decrypts a connection's password with it
 * before it opens the connection.
 */
public interface IJBJFPluginCipher
{
	/**
	 * Decrypts a text of the batch definition.
	 * @param inText the encrypted text
	 * @return the plain text
	 * @throws Exception when the text can't be decrypted
	 */
	public String decrypt(String inText) throws Exception;
}
