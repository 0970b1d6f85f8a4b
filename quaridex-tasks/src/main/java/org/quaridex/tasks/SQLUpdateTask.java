package org.quaridex.tasks;

import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Used to provide database update capabilities to the system.  Remember, delete is included in this definition.
 * 
 * <p>
 * <pre>
 * {@code
 * 	<sql-definition name='site-select' category='ods-query'>
 *		<param key='stem'>site_</param>
 *		
 *		 <db-platform name='oracle'>
 *			<![CDATA[
 *				select * from ${stem}master where use_flag = 'Y'
 *			]]>
 *		</db-platform>
 *	</sql-definition>
 *  
 *  Use in a job request
 *  
 *  	request.addToRequest(SQLUpdateTask.ID, null);
 *  
 *  Link the above to the batch job
 *  
 *  	<task id='org.quaridex.tasks.SQLUpdateTask'>
 *			<resource type='sql-definition'>site-select</resource>
 *			<resource type='connection'>db-connection-ods</resource>
 *			<resource type='plugin-database'>db-plugin-oracle</resource>
 *		</task>
 * }
 * </pre>
 * </p>
 * 
 * <p>
 * In the above example, the param of "stem" with a value of "site_" can be overridden
 * at call time.  Parameters passed to the task are added to the task parameters before the SQL is run.
 * </p>
 * 
 * <br/>
 * <strong>Resources</strong><br>
 * <table border="1">
 * 	<tr><td>Resource</th><th>Description</th></tr>
 *  <tr><td>sql-definition</th><th>SQl definition name and link to the batch definition file</th></tr>
 *  <tr><td>connection</th><th>Database connection atributes</th></tr>
 *  <tr><td>plugin-database</th><th>Database type plugin linkage,  Represents different database types.</th></tr>
 *  </table>
 * 
 * <br/>
 * <strong>Results</strong><br>
 * <table border="1">
 * 	<tr><td>Resource</th><th>Description</th></tr>
 *  <tr><td>job stack key</th><th>Number of rows affected by the update.</th></tr>
 *  </table>
 * 
 * <p>
 * The SQL Update Task can take optional SQL parameters and will
 * place the results of the SQL Update operation in one of two locations.
 * It stores the result in the job stack using either the sql-results
 * resource or the name of the SQL Definition.
 * </p>
 * 
 * <p>
 * To overwrite the default location where you want the SQL Update Task to place
 * the results of the query, use the following attribute.
 * </p>
 * 
 * <p>
 * <pre>
 * {@code
 *  <resource type='sql-results'>nameOfResults</resource>
 *  }
 *  </pre></p>
 * 
 * <br/>
 * <strong>Purpose</strong><br>
 * The purpose of this class is to provide an update to a table within a configured database.
 * The number of rows affected will be posted to the jobstack using {@link #getJobStackKey()}.
 * Any config parameters will be passed to the SQL Definition prior to running the action.  In general,
 * SQL update, delete, insert statements should not have any gravity dependencies on the parameters passsed
 * with the request in order to reduce the risk of Injection hacking.
 * 
 */
public class SQLUpdateTask extends AbstractSQLTask {

    /**
     * Static task identifier.
     */
    public static final String ID = SQLUpdateTask.class.getName();
    private String SHORT_NAME = "SQLUpdateTask()";
    private String SYSTEM_IDENTITY = String.valueOf(System.identityHashCode(this));

    /**
     * Integer, unlike SQLDeleteTask's long, so the job stack receives an Integer.
     */
    protected Integer rowsAffected = 0;
    protected String jobStackKey = ID;
    
    
    public SQLUpdateTask() {
        // This always replaces any required list the base class set up.
        mtaskRequired = new ArrayList();
        getRequiredResources().add("sql-definition");
        getRequiredResources().add("connection");
        getRequiredResources().add("plugin-database");
    }// end default constructor

    @Override
    public void runTask(HashMap theParams) throws Exception {
        Statement st = null;
        Connection con = getConnection();

        try {

            // Call-time parameters are merged over the existing ones before the statement text is
            // fetched, so a caller's value replaces a default with the same key.
            if (theParams != null)
                getParameters().putAll(theParams);

            st = con.createStatement();
            String strSQL = getSqlDefinition().getStatement();

            // The int count is boxed into an Integer.
            setRowsAffected(Integer.valueOf(st.executeUpdate(strSQL)));

            // The key is set in initTask: sql-results if present, else the definition name, else
            // the class name.
            getParameters().put(getJobStackKey(), this.getRowsAffected());

        } catch (Exception ex) {

            if (st != null) st.close();
            con.close();

            throw (ex);
        } finally {

            // No persistence option exists here, so the statement and connection are closed after
            // every run.
            if (st != null) st.close();
            con.close();

        }
    }//end runTask method

    @Override
    public void initTask(HashMap theParams) throws Exception {
        super.initTask(theParams);

        // sql-results takes priority over the definition name.
        if (getResources().containsKey("sql-results")) {
            this.setJobStackKey(resolveResource("sql-results"));
        } else if (getSqlDefinition() != null) {
            this.setJobStackKey(getSqlDefinition().getName());
        }
    }//end initTask method
    
    public Integer getRowsAffected() {
        return rowsAffected;
    }

    public void setRowsAffected(Integer rowsAffected) {
        this.rowsAffected = rowsAffected;
    }

    public String getJobStackKey() {
        return jobStackKey;
    }

    public void setJobStackKey(String jobStackKey) {
        this.jobStackKey = jobStackKey;
    }

}//end SQLUpdateTask class definition
