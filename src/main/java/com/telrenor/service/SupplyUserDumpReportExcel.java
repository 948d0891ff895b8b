/*
 * Declares writing supply user dump report rows into a sheet, chosen by number, of an Apache POI
 * workbook.
 */
package com.telrenor.service;

import com.telrenor.service.dto.report.SupplyUserDumpReport;

import java.util.List;

import org.apache.poi.ss.usermodel.Workbook;

public interface SupplyUserDumpReportExcel {
    public void createExcel(List<SupplyUserDumpReport> reportDataList, Workbook workbook, int sheetNumber);

}
