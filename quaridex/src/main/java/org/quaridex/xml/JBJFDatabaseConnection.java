package org.quaridex.xml;

import org.jdom.Element;

/**
 * Java Batch Job Database Connection
 * This class represents a database connection of the batch definition.
 * <pre>
 * &lt;connection name='db-connection-ods'&gt;
 *   &lt;server&gt;localhost&lt;/server&gt;&lt;database&gt;ods&lt;/database&gt;
 *   &lt;url&gt;jdbc:h2:mem:ods&lt;/url&gt;&lt;user&gt;sa&lt;/user&gt;&lt;password&gt;&lt;/password&gt;
 * &lt;/connection&gt;
 * </pre>
 */
public class JBJFDatabaseConnection
{
	/** Used by logging */
	public static final String ID = JBJFDatabaseConnection.class.getName();
	
	/** Used by logging */
	private String SHORT_NAME = "JBJFDatabaseConnection()";
	
	/** Connection name */
	private String mstrName;
	
	/** Database server */
	private String mstrServer;
	
	/** Database name */
	private String mstrDatabase;
	
	/** JDBC url */
	private String mstrUrl;
	
	/** Database user */
	private String mstrUser;
	
	/** Database password, as written in the batch definition */
	private String mstrPassword;
	
	/**
	 * This method initializes the connection from a &lt;connection&gt; element
	 * @param element
	 */
	public JBJFDatabaseConnection(Element element)
	{
		// A missing name attribute leaves the name null, and toString then prints "name=null".
		mstrName = element.getAttributeValue("name");
		// Server, database, url and user are trimmed, and each is null when its element is absent.
		mstrServer = element.getChildTextTrim("server");
		mstrDatabase = element.getChildTextTrim("database");
		mstrUrl = element.getChildTextTrim("url");
		mstrUser = element.getChildTextTrim("user");
		// The password is read untrimmed, so its spaces are kept. An empty element gives "" and a
		// missing one gives null.
		mstrPassword = element.getChildText("password");
	}
	
	/**
	 * This method returns the connection name
	 * @return String name
	 */
	public String getName()
	{
		return mstrName;
	}
	
	/**
	 * This method returns the database server
	 * @return String server
	 */
	public String getServer()
	{
		return mstrServer;
	}
	
	/**
	 * This method returns the database name
	 * @return String database
	 */
	public String getDatabase()
	{
		return mstrDatabase;
	}
	
	/**
	 * This method returns the JDBC url
	 * @return String url
	 */
	public String getUrl()
	{
		return mstrUrl;
	}
	
	/**
	 * This method returns the database user
	 * @return String user
	 */
	public String getUser()
	{
		return mstrUser;
	}
	
	/**
	 * This method returns the password as written in the batch definition
	 * @return String password
	 */
	public String getPassword()
	{
		return mstrPassword;
	}
	
	/**
	 * This method outputs the connection, without its password, to a string
	 */
	public String toString()
	{
		// The password is left out so this text can be logged; keep it out if fields are added.
		return "name=" + getName() + ",server=" + getServer() + ",database=" + getDatabase()
				+ ",url=" + getUrl() + ",user=" + getUser();
	}
}
