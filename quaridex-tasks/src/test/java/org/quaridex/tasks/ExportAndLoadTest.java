/*
 * Tests the export task and the table-load task through the test subclasses OrdersExport and
 * OrdersLoad. The export test creates and fills a table, selects it onto the job stack and writes
 * it to a delimited file. The load test puts a delimited document on the job stack and checks the
 * table the task fills from it.
 */
package org.quaridex.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.quaridex.core.file.DelimitedDocumentAdapter;

public class ExportAndLoadTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void exportWritesTheSelectedRows() throws Exception
	{
		File csv = new File(tmp.getRoot(), "orders.csv");
		// The export definition reads the ResultSet stored under "orders" and writes a header,
		// then the fields NAME, ID, NOTE separated by ';'.
		File xml = TestBatch.write(tmp, "export", "", "<jbjf-sql>"
				+ TestBatch.sql("orders-create", "create table orders(id int, name varchar(20), note varchar(20));"
						+ "insert into orders values (1, 'Ann', 'x'), (2, 'Bob', null)")
				+ TestBatch.sql("orders-all", "select * from orders order by id") + "</jbjf-sql>"
				+ "<jbjf-export><export-definition name='orders-csv'><resource type='sql-results'>orders</resource>"
				+ "<file>" + csv.getPath() + "</file><text-delimiter>;</text-delimiter><header>Y</header>"
				+ "<fields><field>NAME</field><field>ID</field><field>NOTE</field></fields></export-definition></jbjf-export>"
				+ "<jbjf-tasks>" + TestBatch.sqlTask(SQLUpdateTask.ID, "orders-create")
				+ TestBatch.sqlTask(SQLSelectTask.ID, "orders-all", "job-stack-key", "orders")
				+ TestBatch.task(OrdersExport.class.getName(), "export-definition", "orders-csv") + "</jbjf-tasks>");

		HashMap stack = TestBatch.run(xml, new HashMap());

		// Columns follow the fields list, not the table order, and a SQL null is written as the
		// text "null".
		assertEquals(Arrays.asList("NAME;ID;NOTE", "Ann;1;x", "Bob;2;null"), Files.readAllLines(csv.toPath()));
		// After the export the ResultSet is no longer on the stack.
		assertFalse(stack.containsKey("orders"));
	}

	@Test
	public void loadEmptiesTheTableThenInsertsEachRow() throws Exception
	{
		// The batch's connection "db" uses the same url for "load", so this connection sees the
		// batch's changes; row 9 is there to show the truncate.
		Connection con = TestBatch.connect("load");
		con.createStatement().execute("create table items(id int, name varchar(20)); insert into items values (9, 'old')");
		File doc = tmp.newFile("items.txt");
		FileWriter out = new FileWriter(doc);
		out.write("1|Ann\n2|Bob\n");
		out.close();
		File xml = TestBatch.write(tmp, "load", "", "<jbjf-sql>"
				+ TestBatch.sql("items-insert", "insert into items(id, name) values (?, ?)") + "</jbjf-sql><jbjf-tasks>"
				+ TestBatch.sqlTask(OrdersLoad.class.getName(), "items-insert", "delimited-document", "items-doc",
						"truncate", "items") + "</jbjf-tasks>");
		HashMap stack = new HashMap();
		// The task finds the document on the stack under the key named by its delimited-document
		// resource.
		stack.put("items-doc", new DelimitedDocumentAdapter(doc.getPath(), "|"));

		TestBatch.run(xml, stack);

		ResultSet rs = con.createStatement().executeQuery("select id || ':' || name from items order by id");
		String rows = "";
		while(rs.next())
		{
			rows += rs.getString(1) + " ";
		}
		// Row 9 is gone because the truncate resource empties items before OrdersLoad inserts each
		// line. The trailing space comes from the loop.
		assertEquals("1:Ann 2:Bob ", rows);
		con.close();
	}
}
