/*
 * Writes a list of RM report records into an Apache POI workbook as one sheet of 50 columns. The
 * public entry method creates a named sheet, then picks the sheet at the given index. It writes
 * two heading rows to that sheet, a group title row and then a sub-title row, and appends one data
 * row per record below them. The heading methods and the row filler each walk a column counter
 * from 0 to 49 in the same order. That shared order is the only thing tying a value to its
 * heading. Adding or moving a metric means changing all three methods at the same position.
 */
package com.telrenor.service.impl;

import static org.apache.poi.ss.usermodel.CellType.NUMERIC;
import static org.apache.poi.ss.usermodel.CellType.STRING;

import com.telrenor.service.RmReportExcel;
import com.telrenor.service.constants.ExcelSheetConstants;
import com.telrenor.service.dto.report.RmReport;

import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Stateless Spring service; the logger is its only field, so one instance can serve concurrent
 * calls as long as each call gets its own workbook.
 */
@Service
public class RmReportExcelImpl implements RmReportExcel {

    private static final Logger log = LoggerFactory.getLogger(RmReportExcelImpl.class);

    /**
     * Precondition: sheetNumber must be the index the new sheet receives, which is the workbook's
     * sheet count before this call. For example, pass 0 for an empty workbook, or 2 when two
     * sheets already exist. Otherwise the headers and rows go to a different, existing sheet.
     */
    @Override
    public void createExcel(List<RmReport> rmReportList, Workbook workbook, int sheetNumber) {
        // POI rejects a second sheet with the same name in one workbook with an
        // IllegalArgumentException. So this method can run only once per workbook unless the
        // constant changes.
        Sheet sheet1 = workbook.createSheet(ExcelSheetConstants.RM_REPORT_SHEET_NAME);
        // The reference is replaced by index lookup, so from here on every write targets whatever
        // sheet sits at sheetNumber. An index outside the workbook's range makes POI throw.
        sheet1 = workbook.getSheetAt(sheetNumber);
        // Headers must be written before reading getLastRowNum below. They fill rows 0 and 1,
        // which is what pushes the first data row down to row 2.
        setHeadersForSheet(sheet1);
        log.info("sheet {}", sheet1.toString());
        // Spring's isEmpty is true for both null and an empty list. In either case the sheet keeps
        // only its two heading rows and no data row is created.
        if(!CollectionUtils.isEmpty(rmReportList)) {
            // After the two heading rows getLastRowNum returns 1, so lastRowNum is 2. With three
            // records the loop creates rows 2, 3 and 4.
            Integer lastRowNum = sheet1.getLastRowNum()+1;
            for (Integer rmIterator = 0; rmIterator < rmReportList.size(); rmIterator++) {
                // The list index is offset by the first free row, so records keep their list order
                // down the sheet. A null element fails in fillColumnsForRm after this row has been
                // created, and the exception leaves earlier rows already written.
                Row row = sheet1.createRow(rmIterator + lastRowNum);
                RmReport rmReport = rmReportList.get(rmIterator);
                // Logs at info level once per record, and fillColumnsForRm logs again, so a large
                // list produces two log lines per row.
                log.info("sheet {}", row.getSheet());
                fillColumnsForRm(row, rmReport);
            }
        }
    }

