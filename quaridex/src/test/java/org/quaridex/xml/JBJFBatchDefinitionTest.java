/*
 * Tests how JBJFBatchDefinition and JBJFBaseDefinition read a batch file. One test parses the full
 * test file and checks every section's map, the task resources, the loaded plugins and toString.
 * Others check a minimal file with no optional sections, searches after a document is swapped in
 * with setXMLDocument, and failure on an unknown plugin class. Input files are written into a
 * TemporaryFolder that JUnit creates and deletes around each test.
 */
package org.quaridex.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.jdom.Document;
import org.jdom.Element;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.quaridex.plugin.JDBCDatabasePlugin;
import org.quaridex.util.EmailRecipient;

public class JBJFBatchDefinitionTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsEverySectionIntoItsMap() throws Exception
	{
		JBJFBatchDefinition def = new JBJFBatchDefinition("src/test/resources/full-batch.xml");

		assertEquals("nightly", def.getName());
		assertEquals("mail.example.com", def.getEmailHost());
		assertEquals("batch@example.com", def.getEmailSender());
		assertTrue(def.isEmailEnabled());
		assertTrue(def.isArchivistEnabled());
		assertEquals("ops@example.com", def.getEmailSuccess().getEmail());
		assertEquals("The nightly batch failed.", def.getEmailFailure().getMessage());
		assertEquals("ops@example.com", ((EmailRecipient) def.getEmailNotifies().get("ops")).getEmailAddress());
		assertEquals("finance@example.com", ((EmailRecipient) def.getEmailAttachments().get("finance")).getEmailAddress());
		assertTrue(((JBJFDirectoryItem) def.getDirectories().get("out")).isRelative());
		assertEquals("log4j.properties", def.getLogDefinitions().get("default"));
		assertEquals("ftp.example.com", ((HashMap) def.getFTPDefinitions().get("drop")).get("host"));

		JBJFDatabaseConnection con = (JBJFDatabaseConnection) def.getConnections().get("db-connection-ods");
		assertEquals("jdbc:h2:mem:ods", con.getUrl());
		// A connection with an empty password is expected to give an empty string, not null.
		assertEquals("", con.getPassword());

		JBJFSQLDefinition sql = (JBJFSQLDefinition) def.getSQLDefinitions().get("site-select");
		// The statement is the db-platform text with each ${key} replaced by the matching param
		// text, so this checks the substitution as well as the parse.
		assertEquals("select * from site_master where use_flag = 'Y'", sql.getStatement());

		JBJFExportDefinition export = (JBJFExportDefinition) def.getExportDefinitions().get("orders-csv");
		assertEquals("orders", export.getResources().get("sql-results"));
		// The delimiter is read with getChildText, not trimmed, so the expected value must match
		// the element text exactly.
		assertEquals("|", export.getTextDelimiter());
		// The header flag is true for the values Y, 1 or true; any other value gives false.
		assertTrue(export.isHeader());
		assertEquals(Arrays.asList("ID", "NAME"), export.getFields());

		// Tasks in document order; a plugin resource holds the plugin's definition.
		assertEquals(Arrays.asList("org.quaridex.tasks.SQLSelectTask", "org.quaridex.tasks.EmailTask"),
				new ArrayList(def.getTasks().keySet()));
		// Each task id maps to its own HashMap of resources. assertSame shows that the
		// plugin-database entry is the same plugin definition object, not a copy or the plugin id.
		HashMap resources = (HashMap) def.getTasks().get("org.quaridex.tasks.SQLSelectTask");
		assertSame(def.getPluginDefinition("db-plugin-h2"), resources.get("plugin-database"));
		assertEquals("site-select", resources.get("sql-definition"));

		assertEquals("org.quaridex.plugin.JDBCDatabasePlugin", def.getPluginDefinition("db-plugin-h2").getPluginClass());
		// The plugin class named in the definition is instantiated when the file is read, so the
		// plugin is already a JDBCDatabasePlugin here.
		assertTrue(def.getBatchPlugins().getDatabasePlugin("db-plugin-h2") instanceof JDBCDatabasePlugin);

		String text = def.toString();
		// toString joins key=value pairs with ';', starting with the batch name, email host and
		// email sender.
		assertTrue(text, text.startsWith("batch-name=nightly;email-host=mail.example.com;email-sender=batch@example.com"));
		assertTrue(text, text.contains(";connections=name=db-connection-ods,server=dbhost,database=ods"));
		assertTrue(text, text.contains(";email-development=finance=finance@example.com"));
	}

	@Test
	public void absentSectionsGiveEmptyMaps() throws Exception
	{
		File xml = tmp.newFile("bare.xml");
		FileWriter out = new FileWriter(xml);
		out.write("<jbjf-batch-job><jbjf-parameters><param name='batch-name'>bare</param></jbjf-parameters></jbjf-batch-job>");
		out.close();

		JBJFBatchDefinition def = new JBJFBatchDefinition(xml.getPath());

		assertFalse(def.isEmailEnabled());
		assertTrue(def.getTasks().isEmpty());
		assertTrue(def.getConnections().isEmpty());
		// Without further sections toString stops after the sender, and the missing host and
		// sender print as null.
		assertEquals("batch-name=bare;email-host=null;email-sender=null", def.toString());
	}

	@Test
	public void searchesStartAtTheRootOfADocumentSetLater() throws Exception
	{
		// A document whose root holds one jbjf-sql child, used to check which document a search
		// runs over.
		Document doc = new Document(new Element("batch").addContent(new Element("jbjf-sql")));
		Element sql = doc.getRootElement().getChild("jbjf-sql");
		JBJFBaseDefinition empty = new JBJFBaseDefinition();
		empty.setXMLDocument(doc);
		assertSame(sql, empty.findElementByName("jbjf-sql"));

		JBJFBaseDefinition parsed = new JBJFBaseDefinition("src/test/resources/full-batch.xml");
		// This search runs over the parsed file first. The assertSame below then shows that
		// setXMLDocument makes later searches start at the new root, not at the file just
		// searched.
		parsed.findElementByName("jbjf-tasks");
		parsed.setXMLDocument(doc);
		assertSame(sql, parsed.findElementByName("jbjf-sql"));
	}

	/**
	 * The plugin class is loaded while the constructor reads the file, so an unknown class name
	 * fails construction with ClassNotFoundException.
	 */
	@Test(expected = ClassNotFoundException.class)
	public void unknownPluginClassFails() throws Exception
	{
		File xml = tmp.newFile("plugin.xml");
		FileWriter out = new FileWriter(xml);
		out.write("<jbjf-batch-job><jbjf-plugins><plugin id='p' class='org.quaridex.plugin.NoSuchPlugin'/></jbjf-plugins></jbjf-batch-job>");
		out.close();

		new JBJFBatchDefinition(xml.getPath());
	}
}
