package com.telrenor;

import java.util.Arrays;
import java.util.Collections;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Runs against the vyom_report_test database of the MariaDB that start-services.sh starts; every
 * test begins with empty tables but for the fallback TSM OTH1 and RM OTHRM1.
 */
@SpringBootTest(properties = "spring.datasource.url=jdbc:mariadb://localhost:3306/vyom_report_test")
public abstract class ReportStoreTest {

    protected static final DateTimeZone IST = DateTimeZone.forOffsetHoursMinutes(5, 30);
    protected static final long HOUR = 3600000L;
    protected static final long DAY = 24 * HOUR;
    /**
     * The IST day that the service tests report on, 15 March 2026.
     */
    protected static final long START = ist(2026, 3, 15, 0, 0);
    /**
     * This is the last millisecond of the day: START + 86,400,000 - 1.
     */
    protected static final long END = START + DAY - 1;

    @Autowired
    protected JdbcTemplate jdbcTemplate;

    @BeforeEach
    protected void emptyTables() {
        for (String table : Arrays.asList("fos", "configuration", "user_mapping", "booking_user_trip_details",
                "supply_user_trip_details", "completed_trip", "demand_user", "demand", "supply_user", "trip",
                "referral", "referral_code")) {
            jdbcTemplate.update("DELETE FROM " + table);
        }
        // Rows with id 1 are kept, because they are the fallback OTH1 and OTHRM1 named in the
        // class comment.
        jdbcTemplate.update("DELETE FROM tsm WHERE id <> 1");
        jdbcTemplate.update("DELETE FROM rm WHERE id <> 1");
    }

    protected static long ist(int year, int month, int day, int hour, int minute) {
        // Seconds and milliseconds are always zero.
        return new DateTime(year, month, day, hour, minute, IST).getMillis();
    }

    protected void insert(String table, Object... values) {
        // There is one placeholder per value and no column list, so the values must fill every
        // column in table order, for example four for rm.
        String marks = String.join(", ", Collections.nCopies(values.length, "?"));
        jdbcTemplate.update("INSERT INTO " + table + " VALUES (" + marks + ")", values);
    }

    protected void configure(String key, Object value) {
        // The value is stored in its String form: 5 becomes "5", and null becomes the text "null".
        insert("configuration", key, String.valueOf(value));
    }

    /**
     * An RM with id 2, two TSMs under it (2 in Delhi, 3 in Mumbai) and a FOS with id 5 under TSM 2.
     */
    protected void insertHeads() {
        insert("rm", 2, "RM2", "Rita", "9000000002");
        // Each TSM repeats its RM's id and code (2, RM2), matching the rm row above.
        insert("tsm", 2, "TSM2", "Tarun", "9000000012", 2, "RM2", 28.6, 77.2);
        insert("tsm", 3, "TSM3", "Tina", "9000000013", 2, "RM2", 19.0, 72.8);
        insert("fos", 5, "9000000025", 2, "TSM2");
    }

    protected Integer intValue(String sql, Object... arguments) {
        // Throws unless the query yields exactly one row.
        return jdbcTemplate.queryForObject(sql, Integer.class, arguments);
    }
}
