/*
 * Pins down Utility's period-start helpers in IST (UTC+05:30): each helper returns an IST
 * midnight, and an end time that falls exactly on a boundary belongs to the period before it.
 */
package com.telrenor.service.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.jupiter.api.Test;

class UtilityTest {

    /**
     * Builds epoch milliseconds for an IST wall-clock time using a fixed +05:30 offset.
     */
    private static long ist(int year, int month, int day, int hour, int minute) {
        return new DateTime(year, month, day, hour, minute, DateTimeZone.forOffsetHoursMinutes(5, 30)).getMillis();
    }

    @Test
    void periodStartsAreIstMidnightsAndAnEndOnABoundaryBelongsToThePeriodBefore() {
        assertEquals(ist(2026, 3, 1, 0, 0), Utility.getMonthStartTimeStamp(ist(2026, 3, 31, 23, 59)));
        assertEquals(ist(2026, 2, 1, 0, 0), Utility.getMonthStartTimeStamp(ist(2026, 3, 1, 0, 0)));
        assertEquals(ist(2026, 1, 1, 0, 0), Utility.getYearStartTimeStamp(ist(2026, 3, 15, 12, 0)));
        assertEquals(ist(2025, 1, 1, 0, 0), Utility.getYearStartTimeStamp(ist(2026, 1, 1, 0, 0)));
        // Seven days back from 15 March 23:59 is 9 March 00:00, covering 9 through 15 March
        // inclusive.
        assertEquals(ist(2026, 3, 9, 0, 0), Utility.getNDaysBackTimeStamp(7, ist(2026, 3, 15, 23, 59)));
        // 15 March 00:00 belongs to the 14th, so one day back starts at 14 March 00:00.
        assertEquals(ist(2026, 3, 14, 0, 0), Utility.getNDaysBackTimeStamp(1, ist(2026, 3, 15, 0, 0)));
    }
}
