package com.telrenor.service;

import com.telrenor.athena.base.exception.TransportException;
import com.telrenor.service.exceptions.S3Error;
import com.telrenor.service.exceptions.S3UploadException;

import java.io.IOException;

/**
 * Builds the complete report workbook and returns its bytes.
 */
public interface ReportServiceNew {
    /**
     * Declares the same four checked exceptions as ReportService.getReport without a workbook.
     */
    byte[] getReportFinal(Long startTime, Long endTime) throws IOException, S3UploadException, S3Error, TransportException;
}
