package com.telrenor.repository.mysql.repo.report.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The user_mapping time column that a downloads query filters on.
 */
@Getter
@AllArgsConstructor
public enum UserMappingColumnEnum {
    /**
     * downloadsMap compares the chosen column with BETWEEN against its Long from and to bounds.
     */
    CREATED_DATE("created_date"),
    VERIFICATION_DATE("verification_date");

    private final String column;
}
