package org.quaridex.xml;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.jdom.Element;
import org.quaridex.plugin.util.JBJFPluginsCache;
import org.quaridex.util.EmailRecipient;

/**
 * This class is used to create an object that can later be referenced
 * at any time during a batch.  Use the get methods to obtain the necessary
 * data to perform the job.
 * 
 */
public class JBJFBatchDefinition 
{
	/** Used by logging */
	public static final String ID = JBJFBatchDefinition.class.getName();
	
	/** Used by logging */
	private String SHORT_NAME = "JBJFBatchDefinition()";
	
	/** Identity of the class instance */
	private String SYSTEM_IDENTITY = String.valueOf(System.identityHashCode(this));
	
	/** Default XML file containing parameters to process job */
    public final String DEFAULT_XML_FILE = "jbjf-batch-definition.xml";
    
    /** JBJF base directory key */
    public static String XML_KEY_BASE_DIRECTORY      = "base";
    
    /** JBJF archivist directory key */
    public static String XML_KEY_ARCHIVIST_DIRECTORY = "archivist";
    
    /** JBJF log4j directory key */
    public static String XML_KEY_LOG4J_DIRECTORY  = "log4j";
    
    /** XML root key name */
    public final String  KEY_ELEMENT_XML_ROOT        = "jbjf-batch-job";
    
    /** XML parameters key name */
    public final String  KEY_ELEMENT_XML_PARAMETERS  = "jbjf-parameters";
    
    /** XML email parameters key name */
    public final String  KEY_ELEMENT_XML_EMAIL       = "jbjf-email";
    
    /** XML directory key name */
	public final String  KEY_ELEMENT_XML_DIRECTORIES = "jbjf-directories";
	
	/** XML tasks key name */
	public final String  KEY_ELEMENT_XML_TASKS       = "jbjf-tasks";
	
	/** XML connections key name */
	public final String  KEY_ELEMENT_XML_CONNECTIONS = "jbjf-connections";
	
	/** XML log key name */
	public final String  KEY_ELEMENT_XML_LOGS        = "jbjf-logs";
	
	/** XML ftp key name */
	public final String  KEY_ELEMENT_XML_FTPS        = "jbjf-ftp";
	
	/** XML sql key name */
	public final String  KEY_ELEMENT_XML_SQLS        = "jbjf-sql";
	
	/** XML export key name */
	public final String  KEY_ELEMENT_XML_EXPORT      = "jbjf-export";
	
	/** XML plugin key name */
	public final String  KEY_ELEMENT_XML_PLUGIN      = "jbjf-plugins";
	
	/** Batch job name */
	private String mstrName;
	
	/** Batch job archivist */
	private boolean mblnArchivist = false;
	
	/** Batch job emailer enabled */
	private boolean mblnEmailer = false;
	
	/** Email host address */
	private String mstrEmailHost;
	
	/** Email sender address */
	private String mstrEmailSender;
	
	/** Email success sent */
	private JBJFEmailSuccess jbjfEmailSuccess;
	
	/** Email failure sent */
	private JBJFEmailFailure jbjfEmailFailure;
	
	/** Data structure that contains connections */
	private HashMap mmapConnections;
	
	/** Data structure that contains logging items */
	private HashMap mlogDefinitions;
	
	/** Data structure that contains ftp items */
	private HashMap mftpDefinitions;
	
	/** Data structure that contains sql items */
	private HashMap msqlDefinitions;
	
	/** Data structure that contains e-mail tags */
	private HashMap emailRecipients;
	
	/** Data structure that contains list of attachments */
	private HashMap mmailAttachments;
	
	/** Data structure that contains list of notifies */
	private HashMap mmailNotifies;
	
	/** Data structure that contains directory items */
	private HashMap mtheDirectories;
	
	/** Data structure that contains job items */
	private HashMap mtheTasks;
	
	/** Data structure that contains extract items */
	private HashMap mexportDefinitions;
	
	/** Extract header */
	private String mstrExtractHeader;
	
	/** Data structure that contains plugin runtimes */
	private JBJFPluginsCache pluginRuntimes;
	
	/** Data structure that contains plugin definitions */
	private JBJFPluginDefinitions pluginDefinitions = new JBJFPluginDefinitions();
	
