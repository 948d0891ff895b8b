package com.telrenor.repository.mysql.repo.report.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The supply_user_trip_details loads-fulfilled counter for a period.
 */
@Getter
@AllArgsConstructor
public enum SupplyColumnEnum {
    /**
     * Month and year columns here end in mtd and ytd, unlike DemandColumnEnum's current_month and
     * current_year.
     */
    TODAY("loads_fulfilled_today"),
    MTD("loads_fulfilled_mtd"),
    YTD("loads_fulfilled_ytd");

    private final String column;
}
