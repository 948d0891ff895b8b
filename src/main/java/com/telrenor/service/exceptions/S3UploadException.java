/*
 * Checked exception carrying only a message, separate from S3Error so each kind can be caught on
 * its own.
 */
package com.telrenor.service.exceptions;

public class S3UploadException extends Exception {

	private static final long serialVersionUID = -8194154255414631686L;

	public S3UploadException(String message) {
		super(message);
	}
}
