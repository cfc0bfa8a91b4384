/*
 * Opens a file chooser for the export target and writes the chosen path into the main frame's
 * export field; cancelling the dialog leaves the field unchanged.
 */
package com.wd.abom.actions;

import com.wd.abom.gui.MainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

public class ExportFileChooserAction implements ActionListener {

    public void actionPerformed(ActionEvent e) {
            JFileChooser fc = new JFileChooser();
            fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            
            int returnVal = fc.showOpenDialog(MainFrame.getFrame());
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();
                if (file.isDirectory()){
                    // Picking a folder yields a fixed output name inside it; for example, /home/u/out
                    // becomes /home/u/out/ConvertedAudiobook.m4b.
                    file = new File(file, "ConvertedAudiobook.m4b");
                }
                // Only the path text is set here; no file is created or checked.
                MainFrame.getExportFile().setText(file.getPath());
            } 
        }
}
