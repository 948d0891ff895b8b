/*
 * Checked exception that carries only a message string, so callers must declare or catch it.
 */
package com.telrenor.service.exceptions;

public class S3Error extends Exception {

	private static final long serialVersionUID = 9128534976409468326L;

	public S3Error(String message) {
		super(message);
	}
}
