package com.wd.abom.system;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class TempfileTest{

	private static final String tmpdir = System.getProperty("java.io.tmpdir");

	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
	}

	@AfterClass
	public static void tearDownAfterClass() throws Exception {
	}

	@Before
	public void setUp() throws Exception {
	}

	@After
	public void tearDown() throws Exception {
	}

	/**
	 * A file in the src/testrecources is tested created in the default
	 * temp directory.
	 */
	@Test
	public void testCreateTempfile() {
		
		try {
			Tempfile tf = Tempfile.createTempfile("/testresources/testfile.txt");
			String actual = tf.getAbsolutePath();
			String expected = new File(tmpdir, "testfile.txt").getAbsolutePath();
			
			// Only the path is compared, not whether the content was copied.
			Assert.assertEquals(expected, actual);
			
		} catch (IOException e) {
			
			Assert.fail(e.getMessage());
		}
	}

	/**
	 * A file in the src/testrecources is tested created in a subdirectory of the default
	 * temp directory.
	 */
	@Test
	public void testCreateTempdirfile() {
		
		try {
			// The first two parts, "" and "testresources", are dropped, so path/to/testfile
			// becomes subdirectories of the temp directory.
			Tempfile tf = Tempfile.createTempfile("/testresources/path/to/testfile/testfile.exe");
			String actual = tf.getAbsolutePath();
			String expected = new File(tmpdir, "path/to/testfile/testfile.exe").getAbsolutePath();
			
			Assert.assertEquals(expected, actual);
			
		} catch (IOException e) {
			
			Assert.fail(e.getMessage());
		}
	}
	
	/**
	 * A file in the src/testrecources is tested created in the default
	 * temp directory with another name.
	 */
	@Test
	public void testCreateTempfileStringString() {
		
		try {
			// The given name replaces the resource name, and the parent is empty, so the file
			// lands directly in the temp directory.
			Tempfile tf = Tempfile.createTempfile("/testresources/testfile.txt", "testfile_1.txt");
			String actual = tf.getAbsolutePath();
			String expected = new File(tmpdir, "testfile_1.txt").getAbsolutePath();
			
			Assert.assertEquals(expected, actual);
			
		} catch (IOException e) {
			
			Assert.fail(e.getMessage());
		}
	}

	/**
	 * A file in the src/testrecources is tested created in the default
	 * temp directory. methodcall with additional parameters
	 */
	@Test
	public void testCreateTempfileStringStringBooleanBoolean() {
		
		try {
			Tempfile tf = Tempfile.createTempfile("/testresources/testfile.txt", "testfile_2.txt", true, false);
			String actual = tf.getAbsolutePath();
			String expected = new File(tmpdir, "testfile_2.txt").getAbsolutePath();
			
			Assert.assertEquals(expected, actual);
			
		} catch (IOException e) {
			
			Assert.fail(e.getMessage());
		}
	}
	
	/**
	 * A file in the src/testrecources is tested created in the temp dir in the subdirectory foo
	 */
	@Test
	public void testCreateTempfileStringStringStringBooleanBoolean() {
		
		try {
			// "foo" is created under the temp directory if it is not there yet.
			Tempfile tf = Tempfile.createTempfile("/testresources/testfile.txt", "foo", "testfile_3.txt", true, false);
			String actual = tf.getAbsolutePath();
			String expected = new File(tmpdir, "foo/testfile_3.txt").getAbsolutePath();
			
			Assert.assertEquals(expected, actual);
			
		} catch (IOException e) {
			
			Assert.fail(e.getMessage());
		}
	}

	/**
	 * A copy that cannot be written throws, and leaves no file behind for a caller to run.
	 */
	@Test
	public void testCreateTempfileUnwritable() {
		
		File target = new File(tmpdir, "no_such_folder/testfile_4.txt");
		try {
			Tempfile.createTempfile("/testresources/testfile.txt", "no_such_folder/testfile_4.txt");
			Assert.fail("no IOException for " + target);
		} catch (IOException e) {
			
			Assert.assertFalse(target.exists());
		}
	}

}
