package org.quaridex.core;

import java.util.ArrayList;

/**
 * An e-mail message: its sender, its recipients joined by ';', subject, body and the
 * paths of the files attached.
 */
public class EmailItem
{
	/** Sender address */
	private String mstrFrom;
	
	/** Recipient addresses joined by ';' */
	private String mstrTo;
	
	/** Subject */
	private String mstrSubject;
	
	/** Body */
	private StringBuffer mmsgBody = new StringBuffer();
	
	/** Paths of the attached files */
	private ArrayList mlstAttachments = new ArrayList();
	
	/**
	 * @return the sender address
	 */
	public String getFrom()
	{
		return mstrFrom;
	}
	
	/**
	 * @param inFrom the sender address
	 */
	public void setFrom(String inFrom)
	{
		mstrFrom = inFrom;
	}
	
	/**
	 * @return the recipient addresses joined by ';'
	 */
	public String getTo()
	{
		return mstrTo;
	}
	
	/**
	 * @param inTo the recipient addresses joined by ';'
	 */
	public void setTo(String inTo)
	{
		// APIEmail turns each ';' into ',' before parsing the list.
		mstrTo = inTo;
	}
	
	/**
	 * @return the subject
	 */
	public String getSubject()
	{
		return mstrSubject;
	}
	
	/**
	 * @param inSubject the subject
	 */
	public void setSubject(String inSubject)
	{
		mstrSubject = inSubject;
	}
	
	/**
	 * @return the body
	 */
	public StringBuffer getBody()
	{
		// This is the live buffer, so appending to it changes the message.
		return mmsgBody;
	}
	
	/**
	 * @param inBody the body
	 */
	public void setBody(StringBuffer inBody)
	{
		mmsgBody = inBody;
	}
	
	/**
	 * @return the paths of the attached files
	 */
	public ArrayList getAttachments()
	{
		// This is the live list. addAttachment appends to it, and APIEmail attaches the files in
		// this order.
		return mlstAttachments;
	}
	
	/**
	 * @param inPath path of a file to attach
	 */
	public void addAttachment(String inPath)
	{
		mlstAttachments.add(inPath);
	}
}
