/*
 * Moves the selected chapter row one step up or down in the chapter table and keeps that row
 * selected after the move. The constructor argument fixes the direction for each instance.
 */
package com.wd.abom.actions;

import com.wd.abom.gui.MainFrame;
import com.wd.abom.models.ChapterTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class MoveChapterAction implements ActionListener {

    public static final int UP = -1;
    public static final int DOWN = 1;
    /**
     * Row offset: UP (-1) or DOWN (1); 0 turns the action into a no-op.
     */
    private int type = 0;
    private final static Logger logger = Logger.getLogger(MoveChapterAction.class.getCanonicalName());
    
    public MoveChapterAction(int type) {
        this.type = type;
    }
    
    public void actionPerformed(ActionEvent e) {
        
        JTable table = MainFrame.getSelectionList();
        int rowIndex = table.getSelectedRow();
        
        // getSelectedRow gives -1 when no row is selected, so nothing moves.
        if(rowIndex<0||type==0) return;
        
        ChapterTableModel ctm = MainFrame.getCTM();
        
        logger.info("Move row "+rowIndex+" to "+(rowIndex+type));
        boolean moved = moveRow(ctm, rowIndex, rowIndex, rowIndex+type);
        
        if(moved) {
            ListSelectionModel lsm = table.getSelectionModel();
            lsm.setSelectionInterval(rowIndex+type, rowIndex+type);
        }
        
    }

    /**
     * Moves the rows start..end to dest and returns false without changes when dest falls outside
     * 0..rowCount-1; for example, moving the last row down fails, so the caller leaves the
     * selection alone.
     */
    public static boolean moveRow(ChapterTableModel model, int start, int end, int dest) {
        
        int count = end - start;
        if(count < 0 || dest >= model.getRowCount() || dest < 0 ) return false;
        
        // For a single row, count is 0 and dest stays as given: moving row 2 down calls
        // model.moveRow(2, 2, 3).
        if (dest > start) {
           dest = Math.max(start, dest - count);
        }
        model.moveRow(start, end, dest);
        model.fireTableRowsUpdated(start, end);
        
        return true;
    }
    
}
