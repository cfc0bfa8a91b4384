package com.wd.abom.system;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

/**
 * File and logging helpers shared by the backend.
 */
public class Utils {

	private final static Logger logger = Logger.getLogger(Utils.class.getCanonicalName());

	/**
	 * The stack trace as text, for logger.severe.
	 */
	public static String getStackTrace(Throwable t) {
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	/**
	 * Moves a file, also from one file system to another; an existing destination is replaced.
	 */
	public static boolean move(String from, String to) {
		try {
			Files.move(Paths.get(from), Paths.get(to), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException ex) {
			logger.severe(getStackTrace(ex));
			return false;
		}
	}

	/**
	 * Deletes a file, or a folder with all it holds. True when it is gone.
	 */
	public static boolean del(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				del(child);
			}
		}
		file.delete();
		return !file.exists();
	}

	/**
	 * The absolute file path of a class-path resource, e.g. one in a folder on the class path.
	 */
	public static String getAbsoluteResource(String resource) {
		try {
			return new File(Utils.class.getResource(resource).toURI()).getAbsolutePath();
		} catch (URISyntaxException ex) {
			logger.severe(getStackTrace(ex));
			return null;
		}
	}

}
