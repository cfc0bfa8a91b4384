/*
 * Builds an argument array from the fields, starts the encoder as a child process and returns the
 * target file name. The arguments are first echoed to standard output. The child's error stream is
 * then logged line by line until it closes, and only after that is the exit code awaited and
 * logged. A failure to start the process or to read its output is logged instead of thrown, so the
 * caller still gets the target name back. An interrupted wait propagates as InterruptedException.
 */
package com.wd.abom.backend.converter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.logging.Logger;

/**
 * Runs the faac executable at path, passing quality, MPEG version, bandwidth, artist and title
 * as command-line options.
 */
public class FaacConverter extends NullConverter implements ConverterInterface {

	private String path="c:\\faac.exe";
	private String quality="100";
	private String bandwidth="16000";
	private String aacMpegversion="2";
	
	/**
	 * Title and artist start empty but are passed on every run, so an unset value reaches the
	 * encoder as an empty argument after its option.
	 */
	private String title = "";
	private String artist = "";
	
	
	private final static Logger logger = Logger.getLogger(FaacConverter.class.getCanonicalName());
	
	
	
	public FaacConverter() {
	}
	
	

	
	public FaacConverter(String path, String quality, String bandwidth,
			String aacMpegVersion, String title, String artist) {
		this.path = path;
		this.quality = quality;
		this.bandwidth = bandwidth;
		this.aacMpegversion = aacMpegVersion;
		this.title = title;
		this.artist = artist;
	}


	public String getAacMpegversion() {
		return aacMpegversion;
	}

	public void setAacMpegversion(String aacMpegversion) {
		this.aacMpegversion = aacMpegversion;
	}

	public String getBandwidth() {
		return bandwidth;
	}

	public void setBandwidth(String bandwidth) {
		this.bandwidth = bandwidth;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}


	@Override
	public String convert(String sourceFile, String targetFile) throws IOException, InterruptedException {
		BufferedReader pr = null;
		try {
			// Options come first (-w, -s, -q quality, --artist, --title, --mpeg-vers, -c
			// bandwidth, -o target), and the source file goes last as the input.
			String[] cmd = {
					path, 
					"-w", 
					"-s", 
					"-q", 
					quality, 
					"--artist", 
					artist, 
					"--title", 
					title, 
					"--mpeg-vers", 
					aacMpegversion, 
					"-c", 
					bandwidth, 
					"-o", 
					targetFile, 
					sourceFile};
			
			// Echoes the arguments on one line of standard output, joined with no separator
			// between them.
			for (String part : cmd) {
				System.out.print(part);
			}
			System.out.println("");
			Process proc = Runtime.getRuntime().exec(cmd);
			pr = new BufferedReader(new InputStreamReader(proc.getErrorStream()));
			
			String procString; 

			// Draining stderr before waitFor keeps the child from blocking once the pipe buffer
			// fills, and the loop ends when the process closes the stream.
			while ((procString = pr.readLine()) != null)  { 
		    	logger.info(procString);
		    } 
			pr.close();
			proc.getInputStream().close();
		    // Blocks until the encoder exits, and an interruption here leaves the method through
		    // InterruptedException.
		    int exitValue = proc.waitFor();
		    logger.info("\n\nFinished with: " + exitValue + "\n\n");	    
			
		} catch (IOException e) {
			logger.severe(e.getMessage());
		} 
		finally {
			try {
				// reader is still null when the process could not be started
				if (pr != null) {
					pr.close();
				}
			} catch (IOException e) {
				logger.severe(e.getMessage());
			}
		}
		
		return targetFile;
	}



	



}
