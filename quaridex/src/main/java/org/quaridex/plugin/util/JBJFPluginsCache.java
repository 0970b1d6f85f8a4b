package org.quaridex.plugin.util;

import java.util.HashMap;

import org.quaridex.plugin.IJBJFPluginCipher;
import org.quaridex.plugin.IJBJFPluginDatabase;
import org.quaridex.xml.JBJFPluginDefinition;

/**
 * The plugin runtimes of a batch, by plugin id.  Each runtime is created once, from the
 * class its plugin definition names.
 */
public class JBJFPluginsCache
{
	/** Used by logging */
	public static final String ID = JBJFPluginsCache.class.getName();
	
	/** Plugin runtimes by plugin id */
	private HashMap mmapRuntimes = new HashMap();
	
	/**
	 * This method creates the runtime of a plugin definition
	 * @param inDefinition plugin definition
	 * @throws Exception when the plugin class can't be created
	 */
	public void addPlugin(JBJFPluginDefinition inDefinition) throws Exception
	{
		// Creates one new instance per definition from its no-argument constructor. A later
		// definition with the same id replaces the earlier one.
		mmapRuntimes.put(inDefinition.getPluginId(), Class.forName(inDefinition.getPluginClass()).newInstance());
	}
	
	/**
	 * This method returns a database plugin runtime
	 * @param pluginId
	 * @return IJBJFPluginDatabase, or null when no plugin has that id
	 */
	public IJBJFPluginDatabase getDatabasePlugin(String pluginId)
	{
		// A plugin of another type throws ClassCastException here. An unknown id gives null.
		return (IJBJFPluginDatabase) mmapRuntimes.get(pluginId);
	}
	
	/**
	 * This method returns a cipher plugin runtime
	 * @param pluginId
	 * @return IJBJFPluginCipher, or null when no plugin has that id
	 */
	public IJBJFPluginCipher getCipherPlugin(String pluginId)
	{
		return (IJBJFPluginCipher) mmapRuntimes.get(pluginId);
	}
}
