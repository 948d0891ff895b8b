/*
 * Builds one worksheet of a report workbook with Apache POI: a two-row header followed by one row
 * per report object. createExcel adds the sheet, then fetches it back by index. It has
 * setHeadersForSheet write row 0, which in turn calls setSubHeadersForSheet for row 1, and then
 * has fillColumnsForTsm write each report from row 2 down. The three writers share no state but
 * must agree on a fixed layout of 50 columns (0 through 49), so any column added, removed or
 * reordered in one must be mirrored in the other two.
 */
package com.telrenor.service.impl;

import com.telrenor.service.TsmReportExcel;
import com.telrenor.service.constants.ExcelSheetConstants;
import com.telrenor.service.dto.report.TsmReport;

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

/**
 * Spring-managed singleton with no mutable fields, so one instance can serve concurrent calls as
 * long as each call passes its own Workbook; POI workbooks themselves are not meant to be shared
 * across threads.
 */
@Service
public class TsmReportExcelImpl implements TsmReportExcel {
  private static final Logger log = LoggerFactory.getLogger(TsmReportExcelImpl.class);

  /**
   * Appends a new sheet to the workbook and fills it. The sheet is looked up by sheetNumber rather
   * than taken from createSheet's return value, so callers must pass the index the new sheet lands
   * on, which equals the number of sheets the workbook held before this call; e.g. a workbook with
   * two existing sheets needs sheetNumber 2.
   */
  @Override
  public void createExcel(List<TsmReport> tsmReportList, Workbook workbook, int sheetNumber) {
    // createSheet throws IllegalArgumentException if a sheet with the same name already exists, so
    // this method can be called at most once per workbook with the same constant name.
    workbook.createSheet(ExcelSheetConstants.TSM_REPORT_SHEET_NAME);
    Sheet sheet1 = workbook.getSheetAt(sheetNumber);
    // Headers are written before the empty check, so a null or empty list still yields a sheet
    // with its two header rows and no data.
    setHeadersForSheet(sheet1);
    log.info("sheet {}", sheet1.toString());
    if (CollectionUtils.isEmpty(tsmReportList)) {
      return;
    }
    // After the header writers run, the last row index is 1 (the sub-header row), so data starts
    // at row 2. Example: three reports land in rows 2, 3 and 4.
    Integer lastRowNum = sheet1.getLastRowNum() + 1;
    for (Integer tsmIterator = 0; tsmIterator < tsmReportList.size(); tsmIterator++) {
      // Row index is the list position offset by the header height; createRow on an index that
      // already exists would replace that row, which cannot happen here because the sheet is
      // freshly created.
      Row row = sheet1.createRow(tsmIterator + lastRowNum);
      TsmReport tsmReport = tsmReportList.get(tsmIterator);
      // Logs once per report at info level, and fillColumnsForTsm logs the report's toString as
      // well, so large lists produce two info lines per row.
      log.info("sheet {}", row.getSheet());
      fillColumnsForTsm(row, tsmReport);
    }
  }

