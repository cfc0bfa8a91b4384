/*
 * Contract shared by the chapterizers: callers set album, artist, title, basename and chapters,
 * then call chapterize, whose int result reports success or failure; calculateChapters derives
 * chapter data such as start offsets.
 */
package com.wd.abom.backend.chapterizer;

/**
 * 
 * The ChapterizerInterface interface represents all methods each
 * Chapterizer must implement.
 *
 */
public interface ChapterizerInterface {
	
	public int chapterize(Object... options);
	
	public String getAlbum();
	public String getArtist();
	public Chapter[] getChapters();
	public String getTitle();
	public String getBasename();
	
	public void setAlbum(String album);
	public void setArtist(String artist);
	public void setChapters(Chapter[] chapters);
	public void setTitle(String title);
	public void setBasename(String basename);
	
	public Chapter[] calculateChapters(Chapter[] chapters);

}
