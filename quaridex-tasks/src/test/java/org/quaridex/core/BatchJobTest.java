/*
 * Tests BatchJob on three cases: it runs a definition's tasks in order on one shared job stack, it
 * stops at a task whose class can't be loaded, and it names a definition file that can't be found.
 * Each test builds a definition, either a resource file or one written through TestBatch, and
 * checks the job stack, the database or the file system afterwards.
 */
package org.quaridex.core;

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
import org.quaridex.tasks.RemoveFiles;
import org.quaridex.tasks.TestBatch;

public class BatchJobTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void runsTheTasksInOrderOnOneJobStack() throws Exception
	{
		// DB_CLOSE_DELAY=-1 keeps this in-memory database alive until the JVM ends. Of its three
		// rows two have use_flag 'Y', and the checks below expect two rows deleted and one left.
		Connection con = DriverManager.getConnection("jdbc:h2:mem:start;DB_CLOSE_DELAY=-1", "sa", "");
		con.createStatement().execute("create table orders(id int, name varchar(20), use_flag char(1));"
				+ "insert into orders values (1, 'Ann', 'Y'), (2, 'Bob', 'Y'), (3, 'Cyd', 'N')");

		HashMap stack = new HashMap();
		new BatchJob("src/test/resources/sql-batch.xml").run(stack);

		// Tasks leave their results on the shared stack under keys. Here that is an Integer count,
		// a ResultSet holding only Ann, and a delete count of 2 held as a Long.
		assertEquals(Integer.valueOf(1), stack.get("orders-flagged"));
		ResultSet rs = (ResultSet) stack.get("orders");
		assertTrue(rs.next());
		assertEquals("Ann", rs.getString("NAME"));
		assertFalse(rs.next());
		assertEquals(Long.valueOf(2), stack.get("orders-deleted"));

		ResultSet left = con.createStatement().executeQuery("select count(*) from orders");
		left.next();
		assertEquals(1, left.getInt(1));
		con.close();
	}

	@Test
	public void unknownTaskClassStopsTheBatch() throws Exception
	{
		// The first task removes this file before the unknown class is reached, so its removal
		// shows that earlier tasks ran and their effects stay.
		File gone = tmp.newFile("gone.txt");
		File xml = TestBatch.write(tmp, "unknown", "", "<jbjf-tasks>"
				+ TestBatch.task(RemoveFiles.ID, "file-1", gone.getPath())
				+ TestBatch.task("org.quaridex.tasks.NoSuchTask") + "</jbjf-tasks>");
		try
		{
			TestBatch.run(xml, new HashMap());
			fail();
		}
		catch(ClassNotFoundException e)
		{
			// BatchJob.run rethrows the exception unchanged, and Class.forName gives the missing
			// class name as its message.
			assertEquals("org.quaridex.tasks.NoSuchTask", e.getMessage());
		}
		assertFalse(gone.exists());
	}

	@Test
	public void missingFileIsNamed() throws Exception
	{
		try
		{
			// The constructor reads the definition at once, so a missing file fails here, before
			// run is ever called.
			new BatchJob("no-such-batch.xml");
			fail();
		}
		catch(Exception e)
		{
			assertEquals("Unable to find XML SQL File [ no-such-batch.xml ]", e.getMessage());
		}
	}
}
