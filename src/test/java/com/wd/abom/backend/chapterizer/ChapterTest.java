/*
 * Reads test audio files into Chapters, which hold a title, artist, album, length in whole seconds
 * and path. A file with no title gets the name "untitled". A text file makes jaudiotagger throw
 * CannotReadException.
 */
package com.wd.abom.backend.chapterizer;

import java.io.File;

import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.junit.Assert;
import org.junit.Test;

/**
 * Chapter.getChapter is what Add reads each picked file with.
 */
public class ChapterTest {

	static File resource(String path) throws Exception {
		// Going through toURI decodes escaped characters, such as spaces, in the resource's path.
		return new File(ChapterTest.class.getResource(path).toURI());
	}

	@Test
	public void testGetChapter() throws Exception {
		File file = resource("/audio/two.m4a");
		Chapter c = Chapter.getChapter(file);

		Assert.assertEquals("Second Part", c.getName());
		Assert.assertEquals("Test Author", c.getArtist());
		Assert.assertEquals("Test Book", c.getAlbum());
		// This 2-second length is the one AudiobookStoveTest relies on for the second chapter's
		// start at 2.
		Assert.assertEquals(2L, c.getLength());
		Assert.assertEquals(file.getPath(), c.getPath());
	}

	@Test
	public void testGetChapterWithoutTitle() throws Exception {
		Assert.assertEquals("untitled", Chapter.getChapter(resource("/audio/untitled.m4a")).getName());
	}

	@Test(expected = CannotReadException.class)
	public void testGetChapterOfTextFile() throws Exception {
		Chapter.getChapter(resource("/testresources/testfile.txt"));
	}

}
