/*
 * Checks how ReportUserMappingService fills user_mapping rows for supply and demand users, reading
 * each row back through mapping as one pipe-joined string. Each test inserts source rows with the
 * inherited insert helper, then runs either addUsers over START to END or
 * updateMappingForUsersWithoutName with phone-number lookup maps from the FOS, TSM and RM
 * services. It then compares the referral channel, the staff codes, the referrer's code and the
 * user type against fixed strings.
 */
package com.telrenor.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.telrenor.ReportStoreTest;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ReportUserMappingServiceTest extends ReportStoreTest {

    @Autowired
    private ReportUserMappingService reportUserMappingService;
    /**
     * The FOS, TSM and RM services are used only to build the three phone-number maps that
     * updateMappingForUsersWithoutName takes.
     */
    @Autowired
    private FosService fosService;
    @Autowired
    private TsmService tsmService;
    @Autowired
    private RmService rmService;

    /**
     * referred_via, fos, TSM, RM, referrer's code and user type of one mapping, "-" for null.
     */
    private String mapping(String system, int userId) {
        // CONCAT_WS joins the six columns with '|', and COALESCE turns each null into '-', so a
        // row with nothing mapped reads "-|-|-|-|-|EXTERNAL". queryForObject throws when no row
        // matches, so absent rows are checked with COUNT instead.
        return jdbcTemplate.queryForObject("SELECT CONCAT_WS('|', COALESCE(referred_via, '-'), COALESCE(fos_id, '-'),"
                + " COALESCE(tsm_code, '-'), COALESCE(rm_code, '-'), COALESCE(referred_via_code, '-'), user_type)"
                + " FROM user_mapping WHERE system = ? AND user_id = ?", String.class, system, userId);
    }

    @Test
    void addUsersMapsEachNewUserByReferralStaffNumberAndLocation() {
        // Without these rows, as in the next test, the same user 102 at 28.7, 77.1 is expected to
        // get OTH1/OTHRM1 instead of TSM2/RM2.
        insertHeads();
        insert("referral_code", "9000000025", "FOSCODE5");
        insert("referral_code", "9000000012", "TSMCODE2");
        insert("referral_code", "7000000999", "FRIEND");
        // Created at START + HOUR, inside the window, and the last assertion expects this time to
        // be copied into created_date.
        insert("supply_user", 101, "Sam", "8000000101", null, null, START + HOUR, null, null, null, null);
        insert("referral", "8000000101", "9000000025");
        insert("demand_user", 201, "Bina", "7000000201", null, null, START + HOUR, null, null, null);
        insert("referral", "7000000201", "9000000012");
        insert("demand_user", 202, "Bob", "7000000202", 19.1, 72.9, START + HOUR, null, null, null);
        // The referrer's number has no referral_code row, so the expected referred_via_code is '-'
        // even though the channel is RM.
        insert("referral", "7000000202", "9000000002");
        insert("demand_user", 203, "Cat", "7000000203", null, null, START + HOUR, null, null, null);
        // The referrer is an ordinary number with code FRIEND, and the expected channel is OTHERS
        // with OTH1/OTHRM1.
        insert("referral", "7000000203", "7000000999");
        insert("supply_user", 102, "Sid", "8000000102", 28.7, 77.1, START + HOUR, null, null, null, null);
        // A blank name at the same location as Sid is expected to leave every mapping field empty.
        insert("supply_user", 103, " ", "8000000103", 28.7, 77.1, START + HOUR, null, null, null, null);
        // This user's phone number is expected to produce an INTERNAL user type with no mapping
        // fields.
        insert("supply_user", 104, "Tina staff", "9000000013", null, null, START + HOUR, null, null, null, null);
        // START - 1 is one millisecond before the window, and the test expects no user_mapping row
        // at all for user 106.
        insert("supply_user", 106, "Old", "8000000106", null, null, START - 1, null, null, null, null);

        reportUserMappingService.addUsers(START, END);

        assertEquals("FOS|5|TSM2|RM2|FOSCODE5|EXTERNAL", mapping("SUPPLY", 101));
        assertEquals("TSM|-|TSM2|RM2|TSMCODE2|EXTERNAL", mapping("DEMAND", 201));
        assertEquals("RM|-|TSM3|RM2|-|EXTERNAL", mapping("DEMAND", 202));
        assertEquals("OTHERS|-|OTH1|OTHRM1|FRIEND|EXTERNAL", mapping("DEMAND", 203));
        assertEquals("OTHERS|-|TSM2|RM2|-|EXTERNAL", mapping("SUPPLY", 102));
        assertEquals("-|-|-|-|-|EXTERNAL", mapping("SUPPLY", 103));
        assertEquals("-|-|-|-|-|INTERNAL", mapping("SUPPLY", 104));
        assertEquals(0, intValue("SELECT COUNT(*) FROM user_mapping WHERE user_id = 106"));
        assertEquals(START + HOUR, jdbcTemplate.queryForObject(
                "SELECT created_date FROM user_mapping WHERE user_id = 101", Long.class));
    }

    /**
     * With no head rows inserted, the location alone finds no TSM, and the expected mapping falls
     * back to OTH1 and OTHRM1 under OTHERS.
     */
    @Test
    void aLocationWithoutALocatedTsmFallsBackToOth1() {
        insert("supply_user", 102, "Sid", "8000000102", 28.7, 77.1, START + HOUR, null, null, null, null);

        reportUserMappingService.addUsers(START, END);

        assertEquals("OTHERS|-|OTH1|OTHRM1|-|EXTERNAL", mapping("SUPPLY", 102));
    }

    @Test
    void updateMappingForUsersWithoutNameFillsInTheNameAndTheReferral() {
        insertHeads();
        insert("supply_user", 105, "Nia", "8000000105", null, null, START, null, null, null, null);
        insert("referral", "8000000105", "9000000012");
        // A mapping row already exists with an empty name, which is the case this update is for.
        jdbcTemplate.update("INSERT INTO user_mapping (system, user_id, name, phone_number, user_type, created_date)"
                + " VALUES ('SUPPLY', 105, '', '8000000105', 'EXTERNAL', ?)", START);

        reportUserMappingService.updateMappingForUsersWithoutName(fosService.getPhoneNumberToFosMap(),
                tsmService.getPhoneNumberToTsmMap(), rmService.getPhoneNumberToRmMap());

        assertEquals("Nia", jdbcTemplate.queryForObject("SELECT name FROM user_mapping WHERE user_id = 105", String.class));
        // The referrer 9000000012 has no referral_code row in this test, so the code is '-' here,
        // whereas the first test expects TSMCODE2.
        assertEquals("TSM|-|TSM2|RM2|-|EXTERNAL", mapping("SUPPLY", 105));
    }
}