	/**
	 * This method initializes JBJF batch definition
	 */
	public JBJFBatchDefinition()
	{
		// The plugin cache is built eagerly so getBatchPlugins never returns null unless
		// setPluginRuntimes is later given null.
		pluginRuntimes = new JBJFPluginsCache();
	}
	
	/**
	 * This method reads the JBJF batch definition from an XML file.  An absent
	 * section gives an empty map.
	 * @param inXMLFile path and name of the batch definition file
	 * @throws Exception when the file is missing, can't be parsed or names a plugin
	 * class that can't be created
	 */
	public JBJFBatchDefinition(String inXMLFile) throws Exception
	{
		this();
		JBJFBaseDefinition xml = new JBJFBaseDefinition(inXMLFile);
		
		HashMap params = readSection(xml, KEY_ELEMENT_XML_PARAMETERS);
		setName((String) params.get("batch-name"));
		setEmailHost((String) params.get("email-host"));
		setEmailSender((String) params.get("email-sender"));
		// An absent flag reads as "null", which leaves it disabled.
		setEmailEnabled(String.valueOf(params.get("email-enabled")));
		setArchivistEnabled(String.valueOf(params.get("archivist-enabled")));
		
		HashMap email = readSection(xml, KEY_ELEMENT_XML_EMAIL);
		setEmailSuccess((JBJFEmailSuccess) email.get("email-success"));
		setEmailFailure((JBJFEmailFailure) email.get("email-failure"));
		setEmailNotifies((HashMap) email.getOrDefault("notifications", new LinkedHashMap()));
		setEmailAttachments((HashMap) email.getOrDefault("attachments", new LinkedHashMap()));
		
		setDirectories(readSection(xml, KEY_ELEMENT_XML_DIRECTORIES));
		setLogDefinitions(readSection(xml, KEY_ELEMENT_XML_LOGS));
		
		// Plugins come before the tasks, whose plugin resources hold these definitions.
		setPluginDefinitions(readSection(xml, KEY_ELEMENT_XML_PLUGIN));
		Iterator iter = getPluginDefinitions().values().iterator();
		while(iter.hasNext())
		{
			getBatchPlugins().addPlugin((JBJFPluginDefinition) iter.next());
		}
		
		setConnections(readSection(xml, KEY_ELEMENT_XML_CONNECTIONS));
		setSQLDefinitions(readSection(xml, KEY_ELEMENT_XML_SQLS));
		setExportDefinitions(readSection(xml, KEY_ELEMENT_XML_EXPORT));
		setFTPDefinitions(readSection(xml, KEY_ELEMENT_XML_FTPS));
		setUnits(readSection(xml, KEY_ELEMENT_XML_TASKS));
	}
	
	/**
	 * Reads the children of a section found from the root element.
	 * @param xml the parsed batch definition
	 * @param inSection name of the section element
	 * @return LinkedHashMap in document order, empty when the section is absent
	 */
	private LinkedHashMap readSection(JBJFBaseDefinition xml, String inSection)
	{
		return readElements(xml.findElementByName(inSection, xml.getRootElement()));
	}
	
	/**
	 * Reads the children of an element into a map in document order, each keyed by its
	 * name attribute, else its id attribute, else its element name.
	 * @param inParent element whose children are read, or null
	 * @return LinkedHashMap of key to the object the child element describes
	 */
	private LinkedHashMap readElements(Element inParent)
	{
		LinkedHashMap map = new LinkedHashMap();
		Iterator iter = (inParent == null) ? Collections.emptyIterator() : inParent.getChildren().iterator();
		while(iter.hasNext())
		{
			Element element = (Element) iter.next();
			String strKey = element.getAttributeValue("name");
			if(strKey == null)
			{
				strKey = element.getAttributeValue("id");
			}
			if(strKey == null)
			{
				strKey = element.getName();
			}
			
			Object value = element.getTextTrim();
			switch(element.getName())
			{
				// An id attribute is allowed here, so these two are kept by element name.
				case "email-success":		strKey = element.getName(); value = new JBJFEmailSuccess(element); break;
				case "email-failure":		strKey = element.getName(); value = new JBJFEmailFailure(element); break;
				case "email":
				case "attachment":			value = new EmailRecipient(strKey, element.getTextTrim()); break;
				case "notifications":
				case "attachments":
				case "ftp-definition":		value = readElements(element); break;
				case "directory":			value = new JBJFDirectoryItem(element); break;
				case "log-definition":		value = element.getChildTextTrim(XML_KEY_LOG4J_DIRECTORY); break;
				case "plugin":				value = new JBJFPluginDefinition(element); break;
				case "connection":			value = new JBJFDatabaseConnection(element); break;
				case "sql-definition":		value = new JBJFSQLDefinition(element); break;
				case "export-definition":	value = new JBJFExportDefinition(element); break;
				case "task":				value = readResources(element); break;
				default:					break;
			}
			map.put(strKey, value);
		}
		return map;
	}
	
