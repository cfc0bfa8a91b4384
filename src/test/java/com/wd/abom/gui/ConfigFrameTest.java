/*
 * Fills ConfigFrame's four tool fields, clicks OK, and reads config.prop from the working
 * directory to check what was written. It then clears the four settings in Configuration and reads
 * the file again, so the values it checks can only have come from the file. The test writes the
 * real config.prop in the working directory.
 */
package com.wd.abom.gui;

import com.wd.abom.backend.Configuration;

import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.JFrame;

import org.junit.Assert;
import org.junit.Test;

public class ConfigFrameTest {

	/**
	 * What OK saves to config.prop is what the next start reads.
	 */
	@Test
	public void testOkSavesSettings() throws Exception {
		ConfigFrame cf = new ConfigFrame();
		JFrame frame = cf.getConfigFrame();
		// The fields are reached directly because the test shares ConfigFrame's package.
		cf.ffmpegPathField.setText("/opt/ffmpeg");
		cf.ffmpegQualityField.setText("80");
		cf.faacPathField.setText("/opt/faac");
		cf.faacBandwidthField.setText("22050");

		// The button is found by the bundle's text for "ok", in the same way MainFrameTest finds
		// its buttons.
		Assert.assertTrue(MainFrameTest.click(frame, "ok"));

		Properties prop = new Properties();
		FileInputStream is = new FileInputStream("config.prop");
		prop.load(is);
		is.close();
		Assert.assertEquals("/opt/ffmpeg", prop.getProperty("ffmpegPath"));
		Assert.assertEquals("22050", prop.getProperty("faacBandwidth"));

		// Clearing the settings first proves that readConfiguration restores them, rather than
		// leftover static values.
		Configuration.setFfmpegPath("");
		Configuration.setFfmpegQuality("");
		Configuration.setFaacPath("");
		Configuration.setFaacBandwidth("");
		Configuration.readConfiguration();

		Assert.assertEquals("/opt/ffmpeg", Configuration.getFfmpegPath());
		Assert.assertEquals("80", Configuration.getFfmpegQuality());
		Assert.assertEquals("/opt/faac", Configuration.getFaacPath());
		Assert.assertEquals("22050", Configuration.getFaacBandwidth());
	}

}
