package com.wd.abom.backend;

import com.wd.abom.system.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Drains one stream of an external tool on its own thread, logging each line with its type. An
 * error stream's lines are logged as warnings.
 */
public class ProcStreamReader extends Thread {

	private final static Logger logger = Logger.getLogger(ProcStreamReader.class.getCanonicalName());

	private final InputStream is;
	private final String type;
	private final boolean error;

	public ProcStreamReader(InputStream is, String type, boolean error) {
		this.is = is;
		this.type = type;
		this.error = error;
	}

	@Override
	public void run() {
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line;
			while ((line = br.readLine()) != null) {
				logger.log(error ? Level.WARNING : Level.INFO, type + "> " + line);
			}
			br.close();
		} catch (IOException ex) {
			logger.severe(Utils.getStackTrace(ex));
		}
	}

}
