/*
 * Holds the program's settings in static fields with getters and setters. readConfiguration loads
 * part of them from "config.prop" in the working directory through java.util.Properties, and
 * saveConfiguration writes them back. The persisted keys are the window position, the ffmpeg and
 * faac options, and the converter choice; absent keys get defaults when the file is read. The temp
 * folder, the temp file names, the tool paths and the chapterizer choice are never read from or
 * written to the file. They keep their initial values unless a setter changes them while the
 * program runs. A missing file or an I/O error is logged rather than thrown.
 */
package com.wd.abom.backend;

import com.wd.abom.system.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Logger;

public class Configuration {
    
    /**
     * These option names are compared with equals in setCurrentConverter and in
     * AudiobookStove.chapterize; the converter name is also the text stored under the "converter"
     * key.
     */
    public static final String SSA = "SSA";
    public static final String MP4V2 = "Mp4v2";
    public static final String FFMPEG = "FFMpeg";
    public static final String FAAC = "FAAC";
    public static final String NULLCONVERTER = "NULL Converter";
    
    private final static Logger logger = Logger.getLogger(Configuration.class.getCanonicalName());
    
    //Configuration variables
    private final static String propFileName = "config.prop";
    /**
     * Whitelist that setCurrentConverter checks names against.
     */
    private final static String[] availableConverter = {FFMPEG, FAAC,NULLCONVERTER};
    private final static String[] availableChapterizer = {SSA, MP4V2};
    /**
     * Window position as {x, y}; getPosition returns this same array, so a caller can change it
     * directly.
     */
    private static int[] position = new int[2];
    
    //Backend variables
    private static String currentConverter = NULLCONVERTER;
    private static String currentChapterizer = MP4V2;
    private static String ffmpegPath = "";
    private static String ffmpegQuality = "100";
    private static String ffmpegCodec = "";
    private static String faacPath ="";
    private static String faacQuality="100";
    private static String faacBandwidth = "16000";
    private static String faacMpegVersion = "2";
    /**
     * Ends with a separator because AudiobookStove appends the timestamp straight after it.
     */
    private static String tempFolder = "c:\\temp\\";
    private static String tempMP3File ="tempMp3File.mp3";
    private static String tempM4AFile ="tempM4AFile.m4a";
    private static String tempPODFile ="tempPODFile";
    private static String pathMerger = "";
    private static String pathChapterizer = "";
    private static String pathMp4v2Tools = "";

    public static int[] getPosition() {
        return position;
    }
    
    public static int getX() {
        return position[0];
    }
    
    public static int getY() {
        return position[1];
    }
    
    public static void setPosition(int x, int y) {
        position[0] = x;
        position[1] = y;
    }
    
    public static String getFfmpegCodec() {
        return ffmpegCodec;
    }

    public static void setFfmpegCodec(String ffmpegCodec) {
        Configuration.ffmpegCodec = ffmpegCodec;
    }
    
    public static String getFfmpegPath() {
        return ffmpegPath;
    }

    public static void setFfmpegPath(String ffmpegPath) {
        Configuration.ffmpegPath = ffmpegPath;
    }

    public static String getFfmpegQuality() {
        return ffmpegQuality;
    }

    public static void setFfmpegQuality(String ffmpegQuality) {
        Configuration.ffmpegQuality = ffmpegQuality;
    }

    public static String getFaacBandwidth() {
        return faacBandwidth;
    }

    public static void setFaacBandwidth(String faacBandwidth) {
        Configuration.faacBandwidth = faacBandwidth;
    }

    public static String getFaacMpegVersion() {
        return faacMpegVersion;
    }

    public static void setFaacMpegVersion(String faacMpegVersion) {
        Configuration.faacMpegVersion = faacMpegVersion;
    }

    public static String getFaacPath() {
        return faacPath;
    }

    public static void setFaacPath(String faacPath) {
        Configuration.faacPath = faacPath;
    }

    public static String getFaacQuality() {
        return faacQuality;
    }

    public static void setFaacQuality(String faacQuality) {
        Configuration.faacQuality = faacQuality;
    }

    public static String getCurrentConverter() {
        return currentConverter;
    }

    /**
     * Names not in availableConverter are ignored and the previous converter stays; the check is
     * case-sensitive, so "ffmpeg" is rejected while "FFMpeg" is accepted.
     */
    public static void setCurrentConverter(String currentConverter) {
        for(String s: availableConverter) {
            if(s.equals(currentConverter)) {
                Configuration.currentConverter = currentConverter;
                return;
            }
        }
    }

    public static String[] getAvailableConverter() {
        return availableConverter;
    }

    public static String getTempFolder() {
        return tempFolder;
    }

    public static void setTempFolder(String tempFolder) {
        Configuration.tempFolder = tempFolder;
    }

    public static String getTempM4AFile() {
        return tempM4AFile;
    }

    public static void setTempM4AFile(String tempM4AFile) {
        Configuration.tempM4AFile = tempM4AFile;
    }

    public static String getTempMP3File() {
        return tempMP3File;
    }

    public static void setTempMP3File(String tempMP3File) {
        Configuration.tempMP3File = tempMP3File;
    }

