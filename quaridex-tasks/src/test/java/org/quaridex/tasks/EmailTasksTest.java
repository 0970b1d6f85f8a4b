/*
 * Tests the e-mail tasks and BatchJob's success and failure mail against a GreenMail SMTP server
 * that each test gets fresh. run writes a definition from the test's parameters, the fixed
 * recipients section and the tasks, then runs it. message, body and zipEntries then read back the
 * message the server received. The SMTP port system property is set once, before any test runs.
 */
package org.quaridex.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.mail.Address;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;

public class EmailTasksTest
{
	/**
	 * These give the host and sender; a test leaves them out to check the error for missing mail
	 * information.
	 */
	private static final String MAIL = "<param name='email-host'>localhost</param>"
			+ "<param name='email-sender'>batch@example.com</param>";

	/**
	 * The success and failure addresses are what BatchJob.run mails to. The tests show that the
	 * notification list (ops) and the attachment list (finance) serve as fallback recipients.
	 */
	private static final String RECIPIENTS = "<jbjf-email>"
			+ "<email-success email='ops@example.com'>All went well.</email-success>"
			+ "<email-failure email='oncall@example.com'>It broke.</email-failure>"
			+ "<notifications><email name='ops'>ops@example.com</email></notifications>"
			+ "<attachments><attachment name='finance'>finance@example.com</attachment></attachments></jbjf-email>";

	@Rule
	public GreenMailRule mail = new GreenMailRule(ServerSetupTest.SMTP);

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void smtpPort()
	{
		// The test server listens on ServerSetupTest's port rather than the standard SMTP port.
		System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
	}

	private void run(String params, String tasks) throws Exception
	{
		TestBatch.run(TestBatch.write(tmp, "mail", params, RECIPIENTS + "<jbjf-tasks>" + tasks + "</jbjf-tasks>"),
				new HashMap());
	}

	/** The one message sent, with every recipient it was sent to. */
	private MimeMessage message(String... to) throws Exception
	{
		// GreenMail keeps one copy per recipient, so a count equal to the number of addresses
		// means one message was sent. The recipients are then compared in order on the first copy.
		MimeMessage[] received = mail.getReceivedMessages();
		assertEquals(to.length, received.length);
		List<String> all = new ArrayList<String>();
		for(Address address : received[0].getAllRecipients())
		{
			all.add(address.toString());
		}
		assertEquals(Arrays.asList(to), all);
		return received[0];
	}

	private String body(MimeMessage message) throws Exception
	{
		// The messages are multipart, and the text is the first part.
		return (String) ((MimeMultipart) message.getContent()).getBodyPart(0).getContent();
	}

	/** The names of the entries of the message's zip, or null when nothing is attached. */
	private String[] zipEntries(MimeMessage message) throws Exception
	{
		MimeMultipart content = (MimeMultipart) message.getContent();
		// A single part means nothing is attached. Otherwise the second part is read as a zip
		// stream and only its entry names are collected.
		if(content.getCount() == 1)
		{
			return null;
		}
		ZipInputStream zip = new ZipInputStream(content.getBodyPart(1).getInputStream());
		List<String> names = new ArrayList<String>();
		for(ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry())
		{
			names.add(entry.getName());
		}
		return names.toArray(new String[0]);
	}

	@Test
	public void emailTaskMailsTheEmailResources() throws Exception
	{
		// The email-1 and email-2 resources become the recipients, in that order.
		run(MAIL, TestBatch.task(EmailTask.ID, "subject", "Report", "body", "Numbers are in.",
				"email-1", "a@example.com", "email-2", "b@example.com"));

		MimeMessage message = message("a@example.com", "b@example.com");
		assertEquals("Report", message.getSubject());
		assertEquals("batch@example.com", message.getFrom()[0].toString());
		assertEquals("Numbers are in.", body(message));
	}

	@Test
	public void emailTaskFallsBackToTheDefinitionsRecipients() throws Exception
	{
		run(MAIL, TestBatch.task(EmailTask.ID, "subject", "Report", "body", "Numbers are in."));

		// Without email-N resources, the mail goes to the definition's notification address, then
		// its attachment address.
		message("ops@example.com", "finance@example.com");
	}

