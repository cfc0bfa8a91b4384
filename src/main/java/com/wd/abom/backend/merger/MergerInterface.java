/*
 * Contract for collecting an ordered list of chapter file paths and joining them through merge.
 */
package com.wd.abom.backend.merger;

import java.util.List;

public interface MergerInterface {
	void addChapter(String chapter);
	
	void delChapter(String chapter);
	
	List<String> getChapter();
	
	String getPath();
	
	void setPath(String path);
	
	int merge();
	
}
