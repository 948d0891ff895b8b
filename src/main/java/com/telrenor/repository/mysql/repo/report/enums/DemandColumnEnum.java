/*
 * Each constant holds a booking_user_trip_details column name, read through the Lombok-generated
 * getColumn().
 */
package com.telrenor.repository.mysql.repo.report.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The booking_user_trip_details loads-posted counter for a period.
 */
@Getter
@AllArgsConstructor
public enum DemandColumnEnum {
    TODAY("loads_posted_today"),
    MTD("loads_posted_current_month"),
    YTD("loads_posted_current_year");

    private final String column;
}