    /**
     * Fills columns 0 to 49 of one data row from one record, matching the column order of the two
     * heading rows. Every getter in the chain is dereferenced without a check. A null record, a
     * null nested group or a null numeric value throws NullPointerException partway through,
     * leaving the row with only the cells created so far.
     */
    private void fillColumnsForRm(Row row, RmReport rmReport) {
        log.info("tsmReport {}", rmReport.toString());
        // The counter, not the local variable name, decides the column. Each cell is created at
        // columnNum, and then columnNum advances by one.
        int columnNum = 0;
        // Columns 0 and 1 hold the code and name as text; all later columns are numeric.
        Cell cell0 = row.createCell(columnNum, STRING);
        cell0.setCellValue(rmReport.getRmCode());
        columnNum++;
        Cell cell1 = row.createCell(columnNum, STRING);
        cell1.setCellValue(rmReport.getRmName());
        columnNum++;
        // Columns 2 to 8 come from the supply downloads group, in the sub-header order Self/RM,
        // FOS, Network Partner, Other, Total, MTD, YTD. Each value is narrowed with intValue and
        // then stored as a double cell value. If the getter's type carries a fraction, that
        // fraction is dropped, so 12.7 would be written as 12.
        Cell cell2 = row.createCell(columnNum, NUMERIC);
        cell2.setCellValue(rmReport.getTsmRmSupplyDownloads().getSelfRmToday().intValue());
        columnNum++;
        Cell cell3 = row.createCell(columnNum, NUMERIC);
        cell3.setCellValue(rmReport.getTsmRmSupplyDownloads().getFosToday().intValue());
        columnNum++;
        Cell cell4 = row.createCell(columnNum, NUMERIC);
        cell4.setCellValue(rmReport.getTsmRmSupplyDownloads().getNetworkPartnerToday().intValue());
        columnNum++;
        Cell cell5 = row.createCell(columnNum, NUMERIC);
        cell5.setCellValue(rmReport.getTsmRmSupplyDownloads().getOtherToday().intValue());
        columnNum++;
        Cell cell6 = row.createCell(columnNum, NUMERIC);
        cell6.setCellValue(rmReport.getTsmRmSupplyDownloads().getToday().intValue());
        columnNum++;
        Cell cell7 = row.createCell(columnNum, NUMERIC);
        cell7.setCellValue(rmReport.getTsmRmSupplyDownloads().getMtd().intValue());
        columnNum++;
        Cell cell8 = row.createCell(columnNum, NUMERIC);
        cell8.setCellValue(rmReport.getTsmRmSupplyDownloads().getYtd().intValue());
        columnNum++;
        // Columns 9 to 15 repeat the same seven-field pattern from the verified group; cell names
        // jump from cell8 to cell11 but the column only advances by one.
        Cell cell11 = row.createCell(columnNum, NUMERIC);
        cell11.setCellValue(rmReport.getTsmRmSupplyVerified().getSelfRmToday().intValue());
        columnNum++;
        Cell cell12 = row.createCell(columnNum, NUMERIC);
        cell12.setCellValue(rmReport.getTsmRmSupplyVerified().getFosToday().intValue());
        columnNum++;
        Cell cell13 = row.createCell(columnNum, NUMERIC);
        cell13.setCellValue(rmReport.getTsmRmSupplyVerified().getNetworkPartnerToday().intValue());
        columnNum++;
        Cell cell14 = row.createCell(columnNum, NUMERIC);
        cell14.setCellValue(rmReport.getTsmRmSupplyVerified().getOtherToday().intValue());
        columnNum++;
        Cell cell15 = row.createCell(columnNum, NUMERIC);
        cell15.setCellValue(rmReport.getTsmRmSupplyVerified().getToday().intValue());
        columnNum++;
        Cell cell16 = row.createCell(columnNum, NUMERIC);
        cell16.setCellValue(rmReport.getTsmRmSupplyVerified().getMtd().intValue());
        columnNum++;
        Cell cell17 = row.createCell(columnNum, NUMERIC);
        cell17.setCellValue(rmReport.getTsmRmSupplyVerified().getYtd().intValue());
        columnNum++;
        // Columns 16 to 22 take the same seven fields from the first-trip-completed group.
        Cell cell18 = row.createCell(columnNum, NUMERIC);
        cell18.setCellValue(rmReport.getTsmRmFirstTripCompleted().getSelfRmToday().intValue());
        columnNum++;
        Cell cell19 = row.createCell(columnNum, NUMERIC);
        cell19.setCellValue(rmReport.getTsmRmFirstTripCompleted().getFosToday().intValue());
        columnNum++;
        Cell cell20 = row.createCell(columnNum, NUMERIC);
        cell20.setCellValue(rmReport.getTsmRmFirstTripCompleted().getNetworkPartnerToday().intValue());
        columnNum++;
        Cell cell21 = row.createCell(columnNum, NUMERIC);
        cell21.setCellValue(rmReport.getTsmRmFirstTripCompleted().getOtherToday().intValue());
        columnNum++;
        Cell cell22 = row.createCell(columnNum, NUMERIC);
        cell22.setCellValue(rmReport.getTsmRmFirstTripCompleted().getToday().intValue());
        columnNum++;
        Cell cell23 = row.createCell(columnNum, NUMERIC);
        cell23.setCellValue(rmReport.getTsmRmFirstTripCompleted().getMtd().intValue());
        columnNum++;
        Cell cell24 = row.createCell(columnNum, NUMERIC);
        cell24.setCellValue(rmReport.getTsmRmFirstTripCompleted().getYtd().intValue());
        columnNum++;
        // Columns 23 to 29 take the same seven fields from the booking downloads group, closing
        // the four seven-column blocks.
        Cell cell25 = row.createCell(columnNum, NUMERIC);
        cell25.setCellValue(rmReport.getTsmRmVyomBookingDownloads().getSelfRmToday().intValue());
        columnNum++;
        Cell cell26 = row.createCell(columnNum, NUMERIC);
        cell26.setCellValue(rmReport.getTsmRmVyomBookingDownloads().getFosToday().intValue());
        columnNum++;
        Cell cell27 = row.createCell(columnNum, NUMERIC);
        cell27.setCellValue(rmReport.getTsmRmVyomBookingDownloads().getNetworkPartnerToday().intValue());
        columnNum++;
        Cell cell28 = row.createCell(columnNum, NUMERIC);
        cell28.setCellValue(rmReport.getTsmRmVyomBookingDownloads().getOtherToday().intValue());
        columnNum++;
        Cell cell29 = row.createCell(columnNum, NUMERIC);
        cell29.setCellValue(rmReport.getTsmRmVyomBookingDownloads().getToday().intValue());
        columnNum++;
        Cell cell30 = row.createCell(columnNum, NUMERIC);
        cell30.setCellValue(rmReport.getTsmRmVyomBookingDownloads().getMtd().intValue());
        columnNum++;
        Cell cell31 = row.createCell(columnNum, NUMERIC);
        cell31.setCellValue(rmReport.getTsmRmVyomBookingDownloads().getYtd().intValue());
        columnNum++;
        // Columns 30 and 31 hold only Today and MTD, matching the two-column "Vyom Booking Loads"
        // heading. There is no YTD value here.
        Cell cell32 = row.createCell(columnNum, NUMERIC);
        cell32.setCellValue(rmReport.getLoadsBookingToday().intValue());
        columnNum++;
        Cell cell33 = row.createCell(columnNum, NUMERIC);
        cell33.setCellValue(rmReport.getLoadsBookingMtd().intValue());
        columnNum++;
        // Columns 32 to 34 read Today, MTD and YTD from the overall-fulfilled group and sit under
        // the "Booking loads fulfilled" heading.
        Cell cell34 = row.createCell(columnNum, NUMERIC);
        cell34.setCellValue(rmReport.getOverallLoadsFulfilled().getToday().intValue());
        columnNum++;
        Cell cell35 = row.createCell(columnNum, NUMERIC);
        cell35.setCellValue(rmReport.getOverallLoadsFulfilled().getMtd().intValue());
        columnNum++;
        Cell cell36 = row.createCell(columnNum, NUMERIC);
        cell36.setCellValue(rmReport.getOverallLoadsFulfilled().getYtd().intValue());
        columnNum++;
        // Columns 35 to 37 come from three flat getters on the record rather than a nested group,
        // under "Loads fulfilled Supply".
        Cell cell37 = row.createCell(columnNum, NUMERIC);
        cell37.setCellValue(rmReport.getLoadsFulfilledSupplyToday().intValue());
        columnNum++;
        Cell cell38 = row.createCell(columnNum, NUMERIC);
        cell38.setCellValue(rmReport.getLoadsFulfilledSupplyMtd().intValue());
        columnNum++;
        Cell cell39 = row.createCell(columnNum, NUMERIC);
        cell39.setCellValue(rmReport.getLoadsFulfilledSupplyYtd().intValue());
        columnNum++;
        // Columns 38 to 40 are the booking value in Today, MTD, YTD order. intValue also applies
        // here, so any fractional amount is cut to a whole number.
        Cell cell40 = row.createCell(columnNum, NUMERIC);
        cell40.setCellValue(rmReport.getValueInrBookingToday().intValue());
        columnNum++;
        Cell cell41 = row.createCell(columnNum, NUMERIC);
        cell41.setCellValue(rmReport.getValueInrBookingMtd().intValue());
        columnNum++;
        Cell cell42 = row.createCell(columnNum, NUMERIC);
        cell42.setCellValue(rmReport.getValueInrBookingYtd().intValue());
        columnNum++;
        // Columns 41 to 43 are the margin triple in Today, MTD, YTD order. They align with the
        // "Margin (Booking - Supply)" heading by position only.
        Cell cell43 = row.createCell(columnNum, NUMERIC);
        cell43.setCellValue(rmReport.getMarginSupplyPlusBookingToday().intValue());
        columnNum++;
        Cell cell44 = row.createCell(columnNum, NUMERIC);
        cell44.setCellValue(rmReport.getMarginSupplyPlusBookingMtd().intValue());
        columnNum++;
        Cell cell45 = row.createCell(columnNum, NUMERIC);
        cell45.setCellValue(rmReport.getMarginSupplyPlusBookingYtd().intValue());
        columnNum++;
        // Columns 44 to 49 are single values whose sub-header cells hold no text.
        Cell cell46 = row.createCell(columnNum, NUMERIC);
        cell46.setCellValue(rmReport.getActiveBookingToday().intValue());
        columnNum++;
        Cell cell47 = row.createCell(columnNum, NUMERIC);
        cell47.setCellValue(rmReport.getSuperActiveBookingToday().intValue());
        columnNum++;
        Cell cell48 = row.createCell(columnNum, NUMERIC);
        cell48.setCellValue(rmReport.getProActiveBooking().intValue());
        columnNum++;
        // This cell lands in column 47 and the next in 48, although the locals are named cell50
        // and cell51. The order follows the headers "any load accepted" then "any load fulfilled".
        Cell cell50 = row.createCell(columnNum, NUMERIC);
        cell50.setCellValue(rmReport.getActiveSuppliersLoadsAcceptedToday().intValue());
        columnNum++;
        Cell cell51 = row.createCell(columnNum, NUMERIC);
        cell51.setCellValue(rmReport.getActiveSuppliersLoadsFulfilledToday().intValue());
        columnNum++;
        // Named cell49 but written last, at column 49, under the proactive suppliers heading.
        Cell cell49 = row.createCell(columnNum, NUMERIC);
        cell49.setCellValue(rmReport.getProActiveSupplier().intValue());
        // Leaves columnNum at 50, which equals the total number of data columns written.
        columnNum++;
    }

