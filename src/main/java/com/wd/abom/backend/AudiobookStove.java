/*
 * Builds one chaptered audiobook from a list of chapter files inside a fresh timestamped temp
 * folder. Each file passes through a converter into that folder, the results are merged by
 * Mp4boxMerger, a chapterizer adds chapters and title and author data, and the folder is then
 * deleted. cook runs every stage in one call with its own local folder. The stepwise methods share
 * the tempFolder and chapters fields and must be called as init, convert, merge, chapterize,
 * cleanup, each returning an int status.
 */
package com.wd.abom.backend;

import com.wd.abom.backend.chapterizer.Chapter;
import com.wd.abom.backend.chapterizer.ChapterizerInterface;
import com.wd.abom.backend.chapterizer.Mp4v2Chapterizer;
import com.wd.abom.backend.chapterizer.SSAChapterizer;
import com.wd.abom.backend.converter.ConverterInterface;
import com.wd.abom.backend.converter.NullConverter;
import com.wd.abom.backend.exceptions.FormatNotSupportedException;
import com.wd.abom.backend.merger.MergerInterface;
import com.wd.abom.backend.merger.Mp4boxMerger;
import com.wd.abom.gui.ErrorFrame;
import com.wd.abom.gui.MainFrame;
import com.wd.abom.system.Utils;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

public class AudiobookStove {

    Logger logger = Logger.getLogger(AudiobookStove.class.getName());
    /**
     * Set by init and read by convert, merge, chapterize and cleanup; cook uses a local variable
     * of the same name instead.
     */
    File tempFolder;
    /**
     * Filled by convert; merge and chapterize read it, so they need convert to run first.
     */
    Chapter[] chapters;
    
    public AudiobookStove() {
        
    }
    
    /**
     * Throws FormatNotSupportedException for mp3 or wma input before any conversion happens; the
     * temp folder is already created at that point.
     */
    public void cook(Chapter[] chapters, String author, String title, String basename) throws FormatNotSupportedException, InterruptedException, IOException {
        
        int returnValue=0;
        
        //Convert files and chapterize
        
        File tempFolder = new File(Configuration.getTempFolder()+System.currentTimeMillis()+"\\");
        // The folder name is the temp root, then the current millisecond count, then a backslash:
        // root c:\temp\ and count 12345 give c:\temp\12345\.
        if(!tempFolder.exists()) tempFolder.mkdirs();
        
        logger.info("Start converting files");
        ConverterInterface ci = new NullConverter();
        
        // Only the first chapter's extension picks the converter; any extension other than mp3 or
        // wma keeps the NullConverter.
        if(chapters[0].getPath().toLowerCase().endsWith("mp3")) {
            throw new FormatNotSupportedException("MP3 not yet supported");
        } else if(chapters[0].getPath().toLowerCase().endsWith("wma")) {
            throw new FormatNotSupportedException("WMA not yet supported");
        } else if(chapters[0].getPath().toLowerCase().endsWith("m4a")||chapters[0].getPath().toLowerCase().endsWith("m4b")) {
            ci = new NullConverter();
        }
        
        for(int i=0;i<chapters.length;i++) {
            // The target for each chapter is the temp folder plus a backslash plus the chapter
            // name, and the chapter's path is replaced by what convert returns, so the caller's
            // Chapter objects are changed.
            String convertedChapter = ci.convert(chapters[i].getPath(), tempFolder.getAbsolutePath()+"\\"+chapters[i].getName());
            chapters[i].setPath(convertedChapter);
            logger.info("Converted file "+chapters[i].getName()+" to "+convertedChapter);
        }
        
        logger.info("Conversation done!");
        logger.info("Start merging");
        
        // The merger receives the chapters with their converted paths.
        MergerInterface mi = new Mp4boxMerger(chapters, tempFolder.getAbsolutePath());
        mi.merge();
        
        logger.info("Merging done");
        
        logger.info("Start chapterizing files");
        //Mp4v2Chapterizer
        ChapterizerInterface cif = new Mp4v2Chapterizer(title, author, basename, chapters);
        returnValue = cif.chapterize(tempFolder.getAbsolutePath());
        
        // A nonzero chapterizer status only shows an error dialog; the method then still runs
        // cleanup and returns without throwing.
        if(returnValue!=0) {
            String reason;
            switch (returnValue) {
                case -1 :
                    reason = "Chapterization options missing";
                    break;
                case -2 :
                    reason = "Failed to create temporary text file";
                    break;
                case -3 :
                    reason = "Failed to chapterize file";
                    break;
                case -4 :
                    reason = "Failed to move file to destination";
                    break;
                default :
                    reason = "Unknown error";
                    break;
            }

            ErrorFrame.showError(MainFrame.getFrame(), reason);
        }
        
        logger.info("Chapterization done!");
        logger.info("Start cleanup");
        
        // The result of the deletion is not checked here.
        Utils.del(tempFolder);
        
        logger.info("Cleanup done");
        
    }
    
