package org.quaridex.tasks;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.quaridex.core.AbstractTask;

/**
 * Class used to remove files.
 * <p><pre>
 * {@code
 *		request.addToRequest(RemoveFiles.ID, null);
 * }
 * </pre></p>
 * 
 * <br/>
 * <strong>Resources</strong><br>
 * <table border="1">
 * 	<tr><td>Resource</th><th>Description</th></tr>
 *  <tr><td>file-</th><th>Generic key to show a list of files to be removed.</th></tr>
 *  </table>
 *  
 * <br/>
 * <strong>Results</strong><br>
 * <table border="1">
 * 	<tr><td>Resource</th><th>Description</th></tr>
 *  <tr><td>No Return</th></tr>
 *  </table>
 *  
 *  <p><pre>
 *  {@code
 			<resource type='file-1'>C:\Files\File1.txt</resource>
 			<resource type='file-2'>/Files/File2.txt</resource>
 			<resource type='file-3'>C:\HereThereEverywhere</resource>
 			<resource type='file-4'>/HereThereEverywhere</resource>
 			<resource type='file-54'>C:\Files\All\Files</resource>
 			<resource type='file-55'>C:\Files\All\Files</resource>
 			<resource type='file-56'>C:\Files\All\Files</resource>
 			<resource type='file-67'>C:\Files\All\Files</resource>
 *  }
 *  </pre></p>
 * 
 * <br/>
 * <strong>Purpose</strong><br>
 * The purpose of this class is to remove a list of files from the disk system.  It can remove directories.
 * 
 */
public class RemoveFiles extends AbstractTask {

	/**
	 * Static task identifier.
	 */
	public static final String ID = RemoveFiles.class.getName();
	// Task Short class name and Hash Code
    private String SHORT_NAME = "RemoveFiles()";
    private String SYSTEM_IDENTITY = String.valueOf(System.identityHashCode(this));
    
    private ArrayList mtaskRequired = new ArrayList();
    private ArrayList mtaskFiles;
	
	/**
	 * Constructor
	 */
	public RemoveFiles(){
		// The single required key is a prefix. Any resource key containing "file-" satisfies it
		// (file-1, file-54, file-67), so the numbering need not be contiguous.
		mtaskRequired.add("file-");
	}//end default constructor
	
	@Override
	public void runTask(HashMap theParams) throws Exception {
		getLog().info(SHORT_NAME + "...Start...");
		
		if(hasRequiredResources()){
			// Every resource entry is scanned. Files are processed in the order the resource map
			// iterates, not by the number after "file-".
			Iterator it = getResources().entrySet().iterator();
			ArrayList tmpList = new ArrayList();
			String tmpStr = null;
			
			while(it.hasNext()){
				Map.Entry anEntry = (Map.Entry) it.next();
				String aKey = (String) anEntry.getKey();
				
				// The text "file-" may appear anywhere in the key, not only at its start, so a key
				// such as "old-file-x" is picked up too.
				if(aKey.indexOf("file-") > -1){
					tmpStr = (String) getResources().get(aKey);
					getLog().debug("Requested removal of File [" + tmpStr + "]");
					// A key with a null value is skipped, so only non-null paths reach
					// setTaskFiles.
					if(tmpStr != null) tmpList.add(tmpStr);
				}//end if incoming key contains file-
				
				
			}//end while there are more entries
			
			//Go set the file list...
			setTaskFiles(tmpList);
			
			// Only paths that passed the exists, readable and writable checks in setTaskFiles are
			// here. The list is empty when every path failed those checks.
			if(getTaskFiles().size() > 0){
				for(int i = 0; i < getTaskFiles().size(); i++){
					String aFile = (String) getTaskFiles().get(i);
					
					// A failed delete is only logged as a warning. The task carries on with the
					// rest and never throws for it.
					if(deleteFile(aFile) == true){
						getLog().debug("Requested removal of File [" + aFile + "] Complete!");
					}else{
						getLog().warn("Requested removal of File [" + aFile + "] Failed..." );
					}//end if delete worked or didn't
					
				}//end for each of the files passed into the task
			}//end if there were one or more files found for processing
			
			tmpList = null;
			
		}//end if there are required resources
		
		getLog().info(SHORT_NAME + "...Complete...");
	}//end runTask method