	/**
	 * Reads the resources of a task: type to text, where a type that starts with
	 * "plugin-" holds the plugin definition with that id.
	 * @param inTask the &lt;task&gt; element
	 * @return LinkedHashMap of resource type to value
	 */
	private LinkedHashMap readResources(Element inTask)
	{
		LinkedHashMap resources = new LinkedHashMap();
		Iterator iter = inTask.getChildren("resource").iterator();
		while(iter.hasNext())
		{
			Element resource = (Element) iter.next();
			String strType = resource.getAttributeValue("type");
			String strText = resource.getTextTrim();
			resources.put(strType, strType.startsWith("plugin-") ? getPluginDefinition(strText) : strText);
		}
		return resources;
	}
	
	/**
	 * This method returns a cache of batch plugins
	 * @return
	 */
	public JBJFPluginsCache getBatchPlugins()
	{
		return pluginRuntimes;
	}
	
	/**
	 * This method sets the plugin runtimes
	 * @param pluginRuntimes
	 */
	public void setPluginRuntimes(JBJFPluginsCache pluginRuntimes) 
	{
		this.pluginRuntimes = pluginRuntimes;
	}
	
	/**
	 * This method returns the plugin definitions
	 * @return HashMap of definitions
	 */
	public HashMap getPluginDefinitions()
	{
		return pluginDefinitions.getPluginDefinitions();
	}

	/**
	 * This method returns a JBJFPluginDefinition object
	 * @param pluginId
	 * @return JBJFPluginDefinition
	 */
	public JBJFPluginDefinition getPluginDefinition(String pluginId)
	{
		// Returns null when no definition is registered under this id, so callers must check
		// before use.
		JBJFPluginDefinition pdef = null;
		if(getPluginDefinitions().containsKey(pluginId))
		{
			pdef = (JBJFPluginDefinition) getPluginDefinitions().get(pluginId);
		}
		
		return pdef;
	}
	
	/**
	 * This method returns a JBJFPluginDefinition object by its plugin class
	 * @param jbjf_plugin
	 * @return JBJFPluginDefinition
	 */
	public JBJFPluginDefinition getPluginDefinitionByClass(String jbjf_plugin)
	{
		// Match is on plugin class, case-insensitive, and the loop stops at the first hit; with
		// several definitions sharing a class, which one wins depends on map iteration order.
		JBJFPluginDefinition pdef = null;
		
		boolean blnFound = false;
		Iterator iter = getPluginDefinitions().entrySet().iterator();
		while(iter.hasNext() && !blnFound)
		{
			Map.Entry entry = (Map.Entry) iter.next();
			JBJFPluginDefinition val = (JBJFPluginDefinition) entry.getValue();
			// A stored definition whose plugin class is null throws NullPointerException here; a
			// null argument simply never matches.
			if(val.getPluginClass().equalsIgnoreCase(jbjf_plugin))
			{
				pdef = val;
				blnFound = true;
			}
		}
		
		return pdef;
	}

