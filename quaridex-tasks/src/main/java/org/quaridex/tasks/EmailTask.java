package org.quaridex.tasks;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.quaridex.core.AbstractTask;
import org.quaridex.core.EmailItem;
import org.quaridex.util.APIEmail;
import org.quaridex.util.EmailRecipient;

/** 
 * Example task for emailing notifications defined in a batch definition or emailNotify
 * resource values.  Any resource that contains the word 'email' in its  key name will 
 * cause the task to ignore the email notification list defined in the batch definition.
 */
public class EmailTask extends AbstractTask {
	
	public static final String ID = EmailTask.class.getName();
	private String SHORT_NAME = "EmailTask()";
	private String SYSTEM_IDENTITY = String.valueOf(System.identityHashCode(this));
	private String mmsgSubject = "";
	private StringBuffer mmsgBody = new StringBuffer();
	
	public EmailTask() {
		if(this.getRequiredResources() == null){
			this.setRequiredResources(new ArrayList());
		}
		
		// Define required resources for this task.
		this.getRequiredResources().add("subject");
		this.getRequiredResources().add("body");
	}

	public void initTask(HashMap resources) throws Exception {
		// hasRequiredResources comes from the parent class, and the subject and body are set only
		// when it returns true.
		super.initTask(resources);
		
		// Initialize this task using the resources
		if(this.hasRequiredResources()){		
			// initialize the email subject
			this.setSubject((String)this.getResources().get("subject"));
			
			// initialize the email body
			this.setBody((String)this.getResources().get("body"));
		}
	}

	/**
	 * Sends to resource keys containing "email" if there are any, otherwise to the notify and
	 * attachment lists from the definition.
	 */
	public void runTask(HashMap resources) throws Exception {
		this.getLog().info(this.SHORT_NAME+"...Start...");
		
		// Check if task has any resources
		if(this.hasRequiredResources()) {
			
			// Should we send email to list defined in the Email Notify list or not
			ArrayList notify = this.getEmailRecipients();
			// getEmailRecipients returns null, never an empty list, when no address was found.
			if(notify != null) {	
			
				// send the email
				this.sendEmails(notify, new ArrayList());
			} else {
				this.getLog().warn(this.SHORT_NAME+"List of Recipients appears to be empty.  Hope that's OK!");
			}
			 
		}		
		this.getLog().info(this.SHORT_NAME+"...Complete...");
	}

	public boolean hasOptionalResource(String key){
		return this.getResources().containsKey(key);
	}	

	/**
	 * The argument is ignored; the method always looks for "email", so any key containing that
	 * text counts.
	 */
	public boolean hasOptionalResourceLike(String like){
		boolean match = false;
		Iterator i = this.getResources().entrySet().iterator();
		String key = null;
		while(i.hasNext() && !match){
			// get the next key from resources
			Map.Entry pairs = (Map.Entry)i.next();

			// the key matches if it contains the "email" string
			key = (String)pairs.getKey();
			if(key.indexOf("email") > -1){
				match = true;
			}
		}
		return match;
	}
	
	
	public void sendEmails(ArrayList recipientList, ArrayList attachments) throws Exception {
		// Set email values
		if(this.getSubject().length() <= 1){
			this.setSubject(this.getDefinition().getName() + 
							"@" + 
							InetAddress.getLocalHost().getHostName() + 
							" Finished Successfully...");
		}
		// The body is a single buffer held by the task, so text added by setBody stays there
		// across later sends.
		if(this.getBody().length() <= 1){
			this.setBody("Job completed with no exceptions");
		}

		APIEmail mail = new APIEmail();
		
		// Check if require email info has been provided
		if(this.hasEmailInfo()){
			mail.openSession(this.getDefinition().getEmailHost());
			
			// At this point we have everything need to send the email
			EmailItem eitem = new EmailItem();
			eitem.setFrom(this.getDefinition().getEmailSender());
			
			// If we have one or more recipients then build and send the email.
			if(recipientList != null &&  recipientList.size() > 0) {
				eitem.setTo(this.getTokenizedEmailList(recipientList));
				eitem.setSubject(this.getSubject());
				eitem.setBody(this.getBody());
				// Each path that exists is attached; runTask passes an empty list, so
				// nothing is attached from here.
				if(attachments != null &&  attachments.size() > 0){
					for(int i = 0; i < attachments.size(); i++){
						File attachment = new File((String)attachments.get(i));
						if(attachment.exists()){
							eitem.addAttachment((String)attachments.get(i));
						}
					}
				}
				mail.sendEmail(eitem);
			}
			
		} else {
			throw(new Exception("Cannot send email due to missing information"));
		}
	}

