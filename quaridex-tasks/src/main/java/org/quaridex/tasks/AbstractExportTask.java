package org.quaridex.tasks;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.quaridex.core.AbstractTask;
import org.quaridex.xml.JBJFExportDefinition;

/** This class is the base for any JBJF task
 * that requires the support for exporting
 * data out of the application.
 *
 * There are others types of export that
 * this does not cover.  For more control
 * consider implementing a new type of export
 * task.
 *
 */
public abstract class AbstractExportTask extends AbstractTask {
	/** A common general logger for the system identifier */
	public static final String ID = AbstractExportTask.class.getName();
	/** A short name for front ending message for the system */
	private String SHORT_NAME = "AbstractExportTask()";
    /** Holds the system identifier for uniqueness */
    @SuppressWarnings("unused")
	private String SYSTEM_IDENTITY = String.valueOf(System.identityHashCode(this));
    /** An export definition that describes the exported file.  This
     * is provided from the batch file and extracted from the XML during
     * initialization.
     */
    private JBJFExportDefinition exportDefinition;
    /** Holds a list of databases columns for the export */
	protected ArrayList theFields = null;

    /** Default Constructor */
    public AbstractExportTask(){

    	// This replaces any list the superclass built, so this task starts with only
    	// "export-definition" as a required resource. Subclasses add their own entries after this
    	// constructor has run.
    	mtaskRequired	= new ArrayList();
		getRequiredResources().add("export-definition");

    }

    /** @see AbstractTask#runTask(HashMap) */
    public void runTask(HashMap map) throws Exception {

		getLog().info(SHORT_NAME + "...Start...");
        ResultSet 	resultSQL 		= null;
        String		sqlSetName		= null;
        String		theHeader		= null;
        String		theResults		= null;
        String		theFileName		= null;
        String 		theDelimiter	= null;

        // Do not execute this task if minimum resources to do some work
        // are not satisfactory.
        if(hasRequiredResources()){
        	// The export definition was provided within the
        	// required resources of the batch definition.
        	// It was matched to a real export definition
        	// from the batch definition and loaded within
        	// memory during initialization.
        	sqlSetName = (String)getExportDefinition().getResources().get("sql-results");
        	getLog().debug("SQL Results key [" + sqlSetName + "] for the Job Stack");
        	// Create an Output Stream for the file that
        	// is defined by this export
        	theFileName 				= getExportDefinition().getFile();
            // FileOutputStream opened this way replaces any existing file of that name rather than
            // appending to it.
            FileOutputStream fos 		= new FileOutputStream(theFileName);
            PrintStream theExportFile	= new PrintStream(fos);

            // Retrieve the delimiter from the definition.
            theDelimiter	= getExportDefinition().getTextDelimiter();
            getLog().debug("Export Definition Delimiter [" + theDelimiter + "]");

            // Retrieve result set to be exported
        	// from the master job stack.
            resultSQL    = (ResultSet)map.get(sqlSetName);
        	// Both strings start empty so the concatenation below never begins with "null".
        	theHeader = "";
        	theResults = "";

        	// Write the header row when the export definition requests one.
        	if(getExportDefinition().isHeader()){
        		// The header takes its column names from getFields() in list order. Data rows use
        		// the same order, so columns line up; for example, fields [ID, NAME] with
        		// delimiter "," give the header "ID,NAME".
        		Iterator theIT = this.getFields().iterator();
        		String theSeparator = "";
        		String theLine = "";
        		while(theIT.hasNext()){
        			// The separator is empty before the first name and the delimiter after it, so
        			// no leading or trailing delimiter is written.
        			theLine	= theLine + theSeparator + theIT.next();
        			theSeparator = theDelimiter;
        		}
        		getLog().debug("Exporting Header row...Number of Columns [" + getFields().size() + "]");

            	// The header is written before any data row, so it is always the first line of the
            	// file.
            	theExportFile.println(theLine);
            	getLog().debug(theLine);

        	}


        	getLog().debug("Exporting Results...");
            //Loop through all rows in the result set
        	while (resultSQL.next()) {
        		// Each field name is read from the current row by column label. A SQL NULL comes
        		// back as null from getString and is written as the text "null".
        		Iterator theIT = this.getFields().iterator();
        		String theSeparator = "";
        		String theLine = "";
        		while(theIT.hasNext()){
        			// Same separator rule as the header: with delimiter "|" and values 7 and
        			// "Ann", the line is "7|Ann".
        			theLine	= theLine + theSeparator + resultSQL.getString((String)theIT.next());
        			theSeparator = theDelimiter;
        		}
            	theExportFile.println(theLine);
            	getLog().debug(theLine);
	        }

        	// Closing the PrintStream flushes buffered rows and also closes the FileOutputStream
        	// beneath it.
        	theExportFile.close();
        	getLog().debug("Export file closed...");

        	// The result set is closed only after every row has been written to the file.
        	resultSQL.close();
        	getLog().debug("Results set closed...");


        	// Once all fields from the result set have been exported,
        	// the results is to be removed from the application memory.
        	if(map.containsKey(sqlSetName)){
        		// The spent result set is removed from the shared job map so later tasks do not
        		// find it under this key.
        		map.remove(sqlSetName);
        	}

        }

        getLog().info(SHORT_NAME + "...Complete...");

    }

    /** Override for any initialization before running this task.
     *
     * <p><b>resource</b> elements are retrieved first and determines
     * what information is needed for this task.  If the information
     * is not provided and this is required then the task will consider
     * it as a missing requirement for the task.
     *
     * @see AbstractTask#getResources()
     * @see AbstractTask#initTask(HashMap)
     */
    public void initTask(HashMap map) throws Exception {
    	super.initTask(map);
    	getLog().debug("Initialize " + SHORT_NAME + " Task...Start...");
    	//--------------------------
    	// Retrieve all resources required for tasks
    	//--------------------------
        if(getResources()!=null){
        	// Parse all resources into a member variable array for task
        	getLog().debug("Gathering SQL resources...");
        	// Keys are matched without regard to case, so "Export-Definition" is also accepted.
        	for (Map.Entry entry : (Set<Map.Entry>)getResources().entrySet()){
        		String theKey 	= (String)entry.getKey();
        		if(theKey.equalsIgnoreCase("export-definition")) {
        			getLog().debug("Gathering " + theKey + " [ " + entry.getValue() + " ]");
        			// The resource value is a name looked up among the batch definition's export
        			// definitions. An unknown name leaves exportDefinition null.
        			exportDefinition		= (JBJFExportDefinition)getDefinition().getExportDefinitions().get(entry.getValue());
        			setFields(exportDefinition.getFields());
        		}
        	}
        }
        getLog().debug("Initialize " + SHORT_NAME + " Task...Complete...");
    }

	/**
	 * @return the exportDefinition
	 */
	public JBJFExportDefinition getExportDefinition() {
		return exportDefinition;
	}


	/**
	 * @return the theFields
	 */
	public ArrayList getFields() {
		return theFields;
	}


	/**
	 * @param theFields the theFields to set
	 */
	public void setFields(ArrayList theFields) {
		this.theFields = theFields;
	}


}
