package com.wd.abom.system;

import java.io.File;
import java.net.URL;

import org.junit.Assert;
import org.junit.Test;

public class UtilsTest {

	@Test
	public void testGetStackTrace() {
		Assert.fail("Not yet implemented");
	}

	@Test
	public void testGetResource(){
		
		String sep = System.getProperty("file.separator");
		String resource = "/resources/mp4Box/MP4Box.exe";
		// Holds only for a workspace checked out under user.home with this layout.
		String expected = System.getProperty("user.home") + sep + "workspace" +
						  sep + "audiobakeomat" + sep +
						  "bin" + sep + "resources" +
						  sep + "mp4Box" + sep + "MP4Box.exe";
		
		String actual = Utils.getAbsoluteResource(resource);
		
		Assert.assertEquals(expected, actual);
	}
	
	@Test
	public void testCopyFile() {
		Assert.fail("Not yet implemented");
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
		// On Windows getPath yields "/C:/...", so the leading slash is cut off.
		absolutePath = absolutePath.substring(1);
		absolutePath = absolutePath.replaceAll("/", "\\\\");
		// Only encoded spaces are decoded, no other escapes.
		absolutePath = absolutePath.replaceAll("%20", " ");
		
		// No separator is added, so this relies on java.io.tmpdir ending in one.
		File destFile = new File(System.getProperty("java.io.tmpdir") + "movedFile.txt");
		
		Utils.move(absolutePath, destFile.getAbsolutePath());
		
		File fooFile = new File(System.getProperty("java.io.tmpdir") + "movedFile.txt");
		
		Assert.assertTrue(fooFile.exists());
		
		// Moving the file back keeps the resource in place for the next run.
		Utils.move(destFile.getAbsolutePath(), absolutePath);
	}
	
	@Test
	public void testDel() {
		Assert.fail("Not yet implemented");
	}
}
