/*
 * Writes a POD description of the audiobook into the temp folder and runs the configured
 * chapterizer on it. chapterize calls createTempPodFile then convert, both against the temp folder
 * taken from options[0]; either failing returns -1, and no options returns -2. The POD file holds
 * a [podcast] header, one [editpoint_n] section per chapter and a [metadata] section built from
 * the album and artist.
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

/**
 * The SSAChapterizer adds chapters to an audiobook file by writing a POD
 * file and passing it to the configured external chapterizer tool.
 * 
 *
 */
public class SSAChapterizer extends AbstractChapterizer implements ChapterizerInterface {

	private static final Logger logger = Logger.getLogger(SSAChapterizer.class.getCanonicalName());
	private final SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
	

	
	public SSAChapterizer() {
		super();
	}

	/**
	 * @param album
	 * @param artist
	 * @param basename
	 * @param chapters
	 */
	public SSAChapterizer(String album, String artist, String basename,
			Chapter[] chapters) {
		super(album, artist, basename, chapters);
	}
	
	/* (non-Javadoc)
	 * @see com.wd.abom.backend.chapterizer.ChapterizerInterface#chapterize(java.lang.Object[])
	 */
	@Override
	public int chapterize(Object[] options) {
		boolean converted=false;
		if (options.length<1) return -2;
		
		String tempFolder = options[0].toString() + System.getProperty("file.separator");
		
		try {
			// An IOException is only logged; converted stays false, so chapterize returns -1.
			converted = createTempPodFile(tempFolder);
		} catch (IOException ex) {
			logger.severe(Utils.getStackTrace(ex));
		}
		
		if (!converted) return -1;
		converted = convert(tempFolder);
		if (!converted) return -1;
		
		return 0;
	}

	private boolean createTempPodFile(String tempFolder) throws IOException {
		
		
		time.setTimeZone(TimeZone.getTimeZone("GMT"));
		
		// create POD File
		BufferedWriter out = new BufferedWriter(new FileWriter(tempFolder + Configuration.getTempPODFile() + ".pod"));
		
		out.newLine();
		out.write("[podcast]");
		out.newLine();
		out.write("basename="+getBasename());
		out.newLine();
		out.write("audiofile="+tempFolder + Configuration.getTempM4AFile());
		out.newLine();
		out.write("altFolder1=");
		out.newLine();
		out.write("shownotes=shownotes");
		out.newLine();
		out.write("imgwidth=300");
		out.newLine();
		out.write("imgheight=200");
		out.newLine();
		out.write("addimages=true");
		out.newLine();
		out.write("audiobook=true");
		out.newLine();
		out.write("artwork=");
		out.newLine();
		// editpointcount equals chapters.length, matching the sections editpoint_1 to editpoint_n
		// written below.
		out.write("editpointcount="+(chapters.length));
		out.newLine();
		out.newLine();
		out.write("[editpoint_1]");
		out.newLine();
		out.write(";");
		out.newLine();
		out.write("; length of audio "+ time.format(chapters[0].getLength()*1000)+".00");
		out.newLine();
		out.write(";");
		out.newLine();
		out.write("audiofile=" + tempFolder + Configuration.getTempM4AFile());
		out.newLine();
		out.write("start=00:00:00.00");
		out.newLine();
		out.write("chapter="+chapters[0].getName());
		out.newLine();
		out.newLine();
		
		// Sections from editpoint_2 onward carry an offset formatted from the previous chapter's
		// length; with lengths 60 and 90, editpoint_2 gets offset=00:01:00.00.
		for (int i=1; i < chapters.length; i++) {
			out.write("[editpoint_" + (i+1) + "]");
			out.newLine();
			out.write("offset="+time.format(chapters[i-1].getLength()*1000)+".00");
			out.newLine();
			out.write("chapter="+chapters[i].getName());
			out.newLine();
			out.newLine();
		}
		
		out.newLine();
		out.write("[metadata]");
		out.newLine();
		// The © keys are MP4 atom names; ©nam and ©alb both take the album, so the title atom
		// holds the album.
		out.write("©cpy=");
		out.newLine();
		out.write("©nam="+getAlbum());
		out.newLine();
		out.write("©ART="+getArtist());
		out.newLine();
		out.write("©alb="+getAlbum());
		out.newLine();
		out.write("©gen=Audiobook");
		out.newLine();
		out.write("©day=&today");
		out.newLine();
		out.write("catg=music");
		out.newLine();
		out.write("©lyr=");
		out.newLine();
		
		out.close();
		
		return true;
		
	}
	
	private boolean convert(String tempFolder) { 
		try {
			logger.info("Starting chapterization");
			
			
			String chapterizer = Configuration.getPathChapterizer();
			
			// Runs the chapterizer with -qb on the POD file and -dp on foofile in the temp folder;
			// the array form passes each path as one argument even when it contains spaces.
			String cmd[] = { chapterizer, "-qb", tempFolder+Configuration.getTempPODFile() + ".pod", "-dp", tempFolder+"foofile"};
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
	        logger.info("\n\nFinished with: " + exitVal + "\n\n");
	        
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