	/**
	 * This method sets the plugin map using a hashmap
	 * @param pluginDefinitions
	 */
	public void setPluginDefinitions(HashMap pluginDefinitions)
	{
		// Replaces the holder with a fresh empty one, so the incoming map is not merged with
		// earlier definitions; entries are added to the new holder's own map, not by keeping the
		// argument map.
		if(this.pluginDefinitions != null)
		{
			this.pluginDefinitions = null;
			this.pluginDefinitions = new JBJFPluginDefinitions();
		}
		
		// A null argument throws NullPointerException after the old definitions have already been
		// discarded.
		Iterator iter = pluginDefinitions.entrySet().iterator();
		while(iter.hasNext())
		{
			Map.Entry val = (Map.Entry) iter.next();
			Object obj = val.getValue();
			// Values that are not plugin definitions are silently skipped, and each kept entry is
			// re-keyed by its own plugin id rather than by the key it had in the argument map; two
			// entries with the same id leave only the last one iterated.
			if(obj instanceof JBJFPluginDefinition)
			{
				JBJFPluginDefinition pdef = (JBJFPluginDefinition) obj;
				getPluginDefinitions().put(pdef.getPluginId(), pdef);
			}
		}
	}
	
	/**
	 * This method sets the plugin definitions
	 * @param pluginDefinitions
	 */
	public void setPluginDefinitions(JBJFPluginDefinitions pluginDefinitions)
	{
		if(this.pluginDefinitions != null)
		{
			this.pluginDefinitions = null;
		}
		// The argument is stored as given, so later changes to it show through this object, and
		// passing null makes getPluginDefinitions throw NullPointerException.
		this.pluginDefinitions = pluginDefinitions;
	}
	
	/**
	 * This method returns directory parameters
	 * @return HashMap of directories
	 */
	public HashMap getDirectories()
	{
		// The collection getters below return the stored map itself or null if its setter was
		// never called; toString relies on all of them being set.
		return mtheDirectories;
	}
	
	/**
	 * This method returns task parameters
	 * @return HashMap of tasks
	 */
	public HashMap getTasks() 
	{
		return mtheTasks;
	}
	
	/**
	 * This method returns ftp definitions
	 * @return HashMap of ftp definitions
	 */
	public HashMap getFTPDefinitions() 
	{
		return mftpDefinitions;
	}
	
	/**
	 * This method returns log definitions
	 * @return HashMap of log definitions
	 */
	public HashMap getLogDefinitions() 
	{
		return mlogDefinitions;
	}

	/**
	 * This method returns connection parameters
	 * @return HashMap of connections
	 */
	public HashMap getConnections() 
	{
		return mmapConnections;
	}

	/**
	 * This method returns sql definitions
	 * @return HashMap of sql definitions
	 */
	public HashMap getSQLDefinitions() 
	{
		return msqlDefinitions;
	}

	/**
	 * This method returns email host
	 * @return Email host
	 */
	public String getEmailHost() 
	{
		return mstrEmailHost;
	}

	/**
	 * This method sets the email host
	 * @param mstrEmailHost
	 */
	public void setEmailHost(String mstrEmailHost) 
	{
		this.mstrEmailHost = mstrEmailHost;
	}
	
	/**
	 * This method returns email sender
	 * @return Email sender
	 */
	public String getEmailSender()
	{
		return mstrEmailSender;
	}

	/**
	 * This method sets the email sender
	 * @param mstrEmailSender
	 */
	public void setEmailSender(String mstrEmailSender) 
	{
		this.mstrEmailSender = mstrEmailSender;
	}

	/**
	 * This method returns JBJF batch name
	 * @return JBJF batch name
	 */
	public String getName() 
	{
		return mstrName;
	}

	/**
	 * This method sets the JBJF batch name
	 * @param mstrName
	 */
	public void setName(String mstrName) 
	{
		this.mstrName = mstrName;
	}

	/**
	 * This method returns extract header
	 * @return Extract header
	 */
	public String getExtractHeader() {
		return mstrExtractHeader;
	}

	/**
	 * This method sets the extract header
	 * @param mstrExtractHeader
	 */
	public void setExtractHeader(String mstrExtractHeader) {
		this.mstrExtractHeader = mstrExtractHeader;
	}

	/**
	 * This method returns email notifies
	 * @return HashMap of email notifies
	 */
	public HashMap getEmailNotifies() 
	{
		return mmailNotifies;
	}

	/**
	 * This method returns email attachments
	 * @return HashMap of email attachments
	 */
	public HashMap getEmailAttachments() 
	{
		return mmailAttachments;
	}

