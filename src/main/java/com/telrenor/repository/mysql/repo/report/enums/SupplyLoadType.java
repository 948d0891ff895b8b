package com.telrenor.repository.mysql.repo.report.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The supply_user_trip_details counter of today's accepted or fulfilled loads.
 */
@Getter
@AllArgsConstructor
public enum SupplyLoadType {
    /**
     * FULFILLED names the same column as SupplyColumnEnum.TODAY.
     */
    ACCEPTED("loads_accepted_today"),
    FULFILLED("loads_fulfilled_today");

    private final String column;
}
