/*
 * Lets the user pick one audio file or a whole folder, reads each picked file into a chapter
 * through Chapter.getChapter, and appends the chapters to the main frame's chapter table model. A
 * folder contributes only entries whose names end in "m4b", in any case. A single picked file is
 * used whatever its extension. Chapters are numbered from their position in the picked list,
 * starting at 1.
 */
package com.wd.abom.actions;

import com.wd.abom.backend.chapterizer.Chapter;
import com.wd.abom.gui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;

import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.tag.TagException;

public class AddChapterAction implements ActionListener {
    
    /**
     * Shared by every instance of this action, so each new chooser opens from the path picked last
     * time.
     */
    private static String currentDirPath = "";

    public void actionPerformed(ActionEvent e) {
            
            JFileChooser fc = new JFileChooser(currentDirPath);
            fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            
            int returnVal = fc.showOpenDialog(MainFrame.getFrame());
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();
                // One-slot array used when a plain file is picked; a folder pick replaces it with
                // the filtered listing.
                File[] fileList = new File[1];
                
                //Abfragen ob Verzeichnis
                if (file.isDirectory()){
                    //Liste alle Files
                    fileList = file.listFiles(new FileFilter() {

                        @Override
                        public boolean accept(File pathname) {
                           // Lowercasing first makes "Book.M4B" match; the test checks only the
                           // name's ending, not a dot before it.
                           if(pathname.getName().toLowerCase().endsWith("m4b") ) {
                               return true;
                           } else {
                               return false;
                           }
                        }
                    });
                } else {
                    fileList[0] = file;
                }
                
                // Stores the picked item's own absolute path, whether it is a file or a folder.
                currentDirPath = file.getAbsolutePath();
                
                // Indexes follow the order listFiles returns, which the Java API does not promise
                // to be sorted.
                for(int i=0;i<fileList.length;i++){
                    // If getChapter throws, this fresh Chapter stays in place; the failure is only
                    // logged and the loop goes on with the next file.
                    Chapter c = new Chapter();
                    try {
                        c = Chapter.getChapter(fileList[i]);
                    } catch (CannotReadException ex) {
                        Logger.getLogger(AddChapterAction.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IOException ex) {
                        Logger.getLogger(AddChapterAction.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (TagException ex) {
                        Logger.getLogger(AddChapterAction.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (ReadOnlyFileException ex) {
                        Logger.getLogger(AddChapterAction.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (InvalidAudioFrameException ex) {
                        Logger.getLogger(AddChapterAction.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    // Chapters with an empty name are skipped, but they still use up their index:
                    // if the second of three files fails, the added chapters get indexes 1 and 3.
                    if(!c.getName().equals("")) {
                        c.setIndex(i+1);
                        MainFrame.getCTM().add(c);
                    }
                }
            }
    }

}
