package com.wd.abom.system;

import java.io.File;

/**
 * Deletes registered temp files when the program exits.
 */
public class TempfileManager {

	public static void add(String path) {
		new File(path).deleteOnExit();
	}

}
