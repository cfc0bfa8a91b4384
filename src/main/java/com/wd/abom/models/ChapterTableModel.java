package com.wd.abom.models;

import com.wd.abom.backend.chapterizer.Chapter;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The chapter table: one row a chapter, showing its index, name and length, in the order they
 * are baked.
 */
public class ChapterTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private final String[] columns = { "#", "Name", "Length" };

	private final List<Chapter> chapters = new ArrayList<Chapter>();

	public int getRowCount() {
		return chapters.size();
	}

	public int getColumnCount() {
		return columns.length;
	}

	@Override
	public String getColumnName(int column) {
		return columns[column];
	}

	public Object getValueAt(int row, int column) {
		Chapter c = chapters.get(row);
		switch (column) {
			case 0 :
				return c.getIndex();
			case 1 :
				return c.getName();
			default :
				return c.getLength();
		}
	}

	public void add(Chapter chapter) {
		chapters.add(chapter);
		fireTableRowsInserted(chapters.size() - 1, chapters.size() - 1);
	}

	public void remove(int row) {
		chapters.remove(row);
		fireTableRowsDeleted(row, row);
	}

	/**
	 * As DefaultTableModel.moveRow: rows start to end move so that the row at start ends at dest.
	 */
	public void moveRow(int start, int end, int dest) {
		List<Chapter> moved = new ArrayList<Chapter>(chapters.subList(start, end + 1));
		chapters.subList(start, end + 1).clear();
		chapters.addAll(dest, moved);
		fireTableRowsUpdated(Math.min(start, dest), Math.max(end, dest + end - start));
	}

	/**
	 * The chapters in table order.
	 */
	public Chapter[] getChapters() {
		return chapters.toArray(new Chapter[chapters.size()]);
	}

}
