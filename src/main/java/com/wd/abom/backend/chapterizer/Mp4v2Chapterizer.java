/*
 * Adds chapter markers to an M4A file with the mp4chaps tool, then moves the result to
 * basename.m4b. chapterize runs three steps in order: createTempPodFile writes the chapterList
 * lines beside the temp M4A, convert runs mp4chaps on that M4A and waits for it, and Utils.move
 * relocates the result. Each failing step stops the chain with its own negative code.
 */
package com.wd.abom.backend.chapterizer;

import com.wd.abom.backend.Configuration;
import com.wd.abom.backend.ProcStreamReader;
import com.wd.abom.system.Utils;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.logging.Logger;

public class Mp4v2Chapterizer extends AbstractChapterizer implements
		ChapterizerInterface {
	private final Logger logger = Logger.getLogger(Mp4v2Chapterizer.class.getName());
	private final SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
	
	public Mp4v2Chapterizer(){}
	
	/**
	 * @param album
	 * @param artist
	 * @param basename
	 * @param chapters
	 */
	public Mp4v2Chapterizer(String album, String artist, String basename,
			Chapter[] chapters) {
		super(album, artist, basename, chapters);
		
	}

	@Override
	public int chapterize(Object[] options) {
		boolean returnValue = false;
		if (options.length<1) return -1;
		
		String tempFolder = options[0].toString() + System.getProperty("file.separator");
		
		try {
			returnValue = createTempPodFile(tempFolder);
		} catch (IOException ex) {
			logger.severe(Utils.getStackTrace(ex));
			return -2;
		}
		
		
		if (!returnValue) return -2;
		
		returnValue = convert(tempFolder);

		if (!returnValue) return -3;
		
		String destFile = getBasename() + ".m4b";
		logger.info("movine file from " + tempFolder + Configuration.getTempM4AFile() + " to " + destFile);
		returnValue = Utils.move(tempFolder + Configuration.getTempM4AFile(), destFile);
		
		if (!returnValue) return -4;
		
		return 0;
		
		
	}
	
	private boolean createTempPodFile(String tempFolder) throws IOException {
		
		
		time.setTimeZone(TimeZone.getTimeZone("GMT"));
		
		// create m4a chapter file
		String chapterFileName = tempFolder + Configuration.getTempM4AFile();
		// Strips the extension so the chapter file shares the M4A's base name, e.g. book.m4a gives
		// book.chapters.txt, the file mp4chaps -i imports chapters from.
		chapterFileName = chapterFileName.lastIndexOf(".")== -1 ? chapterFileName : chapterFileName.substring(0, chapterFileName.lastIndexOf("."));
		chapterFileName += ".chapters.txt";
	    BufferedWriter out = new BufferedWriter(new FileWriter(chapterFileName));
	    
	    try {
	    	for (String line : this.chapterList()) {
	    		out.write(line);
	    		out.newLine();
	    	}
	    } finally {
	    	//Close the output stream, also when a write fails
	    	out.close();
	    }
	    return true;
	}
	
	protected String[] chapterList() {
		String[] chapterLines = new String[this.chapters.length];
		time.setTimeZone(TimeZone.getTimeZone("GMT"));
		// Recomputes the chapters first so each start holds its offset in seconds; the field is
		// replaced, so later calls see the recalculated array.
		this.chapters = this.calculateChapters(this.chapters);
		for (int i=0; i < this.chapters.length; i++) {
			// Seconds times 1000 gives epoch milliseconds, and with the GMT zone a start of 3
			// formats as 00:00:03, giving 00:00:03.000 "third".
			chapterLines[i] =  time.format(this.chapters[i].getStart()*1000) + ".000 " + "\"" + this.chapters[i].getName() + "\"";
		}
		return chapterLines;
	}
	
	private boolean convert(String tempFolder) { 
		try {
			logger.info("Starting chapterization");
			
			
			String chapterizer = Configuration.getPathMp4v2Tools() + System.getProperty("file.separator") + "mp4chaps.exe";
			
			String cmd[] = { chapterizer, "-i", tempFolder+Configuration.getTempM4AFile()};
			String command="";
			for (String part : cmd) command = command + part + " ";
			logger.info("Executing: " + command);
			
			Runtime rt = Runtime.getRuntime();
			Process proc = rt.exec(cmd);
			
			ProcStreamReader errorReader = new ProcStreamReader(proc.getErrorStream(), "ERROR", true);
			ProcStreamReader outputReader = new ProcStreamReader(proc.getInputStream(), "OUTPUT", false);
			
			// drain the error and output streams of the process in separate threads
			errorReader.start();
			outputReader.start();
            
			int exitVal = proc.waitFor();
	        logger.info("Finished with: " + exitVal);
	        
	        // Only exit status 0 counts as success; exceptions from exec or waitFor are logged and
	        // give false.
	        return exitVal == 0;
		} catch (IOException ex) {
			logger.severe(ex.getMessage());
		} catch (InterruptedException ex) {
			logger.severe(ex.getMessage());
		} catch (RuntimeException ex) {
			logger.severe(ex.getMessage());
		}
		return false;
	}
	
}