    public static String getTempPODFile() {
        return tempPODFile;
    }

    public static void setTempPODFile(String tempPODFile) {
        Configuration.tempPODFile = tempPODFile;
    }
    
    public static String getPathMerger() {
        return pathMerger;
    }

    public static void setPathMerger(String pathMerger) {
        Configuration.pathMerger = pathMerger;
    }
    
    public static String getPathChapterizer() {
        return pathChapterizer;
    }

    public static void setPathChapterizer(String pathChapterizer) {
        Configuration.pathChapterizer = pathChapterizer;
    }
    
    public static String getPathMp4v2Tools() {
        return pathMp4v2Tools;
    }

    public static void setPathMp4v2Tools(String pathMp4v2Tools) {
        Configuration.pathMp4v2Tools = pathMp4v2Tools;
    }
    
    public static String getCurrentChapterizer() {
        return currentChapterizer;
    }

    /**
     * Unlike setCurrentConverter, this accepts any string without checking availableChapterizer.
     */
    public static void setCurrentChapterizer(String currentChapterizer) {
        Configuration.currentChapterizer = currentChapterizer;
    }

    /**
     * If the file is missing, FileInputStream throws, all settings keep their current values, and
     * the finally block then hits a null stream, which is caught and logged.
     */
    public static void readConfiguration() {
        
        InputStream is = null;
        
        try {
            Properties prop = new Properties();
            is = new FileInputStream(propFileName);
            prop.load(is);
            // The stream is closed here and again in finally; a second close of a FileInputStream
            // has no effect.
            is.close();
            
            // Stored as "x,y": "120,80" sets x to 120 and y to 80, and a missing key gives 0,0. A
            // value without a comma or with non-numeric parts throws an exception that none of
            // these catch blocks handle.
            String pos = prop.getProperty("pos", "0,0");
            String[] posParts = pos.split(",");
            
            Configuration.setPosition(Integer.valueOf(posParts[0]),Integer.valueOf(posParts[1]));
            
            Configuration.setFfmpegPath(prop.getProperty("ffmpegPath",""));
            // These fallbacks apply only when the file exists but lacks the key, and some differ
            // from the field initializers: with no file, ffmpegQuality stays "100" and ffmpegCodec
            // stays empty, while a file without those keys sets "60" and "libfaac".
            Configuration.setFfmpegCodec(prop.getProperty("ffmpegCodec", "libfaac"));
            Configuration.setFfmpegQuality(prop.getProperty("ffmpegQuality", "60"));
            Configuration.setFaacPath(prop.getProperty("faacPath", ""));
            Configuration.setFaacMpegVersion(prop.getProperty("faacMpegVersion", "2"));
            Configuration.setFaacQuality(prop.getProperty("faacQuality", "100"));
            Configuration.setFaacBandwidth(prop.getProperty("faacBandwidth", "16000"));
            // Goes through the whitelist, so an unknown stored name keeps the current converter.
            Configuration.setCurrentConverter(prop.getProperty("converter", NULLCONVERTER));
            
        } catch (NullPointerException ex) {
            logger.severe(Utils.getStackTrace(ex));
        } catch (FileNotFoundException ex) {
            logger.severe(Utils.getStackTrace(ex));
        } catch (IOException ex) {
            logger.severe(Utils.getStackTrace(ex));
        } finally {
            // Also runs after a successful load, when the stream is already closed.
            try {
                is.close();
            } catch (NullPointerException ex) {
                logger.severe(Utils.getStackTrace(ex));
            } catch (IOException ex) {
                logger.severe(Utils.getStackTrace(ex));
            }
        }
    }
    
    /**
     * Writes the same nine keys that readConfiguration reads and overwrites config.prop with them;
     * failures are logged.
     */
    public static void saveConfiguration() {
        
        Properties prop = new Properties();
        // Uses the same "x,y" form that readConfiguration splits on the comma.
        prop.setProperty("pos",Configuration.getX()+","+Configuration.getY());
        prop.setProperty("ffmpegPath", Configuration.ffmpegPath);
        prop.setProperty("ffmpegCodec", Configuration.ffmpegCodec);
        prop.setProperty("ffmpegQuality", Configuration.ffmpegQuality);
        prop.setProperty("faacPath", Configuration.faacPath);
        prop.setProperty("faacMpegVersion", Configuration.faacMpegVersion);
        prop.setProperty("faacQuality", Configuration.faacQuality);
        prop.setProperty("faacBandwidth", Configuration.faacBandwidth);
        prop.setProperty("converter", Configuration.currentConverter);
        
        FileOutputStream fos = null;
        
        try {
            File propFile = new File(propFileName);
            // Opening a FileOutputStream truncates an existing file, so a failure inside store can
            // leave it partly written.
            fos = new FileOutputStream(propFile);
            prop.store(fos, "");
            fos.close();
        } catch (FileNotFoundException ex) {
            logger.severe(Utils.getStackTrace(ex));
        } catch (IOException ex) {
            logger.severe(Utils.getStackTrace(ex));
        } finally {
            try {
                // fos stays null when the file could not be opened
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ex) {
                logger.severe(Utils.getStackTrace(ex));
            }
        }
    }
    
}
