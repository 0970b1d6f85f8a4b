package org.quaridex.xml;

import java.io.File;
import java.util.Iterator;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Wraps a JDOM document parsed from a file, plus a bookmark element. Searches start at the
 * bookmark and move it, so the result of each lookup depends on the lookups made before it.
 */
public class JBJFBaseDefinition
{
	public static final String ID = JBJFBaseDefinition.class.getName();

	private String SHORT_NAME = "JBJFBaseDefinition()";
	private String SYSTEM_IDENTITY = String.valueOf( System.identityHashCode( this ) );

	protected String   mstrXMLFile;
	protected boolean  mblnUseRoot;
	protected Document mdocXML;
	protected Element  mlastElement;

	/**
	 * Creates an empty definition with no XML file; the root is used by default.
	 */
	public JBJFBaseDefinition()
	{
		mstrXMLFile = null;
		// There is no document until a file is parsed or one is set. Until then, lookups that need
		// the document return null.
		mblnUseRoot = true;
	}

	public JBJFBaseDefinition( String inXMLFile )
			throws Exception
	{
		// The path is checked before parsing, so a missing file gives a message naming it. A null
		// path throws NullPointerException from File.
		if( ( new File( inXMLFile ) ).exists() )
		{
			mstrXMLFile = inXMLFile;
			try
			{
				parseFile( mstrXMLFile );
				mblnUseRoot = true;
			}
			catch( Exception e )
			{
				throw e;
			}

		}
		else
		{
			throw new Exception( "Unable to find XML SQL File [ " + inXMLFile + " ]" );
		}
	}

	public JBJFBaseDefinition( String inXMLFile,
							   boolean inUseRoot )
			throws Exception
	{
		if( ( new File( inXMLFile ) ).exists() )
		{
			mstrXMLFile = inXMLFile;
			try
			{
				parseFile( mstrXMLFile );
				mblnUseRoot = inUseRoot;
			}
			catch( Exception e )
			{
				throw e;
			}
		}
		else
		{
			throw new Exception( "Unable to find XML SQL File [ " + inXMLFile + " ]" );
		}
	}

	public boolean isUseRoot()
	{
		return mblnUseRoot;
	}

	public void setUseRoot( boolean inUseRoot )
	{
		mblnUseRoot = inUseRoot;
	}

	/**
	 * @return the jdomDocument
	 */
	public Document getXMLDocument()
	{
		return mdocXML;
	}

	/**
	 * @param inDocument the jdomDocument to set
	 */
	public void setXMLDocument( Document inDocument )
	{
		mdocXML = inDocument;
		// A new document, parsed or set, starts its searches from its root.
		setBookmark( getRootElement() );
	}

	/**
	 * @return the mstrXMLFile
	 */
	public String getXMLFile()
	{
		return mstrXMLFile;
	}

	/**
	 * @param inXMLFile the mstrXMLFile to set
	 */
	public void setXMLFile( String inXMLFile )
	{
		mstrXMLFile = inXMLFile;
	}

	public void parseFile( String inXMLFile )
			throws Exception
	{
		// The stored path changes before parsing, so it keeps the new value even if parsing fails.
		setXMLFile( inXMLFile );
		parseFile();
	}

