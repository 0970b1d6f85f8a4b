package org.quaridex.util;

import java.net.URI;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;

/**
 * Writes files into a zip file.
 */
public class APIZip
{
	/** Used by logging */
	public static final String ID = APIZip.class.getName();
	
	/** Path of the zip file */
	private String mstrZipPath;
	
	/**
	 * This method initializes the zip
	 * @param inZipPath path and name of the zip file
	 */
	public APIZip(String inZipPath)
	{
		mstrZipPath = inZipPath;
	}
	
	/**
	 * This method returns the path of the zip file
	 * @return String path
	 */
	public String getZipPath()
	{
		return mstrZipPath;
	}
	
	/**
	 * This method writes each file into the zip under its file name, replacing an entry
	 * of that name; the zip is created when it is missing.
	 * @param inFiles list of file paths
	 * @throws Exception when a file can't be read or the zip can't be written
	 */
	public void update(List inFiles) throws Exception
	{
		HashMap env = new HashMap();
		// "create" set to "true" makes the zip file system create the zip when it is missing.
		env.put("create", "true");
		URI uri = URI.create("jar:" + Paths.get(mstrZipPath).toAbsolutePath().toUri());
		FileSystem zip = FileSystems.newFileSystem(uri, env);
		try
		{
			for(int i = 0; i < inFiles.size(); i++)
			{
				Path file = Paths.get((String) inFiles.get(i));
				// Entries go to the zip's root under the file name only. Of two inputs with the
				// same name, the later one stays.
				Files.copy(file, zip.getPath(file.getFileName().toString()), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		finally
		{
			// Closing writes the changes into the zip, even after a failed copy, and keeps the
			// files copied before it.
			zip.close();
		}
	}
}