    /**
     * sets header columns for the RM report sheet, this is the first row of the sheet;
     * the sub headers go into the second row
     *
     * @param sheet excel sheet to write the headers to
     */
    private void setHeadersForSheet(Sheet sheet) {
        // The counter starts at 0 and is also used as the row index on the next line, placing this
        // heading row at row 0 before it advances for the cells.
        int columnNum = 0;
        Row row = sheet.createRow(columnNum);
        // Each group title is written into every column of its group instead of being merged
        // across them. So a title appears once per column, for example seven times for a
        // seven-column block.
        Cell cell3 = row.createCell(columnNum, STRING);
        cell3.setCellValue("RM Code");
        columnNum++;
        Cell cell4 = row.createCell(columnNum, STRING);
        cell4.setCellValue("RM Name");
        columnNum++;
        // Columns 2 to 8 carry this title, one per field of the supply downloads group.
        Cell cell5 = row.createCell(columnNum, STRING);
        cell5.setCellValue("Vyom Supply downloads");
        columnNum++;
        Cell cell6 = row.createCell(columnNum, STRING);
        cell6.setCellValue("Vyom Supply downloads");
        columnNum++;
        Cell cell7 = row.createCell(columnNum, STRING);
        cell7.setCellValue("Vyom Supply downloads");
        columnNum++;
        Cell cell8 = row.createCell(columnNum, STRING);
        cell8.setCellValue("Vyom Supply downloads");
        columnNum++;
        Cell cell9 = row.createCell(columnNum, STRING);
        cell9.setCellValue("Vyom Supply downloads");
        columnNum++;
        Cell cell10 = row.createCell(columnNum, STRING);
        cell10.setCellValue("Vyom Supply downloads");
        columnNum++;
        Cell cell11 = row.createCell(columnNum, STRING);
        cell11.setCellValue("Vyom Supply downloads");
        columnNum++;
        Cell cell12 = row.createCell(columnNum, STRING);
        cell12.setCellValue("Vyom Supply Verified");
        columnNum++;
        Cell cell13 = row.createCell(columnNum, STRING);
        cell13.setCellValue("Vyom Supply Verified");
        columnNum++;
        Cell cell14 = row.createCell(columnNum, STRING);
        cell14.setCellValue("Vyom Supply Verified");
        columnNum++;
        Cell cell15 = row.createCell(columnNum, STRING);
        cell15.setCellValue("Vyom Supply Verified");
        columnNum++;
        Cell cell16 = row.createCell(columnNum, STRING);
        cell16.setCellValue("Vyom Supply Verified");
        columnNum++;
        Cell cell17 = row.createCell(columnNum, STRING);
        cell17.setCellValue("Vyom Supply Verified");
        columnNum++;
        Cell cell18 = row.createCell(columnNum, STRING);
        cell18.setCellValue("Vyom Supply Verified");
        columnNum++;
        Cell cell19 = row.createCell(columnNum, STRING);
        cell19.setCellValue("1st trip completed Vyom supply");
        columnNum++;
        Cell cell20 = row.createCell(columnNum, STRING);
        cell20.setCellValue("1st trip completed Vyom supply");
        columnNum++;
        Cell cell21 = row.createCell(columnNum, STRING);
        cell21.setCellValue("1st trip completed Vyom supply");
        columnNum++;
        Cell cell22 = row.createCell(columnNum, STRING);
        cell22.setCellValue("1st trip completed Vyom supply");
        columnNum++;
        Cell cell23 = row.createCell(columnNum, STRING);
        cell23.setCellValue("1st trip completed Vyom supply");
        columnNum++;
        Cell cell24 = row.createCell(columnNum, STRING);
        cell24.setCellValue("1st trip completed Vyom supply");
        columnNum++;
        Cell cell25 = row.createCell(columnNum, STRING);
        cell25.setCellValue("1st trip completed Vyom supply");
        columnNum++;
        // Columns 23 to 29 carry the booking downloads title; together with the three blocks
        // before it this gives four seven-column groups, 28 columns in all.
        Cell cell26 = row.createCell(columnNum, STRING);
        cell26.setCellValue("Vyom Booking downloads");
        columnNum++;
        Cell cell27 = row.createCell(columnNum, STRING);
        cell27.setCellValue("Vyom Booking downloads");
        columnNum++;
        Cell cell28 = row.createCell(columnNum, STRING);
        cell28.setCellValue("Vyom Booking downloads");
        columnNum++;
        Cell cell29 = row.createCell(columnNum, STRING);
        cell29.setCellValue("Vyom Booking downloads");
        columnNum++;
        Cell cell30 = row.createCell(columnNum, STRING);
        cell30.setCellValue("Vyom Booking downloads");
        columnNum++;
        Cell cell31 = row.createCell(columnNum, STRING);
        cell31.setCellValue("Vyom Booking downloads");
        columnNum++;
        Cell cell32 = row.createCell(columnNum, STRING);
        cell32.setCellValue("Vyom Booking downloads");
        columnNum++;
        // Only two columns, 30 and 31, matching the Today and MTD values the row filler writes
        // here.
        Cell cell33 = row.createCell(columnNum, STRING);
        cell33.setCellValue("Vyom Booking Loads");
        columnNum++;
        Cell cell34 = row.createCell(columnNum, STRING);
        cell34.setCellValue("Vyom Booking Loads");
        columnNum++;
        Cell cell35 = row.createCell(columnNum, STRING);
        cell35.setCellValue("Booking loads fulfilled");
        columnNum++;
        Cell cell36 = row.createCell(columnNum, STRING);
        cell36.setCellValue("Booking loads fulfilled");
        columnNum++;
        Cell cell37 = row.createCell(columnNum, STRING);
        cell37.setCellValue("Booking loads fulfilled");
        columnNum++;
        Cell cell38 = row.createCell(columnNum, STRING);
        cell38.setCellValue("Loads fulfilled Supply");
        columnNum++;
        Cell cell39 = row.createCell(columnNum, STRING);
        cell39.setCellValue("Loads fulfilled Supply");
        columnNum++;
        Cell cell40 = row.createCell(columnNum, STRING);
        cell40.setCellValue("Loads fulfilled Supply");
        columnNum++;
        Cell cell41 = row.createCell(columnNum, STRING);
        cell41.setCellValue("Value INR Booking");
        columnNum++;
        Cell cell42 = row.createCell(columnNum, STRING);
        cell42.setCellValue("Value INR Booking");
        columnNum++;
        Cell cell43 = row.createCell(columnNum, STRING);
        cell43.setCellValue("Value INR Booking");
        columnNum++;
        // Local names skip from cell44 to cell51, but positions still follow the counter, so this
        // margin title occupies columns 41 to 43.
        Cell cell44 = row.createCell(columnNum, STRING);
        cell44.setCellValue("Margin (Booking - Supply)");
        columnNum++;
        Cell cell51 = row.createCell(columnNum, STRING);
        cell51.setCellValue("Margin (Booking - Supply)");
        columnNum++;
        Cell cell52 = row.createCell(columnNum, STRING);
        cell52.setCellValue("Margin (Booking - Supply)");
        columnNum++;
        // Columns 44 to 49 each get a distinct, self-contained title. Their row-1 cells are left
        // without text.
        Cell cell45 = row.createCell(columnNum, STRING);
        cell45.setCellValue("Active Booking app (if 1 load is posted) – today");
        columnNum++;
        Cell cell46 = row.createCell(columnNum, STRING);
        cell46.setCellValue("Superactive Booking (if >=10 load is posted) - today");
        columnNum++;
        Cell cell47 = row.createCell(columnNum, STRING);
        cell47.setCellValue("Proactive booking (20 trips in last 7 days)");
        columnNum++;
        Cell cell48 = row.createCell(columnNum, STRING);
        cell48.setCellValue("Active Suppliers (any load accepted) - Today");
        columnNum++;
        Cell cell49 = row.createCell(columnNum, STRING);
        cell49.setCellValue("Active Suppliers (any load fulfilled) - Today");
        columnNum++;
        Cell cell50 = row.createCell(columnNum, STRING);
        cell50.setCellValue("Proactive suppliers (3 trips in last 7 days)");
        columnNum++;
        // Called last so that both heading rows exist before createExcel reads getLastRowNum. Data
        // rows therefore begin at row 2.
        setSubHeadersForSheet(sheet);
    }

