package com.wd.abom.backend.chapterizer;

import java.io.File;
import java.io.IOException;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagException;
import org.jaudiotagger.tag.mp4.Mp4Tag;

/**
 * 
 * Chapter represents an individual part of an audiobook.
 * 
 * Each Chapter knows about itself in terms of its Human-readable name 
 * and its file system path.
 * 
 * {@link ChapterizerInterface} uses Chapter to generate Podcaster- or Chapterizer-files.
 * 
 *
 */
public class Chapter {
	
	/**
	 * A new Chapter starts with index 0, start 0 and length 0.
	 */
	private int index = 0;
	
	/**
	 * Text fields start as empty strings rather than null, so toString and the POD writers can
	 * concatenate them directly.
	 */
	private String name = "";
	
	private String artist = "";
	
	private String album = "";
	
	private String path = "";
	
	/**
	 * When filled by getChapter, length is in whole seconds, and the chapterizers treat start the
	 * same way. Both are multiplied by 1000 before formatting as times.
	 */
	private long length = 0;
	
	private long start = 0;
	
	public Chapter () {
		
	}
	
	public Chapter (String name, long length) {
		this.name = name;
		this.length = length;
	}
	
	public Chapter(String name, String path, long length) {
		this.name = name;
		this.path = path;
		this.length = length;
	}

	/**
	 * For starts that are already known; the other constructors leave start at 0.
	 */
	public Chapter(String name, long length, long start) {
		this.name = name;
		this.length = length;
		this.start = start;
	}
	
	public Chapter(String name, String path, long length, String artist, String album) {
		this.artist = artist;
		this.album = album;
		this.name = name;
		this.path = path;
		this.length = length;
	}

	


	/**
	 * @return the path
	 */
	public String getPath() {
		return path;
	}

	/**
	 * @param path the path to set
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * @return the length
	 */
	public long getLength() {
		return length;
	}

	/**
	 * @param length the length to set
	 */
	public void setLength(long length) {
		this.length = length;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the start
	 */
	public long getStart() {
		return start;
	}

	/**
	 * @param start the start to set
	 */
	public void setStart(long start) {
		this.start = start;
	}

	/**
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * @param index the index to set
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * @return the artist
	 */
	public String getArtist() {
		return artist;
	}

	/**
	 * @param artist the artist to set
	 */
	public void setArtist(String artist) {
		this.artist = artist;
	}

	/**
	 * @return the album
	 */
	public String getAlbum() {
		return album;
	}

	/**
	 * @param album the album to set
	 */
	public void setAlbum(String album) {
		this.album = album;
	}

	/**
	 * Builds a Chapter from an audio file's tags. The tag is cast to Mp4Tag, so a file whose tag
	 * is not MP4 fails with ClassCastException rather than one of the declared exceptions.
	 */
	public static Chapter getChapter(File file) throws CannotReadException, IOException, TagException, 
	ReadOnlyFileException, InvalidAudioFrameException {
		
		Chapter c = new Chapter();
		AudioFile f = AudioFileIO.read(file);
	    Tag tag = (Mp4Tag) f.getTag();
	    tag.setEncoding("UTF-8");
	    // getTrackLength gives whole seconds, so fractions of a second are dropped.
	    Long duration = (long)f.getAudioHeader().getTrackLength();
		String title = tag.getFirst(FieldKey.TITLE);
		
		
		// Without a title, the file name minus its extension is used, e.g. /books/Part 01.m4a
		// gives Part 01. This branch expects the name to contain a dot.
		if (title==null || title.equals("")) {
			// filename as chapter name
			String chapterPath = file.getAbsolutePath();
			int first = chapterPath.lastIndexOf(System.getProperty("file.separator"))+1;
			int last = chapterPath.lastIndexOf(".");
			title = chapterPath.substring(first,last);
			
		}
		// Raw MP4 atom keys for album and artist are read directly instead of through FieldKey.
		c.setAlbum(tag.getFirst("\u00a9alb"));
		c.setArtist(tag.getFirst("\u00a9ART"));
		c.setName(title);
		c.setPath(file.getPath());
		c.setLength(duration);
		
		return c;
		
	}
	
	
	/**
	 * Index and start are not included in this output.
	 */
	@Override
	public String toString() {
		StringBuffer sbuf = new StringBuffer();
		sbuf.append("album   = ").append(album).append("\n");
		sbuf.append("name    = ").append(name).append("\n");
		sbuf.append("artists = ").append(artist).append("\n");
		sbuf.append("path    = ").append(path).append("\n");
		sbuf.append("length  = ").append(length).append("\n");
		
		return sbuf.toString();
	}
	
}
