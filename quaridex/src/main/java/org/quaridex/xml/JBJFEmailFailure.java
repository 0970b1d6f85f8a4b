package org.quaridex.xml;

import java.util.List;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 * Java Batch Job E-Mail Failures
 * This class represents an failure message being emailed to someone
 */
public class JBJFEmailFailure
{
	/** Email attribute */
	public final String ATTRBIUTE_XML_EMAIL = "email";
	
	/** Used by logging */
	public static final String ID = JBJFEmailFailure.class.getName();
	
	/** Used by logging */
	private String SHORT_NAME = "JBJFEmailFailure()";
	
	/** Identity of the class instance */
	private String SYSTEM_IDENTITY = String.valueOf(System.identityHashCode(this));
	
	/** Email address */
	private String mstrEmail;
	
	/** Email message */
	private String mstrMessage;
	
	/**
	 * This method initializes the JBJFEmailFailure class
	 */
	public JBJFEmailFailure()
	{
		// Both fields stay null until set, so callers must handle a failure entry with no address
		// or message.
		mstrEmail = null;
		mstrMessage = null;
	}
	
	/**
	 * This method initializes the JBJFEmailFailure class
	 * @param element
	 * @throws IllegalArgumentException
	 */
	@SuppressWarnings("unchecked")
	public JBJFEmailFailure(Element element)
	{
		List theList = element.getAttributes();
		
		// The element's text is the message body; the address comes only from the "email"
		// attribute and stays null if it is absent.
		mstrMessage = element.getValue();
		
		for(int theCount=0;theCount < theList.size(); theCount ++)
		{
			Attribute theAttribute = (Attribute) theList.get(theCount);
			
			if(theAttribute.getName().equals(ATTRBIUTE_XML_EMAIL))
			{
				mstrEmail = theAttribute.getValue();
			}
			else if(theAttribute.getName().equals("id"))
			{
				// do nothing
			}
			else
			{
				// Only "email" and an ignored "id" are allowed; any other attribute makes
				// construction fail.
				throw new IllegalArgumentException("Expecting <email-failure> attributes " +
						" but found <" + theAttribute.getName() + ">");
			}
		}
	}
	
	/**
	 * This method returns email
	 * @return String email
	 */
	public String getEmail()
	{
		return mstrEmail;
	}
	
	/**
	 * This method sets the email
	 * @param mstrEmail
	 */
	public void setEmail(String mstrEmail)
	{
		this.mstrEmail = mstrEmail;
	}
	
	/**
	 * This method returns email message
	 * @return String email message
	 */
	public String getMessage()
	{
		return mstrMessage;
	}
	
	/**
	 * This method sets the email message
	 * @param mstrMessage
	 */
	public void setMessage(String mstrMessage)
	{
		this.mstrMessage = mstrMessage;
	}
}
