package org.quaridex.tasks;

import java.io.File;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.quaridex.core.AbstractTask;
import org.quaridex.core.EmailItem;
import org.quaridex.util.APIEmail;
import org.quaridex.util.APIZip;
import org.quaridex.util.EmailRecipient;

/** 
 * Example task for emailing files defined in the batch definition.  The files are
 * zipped into a single attachment, which is left out if it exceeds the optional
 * maximum size.
 */
public class EmailFilesInDocumentAdapter extends AbstractTask {
	
	public static final String ID = EmailFilesInDocumentAdapter.class.getName();
	private String SHORT_NAME = "EmailFilesInDocumentAdapter()";
	private APIZip mtaskZip;
	private String mzipFile;
	private String SYSTEM_IDENTITY = String.valueOf(System.identityHashCode(this));
	private int mlngMaxSize;
	private String mmsgFileChecks = "";
	private String mmsgMaxSize = "";
	private String mmsgSubject = "";
	private StringBuffer mmsgBody = new StringBuffer();
	private ArrayList mtaskFiles;
	
	private ArrayList mtaskRequired;
	
	public EmailFilesInDocumentAdapter() {
		if(this.getRequiredResources() == null){
			this.setRequiredResources(new ArrayList());
		}
		
		this.getRequiredResources().add("file-");
		this.mlngMaxSize = 0;
		this.mzipFile = null;
	}

	public void initTask(HashMap resources) throws Exception {
		super.initTask(resources);
		
		// initialize the zipfile
		if(this.hasOptionalResource("zip-file")) {
			this.setZipFile((String)this.getResources().get("zip-file"));
			
		} else {
			this.setZipFile(this.makeZipFile());
		}
	
		// initialize the max size for zip file
		if(this.hasOptionalResource("max-size")) {
			this.setMaxSize(Integer.parseInt((String)this.getResources().get("max-size")));
		} else {
			this.setMaxSize(0);
		}
		
		// initialize the email subject if provided
		if(this.hasOptionalResource("subject")) {
			this.setSubject((String)this.getResources().get("subject"));
		}
	
		// initialize the email body is provided
		if(this.hasOptionalResource("body")) {
			this.setBody((String)this.getResources().get("body"));
		}		
	}

	public void runTask(HashMap resources) throws Exception {
		this.getLog().info(this.SHORT_NAME+"...Start...");
		
		// Check if task has any resources
		if(this.hasRequiredResources()){
			Iterator i = this.getResources().entrySet().iterator();
			ArrayList f = new ArrayList();
			String key = null;
			
			while(i.hasNext()){
				// get the next key and value from resources
				Map.Entry pairs = (Map.Entry)i.next();
				
				// if the key contains the "file-" string then we have  
				// file to update in the zip file or to attach to zipfile
				key = (String)pairs.getKey();
				// This is a substring match, so any key with "file-" anywhere in it is taken, for
				// example "input-file-1".
				if(key.indexOf("file-") > -1){
					String fnm = (String)this.getResources().get(key);
					this.getLog().debug("Email attachment file ["+fnm+"]");
					if(fnm != null) {					
						f.add(fnm);
					}
				}
			}
			
			// setTaskFiles
			this.setTaskFiles(f);
			
			// setup Zip file
			this.mtaskZip = new APIZip(this.getZipFile());					
				
			// zip the file (if needed)
			if(this.getTaskFiles().size() > 0){
				this.getZip().update(this.getTaskFiles());
			}
			
			// check if file size is within limits
			ArrayList attachments = new ArrayList();			
			// The zip path goes into the attachment list even when nothing was zipped; sendEmails
			// only attaches it if the file exists on disk.
			if(this.zipExceedsMaxSize() == true) {					
				this.mmsgMaxSize = "NOTE : The zipfile attachment was not included as it exceeded the maximum size of [ " +
									this.getMaxSize() + " ] in MB.";
			} else {
				attachments.add(this.getZipFile());
			}
			
			// send the email
			this.sendEmails(attachments);
		}		
		this.getLog().info(this.SHORT_NAME+"...Complete...");
	}

