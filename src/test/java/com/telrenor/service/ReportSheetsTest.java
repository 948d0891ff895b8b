/*
 * The PER_CLASS lifecycle lets the non-static @BeforeAll use the injected service and
 * jdbcTemplate. That method clears the tables itself, inserts every row, builds the workbook once
 * and keeps it in a field. emptyTables is overridden with an empty body, so the inherited per-test
 * clearing does nothing. Each test then reads cells from that one workbook through cells, which
 * finds a row by the text of its first cell.
 */
package com.telrenor.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.telrenor.ReportStoreTest;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

/**
 * Builds the workbook of 15 March 2026 from heads, mappings, counters and completed trips made
 * here, and checks one row of each sheet against figures worked out by hand.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@ExtendWith(OutputCaptureExtension.class)
class ReportSheetsTest extends ReportStoreTest {

    /**
     * A time earlier in the same month as START, so rows dated here count for the month and the
     * year but not the day.
     */
    private static final long MARCH_2 = ist(2026, 3, 2, 10, 0);

    @Autowired
    @Qualifier("reportGeneration")
    private ReportServiceNew reportServiceNew;

    private Workbook workbook;

    private void mapping(String system, int userId, String name, String phoneNumber, Integer fosId, Integer tsmId, String tsmCode,
                         String referredVia, String referredViaPhoneNumber, String referredViaCode, long createdDate, Long verificationDate) {
        // The RM is fixed at 2/RM2 and the user type at EXTERNAL. referred_via_id is filled from
        // fosId, so only FOS-referred users carry a referrer id.
        jdbcTemplate.update("INSERT INTO user_mapping (system, user_id, name, phone_number, fos_id, tsm_id, tsm_code, rm_id, rm_code,"
                        + " referred_via, referred_via_id, referred_via_phone_number, referred_via_code, created_date, user_type,"
                        + " verification_date) VALUES (?, ?, ?, ?, ?, ?, ?, 2, 'RM2', ?, ?, ?, ?, ?, 'EXTERNAL', ?)",
                system, userId, name, phoneNumber, fosId, tsmId, tsmCode, referredVia, fosId, referredViaPhoneNumber,
                referredViaCode, createdDate, verificationDate);
    }

    @BeforeAll
    void reportOfMarch15() throws Exception {
        // Called explicitly because the override below empties nothing; otherwise the tables would
        // keep rows from tests run before.
        super.emptyTables();
        insertHeads();
        // Links the FOS's phone number to FOSCODE5, the key under which fosSheet finds the FOS
        // row.
        insert("referral_code", "9000000025", "FOSCODE5");
        configure("PRO_ACTIVE_BOOKING_TRIPS_TO_ANALYSE", 1);
        mapping("SUPPLY", 101, "Sam", "8000000101", 5, 2, "TSM2", "FOS", "9000000025", "FOSCODE5", START + HOUR, START + 10 * HOUR);
        mapping("SUPPLY", 102, "Sid", "8000000102", null, 2, "TSM2", "OTHERS", null, null, MARCH_2, ist(2026, 2, 1, 10, 0));
        mapping("SUPPLY", 107, "Raj", "8000000107", null, 2, "TSM2", "TSM", null, null, ist(2026, 1, 10, 10, 0), null);
        mapping("DEMAND", 201, "Bina", "7000000201", null, 2, "TSM2", "TSM", null, null, START + HOUR, null);
        mapping("DEMAND", 202, "Bob", "7000000202", 5, 2, "TSM2", "FOS", "9000000025", "FOSCODE5", MARCH_2, null);
        insert("supply_user", 101, "Sam", "8000000101", null, null, START + HOUR, "VERIFIED", START + 10 * HOUR, 41, 4.5);
        insert("demand_user", 201, "Bina", "7000000201", null, null, START + HOUR, null, 7, 4.0);
        insert("demand_user", 202, "Bob", "7000000202", 28.7, 77.1, MARCH_2, 201, 8, 3.5);
        // user_id, trips in the last N days, accepted and fulfilled today/MTD/YTD, value, first trip
        insert("supply_user_trip_details", 101, 3, 1, 2, 4, 2, 3, 5, null, null, null, START + 2 * HOUR, 5001);
        // User 102 fulfilled one load in each period and accepted none.
        insert("supply_user_trip_details", 102, 0, 0, 0, 0, 1, 1, 1, null, null, null, null, null);
        // user_id, loads posted today/month/year, trips in the last N days, first trip
        insert("booking_user_trip_details", 201, 10, 12, 20, 0, START + 3 * HOUR, 5001);
        insert("booking_user_trip_details", 202, 1, 1, 1, 0, MARCH_2, 5002);
        // The trips fall today, on 2 March and on 5 February, with supply and booking values of
        // 1000/1200, 2000/2600 and 4000/4300.
        insert("completed_trip", 1, 5001, 101, 201, START + 2 * HOUR, 1000, 1200);
        insert("completed_trip", 2, 5002, 101, 202, MARCH_2, 2000, 2600);
        insert("completed_trip", 3, 5003, 102, 201, ist(2026, 2, 5, 10, 0), 4000, 4300);
        workbook = new HSSFWorkbook(new ByteArrayInputStream(reportServiceNew.getReportFinal(START, END)));
    }

    /**
     * The tables are filled once, before all tests of the class.
     */
    @Override
    protected void emptyTables() {
    }

    /**
     * The given cells of the row whose first cell reads key, as shown in the sheet.
     */
    private String cells(String sheetName, String key, int... columns) {
        Sheet sheet = workbook.getSheet(sheetName);
        DataFormatter formatter = new DataFormatter();
        for (Row row : sheet) {
            // Rows are compared by their first cell as displayed, so a numeric id matches its
            // text, such as 101.
            if (formatter.formatCellValue(row.getCell(0)).equals(key)) {
                List<String> values = new ArrayList<>();
                for (int column : columns) {
                    values.add(formatter.formatCellValue(row.getCell(column)));
                }
                return String.join(" ", values);
            }
        }
        // A missing row yields this text instead of throwing, so the assertion message shows the
        // absent key.
        return "no row " + key;
    }

    private static int[] range(int from, int to) {
        // Both ends are included: range(34, 37) is 34, 35, 36, 37.
        return java.util.stream.IntStream.rangeClosed(from, to).toArray();
    }

    @Test
    void tsmSheet() {
        // 11 13 matches the loads posted today and this month by users 201 and 202: 10+1 and 12+1.
        assertEquals("Tarun RM2 Rita | 1 1 2 3 2 | 1 1 1 | 1 1 2 2 | 11 13 | 2 3 3 4 | 1000 1000 3000 3000 3000 7000 | 2 1 1 2 1 1",
                cells("Report_TSM", "TSM2", 1, 2, 3) + " | " + cells("Report_TSM", "TSM2", 5, 8, 9, 10, 17) + " | "
                        + cells("Report_TSM", "TSM2", 22, 23, 24) + " | " + cells("Report_TSM", "TSM2", 25, 29, 30, 31) + " | "
                        + cells("Report_TSM", "TSM2", 32, 33) + " | " + cells("Report_TSM", "TSM2", range(34, 37)) + " | "
                        + cells("Report_TSM", "TSM2", range(38, 43)) + " | " + cells("Report_TSM", "TSM2", range(44, 49)));
    }

    @Test
    void rmSheet() {
        // 3 4 6 matches the fulfilled loads of users 101 and 102 for today, the month and the
        // year: 2+1, 3+1 and 5+1. 1200 3800 8100 are the booking values summed over the same
        // periods, and 200 800 1100 subtract the supply values 1000, 3000 and 7000 from them.
        assertEquals("Rita 1 2 3 11 13 1 2 3 3 4 6 1200 3800 8100 200 800 1100 2 1 1 1 2 1",
                cells("Report_RM", "RM2", 1, 6, 7, 8, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49));
    }

    @Test
    void fosSheet() {
        // The closing 1000 3000 3000 matches Sam's supply value today, this month and this year,
        // from trips 1 and 2. Trip 3 belongs to Sid, who was not referred by the FOS.
        assertEquals("9000000025 TSM2 Tarun RM2 Rita 1 1 1 1 1 1 1 1 1 0 1 1 0 1 1 1 1 1 1 2 2 1000 3000 3000",
                cells("Report_FOS", "FOSCODE5", range(1, 29)));
    }

    @Test
    void supplyUserDumpSheet() {
        // Dates show in IST in the MMM dd,yyyy HH:mm form, and the three spaces after TSM2 are two
        // empty cells.
        assertEquals("4.5 EXTERNAL 41 Mar 15,2026 01:00 Sam 8000000101 VERIFIED FOS 9000000025 TSM2   RM2 Mar 15,2026 10:00"
                + " 9000000025 FOSCODE5 1 2 4 2 3 5", cells("SUPPLY_USER_DUMP", "101", range(1, 22)));
    }

    @Test
    void demandUserDumpSheet() {
        // Bina appears as the referrer because Bob's demand_user row holds 201.
        assertEquals("3.5 EXTERNAL 8 Mar 02,2026 10:00 Bob 7000000202 Bina 7000000201 FOS 9000000025 9000000025 FOSCODE5"
                + " TSM2 RM2 28.7 77.1 1 1 1", cells("DEMAND_USER_DUMP", "202", range(1, 19)));
    }

    @Test
    void noPhoneNumberIsLogged(CapturedOutput output) {
        // (?s) lets .* cross line breaks, so any of the three numbers anywhere in the output fails
        // the test.
        assertFalse(output.getAll().matches("(?s).*(8000000101|7000000202|9000000025).*"));
    }
}
