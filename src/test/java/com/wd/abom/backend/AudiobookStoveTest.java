/*
 * Bakes three test chapters in the order two, one, three and checks the result with ffprobe. It
 * checks each chapter's start time and title, a total duration near 4 seconds, and an empty temp
 * folder afterwards. InitFrame runs once first to unpack the merger and chapterizer tools. Each
 * test gets a fresh work folder whose temp subfolder is set as Configuration's temp folder.
 * testSteps calls init, convert, merge, chapterize and cleanup in that order and expects 0 from
 * each. Unsupported first chapters must be rejected by both cook and convert.
 */
package com.wd.abom.backend;

import com.wd.abom.backend.chapterizer.Chapter;
import com.wd.abom.backend.exceptions.FormatNotSupportedException;
import com.wd.abom.gui.InitFrame;
import com.wd.abom.system.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Bakes the test data with the stand-ins from stubs/, unpacked as at start.
 */
public class AudiobookStoveTest {

	/**
	 * The work folder lives under the JVM's temp directory and is deleted before and after each
	 * test.
	 */
	private final File work = new File(System.getProperty("java.io.tmpdir"), "abomStoveTest");
	private final File temp = new File(work, "temp");
	private final String basename = new File(work, "book").getAbsolutePath();

	/**
	 * Lengths 2, 1 and 1 seconds, in this order, give chapters at 0, 2 and 3.
	 */
	private static final List<String> EXPECTED = Arrays.asList(
			"0.000000,Second Part", "2.000000,First Part", "3.000000,Third Part");

	@BeforeClass
	public static void setUpBeforeClass() {
		// InitFrame shows a JFrame, so this setup needs a display and would throw
		// HeadlessException in a headless JVM.
		new InitFrame().run();
	}

	@Before
	public void setUp() {
		// Leftovers from an aborted run are deleted first, so temp.list() in assertBaked starts
		// from an empty folder.
		Utils.del(work);
		temp.mkdirs();
		Configuration.setTempFolder(temp.getAbsolutePath() + File.separator);
	}

	@After
	public void tearDown() {
		Utils.del(work);
	}

	private static Chapter[] chapters(String... names) throws Exception {
		Chapter[] chapters = new Chapter[names.length];
		for (int i = 0; i < names.length; i++) {
			// A missing resource makes getResource return null, and the test then fails with a
			// NullPointerException.
			chapters[i] = Chapter.getChapter(new File(AudiobookStoveTest.class.getResource("/audio/" + names[i] + ".m4a").toURI()));
		}
		return chapters;
	}

	private static List<String> probe(String file, String entries) throws Exception {
		// ffprobe must be on the PATH. With csv=p=0 each chapter prints as one "start_time,title"
		// line with no section prefix.
		Process proc = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries, "-of", "csv=p=0", file).start();
		BufferedReader br = new BufferedReader(new InputStreamReader(proc.getInputStream(), "UTF-8"));
		List<String> lines = new ArrayList<String>();
		String line;
		while ((line = br.readLine()) != null) {
			lines.add(line);
		}
		// All output is read before waiting, so a full pipe cannot block the process; a non-zero
		// exit fails the test.
		Assert.assertEquals(0, proc.waitFor());
		return lines;
	}

	private void assertBaked() throws Exception {
		String book = basename + ".m4b";
		Assert.assertEquals(EXPECTED, probe(book, "chapter=start_time:chapter_tags=title"));
		// The lengths add up as 2 + 1 + 1 = 4 seconds, allowing 0.1 seconds either way.
		Assert.assertEquals(4.0, Double.parseDouble(probe(book, "format=duration").get(0)), 0.1);
		// The temp folder made for this bake is gone.
		Assert.assertArrayEquals(new String[0], temp.list());
	}

	@Test
	public void testCook() throws Exception {
		new AudiobookStove().cook(chapters("two", "one", "three"), "Test Author", "Test Book", basename);
		assertBaked();
	}

	@Test
	public void testSteps() throws Exception {
		AudiobookStove stove = new AudiobookStove();
		Assert.assertEquals(0, stove.init());
		Assert.assertEquals(0, stove.convert(chapters("two", "one", "three")));
		Assert.assertEquals(0, stove.merge());
		Assert.assertEquals(0, stove.chapterize("Test Author", "Test Book", basename));
		Assert.assertEquals(0, stove.cleanup());
		assertBaked();
	}

	@Test
	public void testUnsupportedFormats() throws Exception {
		for (String format : new String[] { "mp3", "wma" }) {
			// The expected message is the upper-cased extension followed by "not yet supported",
			// for example "MP3 not yet supported".
			Chapter[] chapters = { new Chapter("first", "first." + format, 1), new Chapter("second", "second.m4a", 1) };
			try {
				new AudiobookStove().cook(chapters, "Author", "Title", basename);
				Assert.fail(format + " was cooked");
			} catch (FormatNotSupportedException ex) {
				Assert.assertEquals(format.toUpperCase() + " not yet supported", ex.getMessage());
			}

			// The step-by-step API reports the same rejection as -1 from convert instead of an
			// exception.
			AudiobookStove stove = new AudiobookStove();
			stove.init();
			Assert.assertEquals(-1, stove.convert(chapters));
		}
		// Neither path may leave a book behind.
		Assert.assertFalse(new File(basename + ".m4b").exists());
	}

}
