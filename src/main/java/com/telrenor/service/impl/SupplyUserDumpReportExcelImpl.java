/*
 * Writes a list of supply user dump reports into an Apache POI workbook as one sheet of 23
 * columns: a header row of labels, then one row per report. createExcel adds a sheet, fetches the
 * sheet at the given index, has setHeadersForSheet write row 0, and then has
 * fillColumnsForSupplyUserDump fill each data row. The two private methods must keep the same
 * column order, since headers and values are matched only by position, 0 to 22. Missing rating,
 * user type and app version become empty strings, while the id and the six load counts are written
 * as numbers.
 */
package com.telrenor.service.impl;

import com.telrenor.service.SupplyUserDumpReportExcel;
import com.telrenor.service.constants.ExcelSheetConstants;
import com.telrenor.service.dto.report.SupplyUserDumpReport;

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
import org.springframework.util.StringUtils;

/**
 * Registered as a Spring service and holds no instance fields, so one instance can serve every
 * caller of the SupplyUserDumpReportExcel interface.
 */
@Service
public class SupplyUserDumpReportExcelImpl implements SupplyUserDumpReportExcel
{
    private static final Logger log =
            LoggerFactory.getLogger ( SupplyUserDumpReportExcelImpl.class );


    /**
     * Adds to the caller's workbook in place and returns nothing, so writing the workbook out is
     * left to the caller; a null or empty list still leaves the header row.
     */
    @Override
    public void createExcel (
            List<SupplyUserDumpReport> supplyUserDumpReportList,
            Workbook workbook, int sheetNumber ) {
        Sheet sheet = workbook.createSheet ( ExcelSheetConstants.SUPPLY_USER_DUMP_REPORT_SHEET_NAME );
        // From here on, all writing goes to the sheet at index sheetNumber; it is the sheet just
        // created only when sheetNumber is the position that sheet got, e.g. 0 for a workbook that
        // had no sheets, or 2 for one that had two.
        sheet = workbook.getSheetAt ( sheetNumber );
        // Headers are written before the last row number is read, so getLastRowNum below already
        // counts the header row.
        setHeadersForSheet ( sheet );
        log.info("sheet {}", sheet.toString());

        if ( !CollectionUtils.isEmpty ( supplyUserDumpReportList ) ) {
            // data rows start directly below the header row
            Integer lastRowNum = sheet.getLastRowNum () + 1;

            for ( Integer reportIterator = 0;
                  reportIterator < supplyUserDumpReportList.size ();
                  reportIterator++ ) {
                // The row index is the report's list position plus the start row, so list order is
                // the order on the sheet.
                Row row = sheet.createRow ( reportIterator + lastRowNum );
                SupplyUserDumpReport supplyUserDumpReport =
                        supplyUserDumpReportList.get ( reportIterator );
                log.info("sheet {}", row.getSheet());
                fillColumnsForSupplyUserDump ( row, supplyUserDumpReport );
            }
        }
    }

