/*
 * Checks SupplyService's per-user trip aggregates, written to supply_user_trip_details, and its
 * KYC copy into user_mapping. Setup gives user 101 five completed trips spread over today, this
 * month, this year and last year, and gives user 102 one trip with no end time. Each test runs one
 * or more update methods and reads back whole rows by user id, so the expected counts and sums can
 * be traced trip by trip.
 */
package com.telrenor.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.telrenor.ReportStoreTest;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class SupplyServiceTest extends ReportStoreTest {

    /**
     * December 2025 is before the year of the other trips, so trip 4, which ends here, counts only
     * as the first trip and is excluded from the YTD figures.
     */
    private static final long FIRST_TRIP = ist(2025, 12, 20, 10, 0);

    @Autowired
    private SupplyService supplyService;

    /**
     * Supply user 101 has trips today, earlier this month, earlier this year and last year; user 102
     * has none.
     */
    @BeforeEach
    void supplyUsersAndTrips() {
        for (int userId : new int[] {101, 102}) {
            jdbcTemplate.update("INSERT INTO user_mapping (system, user_id, name, user_type) VALUES ('SUPPLY', ?, 'S', 'EXTERNAL')", userId);
        }
        insert("supply_user", 101, "Sam", "8000000101", null, null, FIRST_TRIP, "VERIFIED", ist(2026, 3, 3, 10, 0), null, null);
        insert("supply_user", 102, "Sid", "8000000102", null, null, FIRST_TRIP, "PENDING", null, null, null);
        // The trip arguments are id, demand id, supply user, start, end and amount; the demand id
        // 5004 is what the first-trip test expects back.
        insert("trip", 1, 5001, 101, END - 2 * HOUR, END - HOUR, 1000.4);
        insert("trip", 2, 5002, 101, ist(2026, 3, 3, 9, 0), ist(2026, 3, 3, 10, 0), 2000);
        insert("trip", 3, 5003, 101, ist(2026, 2, 10, 9, 0), ist(2026, 2, 10, 10, 0), 4000);
        insert("trip", 4, 5004, 101, FIRST_TRIP - HOUR, FIRST_TRIP, 8000);
        insert("trip", 5, 5005, 101, END - 3 * DAY, END - 3 * DAY + HOUR, 500);
        // Trip 6 has a null end time, which the tests expect to count as accepted but not
        // fulfilled.
        insert("trip", 6, 5006, 102, END - HOUR, null, 700);
    }

    private Map<String, Object> details(int userId) {
        return jdbcTemplate.queryForMap("SELECT * FROM supply_user_trip_details WHERE user_id = ?", userId);
    }

    @Test
    void updateKycVerificationTimeCopiesTheVerifiedTime() {
        supplyService.updateKycVerificationTime();

        assertEquals(ist(2026, 3, 3, 10, 0), jdbcTemplate.queryForObject(
                "SELECT verification_date FROM user_mapping WHERE user_id = 101", Long.class));
        // User 102 is PENDING with no verified time, so its verification_date stays null.
        assertNull(jdbcTemplate.queryForObject("SELECT verification_date FROM user_mapping WHERE user_id = 102", Long.class));
    }

    @Test
    void updateFirstTripCompletedForUsersStoresTheEarliestTrip() {
        supplyService.updateFirstTripCompletedForUsers();

        // The first completion time is trip 4's end, FIRST_TRIP, not its start at FIRST_TRIP -
        // HOUR.
        assertEquals(FIRST_TRIP, details(101).get("first_trip_completion_time"));
        assertEquals(5004L, details(101).get("first_trip_demand_id"));
        // User 102's only trip has no end, so no details row is expected for it.
        assertEquals(0, intValue("SELECT COUNT(*) FROM supply_user_trip_details WHERE user_id = 102"));
    }

    @Test
    void updateLastNDaysTripCountTakesTheDaysFromConfiguration() {
        configure("PRO_ACTIVE_SUPPLIERS_DAYS_TO_ANALYSE", 2);

        supplyService.updateLastNDaysTripCount(END);

        // With 2 days, trip 1 (END - 2 hours) counts but trip 5 (END - 3 days) does not. User
        // 102's trip 6 is inside the window but has no end, so it gives 0.
        assertEquals(1, details(101).get("trips_last_n_days"));
        assertEquals(0, details(102).get("trips_last_n_days"));
    }

    @Test
    void countersCoverTheLastDayTheMonthAndTheYear() {
        supplyService.updateLoadsAcceptedToday(END);
        supplyService.updateLoadsAcceptedMtd(END);
        supplyService.updateLoadsAcceptedYtd(END);
        supplyService.updateLoadsFulfilledToday(END);
        supplyService.updateLoadsFulfilledMtd(END);
        supplyService.updateLoadsFulfilledYtd(END);
        supplyService.updateValueToday(END);
        supplyService.updateValueMtd(END);
        supplyService.updateValueYtd(END);

        Map<String, Object> sam = details(101);
        // Accepted trips: today counts trip 1; MTD counts trips 1, 2 and 5; YTD adds trip 3 (10
        // February) for 4, while trip 4 from 2025 is left out.
        assertEquals("1 3 4", sam.get("loads_accepted_today") + " " + sam.get("loads_accepted_mtd") + " " + sam.get("loads_accepted_ytd"));
        assertEquals("1 3 4", sam.get("loads_fulfilled_today") + " " + sam.get("loads_fulfilled_mtd") + " " + sam.get("loads_fulfilled_ytd"));
        // The values are 1000.4 expected as 1000 today, 1000 + 2000 + 500 = 3500 MTD, and 3500 +
        // 4000 = 7500 YTD.
        assertEquals("1000 3500 7500", sam.get("value_today") + " " + sam.get("value_mtd") + " " + sam.get("value_ytd"));
        Map<String, Object> sid = details(102);
        // Sid's trip 6 is accepted today, but with no end time it is expected to give 0 fulfilled
        // and 0 value, despite its amount of 700.
        assertEquals("1 0 0", sid.get("loads_accepted_today") + " " + sid.get("loads_fulfilled_today") + " " + sid.get("value_today"));
    }
}
