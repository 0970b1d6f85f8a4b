package org.quaridex.xml;

import java.util.HashMap;

/**
 * Java Batch Job Plugin Definitions
 * This class holds the plugin definitions of a batch, by plugin id.
 */
public class JBJFPluginDefinitions
{
	/** Used by logging */
	public static final String ID = JBJFPluginDefinitions.class.getName();
	
	/** Plugin definitions by plugin id */
	private HashMap mmapDefinitions = new HashMap();
	
	/**
	 * This method returns the plugin definitions
	 * @return HashMap of plugin id to JBJFPluginDefinition
	 */
	public HashMap getPluginDefinitions()
	{
		// The map itself is returned, and callers fill it through this reference, keyed by plugin
		// id.
		return mmapDefinitions;
	}
}
