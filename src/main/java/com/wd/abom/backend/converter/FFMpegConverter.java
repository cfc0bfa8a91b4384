/*
 * Converts an audio file by running the executable in path as a child process, with the source,
 * codec, quality and target passed as separate arguments. The child's error stream is logged line
 * by line until it closes, and then the exit code is awaited and logged. An IOException from
 * starting or reading is logged rather than thrown, so the target file name is returned even when
 * no conversion happened. Only an interrupted wait ends the method with an exception.
 */
package com.wd.abom.backend.converter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.logging.Logger;

public class FFMpegConverter extends NullConverter implements ConverterInterface {

	private String path="c:\\ffmpeg.exe";
	
	private String codec="libfaac";
	
	private String quality="60";
	
	private final static Logger logger = Logger.getLogger(FFMpegConverter.class.getCanonicalName());
	
	
	
	
	public FFMpegConverter() {
		
	}

	public FFMpegConverter(String codec, String quality) {
		this.codec = codec;
		this.quality = quality;
	}
	

	public FFMpegConverter(String path, String codec, String quality) {
		this.path = path;
		this.codec = codec;
		this.quality = quality;
	}

	
	
	
	public String getCodec() {
		return codec;
	}



	public void setCodec(String codec) {
		this.codec = codec;
	}



	@Override
	public String convert(String sourceFile, String targetFile) throws IOException, InterruptedException {
		BufferedReader pr = null;
		try {
			// Each option is its own array element, so a path containing spaces reaches the
			// program as one argument: -i input, -acodec codec, -aq quality, then the output.
			String[] cmd = {path, "-i", sourceFile, "-acodec", codec, "-aq", quality, targetFile};
			Process proc = Runtime.getRuntime().exec(cmd);
			pr = new BufferedReader(new InputStreamReader(proc.getErrorStream()));
			
			String procString; 

			// Reading stderr to its end before waitFor stops the child from blocking on a full
			// pipe.
			while ((procString = pr.readLine()) != null)  { 
		    	logger.info(procString);
		    } 
			pr.close();
			proc.getInputStream().close();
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
