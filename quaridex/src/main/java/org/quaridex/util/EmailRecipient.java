package org.quaridex.util;

/**
 * An e-mail recipient of the batch definition, its name and address.
 */
public class EmailRecipient
{
	/** Recipient name */
	private String mstrName;
	
	/** Recipient address */
	private String mstrEmailAddress;
	
	/**
	 * This method initializes the recipient
	 * @param inName
	 * @param inEmailAddress
	 */
	public EmailRecipient(String inName, String inEmailAddress)
	{
		// Neither value is checked, and both are stored as given.
		mstrName = inName;
		mstrEmailAddress = inEmailAddress;
	}
	
	/**
	 * This method returns the recipient name
	 * @return String name
	 */
	public String getName()
	{
		return mstrName;
	}
	
	/**
	 * This method returns the recipient address
	 * @return String address
	 */
	public String getEmailAddress()
	{
		return mstrEmailAddress;
	}
	
	/**
	 * This method outputs the recipient address
	 */
	public String toString()
	{
		// Gives only the address; the name is left out.
		return getEmailAddress();
	}
}