  /**
   * Writes one report into a row, column by column, in exactly the order setHeadersForSheet and
   * setSubHeadersForSheet label them. Columns 0 to 3 are text, 4 to 31 are four groups of seven
   * counts, 32 to 43 are booking, fulfilled and value figures, and 44 to 49 are single counts. Any
   * nested object or number that comes back null makes the intValue call throw
   * NullPointerException, which aborts the remaining rows of createExcel.
   */
  private void fillColumnsForTsm(Row row, TsmReport tsmReport) {
    log.info("tsmReport {}", tsmReport.toString());
    // A single counter is advanced before every cell, so inserting a column anywhere shifts every
    // later value one place to the right; the header rows must be shifted the same way.
    int columnNum = 0;
    Cell cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue(tsmReport.getTsmCode());

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue(tsmReport.getTsmName());

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue(tsmReport.getRmCode());

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue(tsmReport.getRmName());

    columnNum++;
    // Numeric cells are stored through intValue, so if a getter returns a fractional or long value
    // it is narrowed to an int before POI widens it to a double; e.g. 12.9 is written as 12.
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getTsmRmSupplyDownloads().getSelfRmToday().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getTsmRmSupplyDownloads().getFosToday().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getTsmRmSupplyDownloads().getNetworkPartnerToday().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    // The fourth column of this first group reads getOtherToday and sits under the "Other (Today)"
    // sub-header, while the three later groups use getMarketingToday under "Marketing (Today)" at
    // the same position.
    cell.setCellValue(tsmReport.getTsmRmSupplyDownloads().getOtherToday().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getTsmRmSupplyDownloads().getToday().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getTsmRmSupplyDownloads().getMtd().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getTsmRmSupplyDownloads().getYtd().intValue());

    // Second group of seven, columns 11 to 17, with the same self, FOS, partner, marketing, total,
    // MTD, YTD order as the sub-header row.
    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getTsmRmSupplyVerified().getSelfRmToday().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getTsmRmSupplyVerified().getFosToday().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getTsmRmSupplyVerified().getNetworkPartnerToday().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getTsmRmSupplyVerified().getMarketingToday().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getTsmRmSupplyVerified().getToday().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getTsmRmSupplyVerified().getMtd().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getTsmRmSupplyVerified().getYtd().intValue());

