package com.wd.abom.gui;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * Shows a failure of the bake to the user.
 */
public class ErrorFrame {

	private static final ResourceBundle bundle = ResourceBundle.getBundle("resources/locals");

	public static void showError(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message, bundle.getString("error"), JOptionPane.ERROR_MESSAGE);
	}

}