	@Test
	public void emailTaskNeedsASubjectASenderAndAHost() throws Exception
	{
		try
		{
			run(MAIL, TestBatch.task(EmailTask.ID, "body", "No subject."));
			fail();
		}
		catch(Exception e)
		{
			// A missing subject fails the required-resource check. A missing host fails later,
			// with a different message.
			assertEquals("Required resource(s) [subject] not found.  Please check the Batch Definition file!", e.getMessage());
		}
		try
		{
			run("<param name='email-sender'>batch@example.com</param>", TestBatch.task(EmailTask.ID, "subject", "S", "body", "B"));
			fail();
		}
		catch(Exception e)
		{
			assertEquals("Cannot send email due to missing information", e.getMessage());
		}
		// Neither failed run sent anything.
		assertEquals(0, mail.getReceivedMessages().length);
	}

	@Test
	public void emailFilesZipsTheFilesThatExist() throws Exception
	{
		File a = tmp.newFile("a.txt");
		File b = tmp.newFile("b.txt");
		String missing = new File(tmp.getRoot(), "missing.txt").getPath();

		run(MAIL, TestBatch.task(EmailFilesInDocumentAdapter.ID, "file-1", a.getPath(), "file-2", b.getPath(),
				"file-3", missing, "zip-file", new File(tmp.getRoot(), "files.zip").getPath(), "subject", "Files"));

		MimeMessage message = message("finance@example.com");
		assertEquals("Files", message.getSubject());
		// The missing file is noted in the body, not treated as fatal, and the zip holds just the
		// bare names of the two files that exist.
		assertTrue(body(message), body(message).contains("Email Attachment File [" + missing + "] doesn't exist"));
		assertArrayEquals(new String[] { "a.txt", "b.txt" }, zipEntries(message));
	}

	@Test
	public void emailResultsLeavesOutAZipOverTheMaximumSize() throws Exception
	{
		File big = tmp.newFile("big.bin");
		// 2,200,000 seeded random bytes barely compress, so the zip stays above the 1 MB limit set
		// by max-size.
		byte[] data = new byte[2200000];
		new Random(7).nextBytes(data);
		FileOutputStream out = new FileOutputStream(big);
		out.write(data);
		out.close();

		run(MAIL, TestBatch.task(EmailResultsAttachment.ID, "file-1", big.getPath(), "max-size", "1",
				"zip-file", new File(tmp.getRoot(), "big.zip").getPath()));

		MimeMessage message = message("finance@example.com");
		// The zip is left out, but the message is still sent, with a note in the body.
		assertEquals(null, zipEntries(message));
		assertTrue(body(message), body(message).contains("exceeded the maximum size of [ 1 ] in MB"));
	}

	@Test
	public void batchMailsItsSuccessOrFailure() throws Exception
	{
		// email-enabled turns on BatchJob's own mail. An empty task list succeeds, so the subject
		// is the batch name "test" plus the success suffix.
		String enabled = MAIL + "<param name='email-enabled'>Y</param>";
		run(enabled, "");
		MimeMessage message = message("ops@example.com");
		assertEquals("test Finished Successfully...", message.getSubject());
		assertEquals("All went well.", body(message));

		// Clearing the server makes message() count only the failure mail.
		mail.reset();
		try
		{
			run(enabled, TestBatch.task("org.quaridex.tasks.NoSuchTask"));
			fail();
		}
		catch(ClassNotFoundException e)
		{
			// The failure mail is sent before the exception is rethrown. Its body is the failure
			// text, a blank line, then the exception's toString.
			message = message("oncall@example.com");
			assertEquals("test Failed...", message.getSubject());
			assertTrue(body(message), body(message).startsWith("It broke."));
			assertTrue(body(message), body(message).contains("java.lang.ClassNotFoundException: org.quaridex.tasks.NoSuchTask"));
		}
	}
}
