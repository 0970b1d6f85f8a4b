package org.quaridex.xml;

import java.util.List;

import org.jdom.Attribute;
import org.jdom.Element;

/**
 * Java Batch Job Directory Items
 * This class represents a directory within JBJF
 */
public class JBJFDirectoryItem
{
	/** Used by logging */
	public static final String ID = JBJFDirectoryItem.class.getName();
	
	/** Used by logging */
	private String SHORT_NAME = "JBJFDirectoryItem()";
	
	/** Identity of the class instance */
	private String SYSTEM_IDENTITY = String.valueOf(System.identityHashCode(this));
	
	/** Name key */
	public final String ATTRIBUTE_XML_NAME = "name";
	
	/** Addressing key */
	public final String ATTRIBUTE_XML_TYPE = "addressing";
	
	/** Name of this directory */
	private String mstrName;
	
	/** Addressing */
	private String mstrAddressing;
	
	/** Path of this directory */
	private String mstrDirectory;

	/**
	 * Leaves all fields null, so isRelative throws until addressing is set.
	 */
	public JBJFDirectoryItem() { }
	
	/**
	 * This method initializes jbjf directory items
	 * @param mstrName
	 * @param mstrAddressing
	 * @param mstrDirectory
	 */
	public JBJFDirectoryItem(String mstrName, String mstrAddressing, String mstrDirectory)
	{
		this.mstrName = mstrName;
		this.mstrAddressing = mstrAddressing;
		this.mstrDirectory = mstrDirectory;
	}
	
	/**
	 * This method initializes jbjf directory items
	 * @param element
	 * @throws IllegalArgumentException
	 */
	@SuppressWarnings("unchecked")
	public JBJFDirectoryItem(Element element) throws IllegalArgumentException
	{
		// The element's text becomes the directory path; attributes only supply name and
		// addressing.
		mstrDirectory = element.getValue();
		
		List theList = element.getAttributes();
		
		for(int theCount=0;theCount < theList.size(); theCount ++)
		{
			Attribute theAttribute = (Attribute) theList.get(theCount);
			
			if(theAttribute.getName().equals(ATTRIBUTE_XML_NAME))
			{
				mstrName = theAttribute.getValue();
			}
			else if(theAttribute.getName().equals(ATTRIBUTE_XML_TYPE))
			{
				mstrAddressing = theAttribute.getValue();
			}
			else if(theAttribute.getName().equals("id"))
			{
				// do nothing
			}
			else if(theAttribute.getName().equals("path"))
			{
				// A "path" attribute is stored as addressing too; if both "addressing" and "path"
				// appear, the later one in attribute order wins.
				mstrAddressing = theAttribute.getValue();
			}
			else
			{
				// Any other attribute aborts construction, so a new attribute in the XML needs its
				// own branch here.
				throw new IllegalArgumentException("Expecting <directory> attributes " +
						" but found <" + theAttribute.getName() + ">");
			}
		}
	}
	
	/**
	 * This returns addressing
	 * @return	String addressing
	 */
	public String getAddressing()
	{
		return mstrAddressing;
	}
	
	/**
	 * This sets the addressing
	 * @param mstrAddressing
	 */
	public void setAddressing(String mstrAddressing)
	{
		this.mstrAddressing = mstrAddressing;
	}
	
	/**
	 * This returns directory
	 * @return	String directory
	 */
	public String getDirectory()
	{
		return mstrDirectory;
	}
	
	/**
	 * This sets the directory
	 * @param mstrDirectory
	 */
	public void setDirectory(String mstrDirectory)
	{
		this.mstrDirectory = mstrDirectory;
	}
	
	/**
	 * This returns name
	 * @return	String name
	 */
	public String getName()
	{
		return mstrName;
	}
	
	/**
	 * This sets the name
	 * @param mstrName
	 */
	public void setName(String mstrName)
	{
		this.mstrName = mstrName;
	}
	
	/**
	 * This method returns true if this a relative directory
	 * @return	true/false is this is a relative directory
	 */
	public boolean isRelative()
	{
		// Case-insensitive match on "relative"; any other value counts as not relative, and null
		// addressing throws NullPointerException.
		if(this.getAddressing().equalsIgnoreCase("relative"))
		{
			return true;
		}
		
		return false;
	}
}