    public boolean zipExceedsMaxSize() throws Exception {
		// Check Zip file size vs Maximum limit size set in Batch Definition
		// If Maximum limit is zero or zip object is null then return
		// false else check the size
    	boolean exceeds = false;
    	// A max size of zero or less turns the limit off, and so does a zip object that has not
    	// been built yet.
    	if(this.getMaxSize() <= 0 || this.getZip() == null) {
    		// do nothing
    	} else {
    		File f = new File(this.getZip().getZipPath());
    		// A zip that is missing or unreadable is reported as not exceeding, so the caller
    		// still lists it as an attachment.
    		if(f == null || !f.exists() || !f.canRead()) {
    			// do nothing
    		} else {
    			// convert to MB from bytes
    			long lngsize = f.length();    	  			
    			// Compared in bytes, so with max-size 5 a file of 5.9 MB is over the limit.
    			exceeds = lngsize > this.getMaxSize() * 1024L * 1024L;
    		}
    	}
    	return exceeds;
    }


	/**
	 * Iterate a list of required resources to find matching keys in resources
	 */
	public boolean hasRequiredResources() throws Exception {
		boolean match = false;
		Iterator i = null;
		String sReq = "";
		String sDelim = "";
		i = this.getResources().entrySet().iterator();
		Iterator savekeys = this.getRequiredResources().iterator();
		String key = null;
		while(savekeys.hasNext()) {
			key = (String) savekeys.next();
			// The resource iterator is shared by all required keys and never reset, so only the
			// first required key sees the resources; any later key is listed as missing.
			while(i.hasNext()){
				// get the next key from resources
				Map.Entry pairs = (Map.Entry)i.next();
				String rstkey = (String)pairs.getKey();
				if(rstkey.indexOf(key) > -1){
					match = true;
				}
			}
			// match is never reset between required keys, so once one key matches, the keys after
			// it count as found.
			if(!match){
				sReq += sDelim + key;
				sDelim = ",";
			}
		}
		
		// Throw an Exception 
		if(sDelim.length() > 0){
			throw(new Exception("Required resource(s) ["+sReq+"] not found.  Please check the Batch Definition file!"));
		}
		
		return match;
	}	
	
	public boolean hasOptionalResource(String key){
		return this.getResources().containsKey(key);
	}	

	/**
	 * Builds "<definition name>-MM-dd-yyyy-HH-mm-ss.zip", for example
	 * "nightly-03-14-2024-02-05-09.zip"; two runs in the same second give the same name.
	 */
	public String makeZipFile(){
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy-HH-mm-ss");
		Date now = new Date();
		this.getLog().debug("Formatted date...[" + sdf.format(now) + "]");
		String zfile = this.getDefinition().getName() + "-" + sdf.format(now) + ".zip";
		this.getLog().debug("Zipfile name [" + zfile + "]");
		return zfile;
	}
	
	public String getZipFile() {
		return this.mzipFile;
	}

	public void setZipFile(String zipFile) {
		this.mzipFile = zipFile;
	}
	
	public int getMaxSize() {
		return this.mlngMaxSize;
	}
	
	public void setMaxSize(int maxSize) {
		this.mlngMaxSize = maxSize;
	}		
	
	public ArrayList getTaskFiles(){
		return this.mtaskFiles;
	}
	
	public APIZip getZip(){
		return this.mtaskZip;
	}
	
	public void setZip(APIZip toapizip){
		this.mtaskZip = toapizip;
	}	
	
