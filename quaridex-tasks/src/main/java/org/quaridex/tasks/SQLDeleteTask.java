package org.quaridex.tasks;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Class that will remove all data from within the given table.
 * 
 * <p>
 * <pre>
 * {@code
 * 		request.addToRequest(SQLDeleteTask.ID, null);
 * }
 * </pre>
 * </p>
 * 
 * <br/>
 * <strong>Resources</strong><br/>
 * <table border="1">
 * 	<tr><td>Resource</th><th>Description</th></tr>
 *  <tr><td>sql-definition</th><th>SQL definition name and link to the batch definition file.</th></tr>
 *  <tr><td>connection</th><th>Database connection attributes.</th></tr>
 *  <tr><td>plugin-database</th><th>Database type plugin linkage.</th></tr>
 *  <tr><td>db-persist</th><th>Optional, true/y/1 keeps the database connection open.</th></tr>
 *  <tr><td>sql-results</th><th>Optional job stack key for the number of rows affected.</th></tr>
 *  </table>
 *  
 * <br/>
 * <strong>Results</strong><br>
 * <table border="1">
 * 	<tr><td>Resource</th><th>Description</th></tr>
 *  <tr><td>job stack key</th><th>Number of rows affected by the DELETE statement.</th></tr>
 *  </table>
 * 
 * <p>
 * <pre>
 * {@code
 * 	<sql-definition name='drop-stage-table'>
        	<db-platform name='oracle'>
        		<![CDATA[
        			DELETE FROM ${table_name}
        		]]>
        	</db-platform> 
    	</sql-definition>
    	

	<task id='org.quaridex.tasks.SQLDeleteTask'>
		<resource type='sql-definition'>drop-stage-table</resource>
		<resource type='connection'>db-connection-ods</resource>
		<resource type='plugin-database'>db-plugin-oracle</resource>
	</task>
 * }
 * </pre>
 * </p>
 * 
 * <br/>
 * <strong>Purpose</strong><br>
 * The purpose of this class is to delete all of the rows within a specific table.
 * 
 */
public class SQLDeleteTask extends AbstractSQLTask {

    /**
     * Static task identifier.
     */
    public static final String ID = SQLDeleteTask.class.getName();
    private String SHORT_NAME = "SQLDeleteTask()";
    private String SYSTEM_IDENTITY = String.valueOf(System.identityHashCode(this));

    /**
     * The default is to close the statement and connection after each run unless db-persist turns
     * that off.
     */
    private boolean DBPersist = false;
    
    /**
     * The row count is stored under the class name unless a sql-results resource supplies another
     * key.
     */
    private String jobStackKey = ID;
    private long rowsAffected = 0;
    
    /**
     * Default Constructor
     */
    public SQLDeleteTask() {
        // These three keys are added only when the base class has no required list yet. An
        // existing list is left unchanged.
        if (getRequiredResources() == null) {
            mtaskRequired = new ArrayList();
            getRequiredResources().add("sql-definition");
            getRequiredResources().add("connection");
            getRequiredResources().add("plugin-database");
        }//end if required resources are null

    }//end default constructor

    @Override
    public void initTask(HashMap theParams) throws Exception {
        super.initTask(theParams);

        if (getResources().containsKey("db-persist")) {
            this.setDBPersist(resolveResource("db-persist"));
        }//end if dbPersist is set in the resources

        if (getResources().containsKey("sql-results")) {
            this.setJobStackKey(resolveResource("sql-results"));
        }//end if there's a job stack key set
    }//end initTask method

    @Override
    public void runTask(HashMap theParameters) throws Exception {
        Statement st = null;
        Connection con = getConnection();

        try {
            st = con.createStatement();
            String strSQL = getSqlDefinition().getStatement();

            getLog().debug(SHORT_NAME + " SQL ");
            getLog().debug("-------------------------------------------------");
            getLog().debug(strSQL);
            getLog().debug("-------------------------------------------------");

            // The text must contain "delete", "Delete" or "DELETE". A mixed spelling such as
            // "DeLeTe" does not match, and the word anywhere in the text does match.
            if (strSQL.indexOf("delete") > -1 || strSQL.indexOf("Delete") > -1 || strSQL.indexOf("DELETE") > -1) {
                // executeUpdate returns an int, which is widened to long here.
                this.setRowsAffected(st.executeUpdate(strSQL));
                getLog().debug(SHORT_NAME + " SQL - Rows Affected [" + getRowsAffected() + "]");

                // The count is stored as a boxed Long, so readers of the job stack must cast to
                // Long, not Integer.
                if (getJobStackKey() != null) {
                    getParameters().put(getJobStackKey(), getRowsAffected());
                }//end if there's a job stack key

            } else {
                // A statement that fails the check is skipped with only a warning. The previous
                // row count is left as it was.
                getLog().warn(SHORT_NAME + " SQL - Not a DELETE statment");
            }//end if delete statement

        } catch (Exception ex) {

            if (isDBPersist()) {
                getLog().info(
                        SHORT_NAME + " Database connection persisted [" + getConnectionDefinition().getDatabase() + "@"
                                + getConnectionDefinition().getServer() + "]");
            } else {
                if (st != null) st.close();
                con.close();
            }

            throw (ex);
        } finally {
            // When persistence is on, the statement and connection stay open and the event is only
            // logged.
            if (isDBPersist()) {
                getLog().info(
                        SHORT_NAME + " Database connection persisted [" + getConnectionDefinition().getDatabase() + "@"
                                + getConnectionDefinition().getServer() + "]");
            } else {
                if (st != null) st.close();
                con.close();
            }

        }
    }//end runTask method
   

    public boolean isDBPersist() {
        return DBPersist;
    }

    public void setDBPersist(boolean dBPersist) {
        DBPersist = dBPersist;
    }

    /**
     * Only "true", "y" or "1" turn persistence on, in any case. Any other text, including "yes",
     * leaves it false.
     */
    public void setDBPersist(String dBPersist) {
        this.DBPersist = false;

        if (dBPersist.equalsIgnoreCase("true"))
            this.DBPersist = true;
        if (dBPersist.equalsIgnoreCase("y"))
            this.DBPersist = true;
        if (dBPersist.equalsIgnoreCase("1"))
            this.DBPersist = true;
    }//end setDBPersist method

    /**
     * Older name for the job stack key accessor; it reads the same field.
     */
    @Deprecated
    public String getSQLResults() {
        return getJobStackKey();
    }//end getSQLResults

    @Deprecated
    public void setSQLResults(String theSQLKey) {
        this.setJobStackKey(theSQLKey);
    }//end setSQLResults method

    public long getRowsAffected() {
        return rowsAffected;
    }

    public void setRowsAffected(long rowsAffected) {
        this.rowsAffected = rowsAffected;
    }

    public String getJobStackKey() {
        return jobStackKey;
    }

    public void setJobStackKey(String jobStackKey) {
        this.jobStackKey = jobStackKey;
    }

}//end SQLDeleteTask class definition
