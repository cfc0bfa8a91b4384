package com.wd.abom.system;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.junit.Assert;
import org.junit.Test;

public class UtilsTest {

	@Test
	public void testGetStackTrace() {
		String trace = Utils.getStackTrace(new IllegalStateException("broken tool"));
		
		// The type and message come first, then the frames down to this method.
		Assert.assertTrue(trace.startsWith("java.lang.IllegalStateException: broken tool"));
		Assert.assertTrue(trace.contains("at com.wd.abom.system.UtilsTest.testGetStackTrace"));
	}

	@Test
	public void testGetResource(){
		
		String resource = "/testresources/testfile.txt";
		// The file path of the resource's URL, for a checkout whose path needs no escaping.
		String expected = Utils.class.getResource(resource).getPath();
		
		String actual = Utils.getAbsoluteResource(resource);
		
		Assert.assertEquals(expected, actual);
	}
	
	/**
	 * Test method moves a file from ressources to users temp directory,
	 * asserts the moved file and moves it back.
	 */
	@Test
	public void testMove(){
		
		URL relativePath = Utils.class.getResource("/testresources/testfile.txt");
		
		if(relativePath == null){
			
			Assert.fail("Test file not found");
		}
		
		
		String absolutePath = relativePath.getPath();
		// Only encoded spaces are decoded, no other escapes.
		absolutePath = absolutePath.replaceAll("%20", " ");
		
		File destFile = new File(System.getProperty("java.io.tmpdir"), "movedFile.txt");
		
		Assert.assertTrue(Utils.move(absolutePath, destFile.getAbsolutePath()));
		
		Assert.assertTrue(destFile.exists());
		Assert.assertFalse(new File(absolutePath).exists());
		
		// Moving the file back keeps the resource in place for the next run.
		Utils.move(destFile.getAbsolutePath(), absolutePath);
		
		// A file that is not there is not moved.
		Assert.assertFalse(Utils.move(absolutePath + ".missing", destFile.getAbsolutePath()));
	}
	
	@Test
	public void testDel() throws IOException {
		// A folder with a file and a non-empty subfolder goes as a whole.
		File folder = new File(System.getProperty("java.io.tmpdir"), "abomDelTest");
		new File(folder, "sub").mkdirs();
		new File(folder, "a.txt").createNewFile();
		new File(folder, "sub/b.txt").createNewFile();
		
		Assert.assertTrue(Utils.del(folder));
		Assert.assertFalse(folder.exists());
		
		// Nothing there is nothing to delete, but it is gone.
		Assert.assertTrue(Utils.del(folder));
	}
}
