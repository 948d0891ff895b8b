/*
 * Shared message texts for service exceptions; EMPTY_PARAMETERS takes one %s format argument.
 */
package com.telrenor.service.exceptions;

public class ExceptionStrings {

	public static String EMPTY_PARAMETERS = "The following parameters cannot be empty %s";
	public static String EMPTY_FILE = "The file can not be empty";
}
