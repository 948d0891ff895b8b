/*
 * Names one Excel workbook and its sheets as String constants: three sheets prefixed Report_ and
 * two user dump sheets.
 */
package com.telrenor.service.constants;

public class ExcelSheetConstants {

    public static final String MIS_VYOM_DISTRIBUTION_EXCEL_NAME = "MIS_Vyom_Distribution";

    public static final String TSM_REPORT_SHEET_NAME = "Report_TSM";
    public static final String RM_REPORT_SHEET_NAME = "Report_RM";
    public static final String FOS_REPORT_SHEET_NAME = "Report_FOS";

    public static final String SUPPLY_USER_DUMP_REPORT_SHEET_NAME = "SUPPLY_USER_DUMP";
    public static final String DEMAND_USER_DUMP_REPORT_SHEET_NAME = "DEMAND_USER_DUMP";


}
