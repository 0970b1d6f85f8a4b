package org.quaridex.plugin;

import java.sql.Connection;
import java.sql.DriverManager;

import org.quaridex.xml.JBJFDatabaseConnection;

/**
 * Generic JDBC database plugin.  A connection is opened from the connection definition's
 * url, user and password; the driver comes from the class path.
 */
public class JDBCDatabasePlugin implements IJBJFPluginDatabase
{
	/** Used by logging */
	public static final String ID = JDBCDatabasePlugin.class.getName();
	
	/** Used by logging */
	private String SHORT_NAME = "JDBCDatabasePlugin()";
	
	/** Connection definition */
	private JBJFDatabaseConnection mconnectionDefinition;
	
	/** Last connection opened */
	private Connection mconnection;
	
	/** @see IJBJFPluginDatabase#setProperties(JBJFDatabaseConnection) */
	public void setProperties(JBJFDatabaseConnection inConnection)
	{
		mconnectionDefinition = inConnection;
	}
	
	/** @see IJBJFPluginDatabase#getConnection() */
	public Connection getConnection() throws Exception
	{
		// Uses the password as written in the definition.
		return openConnection(mconnectionDefinition.getPassword());
	}
	
	/** @see IJBJFPluginDatabase#getConnection(IJBJFPluginCipher) */
	public Connection getConnection(IJBJFPluginCipher inCipher) throws Exception
	{
		// The cipher decrypts on every open. setProperties must come before either getConnection
		// method.
		return openConnection(inCipher.decrypt(mconnectionDefinition.getPassword()));
	}
	
	/** @see IJBJFPluginDatabase#closeConnection() */
	public void closeConnection() throws Exception
	{
		// Only the last connection opened is closed; one opened before it is left to its caller.
		// Setting the field to null makes a second close do nothing.
		if(mconnection != null && !mconnection.isClosed())
		{
			mconnection.close();
		}
		mconnection = null;
	}
	
	/**
	 * Opens a new connection and keeps it as the last one.
	 * @param inPassword the plain password
	 * @return an open connection
	 * @throws Exception when the connection can't be opened
	 */
	private Connection openConnection(String inPassword) throws Exception
	{
		// Each open replaces the kept connection.
		mconnection = DriverManager.getConnection(mconnectionDefinition.getUrl(),
				mconnectionDefinition.getUser(), inPassword);
		return mconnection;
	}
}
