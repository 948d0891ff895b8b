/*
 * Declares writing RM report rows into a numbered sheet of a given Apache POI workbook.
 */
package com.telrenor.service;

import com.telrenor.service.dto.report.RmReport;

import java.util.List;

import org.apache.poi.ss.usermodel.Workbook;

public interface RmReportExcel {
    public void createExcel(List<RmReport> reportDataList, Workbook workbook, int sheetNumber);
}
