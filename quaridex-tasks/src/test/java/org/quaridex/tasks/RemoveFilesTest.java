/*
 * Tests RemoveFiles, RemoveFilesLike and RemoveFilesInList, each run through a definition from
 * batch. That definition declares the directory "base" at the temporary root and a relative "work"
 * directory. Each test lays out files, runs one task and checks what was removed and what stayed,
 * or the message given when a resource is missing.
 */
package org.quaridex.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RemoveFilesTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File batch(String tasks) throws Exception
	{
		// resolveResource turns a resource whose text names a directory into that directory's
		// path, putting the base directory in front of a relative one. The RemoveFilesLike test
		// relies on "work" resolving to work under the temporary root.
		return TestBatch.write(tmp, "files", "", "<jbjf-directories><directory name='base' addressing='absolute'>"
				+ tmp.getRoot().getPath() + "</directory><directory name='work' addressing='relative'>work</directory>"
				+ "</jbjf-directories><jbjf-tasks>" + tasks + "</jbjf-tasks>");
	}

	@Test
	public void removeFilesRemovesFilesAndDirectories() throws Exception
	{
		File a = tmp.newFile("a.txt");
		File dir = tmp.newFolder("dir", "sub");
		new File(dir, "x.txt").createNewFile();
		File keep = tmp.newFile("keep.txt");
		// dir/sub/link points outside the tree being removed, so y.txt surviving shows that the
		// removal doesn't follow the link.
		Files.createSymbolicLink(new File(dir, "link").toPath(), tmp.newFolder("outside").toPath());
		File outside = tmp.newFile("outside/y.txt");

		// file-2 is "dir", the parent of sub, so the whole tree goes. file-3 doesn't exist, and
		// that doesn't fail the task.
		TestBatch.run(batch(TestBatch.task(RemoveFiles.ID, "file-1", a.getPath(),
				"file-2", dir.getParent(), "file-3", new File(tmp.getRoot(), "missing.txt").getPath())), new HashMap());

		assertFalse(a.exists());
		assertFalse(dir.getParentFile().exists());
		assertTrue(keep.exists());
		assertTrue(outside.exists());
	}

	@Test
	public void removeFilesWithoutAFileResourceThrows() throws Exception
	{
		try
		{
			TestBatch.run(batch(TestBatch.task(RemoveFiles.ID, "folder", "x")), new HashMap());
			fail();
		}
		catch(Exception e)
		{
			// The task requires the key "file-", and a folder resource alone doesn't meet it.
			assertEquals("Required resource(s) [file-] not found.  Please check the Batch Definition file!", e.getMessage());
		}
	}

	@Test
	public void removeFilesLikeRemovesTheMatchingFilesOfADirectory() throws Exception
	{
		File work = tmp.newFolder("work");
		File reg = new File(work, "a.reg");
		File del = new File(work, "b.del");
		File txt = new File(work, "c.txt");
		File sub = new File(work, "sub");
		File deep = new File(sub, "d.reg");
		for(File f : new File[] { reg, del, txt, sub, deep })
		{
			// sub is made as a directory before deep is created inside it, which is why the array
			// puts sub before deep.
			assertTrue(f == sub ? f.mkdir() : f.createNewFile());
		}

		// The filter is a regex alternation. Only direct entries of work that match are removed,
		// so c.txt and sub/d.reg stay.
		TestBatch.run(batch(TestBatch.task(RemoveFilesLike.ID, "source-path", "work",
				"file-filter", ".*\\.reg|.*\\.del")), new HashMap());

		assertFalse(reg.exists());
		assertFalse(del.exists());
		assertTrue(txt.exists());
		assertTrue(deep.exists());
	}

	@Test
	public void removeFilesInListRemovesTheListedNames() throws Exception
	{
		File a = tmp.newFile("a.txt");
		File b = tmp.newFile("b.txt");
		File c = tmp.newFile("c.txt");
		HashMap stack = new HashMap();
		// The task reads the names to remove from the stack under "done", relative to
		// target-directory.
		stack.put("done", Arrays.asList("a.txt", "b.txt"));

		TestBatch.run(batch(TestBatch.task(RemoveFilesInList.ID, "target-directory", tmp.getRoot().getPath(),
				"job-stack-key", "done")), stack);

		assertFalse(a.exists());
		assertFalse(b.exists());
		assertTrue(c.exists());
	}

	@Test
	public void removeFilesInListWithoutATargetDirectoryThrows() throws Exception
	{
		try
		{
			TestBatch.run(batch(TestBatch.task(RemoveFilesInList.ID, "job-stack-key", "done")), new HashMap());
			fail();
		}
		catch(Exception e)
		{
			// resolveResource's message names the missing resource type.
			assertTrue(e.getMessage(), e.getMessage().contains("type='target-directory'"));
		}
	}
}