    columnNum++;
    // Third group of seven, columns 18 to 24, read from the first-trip-completed object.
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getTsmRmFirstTripCompleted().getSelfRmToday().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getTsmRmFirstTripCompleted().getFosToday().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getTsmRmFirstTripCompleted().getNetworkPartnerToday().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getTsmRmFirstTripCompleted().getMarketingToday().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getTsmRmFirstTripCompleted().getToday().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getTsmRmFirstTripCompleted().getMtd().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getTsmRmFirstTripCompleted().getYtd().intValue());


    columnNum++;
    // Fourth group of seven, columns 25 to 31; this is the last block that has per-source
    // sub-headers.
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getTsmRmVyomBookingDownloads().getSelfRmToday().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getTsmRmVyomBookingDownloads().getFosToday().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getTsmRmVyomBookingDownloads().getNetworkPartnerToday().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getTsmRmVyomBookingDownloads().getMarketingToday().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getTsmRmVyomBookingDownloads().getToday().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getTsmRmVyomBookingDownloads().getMtd().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getTsmRmVyomBookingDownloads().getYtd().intValue());

    // Columns 32 and 33 are plain counts whose sub-header cells are blank, since the header row
    // alone names them.
    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getLoadsBookingToday().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getLoadsBookingMtd().intValue());

    // Columns 34 to 43 come in FOS/Total pairs, each pair read from one nested object, matching
    // the alternating FOS and Total sub-headers.
    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getLoadsFulfilledSupplyToday().getFos().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getLoadsFulfilledSupplyToday().getTotal().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getLoadsFulfilledSupplyMtd().getFos().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getLoadsFulfilledSupplyMtd().getTotal().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getValueInrToday().getFos().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getValueInrToday().getTotal().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getValueInrMtd().getFos().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getValueInrMtd().getTotal().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getValueInrYtd().getFos().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getValueInrYtd().getTotal().intValue());

    // Columns 44 to 49 are single counts again, with blank sub-header cells.
    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getActiveBookingToday().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getSuperActiveBookingToday().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getActiveSuppliersLoadsAcceptedToday().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getActiveSuppliersLoadsFulfilledToday().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getProActiveSupplier().intValue());

    columnNum++;
    cell = row.createCell(columnNum, CellType.NUMERIC);
    cell.setCellValue(tsmReport.getProActiveBooking().intValue());

    // After this final increment columnNum is 50, the column count shared with both header
    // writers.
    columnNum++;
  }

  /**
   * Writes row 0 with the group labels. No merged regions are created, so each group's label is
   * repeated in every column it spans, and row 1 tells the columns apart. It ends by calling
   * setSubHeadersForSheet, so callers only invoke this one method and get both header rows, which
   * createExcel relies on when it reads getLastRowNum.
   */
  private void setHeadersForSheet(Sheet sheet) {
    int columnNum = 0;
    // The row index reuses the column counter while it is still 0, so this is row 0.
    Row row = sheet.createRow(columnNum);
    Cell cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("TSM Code");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("TSM-Name");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("RM Code");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("RM Name");

    // Columns 4 to 10 all carry the same label, one per column of the first seven-column group.
    columnNum++;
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
    cell.setCellValue("Vyom Supply downloads");

    columnNum++;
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
    cell.setCellValue("Vyom Supply Verified");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Vyom Supply Verified");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Vyom Supply Verified");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Vyom Supply Verified");

    // Columns 18 to 24 repeat one label across the third seven-column group.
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
    cell.setCellValue("1st trip completed Vyom supply");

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
    cell.setCellValue("Vyom Booking downloads");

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
    cell.setCellValue("Vyom Booking downloads");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Vyom Booking downloads");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Vyom Booking downloads");

    // From here each label covers either one column or a pair of columns; pairs repeat the label
    // twice to line up with the FOS and Total sub-headers.
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Loads- Booking (today)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Loads- Booking (MTD)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Loads fulfilled - Supply(Today)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Loads fulfilled - Supply(Today)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Loads fulfilled- Supply (MTD)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Loads fulfilled- Supply (MTD)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Value INR (Today)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Value INR (Today)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Value INR (MTD)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Value INR (MTD)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Value INR (YTD)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Value INR (YTD)");

    // The remaining six labels each describe a single count column, so their sub-header cells stay
    // blank.
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Active Booking app (if 1 load is posted) - today");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Superactive Booking (if >=10 load is posted) - today");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Active Suppliers (any load accepted) - Today");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Active Suppliers (any load fulfilled) - Today");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("ProActive Suppliers (3 trips in last 7 days)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("ProActive Booking (20 trips in last 7 days)");

    columnNum++;

    // Must run after row 0 exists so that row 1 is the last row when createExcel computes where
    // data starts.
    setSubHeadersForSheet(sheet);

  }

  /**
   * Writes row 1, splitting each header group into its parts, with empty strings where a
   * header-row label needs no split. Its 50 cells must stay aligned with both the header row and
   * fillColumnsForTsm.
   */
  private void setSubHeadersForSheet(Sheet sheet) {
    int columnNum = 0;
    // Hard-coded row 1, directly under the header row; data rows start after it.
    Row row = sheet.createRow(1);
    // Blank columns still get a cell holding an empty string rather than being left absent, so
    // every column 0 to 49 exists in this row.
    Cell cell = row.createCell(columnNum, CellType.STRING);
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

    // Start of the first seven-column breakdown, columns 4 to 10, whose fourth entry is "Other"
    // rather than "Marketing".
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Self/ RM (Today)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("FOS (Today)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Network Partner (Today)");

    // Column 7 pairs with getOtherToday in fillColumnsForTsm.
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Other (Today)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Total (Today)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("MTD");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("YTD");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Self/ RM (Today)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("FOS (Today)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Network Partner (Today)");

    // From the second group on, column position 4 of each block is labeled Marketing, matching
    // getMarketingToday in the row writer.
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Marketing (Today)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Total (Today)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("MTD");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("YTD");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Self/ RM (Today)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("FOS (Today)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Network Partner (Today)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Marketing (Today)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Total (Today)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("MTD");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("YTD");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Self/ RM (Today)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("FOS (Today)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Network Partner (Today)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Marketing (Today)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Total (Today)");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("MTD");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("YTD");

    // Columns 32 and 33, the two booking counts, have no breakdown.
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("");

    // Columns 34 to 43 alternate FOS and Total for the five paired header labels, in the same
    // order as the getFos and getTotal reads in fillColumnsForTsm.
    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("FOS");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Total");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("FOS");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Total");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("FOS");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Total");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("FOS");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Total");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("FOS");

    columnNum++;
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("Total");

    // Columns 44 to 49 are blank, covering the six single-count columns that close the layout.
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
    cell = row.createCell(columnNum, CellType.STRING);
    cell.setCellValue("");

    // Leaves columnNum at 50, equal to the width written by the other two methods.
    columnNum++;
  }
}
