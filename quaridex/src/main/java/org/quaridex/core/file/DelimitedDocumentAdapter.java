package org.quaridex.core.file;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.regex.Pattern;

/**
 * Reads a delimited text document one row at a time, for a task that loads a table.
 */
public class DelimitedDocumentAdapter
{
	/** Used by logging */
	public static final String ID = DelimitedDocumentAdapter.class.getName();
	
	/** Open document */
	private BufferedReader mreader;
	
	/** Delimiter, quoted as a pattern */
	private String mstrDelimiter;
	
	/**
	 * This method opens the document
	 * @param inFile path and name of the document
	 * @param inDelimiter text between two fields of a row
	 * @throws Exception when the document can't be opened
	 */
	public DelimitedDocumentAdapter(String inFile, String inDelimiter) throws Exception
	{
		mreader = new BufferedReader(new FileReader(inFile));
		// Quoted so that a delimiter such as "|" or "." matches literally, not as a regular
		// expression.
		mstrDelimiter = Pattern.quote(inDelimiter);
	}
	
	/**
	 * This method returns the fields of the next row
	 * @return String[] of fields, or null at the end of the document, which is then closed
	 * @throws Exception when the document can't be read
	 */
	public String[] nextRow() throws Exception
	{
		String strLine = mreader.readLine();
		if(strLine == null)
		{
			// The reader is closed here, so don't call nextRow again after it returns null.
			mreader.close();
			return null;
		}
		// Limit -1 keeps trailing empty fields, so "a,b,," gives four fields, not two. An empty
		// line gives one empty field.
		return strLine.split(mstrDelimiter, -1);
	}
}