	/**
	 * This method returns export definitions
	 * @return HashMap of extracts
	 */
	public HashMap getExportDefinitions() 
	{
		return mexportDefinitions;
	}

	/**
	 * This method sets email notifies
	 * @param mailNotifies
	 */
	public void setEmailNotifies(HashMap mailNotifies) 
	{
		this.mmailNotifies = mailNotifies;
	}

	/**
	 * This method sets email attachments
	 * @param mailAttachments
	 */
	public void setEmailAttachments(HashMap mailAttachments) 
	{
		this.mmailAttachments = mailAttachments;
	}

	/**
	 * This method sets the directories
	 * @param directories
	 */
	public void setDirectories(HashMap directories) 
	{
		this.mtheDirectories = directories;
	}

	/**
	 * This method sets the tasks
	 * @param mtheUnits
	 */
	public void setUnits(HashMap mtheUnits) 
	{
		// Despite its name this sets the map returned by getTasks.
		this.mtheTasks = mtheUnits;
	}

	/**
	 * This method sets the connections
	 * @param connections
	 */
	public void setConnections(HashMap connections) 
	{
		this.mmapConnections = connections;
	}

	/**
	 * This method sets the log definitions
	 * @param logDefinitions
	 */
	public void setLogDefinitions(HashMap logDefinitions) 
	{
		this.mlogDefinitions = logDefinitions;
	}

	/**
	 * This method sets the sql definitions
	 * @param sqlDefinitions
	 */
	public void setSQLDefinitions(HashMap sqlDefinitions) 
	{
		this.msqlDefinitions = sqlDefinitions;
	}

	/**
	 * This method sets the ftp definitions
	 * @param ftpDefinitions
	 */
	public void setFTPDefinitions(HashMap ftpDefinitions) 
	{
		this.mftpDefinitions = ftpDefinitions;
	}
	
	/**
	 * This needs to be Y, 1 or true to enable
	 * @param strEnable
	 */
	public void setEmailEnabled(String strEnable)
	{
		// Only "Y", "1" or "true", in any case, enable email; anything else disables it, and a
		// null argument throws NullPointerException.
		if(strEnable.equalsIgnoreCase("Y"))
		{
			mblnEmailer = true;
		}
		else if(strEnable.equalsIgnoreCase("1"))
		{
			mblnEmailer = true;
		}
		else if(strEnable.equalsIgnoreCase("true"))
		{
			mblnEmailer = true;
		}
		else
		{
			mblnEmailer = false;
		}
	}
	
	/**
	 * This method returns boolean if email is enabled
	 * @return true or false is email is enabled
	 */
	public boolean isEmailEnabled()
	{
		return mblnEmailer;
	}

	/**
	 * This needs to be Y, 1 or true to enable
	 * @param strEnable
	 */
	public void setArchivistEnabled(String strEnable)
	{
		// Same rule as setEmailEnabled: "Y", "1" or "true" in any case enable the archivist,
		// anything else disables it, and null throws.
		if(strEnable.equalsIgnoreCase("Y"))
		{
			mblnArchivist = true;
		}
		else if(strEnable.equalsIgnoreCase("1"))
		{
			mblnArchivist = true;
		}
		else if(strEnable.equalsIgnoreCase("true"))
		{
			mblnArchivist = true;
		}
		else
		{
			mblnArchivist = false;
		}
	}
	

	/**
	 * This method returns boolean if archivist is enabled
	 * @return true or false is archivist is enabled
	 */
	public boolean isArchivistEnabled()
	{
		return mblnArchivist;
	}

	/**
	 * This method sets the export definitions
	 * @param exportDefinitions
	 */
	public void setExportDefinitions(HashMap exportDefinitions) 
	{
		this.mexportDefinitions = exportDefinitions;
	}

	/**
	 * This method returns email success
	 * @return JBJFEmailSuccess object
	 */
	public JBJFEmailSuccess getEmailSuccess() 
	{
		return jbjfEmailSuccess;
	}

