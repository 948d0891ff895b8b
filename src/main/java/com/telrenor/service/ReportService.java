package com.telrenor.service;

import com.telrenor.athena.base.exception.TransportException;
import com.telrenor.service.exceptions.S3Error;
import com.telrenor.service.exceptions.S3UploadException;

import java.io.IOException;

import org.apache.poi.ss.usermodel.Workbook;

/**
 * Builds reports from the last processed WMS booking and truck booking ids.
 */
public interface ReportService {
    void getReport(Long lastEntryWmsBookingId, Long lastEntryWmsTruckBooking) throws IOException, S3UploadException, S3Error, TransportException;
    /**
     * Workbook overload; its signature declares no checked exceptions, unlike the overload above.
     */
    void getReport(Long lastEntryWmsBookingId, Long lastEntryWmsTruckBooking, Workbook workbook, int lastEntryId);
}
