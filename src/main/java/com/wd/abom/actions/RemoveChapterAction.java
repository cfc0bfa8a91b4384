/*
 * Deletes every selected chapter row from the main frame's chapter table model.
 */
package com.wd.abom.actions;

import com.wd.abom.gui.MainFrame;
import com.wd.abom.models.ChapterTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RemoveChapterAction implements ActionListener {
    
    public void actionPerformed(ActionEvent e) {
        
        int[] rows = MainFrame.getSelectionList().getSelectedRows();
        
        ChapterTableModel ctm = MainFrame.getCTM();
        
        // Goes from the last selected index back: with rows 1 and 3 selected, removing 3 first
        // keeps row 1 in place.
        for(int i=rows.length-1;i>=0;i--) {
            ctm.remove(rows[i]);
        }
        
    }

}
