/*
 * Contract for a converter whose executable path and quality can be set, and which turns a source
 * file into a target file and returns a string.
 */
package com.wd.abom.backend.converter;

import java.io.IOException;

public interface ConverterInterface {
	public String getPath();
	
	public void setPath(String path);
	
	public String getQuality();
	
	public void setQuality(String quality);
	
	public String convert(String sourceFile, String targetFile) throws IOException, InterruptedException;
	
}
