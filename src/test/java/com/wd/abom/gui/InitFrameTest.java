package com.wd.abom.gui;

import com.wd.abom.backend.Configuration;

import java.io.File;

import org.junit.Assert;
import org.junit.Test;

public class InitFrameTest {

	/**
	 * At start the bundled tools are unpacked and their paths set, as nothing else sets them.
	 */
	@Test
	public void testRun() {
		Configuration.setPathMerger("");
		Configuration.setPathMp4v2Tools("");

		new InitFrame().run();

		File merger = new File(Configuration.getPathMerger());
		Assert.assertEquals("MP4Box.exe", merger.getName());
		Assert.assertTrue(merger.isFile() && merger.canExecute());
		File chapterizer = new File(Configuration.getPathMp4v2Tools(), "mp4chaps.exe");
		Assert.assertTrue(chapterizer.isFile() && chapterizer.canExecute());
	}

}
