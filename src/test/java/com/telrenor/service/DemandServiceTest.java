/*
 * Exercises DemandService against booking_user_trip_details: the first completed trip among each
 * booking user's loads, the posted-load counters for the day, the last N days, the month and the
 * year, and the rate lookup by load id. Each test starts from the mappings and loads made in
 * bookingUsersAndLoads.
 */
package com.telrenor.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.telrenor.ReportStoreTest;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class DemandServiceTest extends ReportStoreTest {

    @Autowired
    private DemandService demandService;

    /**
     * Booking user 201 posted loads today, earlier this month, earlier this year and last year;
     * user 202 posted none.
     */
    @BeforeEach
    void bookingUsersAndLoads() {
        for (int userId : new int[] {201, 202}) {
            jdbcTemplate.update("INSERT INTO user_mapping (system, user_id, name, user_type) VALUES ('DEMAND', ?, 'B', 'EXTERNAL')", userId);
        }
        insert("demand", 5001, 201, END - HOUR, 1200);
        insert("demand", 5002, 201, ist(2026, 3, 3, 10, 0), 2400);
        insert("demand", 5003, 201, ist(2026, 2, 10, 10, 0), 4800);
        insert("demand", 5004, 201, ist(2025, 12, 20, 10, 0), 9600);
        // END - 3*DAY falls on 12 March, inside the month but outside a 2-day window. So for user
        // 201, today counts 5001, the last 2 days count 5001, the month counts 5001, 5002 and
        // 5005, and the year adds 5003. Load 5004, from 2025, counts nowhere.
        insert("demand", 5005, 201, END - 3 * DAY, 600);
    }

    private Map<String, Object> details(int userId) {
        // queryForMap throws when no row exists, so the check on user 202 below counts rows
        // instead.
        return jdbcTemplate.queryForMap("SELECT * FROM booking_user_trip_details WHERE user_id = ?", userId);
    }

    @Test
    void updateFirstTripCompletedForUsersStoresTheEarliestTripOfTheUsersLoads() {
        insert("trip", 1, 5002, 101, ist(2026, 3, 3, 11, 0), ist(2026, 3, 4, 10, 0), 2000);
        // The trip on load 5004 completes on 21 December 2025, before the one on 5002, so it is
        // the one stored.
        insert("trip", 2, 5004, 101, ist(2025, 12, 20, 11, 0), ist(2025, 12, 21, 10, 0), 8000);

        demandService.updateFirstTripCompletedForUsers();

        assertEquals(ist(2025, 12, 21, 10, 0), details(201).get("first_trip_completion_time"));
        assertEquals(5004L, details(201).get("first_trip_demand_id"));
        assertEquals(0, intValue("SELECT COUNT(*) FROM booking_user_trip_details WHERE user_id = 202"));
    }

    @Test
    void loadsPostedCoverTheLastDayNDaysTheMonthAndTheYear() {
        configure("PRO_ACTIVE_BOOKING_DAYS_TO_ANALYSE", 2);

        demandService.updateLoadsPostedToday(END);
        demandService.updateLastNDaysTripCount(END);
        demandService.updateLoadsPostedMtd(END);
        demandService.updateLoadsPostedYtd(END);

        Map<String, Object> bina = details(201);
        assertEquals("1 1 3 4", bina.get("loads_posted_today") + " " + bina.get("trips_last_n_days") + " "
                + bina.get("loads_posted_current_month") + " " + bina.get("loads_posted_current_year"));
        // User 202 has a row here, holding 0 loads for the year.
        assertEquals(0, details(202).get("loads_posted_current_year"));
    }

    @Test
    void getDemandIdToVyomRateMapReadsEachLoadsRate() {
        // 5002 is not asked for, so it is absent from the result.
        Map<BigInteger, Integer> rates = demandService.getDemandIdToVyomRateMap(
                Arrays.asList(BigInteger.valueOf(5001), BigInteger.valueOf(5003)));

        assertEquals(Map.of(BigInteger.valueOf(5001), 1200, BigInteger.valueOf(5003), 4800), rates);
    }
}
