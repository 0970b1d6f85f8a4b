package org.quaridex.tasks;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.quaridex.core.file.DelimitedDocumentAdapter;

/**
 * The tests' table load: inserts each row of the document with the SQL definition's
 * statement, its two fields as parameters.
 */
public class OrdersLoad extends AbstractTextDocumentToSQLTable
{
	/**
	 * Binds the first two fields of each row as strings and inserts once per row until nextRow
	 * returns null. An empty document inserts nothing.
	 */
	public void loadTable(Connection con, DelimitedDocumentAdapter data) throws Exception
	{
		PreparedStatement insert = con.prepareStatement(getSqlDefinition().getStatement());
		for(String[] row = data.nextRow(); row != null; row = data.nextRow())
		{
			insert.setString(1, row[0]);
			insert.setString(2, row[1]);
			insert.executeUpdate();
		}
		insert.close();
	}
}