    /**
     * Creates cells 0 to 22 in header order, bumping columnNum after each cell; adding a column
     * here means adding its label at the same position in setHeadersForSheet.
     */
    private void fillColumnsForSupplyUserDump ( Row row,
            SupplyUserDumpReport supplyUserDumpReport ) {
        // Only the id is logged, so no personal data reaches the log.
        log.info ( "supplyUserDumpReport {}", supplyUserDumpReport.getId () );

        int columnNum = 0;

        // The id must be non-null because intValue is called on it; it is stored as a number, e.g.
        // an id of 1042 becomes the numeric cell 1042.
        Cell cellUserId = row.createCell ( columnNum, CellType.NUMERIC );
        cellUserId.setCellValue ( supplyUserDumpReport.getId ().intValue () );
        columnNum++;

        // Rating is written as text rather than a number, so a rating of 4 shows as the string
        // "4", and a null rating as "".
        Cell cellUserRating = row.createCell ( columnNum, CellType.STRING );
        cellUserRating.setCellValue (
                supplyUserDumpReport.getRating () == null ? "" : String
                        .valueOf ( supplyUserDumpReport.getRating () ) );
        columnNum++;

        Cell cellUserType = row.createCell ( columnNum, CellType.STRING );
        // hasText treats null, empty and whitespace-only user types alike, so "  " is written as
        // "".
        cellUserType.setCellValue (
                StringUtils.hasText ( supplyUserDumpReport.getUserType () ) ?
                        supplyUserDumpReport.getUserType () : "" );
        columnNum++;


        Cell cellUserAppVersion = row.createCell ( columnNum, CellType.STRING );
        // Like the rating, the app version is written as its String.valueOf text, with null mapped
        // to "".
        cellUserAppVersion.setCellValue (
                supplyUserDumpReport.getAppVersion () == null ? "" : String
                        .valueOf ( supplyUserDumpReport.getAppVersion () ) );
        columnNum++;


        Cell cellUserJoiningDate =
                row.createCell ( columnNum, CellType.STRING );
        // From the joining date through the referral code, values go to setCellValue just as the
        // getters return them, without the empty-string defaulting used for the first columns.
        cellUserJoiningDate.setCellValue ( supplyUserDumpReport.getJoiningDate () );
        columnNum++;


        Cell cellName = row.createCell ( columnNum, CellType.STRING );
        cellName.setCellValue ( supplyUserDumpReport.getName () );
        columnNum++;

        Cell cellPhoneNumber = row.createCell ( columnNum, CellType.STRING );
        cellPhoneNumber.setCellValue ( supplyUserDumpReport.getPhoneNumber () );
        columnNum++;

        Cell cellKycStatus = row.createCell ( columnNum, CellType.STRING );
        cellKycStatus.setCellValue ( supplyUserDumpReport.getKycStatus () );
        columnNum++;


        Cell cellSource = row.createCell ( columnNum, CellType.STRING );
        cellSource.setCellValue ( supplyUserDumpReport.getSource() );
        columnNum++;


        Cell cellFosPhoneNumber = row.createCell ( columnNum, CellType.STRING );
        cellFosPhoneNumber.setCellValue ( supplyUserDumpReport.getFosPhoneNumber() );
        columnNum++;


        Cell cellTsmCode = row.createCell ( columnNum, CellType.STRING );
        cellTsmCode.setCellValue ( supplyUserDumpReport.getTsmCode () );
        columnNum++;


        // Latitude and longitude sit in adjacent columns 11 and 12, matching the order of their
        // header labels.
        Cell cellLatitude = row.createCell ( columnNum, CellType.STRING );
        cellLatitude.setCellValue ( supplyUserDumpReport.getLatitude () );
        columnNum++;


        Cell cellLongitude = row.createCell ( columnNum, CellType.STRING );
        cellLongitude.setCellValue ( supplyUserDumpReport.getLongitude () );
        columnNum++;


        Cell cellRmCode = row.createCell ( columnNum, CellType.STRING );
        cellRmCode.setCellValue ( supplyUserDumpReport.getRmCode () );
        columnNum++;

        Cell cellVerificationDate = row.createCell ( columnNum, CellType.STRING );
        cellVerificationDate.setCellValue ( supplyUserDumpReport.getVerificationDate () );
        columnNum++;


        Cell cellReferredViaPhoneNumber = row.createCell ( columnNum, CellType.STRING );
        cellReferredViaPhoneNumber
                .setCellValue ( supplyUserDumpReport.getReferredViaPhoneNumber () );
        columnNum++;


        Cell cellReferredViaCode = row.createCell ( columnNum, CellType.STRING );
        cellReferredViaCode.setCellValue ( supplyUserDumpReport.getReferredViaCode () );
        columnNum++;

        // The six load counts, columns 17 to 22, must each be non-null because intValue is called
        // on them; they go in numeric cells, so a spreadsheet can sum them.
        Cell cellLoadsAcceptedToday =
                row.createCell ( columnNum, CellType.NUMERIC );
        cellLoadsAcceptedToday.setCellValue ( supplyUserDumpReport.getLoadsAcceptedToday().intValue () );
        columnNum++;

        Cell cellLoadsAcceptedMtd = row.createCell ( columnNum, CellType.NUMERIC );
        cellLoadsAcceptedMtd.setCellValue ( supplyUserDumpReport.getLoadsAcceptedMtd().intValue () );
        columnNum++;

        Cell cellLoadsAcceptedYtd =
                row.createCell ( columnNum, CellType.NUMERIC );
        cellLoadsAcceptedYtd.setCellValue ( supplyUserDumpReport.getLoadsAcceptedYtd().intValue () );
        columnNum++;

        Cell cellLoadsFulfilledToday =
                row.createCell ( columnNum, CellType.NUMERIC );
        cellLoadsFulfilledToday.setCellValue ( supplyUserDumpReport.getLoadsFulfilledToday().intValue () );
        columnNum++;

        Cell cellLoadsFulfilledMtd =
                row.createCell ( columnNum, CellType.NUMERIC );
        cellLoadsFulfilledMtd.setCellValue ( supplyUserDumpReport.getLoadsFulfilledMtd().intValue () );
        columnNum++;


        Cell cellLoadsFulfilledYtd =
                row.createCell ( columnNum, CellType.NUMERIC );
        cellLoadsFulfilledYtd.setCellValue ( supplyUserDumpReport.getLoadsFulfilledYtd().intValue () );
        columnNum++;
    }


