package org.quaridex.xml;

import org.jdom.Element;

/**
 * Java Batch Job Plugin Definition
 * This class represents a plugin named in the batch definition, its id and the class
 * that implements it.
 * <pre>
 * &lt;plugin id='db-plugin-h2' class='org.quaridex.plugin.JDBCDatabasePlugin'/&gt;
 * </pre>
 */
public class JBJFPluginDefinition
{
	/** Used by logging */
	public static final String ID = JBJFPluginDefinition.class.getName();
	
	/** Used by logging */
	private String SHORT_NAME = "JBJFPluginDefinition()";
	
	/** Id key */
	public final String ATTRIBUTE_XML_ID = "id";
	
	/** Class key */
	public final String ATTRIBUTE_XML_CLASS = "class";
	
	/** Plugin id */
	private String mstrPluginId;
	
	/** Plugin class name */
	private String mstrPluginClass;
	
	/**
	 * This method initializes the plugin definition from a &lt;plugin&gt; element
	 * @param element
	 */
	public JBJFPluginDefinition(Element element)
	{
		// Both attributes are null when absent. The class name is only stored here and is not
		// loaded.
		mstrPluginId = element.getAttributeValue(ATTRIBUTE_XML_ID);
		mstrPluginClass = element.getAttributeValue(ATTRIBUTE_XML_CLASS);
	}
	
	/**
	 * This method returns the plugin id
	 * @return String plugin id
	 */
	public String getPluginId()
	{
		return mstrPluginId;
	}
	
	/**
	 * This method returns the plugin class name
	 * @return String plugin class
	 */
	public String getPluginClass()
	{
		return mstrPluginClass;
	}
}
