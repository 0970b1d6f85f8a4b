/*
 * Tests the SQL tasks against in-memory H2 databases named per test, through the connection "db"
 * and the H2 plugin that TestBatch writes into each definition. The tests check the stack keys
 * results go under, and a delete task that skips a statement without DELETE. They also check a
 * connection kept open, an undefined connection, and a password decrypted by the cipher plugin.
 */
package org.quaridex.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.quaridex.xml.JBJFBatchDefinition;

public class SQLTasksTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Creates items with two rows; each test runs it on its own database name.
	 */
	private static final String ITEMS = TestBatch.sql("items-create",
			"create table items(id int, name varchar(20)); insert into items values (1, 'a'), (2, 'b')");

	/**
	 * Opens a separate connection; the rows are still there because the url keeps the database
	 * alive.
	 */
	private int count(String db) throws Exception
	{
		Connection con = TestBatch.connect(db);
		ResultSet rs = con.createStatement().executeQuery("select count(*) from items");
		rs.next();
		int n = rs.getInt(1);
		con.close();
		return n;
	}

	@Test
	public void resultsGoUnderTheDefaultKeys() throws Exception
	{
		File xml = TestBatch.write(tmp, "keys", "", "<jbjf-sql>" + ITEMS
				+ TestBatch.sql("items-all", "select * from items")
				+ TestBatch.sql("items-delete", "DELETE FROM items WHERE id = 1") + "</jbjf-sql><jbjf-tasks>"
				+ TestBatch.sqlTask(SQLUpdateTask.ID, "items-create")
				+ TestBatch.sqlTask(SQLSelectTask.ID, "items-all")
				+ TestBatch.sqlTask(SQLDeleteTask.ID, "items-delete") + "</jbjf-tasks>");

		HashMap stack = TestBatch.run(xml, new HashMap());

		// With no key given, the update count goes under the SQL definition's name, the ResultSet
		// goes under its own definition name, and the delete count goes under SQLDeleteTask.ID.
		// last() moving to row 2 shows both rows were selected.
		assertTrue(stack.get("items-create") instanceof Integer);
		assertTrue(((ResultSet) stack.get("items-all")).last());
		assertEquals(2, ((ResultSet) stack.get("items-all")).getRow());
		// Only row 1 matched, so the stored count is 1, held as a Long.
		assertEquals(Long.valueOf(1), stack.get(SQLDeleteTask.ID));
	}

	@Test
	public void deleteTaskSkipsAStatementWithoutDelete() throws Exception
	{
		File xml = TestBatch.write(tmp, "nodelete", "", "<jbjf-sql>" + ITEMS
				+ TestBatch.sql("items-drop", "drop table items") + "</jbjf-sql><jbjf-tasks>"
				+ TestBatch.sqlTask(SQLUpdateTask.ID, "items-create")
				+ TestBatch.sqlTask(SQLDeleteTask.ID, "items-drop", "sql-results", "dropped") + "</jbjf-tasks>");

		HashMap stack = TestBatch.run(xml, new HashMap());

		// "drop table items" has no DELETE, so the task stores nothing and the table keeps its two
		// rows.
		assertFalse(stack.containsKey("dropped"));
		assertEquals(2, count("nodelete"));
	}

	@Test
	public void deleteTaskKeepsAPersistedConnectionOpen() throws Exception
	{
		// No batch creates the table here. This connection closes before the task opens its own,
		// and the database survives between the two.
		Connection con = TestBatch.connect("persist");
		con.createStatement().execute("create table items(id int); insert into items values (1), (2)");
		con.close();
		File xml = TestBatch.write(tmp, "persist", "", "<jbjf-sql>" + TestBatch.sql("items-delete", "delete from items")
				+ "</jbjf-sql><jbjf-tasks>" + TestBatch.sqlTask(SQLDeleteTask.ID, "items-delete", "db-persist", "Y")
				+ "</jbjf-tasks>");
		JBJFBatchDefinition def = new JBJFBatchDefinition(xml.getPath());

		// The task is driven by hand with the same calls BatchJob.run makes, so that getConnection
		// can be checked after it runs.
		SQLDeleteTask task = new SQLDeleteTask();
		task.setDefinition(def);
		task.setResources((HashMap) def.getTasks().get(SQLDeleteTask.ID));
		HashMap stack = new HashMap();
		task.initTask(stack);
		task.runTask(stack);

		// With db-persist set to Y the connection stays open after runTask, and both rows were
		// deleted.
		assertFalse(task.getConnection().isClosed());
		assertEquals(Long.valueOf(2), stack.get(SQLDeleteTask.ID));
	}

	@Test
	public void unknownConnectionStopsTheTask() throws Exception
	{
		// The task names a connection, "other", that the definition doesn't declare.
		File xml = TestBatch.write(tmp, "noconnection", "", "<jbjf-sql>" + ITEMS + "</jbjf-sql><jbjf-tasks>"
				+ TestBatch.task(SQLUpdateTask.ID, "sql-definition", "items-create", "connection", "other",
						"plugin-database", "h2") + "</jbjf-tasks>");
		try
		{
			TestBatch.run(xml, new HashMap());
			fail();
		}
		catch(Exception e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("Plugin Database Definition [h2 has no Connection Definition"));
		}
	}

	@Test
	public void cipherDecryptsThePassword() throws Exception
	{
		// The first connection creates the database with this password. The definition holds
		// "terces", so the batch only gets in if ReverseCipher turns it back into "secret".
		DriverManager.getConnection(TestBatch.url("cipher"), "sa", "secret").close();
		File xml = TestBatch.write(tmp, "cipher", "", "<jbjf-sql>" + ITEMS + "</jbjf-sql><jbjf-tasks>"
				+ TestBatch.sqlTask(SQLUpdateTask.ID, "items-create", "plugin-cipher", "reverse") + "</jbjf-tasks>");

		HashMap stack = TestBatch.run(xml, new HashMap());

		assertTrue(stack.containsKey("items-create"));
		// The rows are checked with the plain password, proving the batch connected and created
		// items.
		Connection con = DriverManager.getConnection(TestBatch.url("cipher"), "sa", "secret");
		assertTrue(con.createStatement().executeQuery("select * from items where name = 'b'").next());
		con.close();
	}
}
