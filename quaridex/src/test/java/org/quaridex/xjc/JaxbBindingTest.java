/*
 * Unmarshals XML with a JAXBContext built from ObjectFactory to check the generated binding
 * classes. The first test reads the example batch file and follows nested getters into each
 * section. The second parses an inline job-stack fragment bound directly to JobStackType.
 */
package org.quaridex.xjc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.transform.stream.StreamSource;

import org.junit.Test;

public class JaxbBindingTest
{
	@Test
	public void unmarshalsTheExampleBatch() throws Exception
	{
		JAXBContext context = JAXBContext.newInstance(ObjectFactory.class);
		// The path is relative to the working directory, so the test must run from the module
		// directory for the example file to be found.
		JbjfBatchDefinition batch = (JbjfBatchDefinition) context.createUnmarshaller()
				.unmarshal(new File("../example/batch.xml"));

		assertEquals("batch-name", batch.getJbjfParameters().getParam().get(0).getName());
		assertEquals("example", batch.getJbjfParameters().getParam().get(0).getValue());
		assertEquals("jdbc:h2:mem:ods;DB_CLOSE_DELAY=-1", batch.getJbjfConnections().getConnection().get(0).getUrl());
		assertEquals("relative", batch.getJbjfDirectories().getDirectory().get(1).getAddressing());
		assertEquals("flag", batch.getJbjfSql().getSqlDefinition().get(1).getParam().get(0).getKey());

		List<String> ids = new ArrayList<String>();
		// Task ids are collected in document order, so the expected list also checks that the
		// binding keeps that order.
		for(JbjfBatchDefinition.JbjfTasks.Task task : batch.getJbjfTasks().getTask())
		{
			ids.add(task.getId());
		}
		assertEquals(Arrays.asList("org.quaridex.tasks.SQLUpdateTask", "org.quaridex.tasks.SQLSelectTask",
				"org.quaridex.tasks.SQLDeleteTask"), ids);
		assertEquals("sql-definition", batch.getJbjfTasks().getTask().get(0).getResource().get(0).getType());

		JbjfBatchDefinition.JbjfExport.ExportDefinition export = batch.getJbjfExport().getExportDefinition().get(0);
		assertEquals("ID", export.getFields().getField().get(0).getValue());
		assertEquals("NAME", export.getFields().getField().get(1).getValue());
		assertEquals(",", export.getTextDelimiter());
		// A section absent from the example file unmarshals as null rather than as an empty
		// object.
		assertNull(batch.getJbjfEmail());
	}

	@Test
	public void stackDirectionDefaultsToIn() throws Exception
	{
		JAXBContext context = JAXBContext.newInstance(ObjectFactory.class);
		// The Class-taking unmarshal overload binds the root element to JobStackType whatever its
		// name and returns a JAXBElement, hence the getValue call.
		JobStackType stack = context.createUnmarshaller().unmarshal(new StreamSource(new StringReader(
				"<job-stack><stack name='a' type='INT'>7</stack><stack name='b' direction='out'/></job-stack>")),
				JobStackType.class).getValue();

		// The first stack has no direction attribute yet reads "in", so the default comes from the
		// binding, while the element text "7" becomes its value.
		assertEquals("in", stack.getStack().get(0).getDirection());
		assertEquals("7", stack.getStack().get(0).getValue());
		assertEquals("INT", stack.getStack().get(0).getType());
		assertEquals("out", stack.getStack().get(1).getDirection());
	}
}
