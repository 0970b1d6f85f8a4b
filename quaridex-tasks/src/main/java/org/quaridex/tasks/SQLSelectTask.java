package org.quaridex.tasks;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Simple class that is used to provide database query capabilities to the JBJF system.
 * 
 * <BR/>
 * Simply returns a JDBC resultset of the given SQL definition.
 * 
 * <p>
 * <pre>
 * {@code
 * 
 * request.addToRequest(SQLSelectTask.ID, parms);
 * 
 * }
 * </pre>
 * </p>
 * 
 * <br/>
 * <strong>Resources</strong><br/>
 * <table border="1">
 * 	<tr><td>Resource</th><th>Description</th></tr>
 *  <tr><td>sql-definition</th><th>SQL definition name and link to the batch definition file.</th></tr>
 *  <tr><td>job-stack-key</th><th>Optional key under which the ResultSet is stored.</th></tr>
 *  <tr><td>connection</th><th>Database connection attributes.</th></tr>
 *  <tr><td>plugin-database</th><th>Database type plugin linkage.</th></tr>
 *  </table>
 *  
 * <br/>
 * <strong>Results</strong><br>
 * <table border="1">
 * 	<tr><td>Resource</th><th>Description</th></tr>
 *  <tr><td>job-stack-key or sql-definition name</th><th>JDBC ResultSet of the query.</th></tr>
 *  </table>
 * 
 * <p>
 * <pre>
 * {@code
 *  
 * 	<sql-definition name='extract-order-request'>
 * 	 	<db-platform name='oracle'>
 * 			<![CDATA[
 * 				select count(1) from cargo_order where order_status = 'PENDING'
 * 			]]>
 * 		</db-platform>
 * 	</sql-definition>
 * 			
 * 	<!-- For this task, you can tell this task where to put the results -->
 * 	<task id='org.quaridex.tasks.SQLSelectTask'>
 * 		<resource type='sql-definition'>extract-order-request</resource>
 * 		<resource type='connection'>db-connection-ods</resource>
 * 		<resource type='plugin-database'>db-plugin-oracle</resource>
 * 		<resource type='job-stack-key'>orders</resource>
 * 		<param key='something-to-do'>value</param>
 * 	</task>
 * }
 * </pre>
 * </p>
 * 
 * <br/>
 * <strong>Purpose</strong><br>
 * The purpose of this class is to load a JDBC ResultSet into the parameters list for use in later task evaluation.  Remember,
 * this is a JDBC ResultSet and NOT, I repeat NOT a collection of strings or a string array.  You'll need to treat it as an active
 * object that represents rows and columns from the data base.
 * 
 */
public class SQLSelectTask extends AbstractSQLTask {

    /**
     * Static task identifier.
     */
    public static final String ID = SQLSelectTask.class.getName();
    private String SHORT_NAME = "SQLSelectTask()";
    private String SYSTEM_IDENTITY = String.valueOf(System.identityHashCode(this));

    private String jobStackKey = ID;

    private String REZ_KEY_SQLDEFINITION = "sql-definition";
    private String REZ_KEY_CONNECTION = "connection";
    private String REZ_KEY_PLUGINDATABASE = "plugin-database";
    private String REZ_KEY_PLUGINCIPHER = "plugin-cipher";
    private String REZ_KEY_DELIMITEDDOC = "delimited-document";
    private String REZ_KEY_JOBSTACK = "job-stack-key";

    public SQLSelectTask() {
        // This always replaces whatever required list the base class set up.
        mtaskRequired = new ArrayList();
        getRequiredResources().add(REZ_KEY_SQLDEFINITION);
        getRequiredResources().add(REZ_KEY_CONNECTION);
        getRequiredResources().add(REZ_KEY_PLUGINDATABASE);
    }//end default constructor

    @Override
    public void runTask(HashMap theParams) throws Exception {
        Connection con = null;
        Statement st = null;
        ResultSet rs = null;
        String keyResult = null;

        try {
            con = getConnection();
            // The raw resource value is read directly, without resolveResource, so an empty value
            // is used as the key as it stands.
            keyResult = (String) getResources().get(REZ_KEY_JOBSTACK);

            // A scroll-insensitive, read-only statement lets later tasks move forward and back
            // through the stored rows.
            st = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

            String strSQL = getSqlDefinition().getStatement();
            getLog().debug(SHORT_NAME + " SQL ");
            getLog().debug("-------------------------------------------------");
            getLog().debug(strSQL);
            getLog().debug("-------------------------------------------------");

            // execute accepts any statement. getResultSet returns null when the statement produced
            // an update count, and that null is then stored.
            st.execute(strSQL);
            rs = st.getResultSet();

            // Without a job-stack-key resource, the SQL definition's name becomes the key.
            if (keyResult == null)
                keyResult = getSqlDefinition().getName();

            // The live ResultSet itself is shared, not a copy of its rows. It stays tied to the
            // open statement and connection.
            getParameters().put(keyResult, rs);
            rs = null;

        } catch (Exception ex) {
            // No ResultSet was stored, so the statement and connection are closed here.
            if (st != null) st.close();
            if (con != null) con.close();
            //Have to throw the error...this couldn't be handled
            throw ex;
        } finally {

            // Only the local references are dropped. Closing the statement or connection would
            // close the ResultSet stored in the parameters.
            st = null;
            con = null;

        }//end finally
    }//end runTask method

    @Override
    public void initTask(HashMap theParams) throws Exception {
        // The key chosen here is held in the field; runTask picks its key from job-stack-key or
        // the definition name.
        super.initTask(theParams);

        if (getResources().containsKey("sql-results")) {
            this.setJobStackKey(resolveResource("sql-results"));
        }//end if there's a sql-results stack key

    }//end initTask method

    public String getJobStackKey() {
        return jobStackKey;
    }//end getJobStackKey method

    public void setJobStackKey(String sqlResultsKey) {
        this.jobStackKey = sqlResultsKey;
    }//end setJobStackKey method

}//end class definition
