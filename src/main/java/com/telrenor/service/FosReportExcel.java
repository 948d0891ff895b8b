/*
 * Declares writing FOS report rows into a numbered sheet of a given Apache POI workbook.
 */
package com.telrenor.service;

import com.telrenor.service.dto.report.FosReport;

import java.util.List;

import org.apache.poi.ss.usermodel.Workbook;

public interface FosReportExcel {
    public void createExcel(List<FosReport> reportDataList, Workbook workbook, int sheetNumber);
}