	public void parseFile()
			throws Exception
	{
		if( getXMLFile() != null )
		{
			if( mdocXML != null )
			{
				// The old document is dropped first. If build throws, the document stays null
				// while the bookmark is left unchanged.
				mdocXML = null;
			}

			SAXBuilder builder = new SAXBuilder();
			// keep external entities from being resolved while parsing
			builder.setFeature( "http://xml.org/sax/features/external-general-entities", false );
			builder.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );

			// Every parse resets the bookmark to the root, so the first search covers the whole
			// tree.
			setXMLDocument( builder.build( new File( getXMLFile() ) ) );
		}
		else
		{
			throw new Exception( SHORT_NAME + " requires a path and filename for " +
					" the XML file to parse!" );
		}
	}

	/**
	 * Searches the bookmark and its descendants for an element by name (ignoring case).
	 *
	 * @param inElementName - string identifying an element to look for
	 * @return - null or the element found
	 */
	public Element findElementByName( String inElementName )
	{
		Element  workElement = null;
		Iterator iter        = null;

		if( getXMLDocument() != null )
		{
			// The bookmark is the root after a parse or setXMLDocument.
			if( getBookmark().getName().equalsIgnoreCase( inElementName ) )
			{
				workElement = getBookmark();
			}
			else
			{
				iter = getBookmark().getChildren().iterator();

				// Depth-first search in document order. The first element whose name matches,
				// ignoring case, wins.
				while( iter.hasNext() &&
						workElement == null )
				{
					Element child = ( Element ) iter.next();

					if( child.getName().equalsIgnoreCase( inElementName ) )
					{
						workElement = child;
						setBookmark( child );
					}
					else
					{
						if( child.getChildren().size() > 0 )
						{
							// The recursive call moves the bookmark to child before searching, so
							// the bookmark stays inside that subtree even when nothing is found.
							workElement = findElementByName( inElementName, child );
						}
					}
				}
			}
		}

		return workElement;
	}

	/**
	 * @param inElementName - name of the element to look for
	 * @param inParent - element to start the search from, or null for the bookmark
	 * @return - null or the element found
	 */
	public Element findElementByName( String inElementName,
									  Element inParent )
	{
		Element workElement = null;

		if( getXMLDocument() != null )
		{
			// A null parent keeps the current bookmark as the starting point.
			if( inParent != null )
			{
				setBookmark( inParent );
			}
			workElement = findElementByName( inElementName );
		}

		return workElement;
	}

	/**
	 * @param inElementName - name of the element to look for
	 * @param inAttribute - value of the "name" attribute to match
	 * @return - null or the element found
	 */
	public Element findElementInList( String inElementName,
									  String inAttribute )
	{
		Element workElement = null;

		// Always starts from the root, whatever the bookmark was.
		workElement = findElementByName( inElementName, getRootElement(), inAttribute );

		return workElement;
	}

	/**
	 * Finds the named element, then returns the first of its siblings whose
	 * "name" attribute matches the given value (ignoring case).
	 *
	 * @param inElementName - name of the element to look for
	 * @param inParent - element to start the search from, or null for the bookmark
	 * @param inAttribute - value of the "name" attribute to match
	 * @return - null or the element found
	 */
	public Element findElementByName( String inElementName,
									  Element inParent,
									  String inAttribute )
	{
		Element workElement = null;

		if( getXMLDocument() != null )
		{
			if( inParent != null )
			{
				setBookmark( inParent );
			}
			workElement = findElementByName( inElementName );
			if( workElement != null )
			{
				// Matching is by the "name" attribute among all siblings of the first element
				// found, whatever their element names. For example, with sql holding def name="a"
				// and def name="b", asking for ("def","b") finds the first def, then scans sql's
				// children and returns the second.
				Element saveElement = workElement.getParentElement();

				// When the match is the root, it is returned without checking its name attribute.
				if( saveElement != null )
				{
					workElement = null;
					Iterator iter  = saveElement.getChildren().iterator();
					Element  check = null;
					while( iter.hasNext() &&
							workElement == null )
					{
						check = ( Element ) iter.next();
						String checkName = check.getAttributeValue( "name" );
						// A null inAttribute never matches, so the result is null.
						if( checkName != null && checkName.equalsIgnoreCase( inAttribute ) )
						{
							workElement = check;
							setBookmark( workElement );
						}
					}
				}
			}
		}

		return workElement;
	}


	/**
	 * @param inElementName - name of the element to look for
	 * @return - null or the text of the element found
	 */
	public String getElementValue( String inElementName )
	{
		String workValue = null;

		if( getXMLDocument() != null )
		{
			// Moves the bookmark as a side effect. getText gives only the element's own text, not
			// text from its children.
			Element element = findElementByName( inElementName );

			if( element != null )
			{
				workValue = element.getText();
			}
		}

		return workValue;
	}


	/**
	 * @param inElementName - name of the element to look for
	 * @param inParent - element to start the search from, or null for the bookmark
	 * @return - null or the text of the element found
	 */
	public String getElementValue( String inElementName,
								   Element inParent )
	{
		String workValue = null;

		if( getXMLDocument() != null )
		{
			if( inParent != null )
			{
				setBookmark( inParent );
			}
			Element element = findElementByName( inElementName );

			if( element != null )
			{
				workValue = element.getText();
			}
		}

		return workValue;
	}

	/**
	 * @param inParent - element to read
	 * @return - null or the text of the element
	 */
	public String getElementValue( Element inParent )
	{
		String workValue = null;

		if( inParent != null )
		{
			workValue = inParent.getText();
		}

		return workValue;
	}

	/**
	 * @param inParent - element holding the attribute
	 * @param inAttribute - attribute name (ignoring case)
	 * @return - null or the attribute value
	 */
	public String getAttributeValue( Element inParent,
									 String inAttribute )
	{
		String workValue = null;
		boolean blnFound = false;

		if( inParent != null )
		{
			Iterator iter = inParent.getAttributes().iterator();

			if( iter != null )
			{
				while( iter.hasNext() &&
						blnFound == false )
				{
					Attribute att = ( Attribute ) iter.next();
					// Returns the first attribute whose local name matches, ignoring case.
					if( att.getName().equalsIgnoreCase( inAttribute ) )
					{
						workValue = att.getValue();
						blnFound   = true;
					}
				}
			}
		}

		return workValue;
	}

	/**
	 * @param inElementName - name of the element holding the attribute
	 * @param inAttribute - attribute name (ignoring case)
	 * @return - null or the attribute value
	 */
	public String getAttributeValue( String inElementName,
									 String inAttribute )
	{
		String workValue = null;
		boolean blnFound = false;

		if( getXMLDocument() != null )
		{
			// The search starts from the bookmark, so the element found depends on earlier
			// lookups.
			Element parent  = findElementByName( inElementName );

			if( parent != null )
			{
				Iterator iter = parent.getAttributes().iterator();

				if( iter != null )
				{
					while( iter.hasNext() &&
							blnFound == false )
					{
						Attribute att = ( Attribute ) iter.next();
						if( att.getName().equalsIgnoreCase( inAttribute ) )
						{
							workValue = att.getValue();
							blnFound   = true;
						}
					}
				}
			}
		}

		return workValue;
	}

	public void setBookmark( Element inElement )
	{
		mlastElement = inElement;
	}

	public Element getBookmark()
	{
		return mlastElement;
	}

	/**
	 * @return - null or the root element of the document
	 */
	public Element getRootElement()
	{
		Element workElement = null;

		if( getXMLDocument() != null )
		{
			workElement = getXMLDocument().getRootElement();
		}

		return workElement;
	}
}
