/*
 * Builds one worksheet of an Apache POI workbook that lists FOS report rows: two header rows, then
 * one row per FosReport. createExcel adds the sheet and calls setHeadersForSheet, which writes row
 * 0 with group titles and then calls setSubHeadersForSheet for row 1. createExcel then appends the
 * data rows below them through fillColumnsForFos. The three writers share one fixed layout of
 * thirty columns: six text identity columns, then eight numeric groups of Today, MTD and YTD
 * counts. A column added or moved in one writer must be matched in the other two, because cells
 * are placed only by a running counter.
 */
package com.telrenor.service.impl;

import com.telrenor.service.FosReportExcel;
import com.telrenor.service.constants.ExcelSheetConstants;
import com.telrenor.service.dto.report.FosReport;

import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class FosReportExcelImpl implements FosReportExcel {

  private static final Logger log = LoggerFactory.getLogger(FosReportExcelImpl.class);

  /**
   * Adds and fills the sheet in place on the caller's workbook and returns nothing, so the caller
   * still writes the workbook out.
   */
  @Override
  public void createExcel(List<FosReport> fosReportList, Workbook workbook, int sheetNumber) {
    workbook.createSheet(ExcelSheetConstants.FOS_REPORT_SHEET_NAME);
    // The new sheet is fetched by index instead of being taken from createSheet's return value, so
    // sheetNumber must be the index the new sheet receives, which is the number of sheets the
    // workbook held before this call.
    Sheet sheet = workbook.getSheetAt(sheetNumber);
    // Headers are written before any data so that getLastRowNum below already counts both header
    // rows.
    setHeadersForSheet(sheet);
    log.info("sheet {}", sheet.toString());
    // A null or empty list leaves a sheet that has only the two header rows.
    if (!CollectionUtils.isEmpty(fosReportList)) {
      // After the header rows getLastRowNum returns 1, so lastRowNum is 2 and data starts on the
      // third row. With three reports the data rows are 2, 3 and 4.
      Integer lastRowNum = sheet.getLastRowNum() + 1;

      for (Integer i = 0; i < fosReportList.size(); i++) {
        // The list index plus the fixed offset keeps the rows in list order with no gaps.
        Row row = sheet.createRow(i + lastRowNum);
        FosReport fosReport = fosReportList.get(i);
        log.info("sheet {}", row.getSheet());
        fillColumnsForFos(row, fosReport);
      }
    }
  }

  /**
   * Writes one report into cells 0 to 29 of the given row, in the same order as the header
   * columns. columnNum is advanced after every cell, so a value's column is set only by its place
   * in this sequence. Identity fields go into string cells and every count goes into a numeric
   * cell.
   */
  private void fillColumnsForFos(Row row, FosReport fosReport) {
    log.info("fosReport {}", fosReport.getFosId());
    int columnNum = 0;
    Cell cell;
    // Columns 0 to 5 hold the referral code, mobile number and the TSM and RM code and name, which
    // sit under the six identity headers.
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue(fosReport.getFosReferralCode());
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue(fosReport.getFosMobileNumber());
    columnNum++;

    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue(fosReport.getTsmCode());
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue(fosReport.getTsmName());
    columnNum++;

    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue(fosReport.getRmCode());
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue(fosReport.getRmName());
    columnNum++;

    // A null count is written as 0. Only the count value is checked; the holder object returned by
    // getTsmRmSupplyDownloads and the other group getters is dereferenced without a check, except
    // in the first-trip cells.
    cell = row.createCell(columnNum, CellType.NUMERIC);
    // intValue() runs before the value is stored as a double, so any fractional part is dropped: a
    // floating-point count of 12.7 would be written as 12. Both branches end up as a double for
    // setCellValue.
    cell.setCellValue(fosReport.getTsmRmSupplyDownloads().getToday() == null ? 0.0
        : fosReport.getTsmRmSupplyDownloads().getToday().intValue());
    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(fosReport.getTsmRmSupplyDownloads().getMtd() == null ? 0.0
        : fosReport.getTsmRmSupplyDownloads().getMtd().intValue());
    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(fosReport.getTsmRmSupplyDownloads().getYtd() == null ? 0.0
        : fosReport.getTsmRmSupplyDownloads().getYtd().intValue());
    columnNum++;

    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(fosReport.getTsmRmSupplyVerified().getToday() == null ? 0.0
        : fosReport.getTsmRmSupplyVerified().getToday().intValue());
    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(fosReport.getTsmRmSupplyVerified().getMtd() == null ? 0.0
        : fosReport.getTsmRmSupplyVerified().getMtd().intValue());
    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(fosReport.getTsmRmSupplyVerified().getYtd() == null ? 0.0
        : fosReport.getTsmRmSupplyVerified().getYtd().intValue());
    columnNum++;

    // These three cells also treat a null group object as 0.
    cell = row.createCell(columnNum, CellType.NUMERIC);
    // The outer null check comes first, so getToday is never called on a null group. The inner
    // branch's int 0 and the int from intValue() are widened to double by the outer conditional.
    cell.setCellValue(fosReport.getTsmRmFirstTripCompleted() == null ? 0.0
        : (fosReport.getTsmRmFirstTripCompleted().getToday() == null ? 0
        : fosReport.getTsmRmFirstTripCompleted().getToday().intValue()));
    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(fosReport.getTsmRmFirstTripCompleted() == null ? 0.0
        : (fosReport.getTsmRmFirstTripCompleted().getMtd() == null ? 0
        : fosReport.getTsmRmFirstTripCompleted().getMtd().intValue()));
    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(fosReport.getTsmRmFirstTripCompleted() == null ? 0.0
        : (fosReport.getTsmRmFirstTripCompleted().getYtd() == null ? 0
        : fosReport.getTsmRmFirstTripCompleted().getYtd().intValue()));
    columnNum++;

    cell = row.createCell(columnNum, CellType.NUMERIC);
    // Columns 15 to 17 sit under the "Vyom Booking 1st trip completed" header.
    cell.setCellValue(fosReport.getFirstTripCompletedVyomDemand().getToday() == null ? 0.0
        : fosReport.getFirstTripCompletedVyomDemand().getToday().intValue());
    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(fosReport.getFirstTripCompletedVyomDemand().getMtd() == null ? 0.0
        : fosReport.getFirstTripCompletedVyomDemand().getMtd().intValue());
    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(fosReport.getFirstTripCompletedVyomDemand().getYtd() == null ? 0.0
        : fosReport.getFirstTripCompletedVyomDemand().getYtd().intValue());
    columnNum++;

    cell = row.createCell(columnNum, CellType.NUMERIC);
    // Columns 18 to 20 sit under the "Vyom Booking downloads" header.
    cell.setCellValue(fosReport.getTsmRmVyomBookingDownloads().getToday() == null ? 0.0
        : fosReport.getTsmRmVyomBookingDownloads().getToday().intValue());
    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(fosReport.getTsmRmVyomBookingDownloads().getMtd() == null ? 0.0
        : fosReport.getTsmRmVyomBookingDownloads().getMtd().intValue());
    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(fosReport.getTsmRmVyomBookingDownloads().getYtd() == null ? 0.0
        : fosReport.getTsmRmVyomBookingDownloads().getYtd().intValue());
    columnNum++;

    cell = row.createCell(columnNum, CellType.NUMERIC);
    // Loads-booking counts are plain fields on the report, not a Today/MTD/YTD holder, so only the
    // value itself is null-checked. They fill columns 21 to 23 under the "Loads Entered" header.
    cell.setCellValue(
        fosReport.getLoadsBookingToday() == null ? 0.0 : fosReport.getLoadsBookingToday().intValue());
    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(
        fosReport.getLoadsBookingMtd() == null ? 0.0 : fosReport.getLoadsBookingMtd().intValue());
    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(
        fosReport.getLoadsBookingYtd() == null ? 0.0 : fosReport.getLoadsBookingYtd().intValue());
    columnNum++;

    cell = row.createCell(columnNum, CellType.NUMERIC);
    // Columns 24 to 26 sit under the "Unique Loads fulfilled" header.
    cell.setCellValue(fosReport.getUniqueLoadsFulfilledToday() == null ? 0.0
        : fosReport.getUniqueLoadsFulfilledToday().intValue());
    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(fosReport.getUniqueLoadsFulfilledMtd() == null ? 0.0
        : fosReport.getUniqueLoadsFulfilledMtd().intValue());
    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(fosReport.getUniqueLoadsFulfilledYtd() == null ? 0.0
        : fosReport.getUniqueLoadsFulfilledYtd().intValue());
    columnNum++;

    cell = row.createCell(columnNum, CellType.NUMERIC);
    // Columns 27 to 29 are the last group. The final increment leaves columnNum at 30, which is
    // not used afterwards.
    cell.setCellValue(fosReport.getUniqueLoadsInrToday() == null ? 0.0
        : fosReport.getUniqueLoadsInrToday().intValue());
    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(
        fosReport.getUniqueLoadsInrMtd() == null ? 0.0 : fosReport.getUniqueLoadsInrMtd().intValue());
    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(
        fosReport.getUniqueLoadsInrYtd() == null ? 0.0 : fosReport.getUniqueLoadsInrYtd().intValue());
    columnNum++;
  }

  /**
   * Writes header row 0 with one title per column. No cells are merged, so each group title is
   * repeated across its three columns. It then calls setSubHeadersForSheet, so both header rows
   * exist before createExcel reads getLastRowNum.
   */
  private void setHeadersForSheet(Sheet sheet) {
    Cell cell;
    int columnNum = 0;
    // The header goes to row index 0 because columnNum still holds its starting value here.
    Row row = sheet.createRow(columnNum);
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("FOS referral Code");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("FOS Mobile number");
    columnNum++;

    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("TSM Code");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("TSM- Name");
    columnNum++;

    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("RM Code");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("RM Name");
    columnNum++;

    // Group titles start at column 6, and their order must follow the order of the groups in
    // fillColumnsForFos.
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Vyom Supply downloads");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Vyom Supply downloads");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Vyom Supply downloads");
    columnNum++;

    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Vyom Supply Verified");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Vyom Supply Verified");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Vyom Supply Verified");
    columnNum++;

    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("1st trip completed Vyom supply");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("1st trip completed Vyom supply");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("1st trip completed Vyom supply");
    columnNum++;

    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Vyom Booking 1st trip completed");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Vyom Booking 1st trip completed");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Vyom Booking 1st trip completed");
    columnNum++;

    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Vyom Booking downloads");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Vyom Booking downloads");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Vyom Booking downloads");
    columnNum++;

    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Loads Entered");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Loads Entered");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Loads Entered");
    columnNum++;

    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Unique Loads fulfilled");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Unique Loads fulfilled");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Unique Loads fulfilled");
    columnNum++;

    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Unique Value INR");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Unique Value INR");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Unique Value INR");
    columnNum++;

    setSubHeadersForSheet(sheet);
  }

  /**
   * Writes row 1 at a fixed index. It must follow row 0 so that data rows begin at index 2.
   */
  private void setSubHeadersForSheet(Sheet sheet) {
    Cell cell;
    int columnNum = 0;
    Row row = sheet.createRow(1);
    // Empty strings under the six identity columns give row 1 cells in columns 0 to 5 as well,
    // instead of leaving those positions without cells.
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("");
    columnNum++;

    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("");
    columnNum++;

    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("");
    columnNum++;

    // Eight Today/MTD/YTD triples, one per group, cover columns 6 to 29 like the data and row 0.
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Today");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("MTD");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("YTD");
    columnNum++;

    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Today");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("MTD");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("YTD");
    columnNum++;

    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Today");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("MTD");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("YTD");
    columnNum++;

    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Today");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("MTD");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("YTD");
    columnNum++;

    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Today");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("MTD");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("YTD");
    columnNum++;

    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Today");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("MTD");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("YTD");
    columnNum++;

    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Today");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("MTD");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("YTD");
    columnNum++;

    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Today");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("MTD");
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("YTD");
    columnNum++;
  }
}
