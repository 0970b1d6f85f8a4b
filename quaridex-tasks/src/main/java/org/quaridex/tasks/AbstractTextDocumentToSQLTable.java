package org.quaridex.tasks;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import org.quaridex.core.file.DelimitedDocumentAdapter;
import org.quaridex.xml.JBJFPluginDefinition;

/**
 * Generic database loader to requested table.
 *
 * The Database Loader is dependent on a Data Parser.
 *
 */
public abstract class AbstractTextDocumentToSQLTable extends AbstractSQLTask {
	/** A common general logger for the system identifier */
	public static final String ID = AbstractTextDocumentToSQLTable.class.getName();
	/** A short name for front ending message for the system */
	private String SHORT_NAME = "AbstractTextDocumentToSQLTable()";
    /** Holds the system identifier for uniqueness */
    @SuppressWarnings("unused")
	private String SYSTEM_IDENTITY = String.valueOf(System.identityHashCode(this));

	/**
	 * Job stack key for the delimited document in use
	 */
	private String delimitedDocumentKey = null;

	/**
	 * Internal variable designated to the delimited document in use.
	 */
	private DelimitedDocumentAdapter delimitedDocument = null;

	/**
	 * Truncate or delete a given table.
	 */
	private String tableName = null;

	/** Default Constructor */
    public AbstractTextDocumentToSQLTable() {
    	super();
    	// The list from AbstractSQLTask is replaced, so its three entries are added again here
    	// together with "delimited-document".
    	mtaskRequired	= new ArrayList();
		getRequiredResources().add("sql-definition");
		getRequiredResources().add("connection");
		getRequiredResources().add("delimited-document");
		getRequiredResources().add("plugin-database");
    }

    /**
     * Important that task overrides this method and loads records from the data parser into a table.
     * @param con is an open connection to a database
     * @param data is an open data parser
     * @throws Exception is thrown for any reason that
     * requires the batch to stop immediately.
     */
    public abstract void loadTable(Connection con, DelimitedDocumentAdapter data) throws Exception;

    /** @see AbstractTask#runTask(HashMap) */
    public void runTask(HashMap map) throws Exception {
		getLog().info(SHORT_NAME + "...Start...");
		if(hasRequiredResources()){
	    	// Attempt to get a connection to the database.
	    	Connection con 	= null;
	    	try{
	    		// This class overrides getConnection, so every call opens a new connection instead
	    		// of reusing a cached one.
	    		con = getConnection();
	    		if(con==null){
	    			throw new Exception("A database connection is missing from the Job Stack...Please check the Batch Definition file and verify all <resource> elements are listed.");
	    		}
        		// A connection that is already closed is rejected before any table is changed.
        		if(con.isClosed()){
        			throw new Exception("A database connection is closed...Please check the Batch Definition file and verify the connection remains open.");
        		}
        		//--------------------------------
        		// Truncate the table before loading it.
        		//-
        		if(this.getTableName()!=null){
        			// The table is emptied before loading so that only the document's rows remain.
        			// truncateTable logs a failure as a warning, and loading goes ahead anyway.
        			this.truncateTable(con, this.getTableName());
        		}	// end of if(this.getTableName()!=null){
	    		//--------------------------------
	    		// Load the table.
	    		//-
	    		this.loadTable(con,this.getDelimitedDocument());
	    	}	// end of try block.
	    	catch(Exception se){
	    		getLog().fatal(se.getMessage());
	    		// The error is logged as fatal and rethrown so the batch stops.
	    		throw se;
	    	}
	    	finally{
	    		if(con!=null){
	        		con.close();
	    		}
	        	// The plugin's connection is closed on both success and failure, after the
	        	// connection itself is closed.
	        	this.pluginDatabaseRuntime.closeConnection();
	        	con	= null;
	    	}
		} // end if hasRequiredResources()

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
    	// Initialize and setup the delimited document to work with.
    	this.setDelimitedDocumentKey((String)this.getResources().get("delimited-document"));
    	// The document is taken from the job map during initialization, so an earlier task must
    	// already have placed it under this key.
    	this.setDelimitedDocument((DelimitedDocumentAdapter)map.get(this.getDelimitedDocumentKey()));
    	// When both keys are given, "truncate" wins over "delete", and only one table name is
    	// kept.
    	if(this.getResources().containsKey("truncate")){
    		this.setTableName((String)this.getResources().get("truncate"));
    	}
    	else if(this.getResources().containsKey("delete")){
    		this.setTableName((String)this.getResources().get("delete"));
    	}
    }

