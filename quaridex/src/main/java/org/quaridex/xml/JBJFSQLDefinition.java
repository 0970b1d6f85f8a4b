package org.quaridex.xml;

import java.util.Iterator;

import org.jdom.Element;

/**
 * Java Batch Job SQL Definition
 * This class represents a SQL statement of the batch definition.  Each ${key} of the
 * statement is replaced by the value of the &lt;param&gt; with that key.
 * <pre>
 * &lt;sql-definition name='site-select' category='ods-query'&gt;
 *   &lt;param key='stem'&gt;site_&lt;/param&gt;
 *   &lt;db-platform name='h2'&gt;select * from ${stem}master&lt;/db-platform&gt;
 * &lt;/sql-definition&gt;
 * </pre>
 */
public class JBJFSQLDefinition
{
	/** Used by logging */
	public static final String ID = JBJFSQLDefinition.class.getName();
	
	/** Used by logging */
	private String SHORT_NAME = "JBJFSQLDefinition()";
	
	/** SQL definition name */
	private String mstrName;
	
	/** SQL statement, its parameters replaced */
	private String mstrStatement;
	
	/**
	 * This method initializes the SQL definition from a &lt;sql-definition&gt; element
	 * @param element
	 */
	public JBJFSQLDefinition(Element element)
	{
		mstrName = element.getAttributeValue("name");
		// Only the first db-platform child is read, and its name attribute is not checked.
		mstrStatement = element.getChildTextTrim("db-platform");
		
		Iterator iter = element.getChildren("param").iterator();
		while(iter.hasNext())
		{
			Element param = (Element) iter.next();
			// Params apply in document order and replace every occurrence; the text is untrimmed.
			// For example, stem=site_ turns ${stem}master into site_master. A placeholder with no
			// matching param is left as written.
			mstrStatement = mstrStatement.replace("${" + param.getAttributeValue("key") + "}", param.getText());
		}
	}
	
	/**
	 * This method returns the SQL definition name
	 * @return String name
	 */
	public String getName()
	{
		return mstrName;
	}
	
	/**
	 * This method returns the SQL statement of the first &lt;db-platform&gt;
	 * @return String statement
	 */
	public String getStatement()
	{
		return mstrStatement;
	}
	
	/**
	 * This method outputs the SQL statement
	 */
	public String toString()
	{
		return getStatement();
	}
}