    /**
     * The row index comes from columnNum while it is still 0, so the header always lands in the
     * sheet's first row.
     */
    private void setHeadersForSheet ( Sheet sheet ) {
        int columnNum = 0;
        Row row = sheet.createRow ( columnNum );

        // Every header cell is a string, including those above the numeric id and load-count
        // columns.
        Cell cellId = row.createCell ( columnNum, CellType.STRING );
        cellId.setCellValue ( "Id" );
        columnNum++;

        Cell cellUserRating = row.createCell ( columnNum, CellType.STRING );
        cellUserRating.setCellValue ( "Rating" );
        columnNum++;

        Cell cellUserType = row.createCell ( columnNum, CellType.STRING );
        cellUserType.setCellValue ( "User Type" );
        columnNum++;

        Cell cellUserAppVersion =
                row.createCell ( columnNum, CellType.STRING );
        cellUserAppVersion.setCellValue ( "App Version" );
        columnNum++;

        Cell cellUserJoiningDate =
                row.createCell ( columnNum, CellType.STRING );
        cellUserJoiningDate.setCellValue ( "Joining date" );
        columnNum++;

        Cell cellName = row.createCell ( columnNum, CellType.STRING );
        cellName.setCellValue ( "Name" );
        columnNum++;

        Cell cellPhoneNumber =
                row.createCell ( columnNum, CellType.STRING );
        cellPhoneNumber.setCellValue ( "Phone Number" );
        columnNum++;

        Cell cellKycStatus = row.createCell ( columnNum, CellType.STRING );
        cellKycStatus.setCellValue ( "KYC" );
        columnNum++;

        Cell cellSource = row.createCell ( columnNum, CellType.STRING );
        cellSource.setCellValue ( "Source" );
        columnNum++;

        Cell cellFosPhoneNumber =
                row.createCell ( columnNum, CellType.STRING );
        cellFosPhoneNumber.setCellValue ( "Fos" );
        columnNum++;

        Cell cellTsmCode = row.createCell ( columnNum, CellType.STRING );
        cellTsmCode.setCellValue ( "Tsm" );
        columnNum++;

        Cell cellLatitude =
                row.createCell ( columnNum, CellType.STRING );
        cellLatitude.setCellValue ( "Latitude" );
        columnNum++;


        Cell cellLongitude =
                row.createCell ( columnNum, CellType.STRING );
        cellLongitude.setCellValue ( "Longitude" );
        columnNum++;

        Cell cellRmCode = row.createCell ( columnNum, CellType.STRING );
        cellRmCode.setCellValue ( "Rm" );
        columnNum++;

        Cell cellVerificationDate =
                row.createCell ( columnNum, CellType.STRING );
        cellVerificationDate.setCellValue ( "Verification Date" );
        columnNum++;

        Cell cellReferredViaPhoneNumber =
                row.createCell ( columnNum, CellType.STRING );
        cellReferredViaPhoneNumber.setCellValue ( "Referred Via Phone Number" );
        columnNum++;

        Cell cellReferredViaCode =
                row.createCell ( columnNum, CellType.STRING );
        cellReferredViaCode.setCellValue ( "Referred Via Code" );
        columnNum++;

        // These six labels must stay in the order of the numeric load cells filled in
        // fillColumnsForSupplyUserDump, columns 17 to 22.
        Cell cellLoadsAcceptedToday = row.createCell ( columnNum, CellType.STRING );
        cellLoadsAcceptedToday.setCellValue ( "Loads Accepted Today" );
        columnNum++;

        Cell cellLoadsAcceptedMtd = row.createCell ( columnNum, CellType.STRING );
        cellLoadsAcceptedMtd.setCellValue ( "Loads Accepted Mtd" );
        columnNum++;

        Cell cellLoadsAcceptedYtd = row.createCell ( columnNum, CellType.STRING );
        cellLoadsAcceptedYtd.setCellValue ( "Loads Accepted Ytd" );
        columnNum++;

        Cell cellLoadsFulfilledToday = row.createCell ( columnNum, CellType.STRING );
        cellLoadsFulfilledToday.setCellValue ( "Loads Fulfilled Today" );
        columnNum++;

        Cell cellLoadsFulfilledMtd = row.createCell ( columnNum, CellType.STRING );
        cellLoadsFulfilledMtd.setCellValue ( "Loads Fulfilled Mtd" );
        columnNum++;

        Cell cellLoadsFulfilledYtd = row.createCell ( columnNum, CellType.STRING );
        cellLoadsFulfilledYtd.setCellValue ( "Loads Fulfilled Ytd" );
        columnNum++;
    }
}
