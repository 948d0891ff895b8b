/*
 * Declares two ways of building a report for a time window: one standalone, one writing into a
 * caller's workbook at a sheet index.
 */
package com.telrenor.service;

import com.telrenor.athena.base.exception.TransportException;
import com.telrenor.service.exceptions.S3Error;
import com.telrenor.service.exceptions.S3UploadException;

import java.io.IOException;

import org.apache.poi.ss.usermodel.Workbook;

/**
 * Builds reports for the time window from startTime to endTime.
 */
public interface ReportService {
    /**
     * Unlike the overload below, this one takes no workbook and declares I/O, S3 and transport
     * exceptions.
     */
    void getReport(Long startTime, Long endTime) throws IOException, S3UploadException, S3Error, TransportException;
    void getReport(Long startTime, Long endTime, Workbook workbook, int indexForSheet);
}
