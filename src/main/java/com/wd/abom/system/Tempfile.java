package com.wd.abom.system;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Tempfile extends File{

	private static final long serialVersionUID = -5701301839394468015L;
	private static final String separator = System.getProperty("file.separator");
	
	public Tempfile(){
		super("");
	}
	
	public Tempfile(String path){
		
		super(path);
	}
	
	public Tempfile(String parent, String child) {
		
		super(parent, child);
	}
	
	public static Tempfile createTempfile(String pathInJar) throws IOException{
		// Worked example: "/res/a/b.exe" splits into "", "res", "a", "b.exe", so the name becomes
		// "a" + sep + "b.exe" + sep and File drops the trailing separator.
		String [] fileParts = pathInJar.split("/");
		String filename = "";
		
		// the first two parts are the empty root and the resource folder
		for(int i = 2; i < fileParts.length; i++)
			filename += fileParts[i] + separator;
		
		File f = new File(filename);
		boolean executable = false;
		
		// Only the .bat and .exe extensions mark the copy executable.
		if(f.getName().endsWith(".bat") ||
		   f.getName().endsWith(".exe"))
			executable = true;
		
		String parent = "";
		
		if(f.getParent() != null)
			parent = f.getParent();
		
		return createTempfile(pathInJar,
							  parent,
							  f.getName(),
							  true,
							  executable);
	}
	
	public static Tempfile createTempfile(String pathInJar, String filename) throws IOException{
		
		return createTempfile(pathInJar,
							  filename,
							  true,
							  false);
	}
	
	public static Tempfile createTempfile(String pathInJar, String filename, boolean deleteOnExit, boolean executable) throws IOException{
		
		return createTempfile(pathInJar,
							  "",
							  filename,
							  deleteOnExit,
							  executable);
	}
	
	public static Tempfile createTempfile(String pathInJar, String parent, String filename, boolean deleteOnExit, boolean executable) throws IOException{
		
		// An empty parent resolves to the temp directory itself.
		Tempfile tf = new Tempfile(System.getProperty("java.io.tmpdir") + separator + parent);	
		
		if(!tf.exists())
			tf.mkdirs();
		
		// Also catches a failed mkdirs call, whose result is not checked above.
		if(!tf.isDirectory())
			throw new IOException("Parent [" + tf.getPath() + "] is not a directory");
		
		tf = new Tempfile(tf.getAbsolutePath(), filename);

		InputStream inputStream = Tempfile.class.getResourceAsStream(pathInJar);
		
		if(inputStream == null)
			throw new IOException("Resouce not found");
		
		try {
			// an already existing file is kept as it is
			if(!tf.exists()){
				// Registered only for a newly written file, so a file that already existed stays
				// after exit.
				if(deleteOnExit)
					tf.deleteOnExit();
				
				FileOutputStream out = new FileOutputStream(tf.getAbsolutePath());
				int value;

				// copied up to the end of the stream, whatever available() reports
				try {
					while ((value = inputStream.read()) != -1)
					out.write(value);
				} finally {
					out.close();
				}
				tf.setExecutable(executable);
			}
		} catch (IOException e) {
			
			// A failed copy is removed and thrown on, so no caller gets the path of a partial file;
			// the caller reports it.
			tf.delete();
			throw e;
		} finally {
			// also reached when the file existed or copying failed
			inputStream.close();
		}
		
		return tf;
	}
	
	/**
	 * Takes a path, unlike File.deleteOnExit(), and hands it to TempfileManager.
	 */
	public void deleteOnExit(String path){
		
		TempfileManager.add(path);
	}
}
