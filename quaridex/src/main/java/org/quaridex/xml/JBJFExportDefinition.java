package org.quaridex.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Java Batch Job Export Definition
 * This class represents a file export of the batch definition.
 * <pre>
 * &lt;export-definition name='orders-csv'&gt;
 *   &lt;resource type='sql-results'&gt;orders&lt;/resource&gt;
 *   &lt;file&gt;orders.csv&lt;/file&gt;
 *   &lt;text-delimiter&gt;,&lt;/text-delimiter&gt;
 *   &lt;header&gt;Y&lt;/header&gt;
 *   &lt;fields&gt;&lt;field&gt;ID&lt;/field&gt;&lt;field&gt;NAME&lt;/field&gt;&lt;/fields&gt;
 * &lt;/export-definition&gt;
 * </pre>
 */
public class JBJFExportDefinition
{
	/** Used by logging */
	public static final String ID = JBJFExportDefinition.class.getName();
	
	/** Used by logging */
	private String SHORT_NAME = "JBJFExportDefinition()";
	
	/** Resources, type to text */
	private HashMap mmapResources = new HashMap();
	
	/** Export file */
	private String mstrFile;
	
	/** Text delimiter */
	private String mstrTextDelimiter;
	
	/** Header wanted */
	private boolean mblnHeader;
	
	/** Field names, in order */
	private ArrayList mlstFields = new ArrayList();
	
	/**
	 * This method initializes the export definition from an &lt;export-definition&gt; element
	 * @param element
	 */
	public JBJFExportDefinition(Element element)
	{
		// Resources are keyed by their type attribute. A repeated type keeps the last text, and a
		// missing type gives a null key.
		Iterator iter = element.getChildren("resource").iterator();
		while(iter.hasNext())
		{
			Element resource = (Element) iter.next();
			mmapResources.put(resource.getAttributeValue("type"), resource.getTextTrim());
		}
		
		mstrFile = element.getChildTextTrim("file");
		// The delimiter is not trimmed, so a space or tab delimiter survives; trimming would turn
		// it into "".
		mstrTextDelimiter = element.getChildText("text-delimiter");
		String strHeader = element.getChildTextTrim("header");
		// Only Y, true (in any case) and 1 turn the header on. An absent header element gives
		// null, which is false.
		mblnHeader = "Y".equalsIgnoreCase(strHeader) || "1".equals(strHeader) || "true".equalsIgnoreCase(strHeader);
		
		Element fields = element.getChild("fields");
		// Without a fields element the list stays empty rather than null.
		if(fields != null)
		{
			iter = fields.getChildren("field").iterator();
			while(iter.hasNext())
			{
				mlstFields.add(((Element) iter.next()).getTextTrim());
			}
		}
	}
	
	/**
	 * This method returns the resources
	 * @return HashMap of resource type to text
	 */
	public HashMap getResources()
	{
		// The map itself is returned, not a copy, so changes made by callers show here.
		return mmapResources;
	}
	
	/**
	 * This method returns the export file
	 * @return String file
	 */
	public String getFile()
	{
		return mstrFile;
	}
	
	/**
	 * This method returns the text delimiter
	 * @return String delimiter
	 */
	public String getTextDelimiter()
	{
		return mstrTextDelimiter;
	}
	
	/**
	 * This method returns true when a header line is wanted (Y, 1 or true)
	 * @return true or false
	 */
	public boolean isHeader()
	{
		return mblnHeader;
	}
	
	/**
	 * This method returns the field names, in order
	 * @return ArrayList of field names
	 */
	public ArrayList getFields()
	{
		// The list itself is returned, not a copy.
		return mlstFields;
	}
}
