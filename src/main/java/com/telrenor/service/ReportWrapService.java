/*
 * Declares producing a complete report as a byte array, allowing any Exception.
 */
package com.telrenor.service;

public interface ReportWrapService {
    public byte[] generateCompleteReport() throws Exception;
}