    /**
     * Builds row 1 with one cell for each of the 50 columns. Each text lines up by position with
     * the group title above it.
     */
    private void setSubHeadersForSheet(Sheet sheet) {
        int columnNum = 0;
        // The row index is fixed at 1, directly under the title row, regardless of the column
        // counter.
        Row row = sheet.createRow(1);

        // Columns 0 and 1 get cells with no text, since code and name have no sub-division.
        Cell cell0 = row.createCell(columnNum, STRING);
        cell0.setCellValue("");
        columnNum++;

        Cell cell2 = row.createCell(columnNum, STRING);
        cell2.setCellValue("");
        columnNum++;

        // The seven texts starting here repeat unchanged for the four blocks at columns 2, 9, 16
        // and 23. Each block matches the seven getters read per group in fillColumnsForRm.
        Cell cell5 = row.createCell(columnNum, STRING);
        cell5.setCellValue("Self/ RM (Today)");
        columnNum++;
        Cell cell6 = row.createCell(columnNum, STRING);
        cell6.setCellValue("FOS (Today)");
        columnNum++;
        Cell cell7 = row.createCell(columnNum, STRING);
        cell7.setCellValue("Network Partner (Today)");
        columnNum++;
        Cell cell8 = row.createCell(columnNum, STRING);
        cell8.setCellValue("Other (Today)");
        columnNum++;
        Cell cell9 = row.createCell(columnNum, STRING);
        cell9.setCellValue("Total (Today)");
        columnNum++;
        Cell cell10 = row.createCell(columnNum, STRING);
        cell10.setCellValue("MTD");
        columnNum++;
        Cell cell11 = row.createCell(columnNum, STRING);
        cell11.setCellValue("YTD");
        columnNum++;
        Cell cell12 = row.createCell(columnNum, STRING);
        cell12.setCellValue("Self/ RM (Today)");
        columnNum++;
        Cell cell13 = row.createCell(columnNum, STRING);
        cell13.setCellValue("FOS (Today)");
        columnNum++;
        Cell cell14 = row.createCell(columnNum, STRING);
        cell14.setCellValue("Network Partner (Today)");
        columnNum++;
        Cell cell15 = row.createCell(columnNum, STRING);
        cell15.setCellValue("Other (Today)");
        columnNum++;
        Cell cell16 = row.createCell(columnNum, STRING);
        cell16.setCellValue("Total (Today)");
        columnNum++;
        Cell cell17 = row.createCell(columnNum, STRING);
        cell17.setCellValue("MTD");
        columnNum++;
        Cell cell18 = row.createCell(columnNum, STRING);
        cell18.setCellValue("YTD");
        columnNum++;

        Cell cell19 = row.createCell(columnNum, STRING);
        cell19.setCellValue("Self/ RM (Today)");
        columnNum++;
        Cell cell20 = row.createCell(columnNum, STRING);
        cell20.setCellValue("FOS (Today)");
        columnNum++;
        Cell cell21 = row.createCell(columnNum, STRING);
        cell21.setCellValue("Network Partner (Today)");
        columnNum++;
        Cell cell22 = row.createCell(columnNum, STRING);
        cell22.setCellValue("Other (Today)");
        columnNum++;
        Cell cell23 = row.createCell(columnNum, STRING);
        cell23.setCellValue("Total (Today)");
        columnNum++;
        Cell cell24 = row.createCell(columnNum, STRING);
        cell24.setCellValue("MTD");
        columnNum++;
        Cell cell25 = row.createCell(columnNum, STRING);
        cell25.setCellValue("YTD");
        columnNum++;

        Cell cell26 = row.createCell(columnNum, STRING);
        cell26.setCellValue("Self/ RM (Today)");
        columnNum++;
        Cell cell27 = row.createCell(columnNum, STRING);
        cell27.setCellValue("FOS (Today)");
        columnNum++;
        Cell cell28 = row.createCell(columnNum, STRING);
        cell28.setCellValue("Network Partner (Today)");
        columnNum++;
        Cell cell29 = row.createCell(columnNum, STRING);
        cell29.setCellValue("Other (Today)");
        columnNum++;
        Cell cell30 = row.createCell(columnNum, STRING);
        cell30.setCellValue("Total (Today)");
        columnNum++;
        Cell cell31 = row.createCell(columnNum, STRING);
        cell31.setCellValue("MTD");
        columnNum++;
        Cell cell32 = row.createCell(columnNum, STRING);
        cell32.setCellValue("YTD");
        columnNum++;

        // Only Today and MTD for columns 30 and 31, matching the two-column heading above.
        Cell cell33 = row.createCell(columnNum, STRING);
        cell33.setCellValue("Today");
        columnNum++;
        Cell cell34 = row.createCell(columnNum, STRING);
        cell34.setCellValue("MTD");
        columnNum++;
        // From here three blocks of Today, MTD, YTD cover columns 32 to 34, 35 to 37 and 38 to 40.
        // The block after them covers 41 to 43.
        Cell cell35 = row.createCell(columnNum, STRING);
        cell35.setCellValue("Today");
        columnNum++;
        Cell cell36 = row.createCell(columnNum, STRING);
        cell36.setCellValue("MTD");
        columnNum++;
        Cell cell37 = row.createCell(columnNum, STRING);
        cell37.setCellValue("YTD");
        columnNum++;

        Cell cell38 = row.createCell(columnNum, STRING);
        cell38.setCellValue("Today");
        columnNum++;
        Cell cell39 = row.createCell(columnNum, STRING);
        cell39.setCellValue("MTD");
        columnNum++;
        Cell cell40 = row.createCell(columnNum, STRING);
        cell40.setCellValue("YTD");
        columnNum++;

        Cell cell41 = row.createCell(columnNum, STRING);
        cell41.setCellValue("Today");
        columnNum++;
        Cell cell42 = row.createCell(columnNum, STRING);
        cell42.setCellValue("MTD");
        columnNum++;
        Cell cell43 = row.createCell(columnNum, STRING);
        cell43.setCellValue("YTD");
        columnNum++;

        Cell cell44 = row.createCell(columnNum, STRING);
        cell44.setCellValue("Today");
        columnNum++;
        Cell cell45 = row.createCell(columnNum, STRING);
        cell45.setCellValue("MTD");
        columnNum++;
        Cell cell46 = row.createCell(columnNum, STRING);
        cell46.setCellValue("YTD");
        columnNum++;

        // Six cells with no text fill columns 44 to 49, so row 1 spans the same 50 columns as row
        // 0 and the data rows.
        Cell cell47 = row.createCell(columnNum, STRING);
        cell47.setCellValue("");
        columnNum++;
        Cell cell48 = row.createCell(columnNum, STRING);
        cell48.setCellValue("");
        columnNum++;
        Cell cell49 = row.createCell(columnNum, STRING);
        cell49.setCellValue("");
        columnNum++;
        Cell cell50 = row.createCell(columnNum, STRING);
        cell50.setCellValue("");
        columnNum++;
        Cell cell51 = row.createCell(columnNum, STRING);
        cell51.setCellValue("");
        columnNum++;
        Cell cell52 = row.createCell(columnNum, STRING);
        cell52.setCellValue("");
        columnNum++;
    }
}
