package org.quaridex.tasks;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.quaridex.core.AbstractTask;
import org.quaridex.plugin.IJBJFPluginCipher;
import org.quaridex.plugin.IJBJFPluginDatabase;
import org.quaridex.xml.JBJFDatabaseConnection;
import org.quaridex.xml.JBJFPluginDefinition;
import org.quaridex.xml.JBJFSQLDefinition;

/**
 * Base for tasks that run SQL through a database plugin. initTask resolves the SQL definition,
 * connection definition and plugins from the task resources; subclasses supply runTask.
 */
public abstract class AbstractSQLTask extends AbstractTask {
	/** A common general logger for the system identifier */
	public static final String ID = AbstractSQLTask.class.getName();
	/** A short name for front ending message for the system */
	private String SHORT_NAME = "AbstractSQLTask()";
    /** Holds the system identifier for uniqueness */
    @SuppressWarnings("unused")
	private String SYSTEM_IDENTITY = String.valueOf(System.identityHashCode(this));

    /* Reusable SQL runtime variables for task sake */
    /**
     * SQL definition resolved from the task resources.
     */
	protected JBJFSQLDefinition sqlDefinition;
	/**
	 * Connection settings handed to the database plugin. initTask throws if none is found.
	 */
	protected JBJFDatabaseConnection connectionDefinition;
	/**
	 * The single connection cached by getConnection, created on first use.
	 */
	protected Connection connection;
    /** Used to run against the plugin database to
     * perform certain operations that are required
     * for retrieving results or loading results,
     * stored procedures, any other methods for
     * executing on a database source.
     */
    protected JBJFPluginDefinition pluginDatabaseDefinition;
    /** Definition of the optional cipher plugin used
     * when opening the database connection.
     */
    protected JBJFPluginDefinition pluginCipherDefinition;
    /** Runtime database plugin instance. */
    protected IJBJFPluginDatabase pluginDatabaseRuntime = null;
    /** Runtime cipher plugin instance; optional. */
    protected IJBJFPluginCipher pluginCipherRuntime = null;

    /**
     * Row counters for subclasses to report load results. They start at zero and change only
     * through the setters and add methods below.
     */
    protected int totalRowCount = 0;
    protected int failureRowCount = 0;
    protected int successRowCount = 0;

    /** Default Constructor */
    public AbstractSQLTask() {

    	// The list is created only when the superclass has not already made one, so entries
    	// already present are kept and these three are appended.
    	if(getRequiredResources()==null){
        	mtaskRequired	= new ArrayList();
    	}
		getRequiredResources().add("sql-definition");
		getRequiredResources().add("connection");
		getRequiredResources().add("plugin-database");

    }

	/** @see AbstractTask#runTask(HashMap) */
	public abstract void runTask(HashMap map) throws Exception;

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
    	getLog().debug("Initialize SQL Work Unit...Start...");
    	//-----------------------------
    	// Retrieve all resources required for tasks
    	//-----------------------------
        if(getResources()!=null){
        	// Parse all resources into a member variable array for task
        	getLog().debug("Gathering SQL resources...");
        	for (Map.Entry entry : (Set<Map.Entry>)getResources().entrySet()){
        		String theKey 	= (String)entry.getKey();
        		if(theKey.equalsIgnoreCase("sql-definition")) {
        			getLog().debug("Gathering " + theKey + " [ " + entry.getValue() + " ]");
        			// The value names an SQL definition in the batch definition. A name that is
        			// not found leaves sqlDefinition null.
        			sqlDefinition		= (JBJFSQLDefinition)getDefinition().getSQLDefinitions().get(entry.getValue());
        		}
        		else if(theKey.equalsIgnoreCase("connection")) {
        			// Resolved the same way from the batch definition's connections. A missing
        			// match leads to the exception thrown below.
        			connectionDefinition	= (JBJFDatabaseConnection)getDefinition().getConnections().get(entry.getValue());
        		}
        	}
        }

