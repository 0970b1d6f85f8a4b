package org.quaridex.util;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.quaridex.core.EmailItem;

/**
 * Sends e-mail through an SMTP server.  The session's properties default to the system
 * properties, so <code>-Dmail.smtp.port=2525</code> reaches a server on another port.
 */
public class APIEmail
{
	/** Used by logging */
	public static final String ID = APIEmail.class.getName();
	
	/** Mail session */
	private Session msession;
	
	/**
	 * This method opens a mail session on an SMTP host
	 * @param inHost SMTP host
	 */
	public void openSession(String inHost)
	{
		// The system properties are defaults behind this object, not copied into it. The host set
		// here overrides them without changing them.
		Properties props = new Properties(System.getProperties());
		props.setProperty("mail.smtp.host", inHost);
		// getInstance makes a new session on each call, not the shared default one.
		msession = Session.getInstance(props);
	}
	
	/**
	 * This method sends a message, its files attached
	 * @param inItem the message
	 * @throws Exception when the message can't be sent
	 */
	public void sendEmail(EmailItem inItem) throws Exception
	{
		MimeMessage message = new MimeMessage(msession);
		message.setFrom(new InternetAddress(inItem.getFrom()));
		// InternetAddress.parse splits on commas, so "a@x;b@y" becomes two recipients.
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(inItem.getTo().replace(';', ',')));
		message.setSubject(inItem.getSubject());
		
		MimeBodyPart body = new MimeBodyPart();
		// The body is the first part, and the attachments follow in list order.
		body.setText(inItem.getBody().toString());
		Multipart content = new MimeMultipart();
		content.addBodyPart(body);
		for(int i = 0; i < inItem.getAttachments().size(); i++)
		{
			MimeBodyPart attachment = new MimeBodyPart();
			attachment.attachFile((String) inItem.getAttachments().get(i));
			content.addBodyPart(attachment);
		}
		message.setContent(content);
		
		Transport.send(message);
	}
}
