/*
 * Declares writing TSM report rows into a numbered sheet of a given Apache POI workbook.
 */
package com.telrenor.service;

import com.telrenor.service.dto.report.TsmReport;

import java.util.List;

import org.apache.poi.ss.usermodel.Workbook;

public interface TsmReportExcel {
    public void createExcel(List<TsmReport> reportDataList, Workbook workbook, int sheetNumber);
}
