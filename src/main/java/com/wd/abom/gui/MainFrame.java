/*
 * Builds the main window and keeps its frame, table model, table and output field in static
 * fields. The action classes and tests reach them through the static getters. Each new MainFrame
 * replaces these fields, so the getters return the parts of the most recently built window. Create
 * hands the table's chapters and the output name to AudiobookStove.cook and shows any exception in
 * an error dialog. Closing the window stores its position in Configuration and saves it before the
 * program exits.
 */
package com.wd.abom.gui;

import com.wd.abom.actions.AddChapterAction;
import com.wd.abom.actions.ExportFileChooserAction;
import com.wd.abom.actions.MoveChapterAction;
import com.wd.abom.actions.RemoveChapterAction;
import com.wd.abom.backend.AudiobookStove;
import com.wd.abom.backend.Configuration;
import com.wd.abom.backend.chapterizer.Chapter;
import com.wd.abom.models.ChapterTableModel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

/**
 * The main window: the chapter table with its buttons, the output file and Create. Its parts are
 * static, so the actions reach them without a reference.
 */
public class MainFrame {

	private static final ResourceBundle bundle = ResourceBundle.getBundle("resources/locals");

	/**
	 * This one value sets the gap between the stacked chapter buttons, the strut before Settings,
	 * and the border layout's gaps.
	 */
	private static final int DEF_HALF_SPACE = 5;

	private static JFrame frame;
	private static ChapterTableModel ctm;
	private static JTable selectionList;
	private static JTextField exportFile;

	/**
	 * The static fields are set before any button is built, so a later construction overwrites
	 * every one of them.
	 */
	public MainFrame() {
		frame = new JFrame(bundle.getString("title"));
		ctm = new ChapterTableModel();
		selectionList = new JTable(ctm);
		selectionList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		exportFile = new JTextField(30);

		// Zero rows with one column stacks the buttons in a single column of any height. They sit
		// in the NORTH of eastPanel, so they keep their preferred height instead of stretching
		// down the table.
		JPanel chapterButtons = new JPanel(new GridLayout(0, 1, 0, DEF_HALF_SPACE));
		chapterButtons.add(getButton("add", new AddChapterAction()));
		chapterButtons.add(getButton("remove", new RemoveChapterAction()));
		chapterButtons.add(getButton("up", new MoveChapterAction(MoveChapterAction.UP)));
		chapterButtons.add(getButton("down", new MoveChapterAction(MoveChapterAction.DOWN)));

		JPanel exportPanel = new JPanel();
		exportPanel.setLayout(new BoxLayout(exportPanel, BoxLayout.LINE_AXIS));
		exportPanel.add(new JLabel(bundle.getString("output")));
		exportPanel.add(exportFile);
		exportPanel.add(getButton("select_output", new ExportFileChooserAction()));
		exportPanel.add(Box.createHorizontalStrut(DEF_HALF_SPACE));
		exportPanel.add(getButton("settings", new SettingsAction()));
		exportPanel.add(getButton("create", new CreateAction()));

		JPanel mainPanel = new JPanel(new BorderLayout(DEF_HALF_SPACE, DEF_HALF_SPACE));
		mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		mainPanel.add(new JScrollPane(selectionList), BorderLayout.CENTER);
		JPanel eastPanel = new JPanel(new BorderLayout());
		eastPanel.add(chapterButtons, BorderLayout.NORTH);
		mainPanel.add(eastPanel, BorderLayout.EAST);
		mainPanel.add(exportPanel, BorderLayout.SOUTH);

		frame.add(mainPanel);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// JFrame runs window listeners before it applies EXIT_ON_CLOSE, so the position is saved
		// before the exit.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// The position is the only part of the main window kept in config.prop.
				Configuration.setPosition(frame.getX(), frame.getY());
				Configuration.saveConfiguration();
			}
		});
		frame.pack();
		// pack comes first so the frame has its size when it is placed at the saved coordinates.
		frame.setLocation(Configuration.getX(), Configuration.getY());
		frame.setVisible(true);
	}

	/**
	 * The label is the bundle's text for key. A key missing from the bundle makes
	 * ResourceBundle.getString throw MissingResourceException.
	 */
	private JButton getButton(String key, ActionListener action) {
		JButton button = new JButton(bundle.getString(key));
		button.addActionListener(action);
		return button;
	}

	public static JFrame getFrame() {
		return frame;
	}

	public static ChapterTableModel getCTM() {
		return ctm;
	}

	public static JTable getSelectionList() {
		return selectionList;
	}

	public static JTextField getExportFile() {
		return exportFile;
	}

	class SettingsAction implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Each click builds a new ConfigFrame.
			JFrame configFrame = new ConfigFrame().getConfigFrame();
			configFrame.pack();
			configFrame.setVisible(true);
		}

	}

	/**
	 * Bakes the table's chapters, in their order, into the output file. Author and title come
	 * from the first chapter; the chapterizer adds .m4b to the basename.
	 */
	class CreateAction implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				// The array is a copy in table order, so later table edits do not change what is
				// being baked.
				Chapter[] chapters = ctm.getChapters();
				// Only a trailing lower-case ".m4b" is stripped. For example, "/out/book.m4b"
				// becomes "/out/book", while "/out/book.M4B" is passed on unchanged.
				String basename = exportFile.getText().replaceFirst("\\.m4b$", "");
				// With an empty table, chapters[0] throws ArrayIndexOutOfBoundsException, which
				// reaches the dialog like any other failure.
				new AudiobookStove().cook(chapters, chapters[0].getArtist(), chapters[0].getAlbum(), basename);
			} catch (Exception ex) {
				// toString gives the exception's class name followed by its message.
				ErrorFrame.showError(frame, ex.toString());
			}
		}

	}

}