    /**
     * Returns 0 whether or not mkdirs succeeded.
     */
    public int init() {
        
        tempFolder = new File(Configuration.getTempFolder()+System.currentTimeMillis()+"\\");
        if(!tempFolder.exists()) tempFolder.mkdirs();
        
        return 0;
    }
    
    /**
     * Returns -1 for mp3 or wma input, judged by the first chapter only, without converting
     * anything or setting the chapters field.
     */
    public int convert(Chapter[] chapters) throws IOException, InterruptedException {
        
        logger.info("Start converting files");
        ConverterInterface ci = new NullConverter();
        
        if(chapters[0].getPath().toLowerCase().endsWith("mp3")) {
            return -1;
        } else if(chapters[0].getPath().toLowerCase().endsWith("wma")) {
            return -1;
        } else if(chapters[0].getPath().toLowerCase().endsWith("m4a")||chapters[0].getPath().toLowerCase().endsWith("m4b")) {
            ci = new NullConverter();
        }
        
        for(int i=0;i<chapters.length;i++) {
            String convertedChapter = ci.convert(chapters[i].getPath(), tempFolder.getAbsolutePath()+"\\"+chapters[i].getName());
            chapters[i].setPath(convertedChapter);
            logger.info("Converted file "+chapters[i].getName()+" to "+convertedChapter);
        }
        
        // Stored only after every chapter has been converted; if convert throws, this field keeps
        // its previous value.
        this.chapters = chapters;
        
        logger.info("Conversation done!");
        
        return 0;
    }
    
    /**
     * Passes on the merger's status unchanged.
     */
    public int merge() {
        
        logger.info("Start merging");
        
        MergerInterface mi = new Mp4boxMerger(chapters, tempFolder.getAbsolutePath());
        int merged = mi.merge();
        
        logger.info("Merging done!");
        
        return merged;
    }
    
    /**
     * Returns the status of the chapterizer picked by the current configuration; the codes are the
     * ones cook maps to messages.
     */
    public int chapterize(String author, String title, String basename) {
        
        int returnValue = 0;
        
        ChapterizerInterface cif = null;
        logger.info("Start chapterizing files");
        
        // Only SSA and MP4V2 are matched, with a case-sensitive comparison.
        String c = Configuration.getCurrentChapterizer();
        if(c.equals(Configuration.SSA)) {
            cif = new SSAChapterizer(title, author, basename, chapters);
        } else if(c.equals(Configuration.MP4V2)) {
            cif = new Mp4v2Chapterizer(title, author, basename, chapters);
        }
        
        returnValue = cif.chapterize(tempFolder.getAbsolutePath());
        
        logger.info("Chapterization done!");
        
        return returnValue;
        
    }
    
    /**
     * Returns 0 if Utils.del reports success and -1 otherwise.
     */
    public int cleanup() {
        
        int returnValue = -1;
        logger.info("Start cleanup");
        
        //Cleanup
        if(Utils.del(tempFolder)) returnValue = 0;
        
        logger.info("Cleanup done");
        
        return returnValue;
    }
    
    
}
