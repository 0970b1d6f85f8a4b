package org.quaridex.core;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.quaridex.plugin.util.JBJFPluginsCache;
import org.quaridex.xml.JBJFBatchDefinition;
import org.quaridex.xml.JBJFDirectoryItem;

/**
 * Base of every task.  The batch hands a task its batch definition and its resources,
 * then calls initTask and runTask with the job stack, the map that all tasks of the
 * batch share.
 */
public abstract class AbstractTask
{
	/** A common general logger for the system identifier */
	public static final String ID = AbstractTask.class.getName();
	
	/** A short name for front ending message for the system */
	private String SHORT_NAME = "AbstractTask()";
	
	/** Keys of the resources this task requires; a subclass creates the list */
	protected ArrayList mtaskRequired;
	
	/** Resources of this task, type to value */
	private HashMap mtaskResources;
	
	/** The batch definition */
	private JBJFBatchDefinition mdefinition;
	
	/** The job stack given to initTask */
	private HashMap mparameters;
	
	/** True when another task runs this one */
	private boolean mblnSubTask = false;
	
	/**
	 * Initializes the task before it runs.
	 * @param map the job stack
	 * @throws Exception when the task can't run
	 */
	public void initTask(HashMap map) throws Exception
	{
		// Kept for getParameters. A subclass that overrides initTask without calling this leaves
		// getParameters returning null.
		mparameters = map;
	}
	
	/**
	 * Runs the task.
	 * @param map the job stack
	 * @throws Exception when the task fails and the batch must stop
	 */
	public abstract void runTask(HashMap map) throws Exception;
	
	/**
	 * Checks that every required key is a resource.
	 * @return true when all are there
	 * @throws Exception naming the missing resources
	 */
	public boolean hasRequiredResources() throws Exception
	{
		// This form throws rather than answering false when a resource is missing.
		return hasRequiredResources(false);
	}
	
	/**
	 * Checks that every required key is a resource.
	 * @param isSubTask true to answer false, rather than throw, when one is missing
	 * @return true when all are there
	 * @throws Exception naming the missing resources, for a task that is not a sub-task
	 */
	public boolean hasRequiredResources(boolean isSubTask) throws Exception
	{
		String strMissing = "";
		String strDelim = "";
		// A null required list means nothing is required, and the check passes. When anything is
		// required, the resources must be set before this runs.
		for(int i = 0; getRequiredResources() != null && i < getRequiredResources().size(); i++)
		{
			if(!getResources().containsKey(getRequiredResources().get(i)))
			{
				// Missing types are joined by commas, as in "sql-definition,connection".
				strMissing = strMissing + strDelim + getRequiredResources().get(i);
				strDelim = ",";
			}
		}
		
		// A sub-task answers false instead, which leaves the decision to the task that runs it.
		if(strMissing.length() > 0 && !isSubTask)
		{
			throw new Exception("Required resource(s) [" + strMissing + "] not found.  Please check the Batch Definition file!");
		}
		return strMissing.length() == 0;
	}
	
	/**
	 * Returns the text of a resource.  Where the text names a directory of the batch
	 * definition, that directory's path is returned, a relative one under the base
	 * directory.
	 * @param theResource type of the resource
	 * @return the text or the directory path
	 * @throws Exception when the resource is absent or empty
	 */
	public String resolveResource(String theResource) throws Exception
	{
		String strValue = (String) getResources().get(theResource);
		// An empty text counts as missing.
		if(strValue == null || strValue.length() == 0)
		{
			throw new Exception("Task [" + getClass().getName() + "] requires a resource of type='" + theResource
					+ "' with a value.  Please check the Batch Definition file!");
		}
		
		// Any text that equals a directory name is replaced by that directory's path. Other text
		// is returned as is.
		JBJFDirectoryItem directory = (JBJFDirectoryItem) getDefinition().getDirectories().get(strValue);
		if(directory != null)
		{
			strValue = directory.getDirectory();
			JBJFDirectoryItem base = (JBJFDirectoryItem) getDefinition().getDirectories().get(JBJFBatchDefinition.XML_KEY_BASE_DIRECTORY);
			// A relative directory is joined to the base, so "/data" and "in" give "/data/in"
			// where the separator is '/'. With no base directory, the path stays relative.
			if(directory.isRelative() && base != null)
			{
				strValue = base.getDirectory() + File.separator + strValue;
			}
			getLog().debug("resolveResource [" + theResource + "] directory [" + strValue + "]");
		}
		return strValue;
	}
	
	/**
	 * @return the logger of this task's class
	 */
	public Logger getLog()
	{
		// This is the logger of the runtime class, so a subclass logs under its own name.
		return Logger.getLogger(getClass());
	}
	
	/**
	 * @return the plugin runtimes of the batch definition
	 */
	public JBJFPluginsCache getTaskPlugins()
	{
		// Needs setDefinition first.
		return getDefinition().getBatchPlugins();
	}
	
	/**
	 * @return the job stack given to initTask
	 */
	public HashMap getParameters()
	{
		return mparameters;
	}
	
	/**
	 * @return the keys of the required resources
	 */
	public ArrayList getRequiredResources()
	{
		return mtaskRequired;
	}
	
	/**
	 * @param inRequired the keys of the required resources
	 */
	public void setRequiredResources(ArrayList inRequired)
	{
		mtaskRequired = inRequired;
	}
	
	/**
	 * @return the resources, type to value
	 */
	public HashMap getResources()
	{
		return mtaskResources;
	}
	
	/**
	 * @param inResources the resources, type to value
	 */
	public void setResources(HashMap inResources)
	{
		mtaskResources = inResources;
	}
	
	/**
	 * @return the batch definition
	 */
	public JBJFBatchDefinition getDefinition()
	{
		return mdefinition;
	}
	
	/**
	 * @param inDefinition the batch definition
	 */
	public void setDefinition(JBJFBatchDefinition inDefinition)
	{
		mdefinition = inDefinition;
	}
	
	/**
	 * @return true when another task runs this one
	 */
	public boolean isSubTask()
	{
		return mblnSubTask;
	}
	
	/**
	 * @param isSubTask true when another task runs this one
	 */
	public void setSubTask(boolean isSubTask)
	{
		mblnSubTask = isSubTask;
	}
}