	/**
	 * This method sets the email success
	 * @param jbjfEmailSuccess
	 */
	public void setEmailSuccess(JBJFEmailSuccess jbjfEmailSuccess) 
	{
		this.jbjfEmailSuccess = jbjfEmailSuccess;
	}

	/**
	 * This method returns email failure
	 * @return JBJFEmailFailure object
	 */
	public JBJFEmailFailure getEmailFailure() 
	{
		return jbjfEmailFailure;
	}

	/**
	 * This method sets the email failure
	 * @param jbjfEmailFailure
	 */
	public void setEmailFailure(JBJFEmailFailure jbjfEmailFailure) 
	{
		this.jbjfEmailFailure = jbjfEmailFailure;
	}
	
	/**
	 * This method outputs the JBJF batch definition to a string
	 */
	public String toString()
	{
		// Builds a semicolon-separated summary, for example
		// "batch-name=x;email-host=h;email-sender=s;connections=...". Every map getter used here
		// must be non-null or this throws NullPointerException.
		String strParameterTypes = "";
		
		strParameterTypes = strParameterTypes + "batch-name=" + getName();
		
		// email settings
		strParameterTypes = strParameterTypes + ";email-host=" + getEmailHost();
		strParameterTypes = strParameterTypes + ";email-sender=" + getEmailSender();
		
		Iterator iter = null;
		
		/****************************************************************/
		//
		// RETURN CONNECTIONS
		//
		/****************************************************************/
		iter = getConnections().entrySet().iterator();
		JBJFDatabaseConnection connection = null;
		while(iter.hasNext())
		{
			Map.Entry mapEntry = (Map.Entry) iter.next();
			// Each connection value must be a JBJFDatabaseConnection or the cast fails.
			connection = (JBJFDatabaseConnection) mapEntry.getValue();
			strParameterTypes = strParameterTypes + ";connections=" + connection.toString();
		}
		connection = null;
		
		/****************************************************************/
		//
		// RETURN FTPS
		//
		/****************************************************************/
		iter = getFTPDefinitions().entrySet().iterator();
		while(iter.hasNext())
		{
			Map.Entry mapEntry = (Map.Entry) iter.next();
			strParameterTypes = strParameterTypes + ";ftp-definitions=" + mapEntry.toString();
		}
		
		/****************************************************************/
		//
		// RETURN LOGS
		//
		/****************************************************************/
		iter = getLogDefinitions().entrySet().iterator();
		while(iter.hasNext())
		{
			Map.Entry mapEntry = (Map.Entry) iter.next();
			strParameterTypes = strParameterTypes + ";log-definitions=" + mapEntry.toString();
		}
		
		/****************************************************************/
		//
		// RETURN SQLS
		//
		/****************************************************************/
		iter = getSQLDefinitions().entrySet().iterator();
		while(iter.hasNext())
		{
			Map.Entry mapEntry = (Map.Entry) iter.next();
			strParameterTypes = strParameterTypes + ";sql-definitions=" + mapEntry.toString();
		}
		
		/****************************************************************/
		//
		// RETURN BUSINESS NOTIFIES
		//
		/****************************************************************/
		iter = getEmailNotifies().entrySet().iterator();
		while(iter.hasNext())
		{
			Map.Entry mapEntry = (Map.Entry) iter.next();
			strParameterTypes = strParameterTypes + ";email-business=" + mapEntry.toString();
		}
		
		/****************************************************************/
		//
		// RETURN DEVELOPMENT NOTIFIES
		//
		/****************************************************************/
		iter = getEmailAttachments().entrySet().iterator();
		// Attachments are written under the "email-development" label, and notifies above under
		// "email-business"; anyone parsing this string must use those labels.
		while(iter.hasNext())
		{
			Map.Entry mapEntry = (Map.Entry) iter.next();
			strParameterTypes = strParameterTypes + ";email-development=" + mapEntry.toString();
		}
		
		/****************************************************************/
		//
		// RETURN DIRECTORIES
		//
		/****************************************************************/
		iter = getDirectories().entrySet().iterator();
		while(iter.hasNext())
		{
			Map.Entry mapEntry = (Map.Entry) iter.next();
			strParameterTypes = strParameterTypes + ";directories=" + mapEntry.toString();
		}
		
		return strParameterTypes;
	}
}
