/*
 * Tests the resource helpers of AbstractTask through an anonymous subclass whose runTask does
 * nothing. Before each test it is given the parsed full-batch definition and a fresh empty
 * resource map, so values put by one test never reach another. The tests check that
 * resolveResource maps directory keys to paths and rejects absent or empty keys, and that
 * hasRequiredResources reports the missing names.
 */
package org.quaridex.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.quaridex.xml.JBJFBatchDefinition;

public class AbstractTaskTest
{
	private AbstractTask task;

	@Before
	public void setUp() throws Exception
	{
		task = new AbstractTask()
		{
			public void runTask(HashMap map)
			{
			}
		};
		task.setDefinition(new JBJFBatchDefinition("src/test/resources/full-batch.xml"));
		task.setResources(new HashMap());
	}

	@Test
	public void resolveResourceGivesDirectoryPaths() throws Exception
	{
		task.getResources().put("source-path", "out");
		task.getResources().put("target", "base");
		task.getResources().put("file-filter", ".*\\.reg");

		// The test expects "out" to be joined to "/var/batch" with the platform separator, "base"
		// to give "/var/batch" alone, and a value naming no directory to come back unchanged.
		assertEquals("/var/batch" + File.separator + "out", task.resolveResource("source-path"));
		assertEquals("/var/batch", task.resolveResource("target"));
		assertEquals(".*\\.reg", task.resolveResource("file-filter"));
	}

	@Test
	public void resolveResourceRejectsAbsentOrEmptyResources() throws Exception
	{
		task.getResources().put("empty", "");
		for(String key : new String[] { "absent", "empty" })
		{
			try
			{
				task.resolveResource(key);
				fail(key);
			}
			catch(Exception e)
			{
				// The failure message must quote the key as type='key', both when the key is
				// missing and when its value is empty.
				assertTrue(e.getMessage(), e.getMessage().contains("type='" + key + "'"));
			}
		}
	}

	@Test
	public void hasRequiredResourcesNamesTheMissingOnes() throws Exception
	{
		task.setRequiredResources(new ArrayList(Arrays.asList("a", "b", "c")));
		task.getResources().put("a", "1");

		// With true the check returns false for missing names; the no-argument form throws
		// instead, listing them in list order as [b,c].
		assertFalse(task.hasRequiredResources(true));
		try
		{
			task.hasRequiredResources();
			fail();
		}
		catch(Exception e)
		{
			assertEquals("Required resource(s) [b,c] not found.  Please check the Batch Definition file!", e.getMessage());
		}

		task.getResources().put("b", "2");
		task.getResources().put("c", "3");
		assertTrue(task.hasRequiredResources());
	}
}