	public Connection getConnection() throws Exception {
		Connection con  = null;
		JBJFPluginDefinition pluginCipher		= null;
		// Get the context of the elements
		JBJFPluginDefinition pluginDatabase		= (JBJFPluginDefinition)this.getResources().get("plugin-database");
		String connectionKey					= (String)this.getResources().get("connection");
		if(this.getResources().containsKey("plugin-cipher")){
			pluginCipher				= (JBJFPluginDefinition)this.getResources().get("plugin-cipher");
		}
	    // Look up the runtime plugins by their ids.
		this.setPluginDatabase(this.getTaskPlugins().getDatabasePlugin(pluginDatabase.getPluginId()));
		if(pluginCipher!=null){
			this.setPluginCipher(this.getTaskPlugins().getCipherPlugin(pluginCipher.getPluginId()));
		}
		// This uses the connection definition resolved by AbstractSQLTask.initTask.
		this.getPluginDatabase().setProperties(this.getConnectionDefinition());
		// A connection definition is supplied and initialized
		// from the xml plugin.
		// Check and Load a Cipher Plug-in if it exists.
		if(this.getPluginCipher()!=null){
			con   = this.getPluginDatabase().getConnection(this.getPluginCipher());
		}	// end of if(pluginCipherDefinition!=null)
		else{
  			con   = this.getPluginDatabase().getConnection();
		}	// end of else if(pluginCipherDefinition!=null)
    	return con;
    }

    /**
     * Truncate or delete a given table through the SQL execute statement.
     * @param con Connection is an open connection.
     * @param theTableName is the name of the table in question.
     * @throws Exception is thrown for any reason that
     * requires the batch to stop immediately.
     */
    public void truncateTable(Connection con, String theTableName) throws Exception {
		Statement stmt = null;
		try{
			stmt = con.createStatement();
			String sql = null;
			// The same precedence as initTask applies: "truncate" is checked before "delete", so
			// the statement matches the table name chosen there.
			if(this.getResources().containsKey("truncate")){
				sql = "truncate table " + theTableName;
			}
			else if(this.getResources().containsKey("delete")){
				sql = "delete from " + theTableName;
			}
    		getLog().debug(SHORT_NAME + " SQL ");
    		getLog().debug("-------------------------------------------------");
    		getLog().debug(sql);
    		getLog().debug("-------------------------------------------------");
			// Any failure here is caught below and logged only as a warning, so loadTable still
			// runs.
			stmt.executeUpdate(sql);
 		}	// end of try block
		catch(Exception se){
			// Failures are only logged as warnings.
			getLog().warn(se);
		}
		finally{
			if(stmt!=null) stmt.close();
		}
    }	// end of truncateTable

	/**
	 * @return the delimitedDocumentKey
	 */
	public String getDelimitedDocumentKey() {
		return delimitedDocumentKey;
	}

	/**
	 * @param delimitedDocumentKey the delimitedDocumentKey to set
	 */
	public void setDelimitedDocumentKey(String delimitedDocumentKey) {
		this.delimitedDocumentKey = delimitedDocumentKey;
	}

	/**
	 * @return the delimitedDocument
	 */
	public DelimitedDocumentAdapter getDelimitedDocument() {
		return delimitedDocument;
	}

	/**
	 * @param delimitedDocument the delimitedDocument to set
	 */
	public void setDelimitedDocument(DelimitedDocumentAdapter delimitedDocument) {
		this.delimitedDocument = delimitedDocument;
	}

	/**
	 * @return the tableName
	 */
	public String getTableName() {
		return tableName;
	}

	/**
	 * @param tableName the tableName to set
	 */
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

}
