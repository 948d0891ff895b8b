/*
 * Declares writing demand user dump report rows into a sheet, chosen by number, of an Apache POI
 * workbook.
 */
package com.telrenor.service;

import com.telrenor.service.dto.report.DemandUserDumpReport;

import java.util.List;

import org.apache.poi.ss.usermodel.Workbook;

public interface DemandUserDumpReportExcel {
    public void createExcel(List<DemandUserDumpReport> reportDataList, Workbook workbook, int sheetNumber);
}
