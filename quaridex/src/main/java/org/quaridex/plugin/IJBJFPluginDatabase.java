package org.quaridex.plugin;

import java.sql.Connection;

import org.quaridex.xml.JBJFDatabaseConnection;

/**
 * A database plugin.  It opens connections from the connection definition that it is given.
 */
public interface IJBJFPluginDatabase
{
	/**
	 * Sets the connection definition used by the next connection.
	 * @param inConnection connection definition of the batch definition
	 */
	public void setProperties(JBJFDatabaseConnection inConnection);
	
	/**
	 * Opens a connection.
	 * @return an open connection
	 * @throws Exception when the connection can't be opened
	 */
	public Connection getConnection() throws Exception;
	
	/**
	 * Opens a connection with the password that the cipher decrypts.
	 * @param inCipher cipher plugin
	 * @return an open connection
	 * @throws Exception when the connection can't be opened
	 */
	public Connection getConnection(IJBJFPluginCipher inCipher) throws Exception;
	
	/**
	 * Closes the last connection opened.
	 * @throws Exception when the connection can't be closed
	 */
	public void closeConnection() throws Exception;
}