	public void setTaskFiles(ArrayList tofiles){
		
		// The list is created only once and then added to, so calling this again adds to the files
		// from the earlier call.
		if(this.getTaskFiles() == null){
			this.mtaskFiles = new ArrayList();
		}
		
		File f = null;
		boolean iscan = false;
		boolean isex = false;		
		String fnm = null;
		for(int x = 0; x < tofiles.size(); x++){
			iscan = false;
			isex = false;
			fnm = (String)tofiles.get(x); 
			if(fnm != null){
				f = new File(fnm);
				// check can read 
				if(f.exists()){
					isex = true;
					if(f.canRead()){
						iscan = true;
					}
				}
				if(isex && iscan){
					this.getLog().debug("Adding Email attachment file, ["+fnm+"], Can Read and Exists.");
					this.getTaskFiles().add(fnm);
				}
				// A missing file also fails canRead, so it gets both a "doesn't exist" note and a
				// "can't be read" note.
				if(!isex){
					this.getLog().warn("Email attachment file ["+fnm+"] doesn't exist...Hope that's OK?");
					this.mmsgFileChecks = this.mmsgFileChecks + "\n- Email Attachment File ["+fnm+"] doesn't exist";
				}
				if(!iscan){
					this.getLog().warn("Email attachment file ["+fnm+"] can't be read...Hope that's OK?");
					this.mmsgFileChecks = this.mmsgFileChecks + "\n- Email Attachment File ["+fnm+"] can't be read";
				}				
			}
			f = null;
		}
	}
	
	public void sendEmails(ArrayList attachments) throws Exception {
		// Set email values
		if(this.getSubject().length() <= 1){
			this.setSubject(this.getDefinition().getName()+"@"+InetAddress.getLocalHost().getHostName()+" Finished Successfully...");
		}
		if(this.getBody().length() <= 1){
			this.setBody("Job completed with no exceptions");
		}
		// setBody appends once the body is longer than one character, so these notes are added
		// after the default or configured body.
		if(this.mmsgFileChecks.length() > 1){
			this.setBody("\n\n"+this.mmsgFileChecks);
		}
		if(this.mmsgMaxSize.length() > 1){
			this.setBody("\n\n"+this.mmsgMaxSize);
		}
		APIEmail mail = new APIEmail();
		
		// Check if require email info has been provided
		if(this.hasEmailInfo()){
			mail.openSession(this.getDefinition().getEmailHost());
			
			// Check if we have email attachment recipients that should receive this file
			if(this.getDefinition().getEmailAttachments() != null){
				EmailItem eitem = new EmailItem();
				eitem.setFrom(this.getDefinition().getEmailSender());
				
				// If we have one or more attachment recipients then build and send the email.
				if(this.getDefinition().getEmailAttachments().size() > 0) {
					eitem.setTo(this.getTokenizedEmailList(this.getDefinition().getEmailAttachments()));
					eitem.setSubject(this.getSubject());
					eitem.setBody(this.getBody());
					if(attachments != null &&  attachments.size() > 0){
						for(int ix = 0; ix < attachments.size(); ix++){
							File attachment = new File((String)attachments.get(ix));
							if(attachment.exists()){
								eitem.addAttachment((String)attachments.get(ix));
							}
						}
					}
					mail.sendEmail(eitem);
				}
				
			}
			
		} else {
			throw(new Exception("Cannot send email due to missing information"));
		}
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
	
	public String getTokenizedEmailList(HashMap email){
		EmailRecipient er = null;
		String addr = "";
		String delim = "";
		Set set = email.entrySet();
		Iterator i = set.iterator();
		while(i.hasNext()){
			Map.Entry pairs = (Map.Entry)i.next();
			
			// get recipient
			er = (EmailRecipient) pairs.getValue();
			// Addresses are joined with ";" in the map's iteration order, with no separator before
			// the first one.
			addr += delim+er.getEmailAddress();
			delim = ";";
		}
		return addr;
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
		// Up to one character, the new text is inserted in front of what is already there; after
		// that it is appended.
		if(this.mmsgBody.length() > 1){
			this.mmsgBody.append(body);
		} else {
			this.mmsgBody.insert(0,body);
		}
	}

}
