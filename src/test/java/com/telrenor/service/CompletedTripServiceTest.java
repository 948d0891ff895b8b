/*
 * Checks that addCompletedTrips copies into completed_trip only the trips completed inside [START,
 * END], and that calling it twice adds nothing.
 */
package com.telrenor.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.telrenor.ReportStoreTest;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class CompletedTripServiceTest extends ReportStoreTest {

    @Autowired
    private CompletedTripService completedTripService;

    @Test
    void addCompletedTripsCopiesTheTripsOfTheWindowOnce() {
        insert("demand", 5001, 201, START - DAY, 1200);
        insert("demand", 5002, 202, START - DAY, 2400);
        insert("trip", 1, 5001, 101, START - HOUR, START + HOUR, 1000);
        // Trip 2 completes 1 ms before START and trip 3 has no completion time, so only trip 1
        // qualifies.
        insert("trip", 2, 5002, 102, START - HOUR, START - 1, 2000);
        insert("trip", 3, 5002, 103, START - HOUR, null, 2000);

        completedTripService.addCompletedTrips(START, END);
        completedTripService.addCompletedTrips(START, END);

        // queryForObject fails on more than one row, so this single check also rules out a second
        // copy from the second call. The 1200.00 is the rate of demand 5001.
        assertEquals("1 5001 101 201 " + (START + HOUR) + " 1000.00 1200.00", jdbcTemplate.queryForObject(
                "SELECT CONCAT_WS(' ', id, demand_id, supply_user_id, booking_user_id, completion_time, supply_value,"
                        + " booking_value) FROM completed_trip", String.class));
    }
}
