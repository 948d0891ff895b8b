/*
 * Writes a list of demand-user report records into a new sheet of an Apache POI workbook that the
 * caller supplies. createExcel adds the sheet and has setHeadersForSheet write a fixed label row
 * at row 0. It then appends one row per record through fillColumnsForDemandUserDump. The two
 * private methods share one column order, 0 to 19, so any field added, removed or moved in one
 * must be changed the same way in the other. The class keeps no per-call state, only its logger.
 */
package com.telrenor.service.impl;

import com.telrenor.service.DemandUserDumpReportExcel;
import com.telrenor.service.constants.ExcelSheetConstants;
import com.telrenor.service.dto.report.DemandUserDumpReport;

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

@Service
public class DemandUserDumpReportExcelImpl implements DemandUserDumpReportExcel {
    private static final Logger log = LoggerFactory.getLogger(DemandUserDumpReportExcelImpl.class);

    @Override
    public void createExcel(List<DemandUserDumpReport> demandUserDumpReportList, Workbook workbook, int sheetNumber) {
        workbook.createSheet(ExcelSheetConstants.DEMAND_USER_DUMP_REPORT_SHEET_NAME);
        Sheet sheet = workbook.getSheetAt(sheetNumber);
        // Headers must be written before data, because the starting data row is taken from the
        // sheet's last row after the header exists.
        setHeadersForSheet(sheet);
        log.info("sheet {}", sheet.toString());
        // A null or empty list leaves a sheet that holds only the header row.
        if (!CollectionUtils.isEmpty(demandUserDumpReportList)) {
            // After the header, the last row number is 0, so data starts at row 1. Record i goes
            // to row i + 1; for example, three records land in rows 1, 2 and 3.
            Integer lastRowNum = sheet.getLastRowNum() + 1;
            for (Integer reportIterator = 0; reportIterator < demandUserDumpReportList.size(); reportIterator++) {
                Row row = sheet.createRow(reportIterator + lastRowNum);
                DemandUserDumpReport demandUserDumpReport = demandUserDumpReportList.get(reportIterator);
                log.info("sheet {}", row.getSheet());
                fillColumnsForDemandUserDump(row, demandUserDumpReport);
            }
        }
    }

    /**
     * Fills columns 0 to 19 of one row from one record, in the same order as the header labels.
     * The id and the three load counts are unboxed with intValue and have no null check, so each
     * record must have them set.
     */
    private void fillColumnsForDemandUserDump(Row row, DemandUserDumpReport demandUserDumpReport) {
        log.info("supplyUserDumpReport {}", demandUserDumpReport.getId());
        int columnNum = 0;
        Cell cellUserId = row.createCell(columnNum, CellType.NUMERIC);
        // The id is written as a numeric cell so that the sheet can sort and compare it as a
        // number.
        cellUserId.setCellValue(demandUserDumpReport.getId().intValue());
        columnNum++;
        Cell cellUserRating = row.createCell(columnNum, CellType.STRING);
        // A null rating becomes an empty string, and any other value becomes its String.valueOf
        // text. The app version at column 3 is handled the same way.
        cellUserRating.setCellValue(demandUserDumpReport.getRating() == null ? "" : String.valueOf(demandUserDumpReport.getRating()));
        columnNum++;
        Cell cellUserType = row.createCell(columnNum, CellType.STRING);
        // A user type that is null, empty or only whitespace is written as an empty string.
        cellUserType.setCellValue(StringUtils.hasText(demandUserDumpReport.getUserType()) ? demandUserDumpReport.getUserType() : "");
        columnNum++;
        Cell cellUserAppVersion = row.createCell(columnNum, CellType.STRING);
        cellUserAppVersion.setCellValue(demandUserDumpReport.getAppVersion() == null ? "" : String.valueOf(demandUserDumpReport.getAppVersion()));
        columnNum++;
        Cell cellUserJoiningDate = row.createCell(columnNum, CellType.STRING);
        // From here on, the string fields are passed to the cell unchanged, with no substitution
        // for missing values.
        cellUserJoiningDate.setCellValue(demandUserDumpReport.getJoiningDate());
        columnNum++;
        Cell cellName = row.createCell(columnNum, CellType.STRING);
        cellName.setCellValue(demandUserDumpReport.getName());
        columnNum++;
        Cell cellPhoneNumber = row.createCell(columnNum, CellType.STRING);
        cellPhoneNumber.setCellValue(demandUserDumpReport.getPhoneNumber());
        columnNum++;
        Cell cellParentName = row.createCell(columnNum, CellType.STRING);
        cellParentName.setCellValue(demandUserDumpReport.getParentName());
        columnNum++;
        Cell cellParentPhoneNumber = row.createCell(columnNum, CellType.STRING);
        cellParentPhoneNumber.setCellValue(demandUserDumpReport.getParentPhoneNumber());
        columnNum++;
        Cell cellSource = row.createCell(columnNum, CellType.STRING);
        cellSource.setCellValue(demandUserDumpReport.getSource());
        columnNum++;
        // Column 10 holds the phone number under the header labelled "Fos".
        Cell cellFosPhoneNumber = row.createCell(columnNum, CellType.STRING);
        cellFosPhoneNumber.setCellValue(demandUserDumpReport.getFosPhoneNumber());
        columnNum++;
        Cell cellReferredViaPhoneNumber = row.createCell(columnNum, CellType.STRING);
        cellReferredViaPhoneNumber.setCellValue(demandUserDumpReport.getReferredViaPhoneNumber());
        columnNum++;
        Cell cellReferredViaCode = row.createCell(columnNum, CellType.STRING);
        cellReferredViaCode.setCellValue(demandUserDumpReport.getReferredViaCode());
        columnNum++;
        Cell cellTsmCode = row.createCell(columnNum, CellType.STRING);
        cellTsmCode.setCellValue(demandUserDumpReport.getTsmCode());
        columnNum++;
        Cell cellRmCode = row.createCell(columnNum, CellType.STRING);
        cellRmCode.setCellValue(demandUserDumpReport.getRmCode());
        columnNum++;
        Cell cellLatitude = row.createCell(columnNum, CellType.STRING);
        cellLatitude.setCellValue(demandUserDumpReport.getLatitude());
        columnNum++;
        Cell cellLongitude = row.createCell(columnNum, CellType.STRING);
        cellLongitude.setCellValue(demandUserDumpReport.getLongitude());
        columnNum++;
        // The three load counts are written as numeric cells, so that spreadsheet formulas can add
        // them up.
        Cell cellLoadsPostedToday = row.createCell(columnNum, CellType.NUMERIC);
        cellLoadsPostedToday.setCellValue(demandUserDumpReport.getLoadsPostedToday().intValue());
        columnNum++;
        Cell cellLoadsPostedMtd = row.createCell(columnNum, CellType.NUMERIC);
        cellLoadsPostedMtd.setCellValue(demandUserDumpReport.getLoadsPostedMtd().intValue());
        columnNum++;
        Cell cellLoadsPostedYtd = row.createCell(columnNum, CellType.NUMERIC);
        cellLoadsPostedYtd.setCellValue(demandUserDumpReport.getLoadsPostedYtd().intValue());
        // This last increment leaves columnNum at 20, one past the final column, and the value is
        // not read afterwards.
        columnNum++;
    }

