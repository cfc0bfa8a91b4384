/*
 * Checked exception that carries only the message handed to its constructor.
 */
package com.wd.abom.backend.exceptions;

public class FormatNotSupportedException extends Exception {

	private static final long serialVersionUID = -3737867956904463124L;

	public FormatNotSupportedException(String string) {
		super(string);
	}

}
