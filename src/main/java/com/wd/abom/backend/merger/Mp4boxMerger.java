package com.wd.abom.backend.merger;

import com.wd.abom.backend.Configuration;
import com.wd.abom.backend.ProcStreamReader;
import com.wd.abom.backend.chapterizer.Chapter;
import com.wd.abom.system.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class Mp4boxMerger implements MergerInterface {
	private final Logger logger = Logger.getLogger(Mp4boxMerger.class
			.getName());
	
	private List<String> files = new ArrayList<String>();
	private String path;

	/**
	 * Convert the chapters to a proper structure which describes the input
	 * strings for mp4box.
	 * 
	 * @param c
	 * @param path
	 */
	public Mp4boxMerger(final Chapter[] c, final String path) {
		this.path = path;
		// Files keep chapter order, which is the order they are concatenated in.
		for (Chapter chapter : c) {
			files.add(chapter.getPath());
		}
	}

	
	@Override
	public void addChapter(final String chapter) {
		files.add(chapter);
	}

	@Override
	public void delChapter(final String chapter) {
		// Removes only the first equal entry.
		files.remove(chapter);
	}

	@Override
	public List<String> getChapter() {
		// Returns the live list, so changes made by callers alter the next merge.
		return files;
	}

	public String getPath() {
		return path;
	}

	public void setPath(final String path) {
		this.path = path;
	}

	@Override
	public int merge() {
		String mp4BoxPath = Configuration.getPathMerger();
		logger.info("Search for mp4box executable in " + mp4BoxPath);
		try {
			// Layout is the executable, one -cat/file pair per input, then the output. Two files
			// give 6 slots: [mp4box, -cat, a, -cat, b, out]. exec hands each element on as it
			// is, so none is quoted.
			String[] cmd = new String[2 + files.size() * 2];
			cmd[0] = mp4BoxPath;
			for (int i = 0; i < files.size(); i++) {
				cmd[1 + i * 2] = "-cat";
				cmd[1 + i * 2 + 1] = files.get(i);
			}
			// The output is the temp M4A name from Configuration, placed inside path.
			cmd[cmd.length - 1] = this.getPath()
					+ System.getProperty("file.separator")
					+ Configuration.getTempM4AFile();

			String command = "";
			for (String c : cmd) {
				command += c + " ";
			}
			
			logger.info("Merging with command: " + command);
			Runtime rt = Runtime.getRuntime();
			Process proc = rt.exec(cmd);
			// Both streams are drained on their own threads, so waitFor cannot block on a full
			// pipe.
			ProcStreamReader errorReader = new ProcStreamReader(
					proc.getErrorStream(), "ERROR", true);

			ProcStreamReader outputReader = new ProcStreamReader(
					proc.getInputStream(), "OUTPUT", false);

			errorReader.start();
			outputReader.start();

			int exitVal = proc.waitFor();
			logger.info("Finished with: " + exitVal);
			
		} catch (IOException ex) {
			logger.severe(Utils.getStackTrace(ex));
		} catch (InterruptedException ex) {
			logger.severe(Utils.getStackTrace(ex));
		} catch (RuntimeException ex) {
			logger.severe(Utils.getStackTrace(ex));
		}
		// Failures are only logged; the result is always 0.
		return 0;
	}

}
