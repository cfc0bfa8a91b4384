/*
 * Builds a new MainFrame with chapters a, b, c and d for each test and presses its buttons by
 * their bundle labels. names() joins the chapter names in model order, and the table's selected
 * row is checked after each move.
 */
package com.wd.abom.gui;

import com.wd.abom.backend.chapterizer.Chapter;

import java.awt.Component;
import java.awt.Container;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Remove and move, through the buttons of a built main window.
 */
public class MainFrameTest {

	private static final ResourceBundle bundle = ResourceBundle.getBundle("resources/locals");

	/**
	 * Clicks the button labelled with the bundle's text for key.
	 */
	static boolean click(Container container, String key) {
		for (Component c : container.getComponents()) {
			// Text must match the bundle string exactly. A button that does not match is still
			// searched below, since every Swing component is a Container.
			if (c instanceof AbstractButton && ((AbstractButton) c).getText().equals(bundle.getString(key))) {
				((AbstractButton) c).doClick();
				return true;
			}
			// The search goes depth first, and the first match wins. It returns false when no
			// component in the tree has the label.
			if (c instanceof Container && click((Container) c, key)) {
				return true;
			}
		}
		return false;
	}

	@Before
	public void setUp() {
		new MainFrame();
		for (String name : new String[] { "a", "b", "c", "d" }) {
			MainFrame.getCTM().add(new Chapter(name, 1));
		}
	}

	@After
	public void tearDown() {
		// dispose fires no windowClosing, so the frame's EXIT_ON_CLOSE and its position save do
		// not run here.
		MainFrame.getFrame().dispose();
	}

	private String names() {
		String names = "";
		for (Chapter c : MainFrame.getCTM().getChapters()) {
			names += c.getName();
		}
		return names;
	}

	@Test
	public void testRemove() {
		JTable table = MainFrame.getSelectionList();
		table.setRowSelectionInterval(0, 0);
		// Rows 0 and 2 form a split selection, holding a and c, so removing them leaves "bd".
		table.addRowSelectionInterval(2, 2);

		Assert.assertTrue(click(MainFrame.getFrame(), "remove"));

		Assert.assertEquals("bd", names());
	}

	@Test
	public void testMove() {
		JTable table = MainFrame.getSelectionList();
		table.setRowSelectionInterval(1, 1);

		// Moving b from row 1 down gives "acbd", and the selection follows b to row 2.
		Assert.assertTrue(click(MainFrame.getFrame(), "down"));
		Assert.assertEquals("acbd", names());
		Assert.assertEquals(2, table.getSelectedRow());

		click(MainFrame.getFrame(), "up");
		Assert.assertEquals("abcd", names());
		Assert.assertEquals(1, table.getSelectedRow());

		// The first row cannot move up.
		table.setRowSelectionInterval(0, 0);
		// Up on row 0 changes neither the order nor the selection.
		click(MainFrame.getFrame(), "up");
		Assert.assertEquals("abcd", names());
		Assert.assertEquals(0, table.getSelectedRow());
	}

}
