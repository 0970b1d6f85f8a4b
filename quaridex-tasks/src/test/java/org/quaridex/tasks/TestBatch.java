package org.quaridex.tasks;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.rules.TemporaryFolder;
import org.quaridex.core.BatchJob;

/**
 * Writes and runs batch definitions for the tests: a batch named "test" with an H2
 * plugin, the ReverseCipher plugin and the connection "db" to an H2 database in memory.
 */
public class TestBatch
{
	/** The connection's password as written; ReverseCipher decrypts it to "secret". */
	public static final String PASSWORD = "terces";

	/** Writes a definition: the parameters given, the plugins, the connection, then the body. */
	public static File write(TemporaryFolder tmp, String db, String params, String body) throws Exception
	{
		// The TemporaryFolder rule deletes this file after the test, so each definition lasts for
		// one test only.
		File xml = tmp.newFile();
		FileWriter out = new FileWriter(xml);
		// Params and body are spliced in as XML without escaping, so each must be well-formed
		// elements. The plugin ids 'h2' and 'reverse' and the connection name 'db' are the names
		// that sqlTask and the tasks refer to.
		out.write("<jbjf-batch-job><jbjf-parameters><param name='batch-name'>test</param>" + params
				+ "</jbjf-parameters><jbjf-plugins>"
				+ "<plugin id='h2' class='org.quaridex.plugin.JDBCDatabasePlugin'/>"
				+ "<plugin id='reverse' class='org.quaridex.tasks.ReverseCipher'/></jbjf-plugins>"
				+ "<jbjf-connections><connection name='db'><server>localhost</server><database>" + db
				+ "</database><url>" + url(db) + "</url><user>sa</user><password>" + PASSWORD
				+ "</password></connection></jbjf-connections>" + body + "</jbjf-batch-job>");
		out.close();
		return xml;
	}

	/** The url of an H2 database in memory that lives until the JVM ends. */
	public static String url(String db)
	{
		// DB_CLOSE_DELAY=-1 keeps the database after its last connection closes, so the test can
		// still read what the tasks wrote. For example, url("t1") gives
		// "jdbc:h2:mem:t1;DB_CLOSE_DELAY=-1".
		return "jdbc:h2:mem:" + db + ";DB_CLOSE_DELAY=-1";
	}

	/** Opens the database as the batch does without a cipher. */
	public static Connection connect(String db) throws Exception
	{
		return DriverManager.getConnection(url(db), "sa", PASSWORD);
	}

	/** An SQL definition. */
	public static String sql(String name, String statement)
	{
		// CDATA lets the statement hold '<' and '&' as written. The only platform given is 'h2'.
		return "<sql-definition name='" + name + "'><db-platform name='h2'><![CDATA[" + statement
				+ "]]></db-platform></sql-definition>";
	}

	/** A task with resources given as type, text, type, text... */
	public static String task(String id, String... resources)
	{
		String xml = "<task id='" + id + "'>";
		// Resources are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException on
		// the last type.
		for(int i = 0; i < resources.length; i += 2)
		{
			xml += "<resource type='" + resources[i] + "'>" + resources[i + 1] + "</resource>";
		}
		return xml + "</task>";
	}

	/** The resources of an SQL task on the connection "db" through the H2 plugin. */
	public static String sqlTask(String id, String sqlName, String... more)
	{
		// The six fixed entries come first and are padded with nulls, which arraycopy then fills.
		// For example, two extra entries give eight.
		String[] resources = Arrays.copyOf(new String[] { "sql-definition", sqlName, "connection", "db",
				"plugin-database", "h2" }, 6 + more.length);
		System.arraycopy(more, 0, resources, 6, more.length);
		return task(id, resources);
	}

	/** Runs a definition on the job stack given and returns the job stack. */
	public static HashMap run(File xml, HashMap jobStack) throws Exception
	{
		// The same map is returned, so a test can load objects before the run and read what the
		// tasks left. A failing task's exception is thrown from here.
		new BatchJob(xml.getPath()).run(jobStack);
		return jobStack;
	}
}