	@Override
	public boolean hasRequiredResources() throws Exception {
		// Set to true only when a resource key contains a required prefix.
		boolean b = false;
		String theErrString = "";
		String theDel = "";
		Iterator itReq = getResources().entrySet().iterator();
		
		
		for(String s : (ArrayList<String>) mtaskRequired){
			
			while(itReq.hasNext()){
				Map.Entry pairs = (Map.Entry)itReq.next();
				String key = (String)pairs.getKey();
				
				if(key.indexOf(s) > -1){
					b = true;
				}//end if required Key exists
				
			}//end find required resource
			
			//If found resource fails
			if(b == false){
				// Missing keys are joined with commas, e.g. "file-" or "a,b", into a single error
				// message.
				theErrString = theErrString + theDel + s;
				theDel = ",";
			}//end if we have a failed resource evaluation
					
		}//end for each required resource
		
		if(theErrString.length() > 0){
			String anErrorMessage = "Required resource(s) [" + theErrString;
			anErrorMessage = anErrorMessage + "] not found.  Please check";
			anErrorMessage = anErrorMessage + " the Batch Definition file!";
			// A missing required resource raises an exception instead of returning false, so the
			// task stops before any file is touched.
			throw new Exception(anErrorMessage);
		}//end if we have no matches found
		
		
		return b;
	}//end hasRequiredResources method
	
	/**
	 * Method that will recursively remove a directory and all of the files
	 * below it.
	 * 
	 * @param filePath - Name and full path to the file to be removed.
	 * @return true if the file was removed successfully
	 */
	public boolean deleteFile(String filePath) {
		// Depth-first: children are deleted before their parent, because File.delete refuses a
		// non-empty directory.
		boolean b = false;
		
		File f = new File(filePath);
		String [] fileList = null;
		
		// A symbolic link is removed itself, never followed, so nothing outside the tree is deleted.
		if(f.isDirectory() && !Files.isSymbolicLink(f.toPath())){
			fileList = f.list();
			
			// list() gives null for a directory that can't be listed; its delete below then fails.
			if(fileList != null && fileList.length > 0){
				
				b = false;
				for(int i = 0; i < fileList.length; i++){
					getLog().debug(SHORT_NAME + " traversing directory [" + filePath + "]");
					// Results for children are not checked here. A child that survives leaves the
					// directory non-empty, so the directory's own delete below returns false.
					deleteFile(filePath + File.separator + fileList[i]);
				}//end for each entry
				
			}//end if there are file list entries
			
			// The return value reflects only this directory's own removal.
			b = f.delete();
		}else{
			getLog().debug(SHORT_NAME + " deleting file [" + filePath + "]");
			// A path that does not exist also lands here, and delete then returns false.
			b = f.delete();
		}//end if we are a file or a directory
		
		return b;
	}//end deleteFile method
	
	
	
	
	public boolean hasOptionalResource(String theKey){
		return getResources().containsKey(theKey);
	}//end hasOptionalResource method
	
	public ArrayList getTaskFiles() {
		return mtaskFiles;
	}//end getTaskFiles method
	
	public void setTaskFiles(ArrayList theList) throws Exception {
		Iterator it = theList.iterator();
		String aFile = null;

		// The list is created once and then appended to, so repeated calls add to the entries
		// already there.
		if (getTaskFiles() == null)
			mtaskFiles = new ArrayList();

		File flTmp = null;
		boolean bExists = false;
		boolean bCanRead = false;
		boolean bCanWrite = false;

		while (it.hasNext()) {

			aFile = (String) it.next();
			if (aFile != null) {
				bExists = false;
				bCanRead = false;
				bCanWrite = false;

				flTmp = new File(aFile);

				if (flTmp.exists()) {
					bExists = true;
					if(flTmp.canRead()) bCanRead = true;
					if(flTmp.canWrite()) bCanWrite = true;
				}//end if file exists

				
				// A path is queued only when it exists, can be read and can be written. Other
				// paths are just warned about. A missing path logs all three warnings, because
				// both permission flags stay false.
				if(bExists == true && bCanRead == true && bCanWrite == true){
					getLog().debug("Adding file, [" + aFile + "] for removal, " +
							"Exists, Can Read and Can Write.");
					getTaskFiles().add(aFile);
				}//end if file matches the rules for removal
				
				//Warn about files that don't exist
				if(bExists == false) {
					getLog().warn("File [" + aFile + "] doesn't exist, can't " +
							"be removed...Hope that's OK?");
				}//end if file didn't exist

				//Warn about files that can't be read
				if(bCanRead == false){
					getLog().warn("File [" + aFile + "] can't be read, can't " +
							"be removed...Hope that's OK?");
				}//end if can read/own the file
				
				//Warn about write protected files
				if(bCanWrite == false){
					getLog().warn("File [" + aFile + "] write protected, can't " +
							"be removed...Hope that's OK?");
				}//end if cannot write the file
				
				flTmp = null;
			}//if there's a file link there
		}//end loop through input list
		
		it = null;
		aFile = null;
	}//end setTaskFiles method
	
	
	
	
	
	
	
}//end RemoveFiles definition
