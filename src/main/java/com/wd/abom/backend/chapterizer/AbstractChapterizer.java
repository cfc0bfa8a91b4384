/*
 * Keeps a book's title, album, artist, basename and chapter list in protected fields for
 * subclasses. The fields start as empty strings and an empty array, so a chapterizer made with the
 * no-argument constructor never holds null until a setter passes one. calculateChapters is
 * separate from this state: it works on the array it is given.
 */
package com.wd.abom.backend.chapterizer;

/**
 * Holds the book's metadata and chapters for the chapterizers, which add chapterize.
 */
public abstract class AbstractChapterizer implements ChapterizerInterface {

	/**
	 * The four-argument constructor never sets title, so it stays empty unless setTitle is called.
	 */
	protected String title = "";
	protected String album = "";
	protected String artist = "";
	protected String basename = "";
	protected Chapter[] chapters = new Chapter[0];

	public AbstractChapterizer() {
	}

	public AbstractChapterizer(String album, String artist, String basename, Chapter[] chapters) {
		this.album = album;
		this.artist = artist;
		this.basename = basename;
		this.chapters = chapters;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getBasename() {
		return basename;
	}

	public void setBasename(String basename) {
		this.basename = basename;
	}

	public Chapter[] getChapters() {
		return chapters;
	}

	public void setChapters(Chapter[] chapters) {
		this.chapters = chapters;
	}

	/**
	 * Sets each chapter's start to the sum of the lengths before it, e.g. lengths 1, 2, 3 give
	 * starts 0, 1, 3.
	 */
	public Chapter[] calculateChapters(Chapter[] chapters) {
		// The first chapter starts at 0, and every later start is the running total of the lengths
		// before it.
		long start = 0;
		for (Chapter chapter : chapters) {
			// The passed chapters are changed in place, and the same array is returned;
			// this.chapters is not touched.
			chapter.setStart(start);
			start += chapter.getLength();
		}
		return chapters;
	}

}