    /**
     * Writes the twenty column labels into row 0, which is the row that createExcel counts on to
     * place data from row 1 onward.
     */
    private void setHeadersForSheet(Sheet sheet) {
        int columnNum = 0;
        // The row index is 0 only because columnNum has not yet been incremented at this point.
        // Reordering these lines would move the header row.
        Row row = sheet.createRow(columnNum);
        Cell cellId = row.createCell(columnNum, CellType.STRING); //0
        cellId.setCellValue("Id");
        columnNum++;
        Cell cellUserRating = row.createCell(columnNum, CellType.STRING); //1
        cellUserRating.setCellValue("Rating");
        columnNum++;
        Cell cellUserType = row.createCell(columnNum, CellType.STRING); //2
        cellUserType.setCellValue("User Type");
        columnNum++;
        Cell cellUserAppVersion = row.createCell(columnNum, CellType.STRING); //3
        cellUserAppVersion.setCellValue("App Version");
        columnNum++;
        Cell cellUserJoiningDate = row.createCell(columnNum, CellType.STRING); //4
        cellUserJoiningDate.setCellValue("Joining Date");
        columnNum++;
        Cell cellName = row.createCell(columnNum, CellType.STRING); //5
        cellName.setCellValue("Name");
        columnNum++;
        Cell cellPhoneNumber = row.createCell(columnNum, CellType.STRING); //6
        cellPhoneNumber.setCellValue("Phone Number");
        columnNum++;
        Cell cellParentName = row.createCell(columnNum, CellType.STRING); //7
        cellParentName.setCellValue("Parent Name");
        columnNum++;
        Cell cellParentPhoneNumber = row.createCell(columnNum, CellType.STRING); //8
        cellParentPhoneNumber.setCellValue("Parent Phone Number");
        columnNum++;
        Cell cellSource = row.createCell(columnNum, CellType.STRING); //9
        cellSource.setCellValue("Source");
        columnNum++;
        Cell cellFos = row.createCell(columnNum, CellType.STRING); //10
        cellFos.setCellValue("Fos");
        columnNum++;
        Cell cellReferredViaPhoneNumber = row.createCell(columnNum, CellType.STRING); //11
        cellReferredViaPhoneNumber.setCellValue("Referral via phone number");
        columnNum++;
        Cell cellReferredViaCode = row.createCell(columnNum, CellType.STRING); //12
        cellReferredViaCode.setCellValue("Referral via code");
        columnNum++;
        Cell cellTsmCode = row.createCell(columnNum, CellType.STRING); //13
        cellTsmCode.setCellValue("tsm code");
        columnNum++;
        Cell cellRmCode = row.createCell(columnNum, CellType.STRING); //14
        cellRmCode.setCellValue("rm code");
        columnNum++;
        Cell cellLatitude = row.createCell(columnNum, CellType.STRING); //15
        cellLatitude.setCellValue("latitude");
        columnNum++;
        Cell cellLongitude = row.createCell(columnNum, CellType.STRING); //16
        cellLongitude.setCellValue("longitude");
        columnNum++;
        // The label cells over the numeric count columns are string cells, because they hold text
        // and not counts.
        Cell cellLoadsPostedToday = row.createCell(columnNum, CellType.STRING); //17
        cellLoadsPostedToday.setCellValue("Loads Posted Today");
        columnNum++;
        Cell cellLoadsPostedMtd = row.createCell(columnNum, CellType.STRING); //18
        cellLoadsPostedMtd.setCellValue("Loads Posted Mtd");
        columnNum++;
        Cell cellLoadsPostedYtd = row.createCell(columnNum, CellType.STRING); //19
        cellLoadsPostedYtd.setCellValue("Loads Posted Ytd");
        columnNum++;
    }

}
