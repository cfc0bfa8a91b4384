/*
 * Runs SSAChapterizer with the chapterizer tool set to the commands true and false, so only the
 * POD file it writes and its handling of exit codes are checked. An exit code of 0 yields 0 and a
 * non-zero code yields -1. Each test uses a fresh folder under the temp directory. The tool path
 * is reset afterwards so later tests do not inherit it.
 */
package com.wd.abom.backend.chapterizer;

import com.wd.abom.backend.Configuration;
import com.wd.abom.system.Utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class SSAChapterizerTest {

	private final File folder = new File(System.getProperty("java.io.tmpdir"), "abomSSATest");

	@Before
	public void setUp() {
		folder.mkdirs();
	}

	@After
	public void tearDown() {
		Utils.del(folder);
		// Configuration is static, so without this reset the path would carry over into later
		// tests.
		Configuration.setPathChapterizer("");
	}

	private int chapterize(String tool) {
		Configuration.setPathChapterizer(tool);
		// The chapters are 60, 90 and 30 seconds long. The second chapter's offset is 00:01:00.00,
		// which is 60 seconds, and the third's is 00:01:30.00, which is 90 seconds.
		Chapter[] chapters = { new Chapter("first", 60), new Chapter("second", 90), new Chapter("third", 30) };
		ChapterizerInterface cif = new SSAChapterizer("Book", "Author", "book", chapters);
		return cif.chapterize(folder.getAbsolutePath());
	}

	/**
	 * The tool `true` exits 0; the POD file it was handed has one editpoint a chapter, each
	 * offset the previous chapter's length.
	 */
	@Test
	public void testChapterizeWritesPodFile() throws IOException {
		Assert.assertEquals(0, chapterize("true"));

		// The POD file sits in the folder passed to chapterize and is named by
		// Configuration.getTempPODFile() plus ".pod".
		String pod = new String(Files.readAllBytes(new File(folder, Configuration.getTempPODFile() + ".pod").toPath()));
		Assert.assertTrue(pod.contains("editpointcount=3\n"));
		// The first editpoint carries a comment with its chapter's length and a start time instead
		// of an offset.
		Assert.assertTrue(pod.contains("[editpoint_1]\n;\n; length of audio 00:01:00.00\n"));
		Assert.assertTrue(pod.contains("start=00:00:00.00\nchapter=first\n"));
		Assert.assertTrue(pod.contains("[editpoint_2]\noffset=00:01:00.00\nchapter=second\n"));
		Assert.assertTrue(pod.contains("[editpoint_3]\noffset=00:01:30.00\nchapter=third\n"));
		Assert.assertFalse(pod.contains("[editpoint_4]"));
	}

	@Test
	public void testChapterizeFailingTool() {
		Assert.assertEquals(-1, chapterize("false"));
	}

}
