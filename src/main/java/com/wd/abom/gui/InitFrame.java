/*
 * Shows a borderless frame holding the "init" text while two bundled executables are unpacked from
 * the class path by Tempfile.createTempfile. The merger's full file path and the chapterizer's
 * folder are stored in Configuration. The frame is then hidden and disposed. run does all of this
 * on the calling thread and returns only when both copies are done.
 */
package com.wd.abom.gui;

import com.wd.abom.backend.Configuration;
import com.wd.abom.system.Tempfile;
import com.wd.abom.system.Utils;

import java.io.IOException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

/**
 * Shown at start while the bundled tools are copied out of the class path; the merger and
 * chapterizer paths in Configuration are set from the copies.
 */
public class InitFrame {

	private static final ResourceBundle bundle = ResourceBundle.getBundle("resources/locals");
	private final static Logger logger = Logger.getLogger(InitFrame.class.getCanonicalName());

	private static final String MERGER = "/resources/mp4Box/MP4Box.exe";
	private static final String MP4V2_CHAPTERIZER = "/resources/mp4v2/mp4chaps.exe";

	JFrame iFrame = new JFrame();

	public void run() {
		JLabel label = new JLabel(bundle.getString("init"));
		label.setBorder(new EmptyBorder(10, 10, 10, 10));
		iFrame.setUndecorated(true);
		iFrame.add(label);
		iFrame.pack();
		iFrame.setLocationRelativeTo(null);
		iFrame.setVisible(true);

		// The two copies sit in separate try blocks, so if one fails the other is still attempted.
		// A failure is only logged, and it leaves that Configuration path as it was.
		try {
			Configuration.setPathMerger(Tempfile.createTempfile(MERGER).getAbsolutePath());
		} catch (IOException ex) {
			logger.severe(Utils.getStackTrace(ex));
		}
		try {
			// Only the parent folder is kept; InitFrameTest finds mp4chaps.exe under that folder.
			Configuration.setPathMp4v2Tools(Tempfile.createTempfile(MP4V2_CHAPTERIZER).getParent());
		} catch (IOException ex) {
			logger.severe(Utils.getStackTrace(ex));
		}

		iFrame.setVisible(false);
		iFrame.dispose();
	}

}