        //------------------------
        // Load all the plugins if necessary.
        //
        // Retrieve plugin from the resources
        // that has been qualified from the batch definition.
        // PLUGIN DATABASE is mandatory.  Cipher is an optional
        // plugin.  This means that if it is not specified in the
        // requires resources in the work unit then this plugin is ignored.
        //------------------------
        this.setPluginDatabaseDefinition((JBJFPluginDefinition)getResources().get("plugin-database"));
        // Plugin Cipher is optional and is only set when it is specified.
        if(getResources().containsKey("plugin-cipher")){
        	// The cipher definition is set only when the resource is present, so it stays null
        	// otherwise and no cipher plugin is loaded.
        	this.setPluginCipherDefinition((JBJFPluginDefinition)getResources().get("plugin-cipher"));
        }

        // Look up the runtime database plugin by its id.
        this.setPluginDatabaseRuntime(this.getTaskPlugins().getDatabasePlugin(this.getPluginDatabaseDefinition().getPluginId()));

        // Check if connection definition was found as it is required.
        if(getConnectionDefinition()!=null){
        	// Pass the connection definition to the database plugin.
        	this.getPluginDatabaseRuntime().setProperties(this.getConnectionDefinition());
            //------------------------
            // Only load a cipher plugin if it has been defined in the xml.
            //------------------------
            if(this.getPluginCipherDefinition()!=null){
            	// The cipher runtime is looked up only when a connection definition exists.
            	// Otherwise the exception below is thrown first.
            	this.setPluginCipherRuntime(this.getTaskPlugins().getCipherPlugin(this.getPluginCipherDefinition().getPluginId()));
            }	// end of if(pluginCipherDefinition!=null)

        }	// end of if(connectionDefinition!=null)
        else{
        	// A database plugin without a connection definition cannot open a connection, so
        	// initialization stops here.
        	throw new Exception(SHORT_NAME + " Plugin Database Definition [" + this.getPluginDatabaseDefinition().getPluginId()
        			+ " has no Connection Definition.  Please check the resources for the task [" + this.toString() + "]");
        }

