// Stand-in for the maker's shared exception library, which cannot be had: a checked exception
// that the mail client below throws when a mail cannot be sent.
package com.telrenor.athena.base.exception;

public class TransportException extends Exception {

    private static final long serialVersionUID = 1L;

    public TransportException(String message, Throwable cause) {
        super(message, cause);
    }
}