	/**
	 * Generate a list of email addresses to which send email for this task.
	 * @return ArrayList, or null if no addresses were found
	 */
	public ArrayList getEmailRecipients(){
		ArrayList al = null;
		Map.Entry pairs = null;
		
		// Check if we have email entries in resource list
		if(this.hasOptionalResourceLike("email")){
			al = new ArrayList();
			Iterator i = this.getResources().entrySet().iterator();
			pairs = null;
			String key = null;
			String name = null;
			String faddr = null;
			
			// Loop through the resource list and grab all resources that 
			// have the word 'email' in its resource key nmae.
			while(i.hasNext()){
				// get the next key from resources
				pairs = (Map.Entry)i.next();

				// if the key contains the "email" string then we have an address
				key = (String)pairs.getKey();
				// Values are taken as plain address strings here, while the definition lists below
				// hold EmailRecipient objects.
				if(key.indexOf("email") > -1){
					name = (String)this.getResources().get(key);
					this.getLog().debug("Requested email address ["+name+"]");
					if(name != null) {					
						al.add(name);
					}
				}
			}
			
			
		} else {
			// Otherwise add all email notifications from Batch definition and
			// all email attachments from the batch definition

			al = new ArrayList();
			
			// get the batch definitions email notification list
			Iterator i = this.getDefinition().getEmailNotifies().entrySet().iterator();
			pairs = null;
			String addr = null;
			EmailRecipient er = null;
			while(i.hasNext()){
				// get the next recipient from the notification list
				pairs = (Map.Entry)i.next();

				er = (EmailRecipient)pairs.getValue();
				addr = er.getEmailAddress();
				this.getLog().debug("Requested email address ["+addr+"]");
				if(addr != null) {					
					al.add(addr);
				}
			}
			er = null;
			
			// get the batch definitions email attachment
			i = this.getDefinition().getEmailAttachments().entrySet().iterator();
			while(i.hasNext()){
				// get the next recipient from the attachment list
				pairs = (Map.Entry)i.next();

				er = (EmailRecipient)pairs.getValue();
				addr = er.getEmailAddress();
				this.getLog().debug("Requested email address ["+addr+"]");
				if(addr != null) {					
					al.add(addr);
				}
			}
		}
		
		// An empty result becomes null, so runTask logs a warning instead of sending.
		if(al.size() <= 0){
			al = null;
		}
		
		return al;
	}

	  
	/**
	 * convert array of strings to a tokenized email list.
	 * @param toemails list of email addresses
	 * @return String of addresses separated by ';'
	 */
	private String getTokenizedEmailList(ArrayList toemails){
		String em = "";
		String addr = "";
		String delim = "";
		// For ["a@x", "b@y"] this returns "a@x;b@y"; an empty list gives "".
		for(int i = 0; i < toemails.size(); i++){
			addr = (String)toemails.get(i);
			em += delim + addr;
			delim = ";";
		}
		return em;
	}	
	
	public boolean hasEmailInfo(){
		if(this.getDefinition().getEmailSender() != null && 
		   this.getDefinition().getEmailSender().length() != 0){
			if(this.getDefinition().getEmailHost() != null && 
			   this.getDefinition().getEmailHost().length() != 0){
				return true;
			}
		}
		return false;
	}
	
	public String getSubject() {
		return this.mmsgSubject;
	}
	
	public void setSubject(String subject){
		this.mmsgSubject = subject;
	} 

	public StringBuffer getBody() {
		return this.mmsgBody;
	}
	
	public void setBody(String body){
		if(this.mmsgBody.length() > 1){
			this.mmsgBody.append(body);
		} else {
			this.mmsgBody.insert(0,body);
		}
	}

}
