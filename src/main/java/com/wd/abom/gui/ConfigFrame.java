/*
 * Builds a settings window for two external audio converters. The constructor loads current values
 * from Configuration into text fields. getConfigFrame then lays out a tab with a combo box that
 * switches between an FFMpeg card and a FAAC card, above an OK/Cancel row. Picking a combo item
 * immediately stores the converter choice in Configuration. OK copies all field values into
 * Configuration and saves it, while Cancel only closes the window.
 */
package com.wd.abom.gui;

import com.wd.abom.backend.Configuration;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class ConfigFrame {
	
	/**
	 * Loaded once for the class, and a missing bundle or key throws MissingResourceException
	 * during initialisation.
	 */
	private static final ResourceBundle bundle = ResourceBundle.getBundle("resources/locals");
	
	/**
	 * A button's action command defaults to its label, so OpenAction compares against these two
	 * strings to decide which path field to fill, and the two labels must stay different.
	 */
	String selectFFMPEG = bundle.getString("select_FFMpeg");
	String selectFAAC = "Select FAAC";
	
	/**
	 * One frame per instance, which getConfigFrame fills and returns and which the button actions
	 * hide and dispose.
	 */
	JFrame cFrame = new JFrame();
	
	private static final int DEF_SPACE = 10;
	private static final int DEF_HALF_SPACE = 5;
	
	/**
	 * A single chooser is shared, so each dialog opens in the directory browsed last.
	 */
	JFileChooser _fileChooser = new JFileChooser();
	JTextField ffmpegPathField = new JTextField();
	
	JTextField ffmpegQualityField = new JTextField();
	
	JTextField faacPathField = new JTextField();
	
	JTextField faacQualityField = new JTextField();
	JTextField faacBandwidthField = new JTextField();
	JTextField faacMpegVersionField = new JTextField();
	
	
	Dimension buttonDim = new Dimension(300, 0);
	
	JPanel faacPanel = new JPanel();
	JPanel ffmpegPanel = new JPanel();
	
	/**
	 * Replaced in getConverterPanel after the item listener is attached, and the listener reads
	 * this field only when an event fires, so it sees the card panel.
	 */
	JPanel cards = new JPanel();
	
	private static final int NONE = 0;
	private static final int HOR = 2;
	
	/**
	 * Column counts only set each field's preferred width in characters and do not limit input
	 * length.
	 */
	public ConfigFrame() {
		this.ffmpegPathField.setText(Configuration.getFfmpegPath());
		ffmpegPathField.setColumns(30);
		this.ffmpegQualityField.setText(Configuration.getFfmpegQuality());
		this.ffmpegQualityField.setColumns(3);
		
		this.faacPathField.setText(Configuration.getFaacPath());
		faacPathField.setColumns(30);
		
		this.faacQualityField.setText(Configuration.getFaacQuality());
		this.faacQualityField.setColumns(3);
		this.faacBandwidthField.setText(Configuration.getFaacBandwidth());
		this.faacBandwidthField.setColumns(6);
		this.faacMpegVersionField.setText(Configuration.getFaacMpegVersion());
		this.faacMpegVersionField.setColumns(3);
		
	}
	
	/**
	 * Stacks the converter tab, a 10-pixel gap, the button row and a 5-pixel gap vertically inside
	 * a 5-pixel empty border.
	 */
	public JFrame getConfigFrame(){
	
		JPanel configPanel = new JPanel();
		
		configPanel.setLayout(new BoxLayout(configPanel, BoxLayout.PAGE_AXIS));
		configPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		
		JTabbedPane tabbedPane = new javax.swing.JTabbedPane();

		tabbedPane.addTab("AAC Converter", this.getConverterPanel());
		// Mnemonic O selects tab index 0, the only tab added.
		tabbedPane.setMnemonicAt(0, KeyEvent.VK_O);
		configPanel.add(tabbedPane);

		configPanel.add(Box.createVerticalStrut(DEF_SPACE));
		configPanel.add(this.getButtonPanel());
		configPanel.add(Box.createVerticalStrut(DEF_HALF_SPACE));
		
		
		cFrame.add(configPanel);
		return cFrame;
	}



	/**
	 * OK runs SaveConfigurationAction and Cancel runs ExitAction, with both labels taken from the
	 * bundle.
	 */
	private Component getButtonPanel() {
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		
		JButton okButton = new JButton(bundle.getString("ok"));
		okButton.addActionListener(new SaveConfigurationAction());
		
		JButton cancelButton = new JButton(bundle.getString("cancel"));
		cancelButton.addActionListener(new ExitAction());
		
		buttonPanel.add(okButton);
		buttonPanel.add(Box.createHorizontalStrut(DEF_HALF_SPACE));
		buttonPanel.add(cancelButton);
		
		
		return buttonPanel;
	}

	/**
	 * Card names FFMpeg and FAAC must equal the strings from Configuration.getAvailableConverter,
	 * because CardLayout.show ignores an unknown name and keeps the current card.
	 */
	public Component getConverterPanel() {
		//FFMPEG
		ffmpegPanel.setLayout(new GridBagLayout() );
		ffmpegPanel.setBorder(new TitledBorder("FFMpeg"));
		
		
		// Both browse buttons share OpenAction, which tells them apart by label text.
		JButton ffmpegButton = new JButton(selectFFMPEG);
		ffmpegButton.addActionListener(new OpenAction());
		JButton faacButton = new JButton(selectFAAC);
		faacButton.addActionListener(new OpenAction());
		
		// Rows are label/field pairs anchored west at their preferred size, and only the browse
		// button in column 2 stretches horizontally.
		ffmpegPanel.add(new JLabel(bundle.getString("converter")), getConstraints(0, 0, GridBagConstraints.NONE));
		ffmpegPanel.add(ffmpegPathField, getConstraints(1, 0, GridBagConstraints.NONE));
		ffmpegPanel.add(ffmpegButton, getConstraints(2, 0, GridBagConstraints.HORIZONTAL));
		ffmpegPanel.add(new JLabel("Quality: "), getConstraints(0, 1, GridBagConstraints.NONE));
		ffmpegPanel.add(ffmpegQualityField, getConstraints(1, 1, GridBagConstraints.NONE));
		
		//FAAC
		
		faacPanel.setLayout(new GridBagLayout() );
		faacPanel.setBorder(new TitledBorder("FAAC"));
		
		faacPanel.add(new JLabel(bundle.getString("converter")), getConstraints(0, 0, GridBagConstraints.NONE));
		faacPanel.add(faacPathField, getConstraints(1, 0, GridBagConstraints.NONE));
		faacPanel.add(faacButton, getConstraints(2, 0, GridBagConstraints.HORIZONTAL));
		faacPanel.add(new JLabel("Quality: "), getConstraints(0, 1, GridBagConstraints.NONE));
		faacPanel.add(faacQualityField, getConstraints(1, 1, GridBagConstraints.NONE));
		faacPanel.add(new JLabel("MPEG Version: "), getConstraints(0, 2, GridBagConstraints.NONE));
		faacPanel.add(faacMpegVersionField, getConstraints(1, 2, GridBagConstraints.NONE));
		faacPanel.add(new JLabel("Bandwidth: "), getConstraints(0, 3, GridBagConstraints.NONE));
		faacPanel.add(faacBandwidthField, getConstraints(1, 3, GridBagConstraints.NONE));
		
		
		
		
		
		JPanel comboBoxPane = new JPanel(); //use FlowLayout
		JComboBox cb = new JComboBox(Configuration.getAvailableConverter());
		// Set before the listener is attached, so the initial selection fires no handler; on a
		// non-editable combo a value absent from the list leaves the selection unchanged.
		cb.setSelectedItem(Configuration.getCurrentConverter());
		cb.setEditable(false);
		cb.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Fires once for the deselected item and then once for the selected one, so the
				// newly chosen item is shown and stored last.
				CardLayout cl = (CardLayout)(cards.getLayout());
		        cl.show(cards, (String)e.getItem());
		        Configuration.setCurrentConverter(e.getItem().toString());
		        
			}
		});
		comboBoxPane.add(new JLabel("Choose converter:"));
		comboBoxPane.add(cb);

		
		JPanel ffmpegCard = new JPanel();
		ffmpegCard.add(this.ffmpegPanel);
		
		JPanel faacCard = new JPanel();
		faacCard.add(this.faacPanel);

		
		// Created after the listener exists, which is fine because the listener looks up the field
		// only when an event fires.
		cards = new JPanel(new CardLayout());
		cards.add(ffmpegCard, "FFMpeg");
		cards.add(faacCard, "FAAC");
		
        // With no match, CardLayout keeps showing the first card added, which is FFMpeg.
        CardLayout cl = (CardLayout)(cards.getLayout());
        cl.show(cards, Configuration.getCurrentConverter());
        
        JPanel converterPanel = new JPanel();
        converterPanel.setLayout(new BoxLayout(converterPanel, BoxLayout.PAGE_AXIS));
        converterPanel.add(comboBoxPane);
        converterPanel.add(cards);
		
		return converterPanel;
	}

	/**
	 * Places one component in the single cell at column x and row y, anchored west, where fill is
	 * a GridBagConstraints constant such as NONE or HORIZONTAL.
	 */
	private GridBagConstraints getConstraints(int x, int y, int fill){
		GridBagConstraints c = new GridBagConstraints();
		
		
		c.anchor = GridBagConstraints.WEST;
	
		c.gridheight = 1;
		c.gridwidth = 1;
		c.gridx = x;
		c.gridy = y;
		c.fill = fill;
		
		
		return c;
	}
	
	// Action Class for File Chooser.
	class OpenAction implements ActionListener {

		/**
		 * Uses the chooser as its own dialog parent, and cancelling or a dialog error leaves both
		 * path fields unchanged.
		 */
		@Override
		public void actionPerformed(ActionEvent ae) {
			int retval = _fileChooser.showOpenDialog(_fileChooser);
		    if (retval == JFileChooser.APPROVE_OPTION) {
		    	File file = _fileChooser.getSelectedFile();
		    	
		    	if(ae.getActionCommand().equals(selectFFMPEG)){
		    		ffmpegPathField.setText(file.getAbsolutePath());
		    	}else if(ae.getActionCommand().equals(selectFAAC)){
		    		faacPathField.setText(file.getAbsolutePath());
		    	}
		    }

		}

	}
	
	/**
	 * The FFmpeg codec is written as a fixed value because the form has no codec field.
	 */
	class SaveConfigurationAction implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent ae) {
			Configuration.setCurrentConverter("");
			Configuration.setFaacBandwidth(faacBandwidthField.getText());
			Configuration.setFaacMpegVersion(faacMpegVersionField.getText());
			Configuration.setFaacPath(faacPathField.getText());
			Configuration.setFaacQuality(faacQualityField.getText());
			Configuration.setFfmpegCodec("faac");
			Configuration.setFfmpegPath(ffmpegPathField.getText());
			Configuration.setFfmpegQuality(ffmpegQualityField.getText());
			
			// Runs after every setter, so the saved state includes all values just entered.
			Configuration.saveConfiguration();
			// getConfigFrame returns the cFrame field, so this hides and releases the window on
			// screen.
			getConfigFrame().setVisible(false);
			getConfigFrame().dispose();
		}

	}
	
	/**
	 * Closes without copying the text fields into Configuration or saving, although a combo choice
	 * has already gone to Configuration.setCurrentConverter.
	 */
	class ExitAction implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			getConfigFrame().setVisible(false);
			getConfigFrame().dispose();
			
		}

	}

}