    	getLog().debug("Initialize SQL Work Unit...Complete...");
    }

	/**
	 * Returns one shared connection for this task. It is created lazily and rebuilt only when the
	 * cached one reports itself closed. When a cipher runtime is set, the cipher-aware plugin call
	 * is used.
	 */
	public Connection getConnection() throws Exception {
		// Close a database before continuing if it exists and any
		// unforeseen circumstances have closed the connection.
		if((this.getPluginDatabaseRuntime()!=null)
		   && (this.connection!=null)
		   && (this.connection.isClosed())
		   ){
				//	 close it and set to null.
				this.getPluginDatabaseRuntime().closeConnection();
				// Clearing the field makes the next step open a fresh connection rather than
				// return the closed one.
				this.connection = null;
		} // end of if
		// Create and maintain a single connection.
		if(connection==null){
			// A connection definition is supplied and initialized
			// from the xml plugin.
			// Check if there exists a cipher definition that
			// was provided.
			if(this.getPluginCipherRuntime()!=null){
				// The cipher is passed to the plugin so it can be used when the connection is
				// opened.
				connection   = this.getPluginDatabaseRuntime().getConnection(this.getPluginCipherRuntime());
			}	// end of if(pluginCipherDefinition!=null)
			else{
				// With no cipher runtime, the plugin opens the connection from its properties
				// alone.
				connection   = this.getPluginDatabaseRuntime().getConnection();
			}	// end of else if(pluginCipherDefinition!=null)
		}	// end of if(connection==null)
    	return connection;
    }

	/**
	 * @return the connectionDefinition
	 */
	protected JBJFDatabaseConnection getConnectionDefinition() {
		return connectionDefinition;
	}

	/**
	 * @param cipher the cipher to set
	 */
	public void setPluginCipher(IJBJFPluginCipher cipher) {
		this.pluginCipherRuntime = cipher;
	}

	/**
	 * @return the sqlDefinition
	 */
	public JBJFSQLDefinition getSqlDefinition() {
		return sqlDefinition;
	}

	/**
	 * @param sqlDefinition the sqlDefinition to set
	 */
	public void setSqlDefinition(JBJFSQLDefinition sqlDefinition) {
		this.sqlDefinition = sqlDefinition;
	}

	/**
	 * @return the sqlDefinition
	 */
	@Deprecated
	protected JBJFSQLDefinition getSQLDefinition() {
		return getSqlDefinition();
	}

	/**
	 * @param sqlDefinition the sqlDefinition to set
	 */
	@Deprecated
	protected void setSQLDefinition(JBJFSQLDefinition sqlDefinition) {
		this.setSqlDefinition(sqlDefinition);
	}

	/**
	 * @return the pluginDatabaseDefinition
	 */
	public JBJFPluginDefinition getPluginDatabaseDefinition() {
		return pluginDatabaseDefinition;
	}

	/**
	 * @param pluginDatabaseDefinition the pluginDatabaseDefinition to set
	 */
	public void setPluginDatabaseDefinition(
			JBJFPluginDefinition pluginDatabaseDefinition) {
		this.pluginDatabaseDefinition = pluginDatabaseDefinition;
	}

	/**
	 * @return the pluginCipherDefinition
	 */
	public JBJFPluginDefinition getPluginCipherDefinition() {
		return pluginCipherDefinition;
	}

	/**
	 * @param pluginCipherDefinition the pluginCipherDefinition to set
	 */
	public void setPluginCipherDefinition(
			JBJFPluginDefinition pluginCipherDefinition) {
		this.pluginCipherDefinition = pluginCipherDefinition;
	}

	/** Retrieve plugin database runtime
	 * @return the pluginDatabase
	 */
	@Deprecated
	public IJBJFPluginDatabase getPluginDatabase() {
		return getPluginDatabaseRuntime();
	}

	/** Retrieve plugin database runtime
	 * @return the pluginDatabase
	 */
	public IJBJFPluginDatabase getPluginDatabaseRuntime() {
		return pluginDatabaseRuntime;
	}

	/** Retrieve plugin cipher runtime
	 * @return the cipher
	 */
	@Deprecated
	public IJBJFPluginCipher getPluginCipher() {
		return getPluginCipherRuntime();
	}

	/** Retrieve plugin cipher runtime
	 * @return the cipher
	 */
	public IJBJFPluginCipher getPluginCipherRuntime() {
		return pluginCipherRuntime;
	}

	/** Set plugin database runtime
	 * @param pluginDatabase the pluginDatabase to set
	 */
	public void setPluginDatabaseRuntime(IJBJFPluginDatabase pluginDatabase) {
		this.pluginDatabaseRuntime = pluginDatabase;
	}

	/** Set plugin cipher runtime
	 * @param cipher the cipher to set
	 */
	public void setPluginCipherRuntime(IJBJFPluginCipher cipher) {
		this.pluginCipherRuntime = cipher;
	}

	/** Set plugin database runtime
	 * @param pluginDatabase the pluginDatabase to set
	 */
	@Deprecated
	public void setPluginDatabase(IJBJFPluginDatabase pluginDatabase) {
		this.setPluginDatabaseRuntime(pluginDatabase);
	}

	/** Set the connection definition.  Override as necessary
	 * @param connectionDefinition
	 */
	public void setConnectionDefinition(JBJFDatabaseConnection connectionDefinition) {
		this.connectionDefinition = connectionDefinition;
	}

	/**
	 * @return the totalRowCount
	 */
	public int getTotalRowCount() {
		return totalRowCount;
	}

	/**
	 * @param totalRowCount the totalRowCount to set
	 */
	public void setTotalRowCount(int totalRowCount) {
		this.totalRowCount = totalRowCount;
	}

	/**
	 * @return the failureRowCount
	 */
	public int getFailureRowCount() {
		return failureRowCount;
	}

	/**
	 * @param failureRowCount the failureRowCount to set
	 */
	public void setFailureRowCount(int failureRowCount) {
		this.failureRowCount = failureRowCount;
	}

	/**
	 * @return the successRowCount
	 */
	public int getSuccessRowCount() {
		return successRowCount;
	}

	/**
	 * @param successRowCount the successRowCount to set
	 */
	public void setSuccessRowCount(int successRowCount) {
		this.successRowCount = successRowCount;
	}

	/**
	 * Add and increment the total row count for loading all SQL data.
	 */
	public void addTotalRowCount(){
		// The counters are plain ints with no synchronization, and each call adds exactly one.
		totalRowCount++;
	}

	/**
	 * Add and increment the total failure count for loading all SQL data.
	 */
	public void addFailureRowCount(){
		failureRowCount++;
	}

	/**
	 * Add and increment the total success count for loading all SQL data.
	 */
	public void addSuccessRowCount(){
		successRowCount++;
	}

}
