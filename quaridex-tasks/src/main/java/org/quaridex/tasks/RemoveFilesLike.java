package org.quaridex.tasks;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.quaridex.core.AbstractTask;
import org.quaridex.util.JBJFFileFilter;

/**
 * Class used to remove files.
 * <p>
 * 
 * <pre>
 * {@code
 *  request.addToRequest(RemoveFilesLike.ID, null);
 * }
 * </pre>
 * 
 * </p>
 * 
 * <br/>
 * <strong>Resources</strong><br>
 * 
 * <table border="1">
 * 	<tr>
 * 		<td>Resource</th>
 * 		<th>Description</th>
 * 	</tr>
 *  <tr>
 *  	<td>source-path</th>
 * 		<th>Generic key to hold the name and location of the directory to be processed</th>
 * 	</tr>
 *  <tr>
 *  	<td>file-filter</th>
 *  	<th>Used to dictate the file pattern of files to be searched for and removed.</th>
 *  </tr>
 * </table>
 * 
 * <br/>
 * <strong>Results</strong><br>
 * 
 * <table border="1">
 * 	<tr>
 * 		<td>Resource</th>
 * 		<th>Description</th>
 * 	</tr>
 * 	<tr>
 * 		<td>No Return</th>
 * 	</tr>
 * </table>
 * 
 * <p>
 * 
 * <pre>
 *  {@code
 *  	<!-- 
 *  	Search and delete files with an extension of .reg, or .del within the sub-directory
 *  	of this.batch.root.directory.  Do not search the sub-directories.
 *  	 -->
 *		<resource type='file-filter'>.*\.reg|.*\.del</resource>
 *		<resource type='source-path'>this.batch.root.directory\files</resource>
 *  }
 * </pre>
 * 
 * </p>
 * 
 * <br/>
 * <strong>Purpose</strong><br>
 * The purpose of this class is to remove a list of files that match a specific pattern just below a given directory.
 * 
 */
public class RemoveFilesLike extends AbstractTask {

    /**
     * Static task identifier.
     */
    public static final String ID = RemoveFilesLike.class.getName();
    // Task Short class name and Hash Code
    private String SHORT_NAME = "RemoveFilesLike()";
    private String SYSTEM_IDENTITY = String.valueOf(System.identityHashCode(this));

    private ArrayList taskFiles;
    private String sourcePath;
    private String fileFilter;

    /**
     * Constructor.
     */
    public RemoveFilesLike() {
    	
        // The list is created only when the base class has none. Both constructors then register
        // source-path and file-filter.
        if (getRequiredResources() == null)
            mtaskRequired = new ArrayList();

        getRequiredResources().add("source-path");
        getRequiredResources().add("file-filter");
        
        // The no-argument form always marks the task as not a sub-task. That flag is later passed
        // to hasRequiredResources.
        super.setSubTask(false);
    }//end default constructor

    /**
	 * Constructor 
	 * @param isSubTask - True if this is a sub-task, false if it's not
	 */
	public RemoveFilesLike(boolean isSubTask){
    	
	    if(getRequiredResources() == null)
	        mtaskRequired = new ArrayList();
	
	    getRequiredResources().add("source-path");
	    getRequiredResources().add("file-filter");
	    
	    super.setSubTask(isSubTask);
	}//end explicit constructor

    
    @Override
    public void runTask(HashMap theParams) throws Exception {
        getLog().info(SHORT_NAME + "...Start...");

        if(hasRequiredResources(isSubTask())) {
            
        	// The result is null when the source path cannot be listed. The length check below
        	// then skips all deletion.
        	String[] taskFilesArray = searchForFiles(getSourcePath(), getFileFilter());
            
            //Go set the file list...
            if(taskFilesArray != null && taskFilesArray.length > 0) {

            	// Only matches that exist and are readable and writable are kept. Others are just
            	// warned about.
            	setTaskFiles(taskFilesArray);
                
            	taskFilesArray = null;
                Iterator it = null;

                if (getTaskFiles().size() > 0) {
                    it = getTaskFiles().iterator();
                    String partialFileLink = null;

                    while (it.hasNext()) {
                        partialFileLink = (String) it.next();

                        // A failed delete is logged as a warning and the loop continues, so one
                        // locked file does not stop the rest.
                        if (deleteFile(partialFileLink) == true) {
                            getLog().debug("Requested removal of File [" + partialFileLink + "] Complete!");
                        } else {
                            getLog().warn("Requested removal of File [" + partialFileLink + "] Failed...");
                        }//end if delete worked or didn't

                    }//end for each of the files passed into the task

                    it = null;
                    partialFileLink = null;
                }//end if there were one or more files found for processing
            }//end if there are removal files returned
        }//end if there are required resources

        getLog().info(SHORT_NAME + "...Complete...");
    }//end runTask method

