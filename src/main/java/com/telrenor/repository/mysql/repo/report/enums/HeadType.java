package com.telrenor.repository.mysql.repo.report.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The user_mapping column that a per-head query groups by.
 */
@Getter
@AllArgsConstructor
public enum HeadType {
    /**
     * getColumn is spliced into SELECT and GROUP BY text, so only these fixed names reach SQL.
     */
    TSM("tsm_id"),
    RM("rm_id"),
    FOS("fos_id");

    private final String column;
}
