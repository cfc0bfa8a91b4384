package com.wd.abom.backend.converter;

import java.io.IOException;

/**
 * For formats that need no conversion (m4a, m4b): convert hands the source back unchanged. The
 * converters that run a tool extend it for path and quality.
 */
public class NullConverter implements ConverterInterface {

	private String path = "";

	private String quality = "";

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getQuality() {
		return quality;
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	public String convert(String sourceFile, String targetFile) throws IOException, InterruptedException {
		return sourceFile;
	}

}