    /**
     * Method that removes a file or an empty directory.
     * 
     * @param filePath - Name and full path to the file to be removed.
     * @return true if the file was removed successfully
     */
    public boolean deleteFile(String filePath) {
        // Not recursive. A matching directory is removed only if it is empty; otherwise delete
        // returns false.
        boolean b = false;

        File f = new File(filePath);

        if (f.isDirectory()) {
            String[] fileList = f.list();

            // Reached only for directories. A listing error here is not separated from an empty
            // directory.
            if (fileList.length > 0) {

                b = false;
            }//end if there are file list entries
        }//end if we are a directory

        b = f.delete();
        f = null;

        return b;
    }//end deleteFile method

    public ArrayList getTaskFiles() {
        return taskFiles;
    }//end getTaskFiles method

    public void setTaskFiles(String[] theFiles) throws Exception {
       
    	// The list is created once and appended to, so entries from an earlier call remain.
    	if (getTaskFiles() == null)
            this.taskFiles = new ArrayList();

        String partialFileLink = null;
        
        File flTmp = null;
        boolean bExists = false;
        boolean bCanRead = false;
        boolean bCanWrite = false;

        for(int i = 0; i < theFiles.length; i++){
            partialFileLink = theFiles[i];
            
            if (partialFileLink != null) {
                bExists = false;
                bCanRead = false;
                bCanWrite = false;

                flTmp = new File(partialFileLink);

                if (flTmp.exists()) {
                    bExists = true;
                    if (flTmp.canRead())
                        bCanRead = true;
                    if (flTmp.canWrite())
                        bCanWrite = true;
                }//end if file exists

                // All three conditions must hold. A path that does not exist fails all of them and
                // logs three warnings.
                if (bExists == true && bCanRead == true && bCanWrite == true) {
                    getLog().debug("Adding file, [" + partialFileLink + "] for removal, "
							+ "Exists, Can Read and Can Write.");
                    getTaskFiles().add(partialFileLink);
                }//end if file matches the rules for removal

                //Warn about files that don't exist
                if (bExists == false) {
                    getLog().warn("File [" + partialFileLink + "] doesn't exist, can't " + "be removed...Hope that's OK?");
                }//end if file didn't exist

                //Warn about files that can't be read
                if (bCanRead == false) {
                    getLog()
							.warn("File [" + partialFileLink + "] can't be read, can't "
									+ "be removed...Hope that's OK?");
                }//end if can read/own the file

                //Warn about write protected files
                if (bCanWrite == false) {
                    getLog().warn("File [" + partialFileLink + "] write protected, can't " + "be removed...Hope that's OK?");
                }//end if cannot write the file

                flTmp = null;
                partialFileLink = null;
            }//if there's a file link there
        }//end for each entry in the array

    }//end setTaskFiles method

    /**
     * Method used to search a designated directory for files matching a regex pattern.
     * 
     * @param searchDirectory - Directory to be searched
     * @param theFilePattern - regex pattern to be matched in file names
     * @return - Collection of file names that match the pattern, or null if the directory can't be listed
     */
    public String[] searchForFiles(String searchDirectory, String theFilePattern) {
        // Only the direct children of searchDirectory are examined. Sub-directories are never
        // descended into.
        getLog().debug("File Search Directory [" + searchDirectory + "] for Pattern [" + theFilePattern + "]");

        File f = new File(searchDirectory);
        String[] returnObjs;

        FilenameFilter filter = new JBJFFileFilter(theFilePattern);
        // File.list returns null when the path is not a directory or cannot be read. That null is
        // passed back to the caller.
        returnObjs = f.list(filter);

        if (returnObjs != null) {
            getLog().info("File Search Complete [" + returnObjs.length + "] files found");

            for (int i = 0; i < returnObjs.length; i++) {
                // Bare names become full paths in place. For example, "/batch/files" and "a.reg"
                // give "/batch/files/a.reg", using the platform separator.
                returnObjs[i] = searchDirectory + File.separator + returnObjs[i];
            }//end loop through returned list
        } else {
            getLog().info("File Search Complete [0] files found...Hope that's OK...");
        }//end if list isn't null

        return returnObjs;
    }//end searchForFiles

    @Override
    public void initTask(HashMap theParameters) throws Exception {

        super.initTask(theParameters);

        // Each value is resolved only when its key is present. A missing key leaves the field null
        // here; the required-resource check happens later, in runTask.
        if (getResources().containsKey("source-path")) {
            this.setSourcePath(resolveResource("source-path"));
        }//end if there's a source-path resource

        if (getResources().containsKey("file-filter")) {
            this.setFileFilter(resolveResource("file-filter"));
        }//end if the file filter is set
        
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getFileFilter() {
        return fileFilter;
    }

    public void setFileFilter(String fileFilter) {
        this.fileFilter = fileFilter;
    }

}//end RemoveFilesLike class definition
