/*
 * Tests Mp4v2Chapterizer against three chapters of 1, 2 and 3 seconds rebuilt before each test.
 * Starts are expected to be running sums of the previous lengths (0, 1, 3), and chapterList is
 * expected to format them as HH:mm:ss.000 followed by the quoted name.
 */
package com.wd.abom.backend.chapterizer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class Mp4v2ChapterizerTest {

	Chapter[] chapters;
	/**
	 * @throws java.lang.Exception
	 */
	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
	
	}

	/**
	 * @throws java.lang.Exception
	 */
	@AfterClass
	public static void tearDownAfterClass() throws Exception {
	}

	/**
	 * @throws java.lang.Exception
	 */
	@Before
	public void setUp() throws Exception {
		chapters = new Chapter[3];
		
		// Rebuilt per test because chapterList recalculates and replaces the chapterizer's
		// chapters.
		chapters[0] = new Chapter("first",1);
		chapters[1] = new Chapter("second",2);
		chapters[2] = new Chapter("third",3);
	}

	/**
	 * @throws java.lang.Exception
	 */
	@After
	public void tearDown() throws Exception {
	}

	@Test
	public void testCalculatedChapters() {
		Mp4v2Chapterizer test = new Mp4v2Chapterizer("album","artist","basename",chapters);
		Chapter[] c;
		c = test.calculateChapters(chapters);
		Assert.assertEquals(0L, c[0].getStart());
		Assert.assertEquals(1L, c[1].getStart());
		Assert.assertEquals(3L, c[2].getStart());
	}
	
	@Test
	public void testChapterList() {
		Mp4v2Chapterizer test = new Mp4v2Chapterizer("album","artist","basename",chapters);
		String[] result = test.chapterList();
		String[] expected = { "00:00:00.000 \"first\"", "00:00:01.000 \"second\"", "00:00:03.000 \"third\""};
		Assert.assertArrayEquals(expected, result);
	}
	
	
}
