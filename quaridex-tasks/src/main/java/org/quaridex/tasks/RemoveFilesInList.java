package org.quaridex.tasks;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.quaridex.core.AbstractTask;

/**
 * Deletes each name from a job-stack list, resolved under the target-directory resource. Entries
 * are removed one level only. A directory goes only if it is already empty.
 */
public class RemoveFilesInList extends AbstractTask {

	/**
	 * Static task identifier.
	 */
	public static final String ID = RemoveFilesInList.class.getName();
	
	// Task Short class name and Hash Code
    private String SHORT_NAME = "RemoveFilesInList()";
    private String SYSTEM_IDENTITY = String.valueOf(System.identityHashCode(this));
    
    private String TARGET_DIR = "target-directory";
    private String JOB_STACK_KEY = "job-stack-key";
    
    private String targetDirectory = null;
    private String jobStackKey = null;
    private List taskFiles = null;
    
	public RemoveFilesInList(){
		
		if(getRequiredResources() == null)
			setRequiredResources(new ArrayList());
		
		// target-directory is the only required resource. job-stack-key is optional.
		getRequiredResources().add(TARGET_DIR);
		
	}//end default constructor
	
	@Override
	public void initTask(HashMap theParameters) throws Exception {
		
		super.initTask(theParameters);
		
		//Find Target Directory
		this.setTargetDirectory(resolveResource(TARGET_DIR));
		getLog().debug(SHORT_NAME + " Target Directory [" + getTargetDirectory() + "]");
		
		// Without a job-stack-key resource the file list stays null and runTask deletes nothing.
		if(getResources().containsKey(JOB_STACK_KEY)){
			setJobStackKey(resolveResource(JOB_STACK_KEY));
			getLog().debug(SHORT_NAME + " Job Stack Key [" + getJobStackKey() + "]");
			// The list comes from the shared parameters under the key's value. An earlier task
			// must have stored a List of names there; any other type fails this cast.
			setTaskFiles((List) getParameters().get(getJobStackKey()));
		}//check job stack
		
	}//end initTask method
	
	@Override
	public void runTask(HashMap theParameters) throws Exception {
		getLog().debug(SHORT_NAME + "...Starting...");
		int nFilesDeleted = 0;
		
		if(getTaskFiles() != null && getTaskFiles().size() > 0){
			
			for(int i = 0; i < getTaskFiles().size(); i++){
				// Each path is the target directory, the platform separator and the entry. For
				// example, "/data/out" and "a.txt" give "/data/out/a.txt".
				getLog().debug("Request File Removal of [" + getTargetDirectory() + File.separator + getTaskFiles().get(i) + "]");
				// Only successful deletes are counted. A failure is neither counted nor logged.
				if(deleteFile(getTargetDirectory() + File.separator + getTaskFiles().get(i)) == true){
					nFilesDeleted++;
					getLog().debug("Requested File Removed [" + getTargetDirectory() + File.separator + getTaskFiles().get(i) + "]");
				}//end if the delete was successful
				
			}//end for each file in the list
			
		}//end if there are files to remove
		
		getLog().debug(SHORT_NAME + "...Complete...[" + nFilesDeleted + "] Files Removed...");
	}//end runTask method
	
	/**
	 * Method used to resolve linked resources.  Ensures that
	 * a named resource is linked to a resource link in the batch
	 * definition file.
	 * @param theResource - Name/key of resource to be found.
	 * @return the value of the resource
	 * @throws Exception - Thrown if no link is found
	 */
	@Override
	public String resolveResource(String theResource) throws Exception {
		// Both an absent key and an empty or null value throw, so a returned value is never null
		// or empty.
		getLog().debug("resolveResource job stack key [" + theResource + "]");
		String tmpStr = null;
		
		//CHECK FOR RESOURCE
		if(getResources().containsKey(theResource)){
			tmpStr = (String) getResources().get(theResource);

			if(tmpStr != null && tmpStr.length() > 0){
				getLog().debug("resolveDirectory found [" + theResource + "] as [" + tmpStr + "]");
				getLog().debug("resolveResource found [" + tmpStr + "]");
			}else{
				throw new Exception("Task [" + SHORT_NAME + "] found a resource [" + theResource + "]," +
						" but no corresponding <resource> value.  Please" +
						" double-check the values and links in the" +
						" JBJF Batch Definition file.");
			}//checks on the resource attribute incoming value
			
		}else{
			throw new Exception("Task [" + SHORT_NAME + "] requires a resource" +
					" of type='" + theResource + "'...<resource type='" + theResource + "'>" +
					" Please make sure this resource is coded in the JBJF" +
					" Batch Definition file.");
		}//end if there's a resource in the list
		
		return tmpStr;
	}//end resolveResource method
	
	/**
	 * Method that removes a file or an empty directory.
	 * @param theFileLink - Directory and/or file to be removed.
	 * @return true if the file was removed successfully
	 */
	public boolean deleteFile(String theFileLink) {
		boolean bDeleted = false;
		File fileItem = new File(theFileLink);
		
		// A directory's contents are not removed first. File.delete returns false for a non-empty
		// directory, so only empty directories are removed.
		if(fileItem.isDirectory() == true){
			String [] fileList = fileItem.list();
			
			if(fileList.length > 0){
				
				bDeleted = false;
				
			}//end if there are file list entries
			
	
		}//end if we are a directory
		
		//Delete the File or the directory itself
		bDeleted = fileItem.delete();
		
		fileItem = null;
		return bDeleted;
	}//end deleteFile method
	
	public List getTaskFiles() {
		return taskFiles;
	}

	public void setTaskFiles(List taskFiles) {
		this.taskFiles = taskFiles;
	}

	public String getTargetDirectory() {
		return targetDirectory;
	}

	public void setTargetDirectory(String targetDirectory) {
		this.targetDirectory = targetDirectory;
	}

	public String getJobStackKey() {
		return jobStackKey;
	}

	public void setJobStackKey(String jobStackKey) {
		this.jobStackKey = jobStackKey;
	}

	
	
	
	
}//end RemoveFilesInList class definition
