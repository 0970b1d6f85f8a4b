package org.quaridex.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.quaridex.util.APIEmail;
import org.quaridex.xml.JBJFBatchDefinition;

/**
 * The start of a batch.  Reads a batch definition file and runs its tasks in order,
 * each with the same job stack.
 * <pre>
 * java -cp "quaridex-tasks/target/*:quaridex-tasks/target/lib/*" org.quaridex.core.BatchJob example/batch.xml
 * </pre>
 */
public class BatchJob
{
	/** Used by logging */
	public static final String ID = BatchJob.class.getName();
	
	/** Used by logging */
	private static final String SHORT_NAME = "BatchJob()";
	
	/** The batch definition */
	private JBJFBatchDefinition mdefinition;
	
	/**
	 * Runs the batch definition file named by the first argument, else the default
	 * file, and exits 1 when the batch fails, 0 when it ends.
	 * @param args the batch definition file
	 */
	public static void main(String[] args)
	{
		String strFile = (args.length > 0) ? args[0] : new JBJFBatchDefinition().DEFAULT_XML_FILE;
		try
		{
			BatchJob job = new BatchJob(strFile);
			// Only the first log definition that the iterator yields configures log4j. This
			// happens before the run, so tasks log through it. Without a log definition, logging
			// goes to the console.
			Iterator logs = job.getDefinition().getLogDefinitions().values().iterator();
			if(logs.hasNext())
			{
				PropertyConfigurator.configure((String) logs.next());
			}
			else
			{
				BasicConfigurator.configure();
			}
			job.run(new HashMap());
		}
		catch(Exception e)
		{
			// The failure may come before logging was configured, as with an unreadable
			// definition. In that case the console is set up so the fatal message is seen, and it
			// is never set up a second time.
			if(!Logger.getRootLogger().getAllAppenders().hasMoreElements())
			{
				BasicConfigurator.configure();
			}
			Logger.getLogger(ID).fatal(SHORT_NAME + " Batch [" + strFile + "] failed: " + e, e);
			System.exit(1);
		}
		// The exit status is 1 on any failure and 0 otherwise.
		System.exit(0);
	}
	
	/**
	 * Reads the batch definition.
	 * @param xmlFile path and name of the batch definition file
	 * @throws Exception when the file is missing or can't be read
	 */
	public BatchJob(String xmlFile) throws Exception
	{
		mdefinition = new JBJFBatchDefinition(xmlFile);
	}
	
	/**
	 * Runs every task of the batch definition in order: creates the class its id names,
	 * hands it the definition and its resources, then calls initTask and runTask.  With
	 * e-mail enabled, mails the success message, or the failure message when a task threw.
	 * @param jobStack the job stack, which may already hold objects for the tasks
	 * @throws Exception the exception of the task that failed
	 */
	public void run(HashMap jobStack) throws Exception
	{
		// The failure is held rather than thrown at once, so the e-mail goes out on both outcomes.
		// It is rethrown at the end.
		Exception failure = null;
		try
		{
			// The first task that throws ends the loop, and later tasks don't run.
			Iterator iter = getDefinition().getTasks().entrySet().iterator();
			while(iter.hasNext())
			{
				Map.Entry entry = (Map.Entry) iter.next();
				getLog().info(SHORT_NAME + " Task [" + entry.getKey() + "]...Start...");
				// The key is the class name. A new instance comes from its no-argument
				// constructor, and a class that isn't an AbstractTask fails the batch with a
				// ClassCastException.
				AbstractTask task = (AbstractTask) Class.forName((String) entry.getKey()).newInstance();
				// The definition and resources are set before initTask and runTask, which read
				// them.
				task.setDefinition(getDefinition());
				task.setResources((HashMap) entry.getValue());
				// Every task gets the same job stack, so one task can leave objects for a later
				// one.
				task.initTask(jobStack);
				task.runTask(jobStack);
				getLog().info(SHORT_NAME + " Task [" + entry.getKey() + "]...Complete...Job Stack " + jobStack);
			}
		}
		catch(Exception e)
		{
			failure = e;
		}
		
		if(getDefinition().isEmailEnabled())
		{
			EmailItem item = new EmailItem();
			item.setFrom(getDefinition().getEmailSender());
			if(failure == null)
			{
				item.setTo(getDefinition().getEmailSuccess().getEmail());
				item.setSubject(getDefinition().getName() + " Finished Successfully...");
				item.setBody(new StringBuffer(getDefinition().getEmailSuccess().getMessage()));
			}
			else
			{
				item.setTo(getDefinition().getEmailFailure().getEmail());
				item.setSubject(getDefinition().getName() + " Failed...");
				// The failure body is the message, then a blank line, then the exception's
				// toString.
				item.setBody(new StringBuffer(getDefinition().getEmailFailure().getMessage()).append("\n\n").append(failure));
			}
			APIEmail mail = new APIEmail();
			mail.openSession(getDefinition().getEmailHost());
			mail.sendEmail(item);
		}
		
		if(failure != null)
		{
			throw failure;
		}
	}
	
	/**
	 * @return the batch definition
	 */
	public JBJFBatchDefinition getDefinition()
	{
		return mdefinition;
	}
	
	/**
	 * @return the logger of the batch
	 */
	public Logger getLog()
	{
		return Logger.getLogger(ID);
	}
}
