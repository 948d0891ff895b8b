/*
 * Adds four per-channel Integer counts for the current day to the today, mtd and ytd totals
 * inherited from VyomSupplyDownloads. Unlike the sibling breakdowns, it has no marketing field.
 */
package com.telrenor.service.dto.report;

import static lombok.AccessLevel.PRIVATE;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = PRIVATE)
@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class TsmRmSupplyDownloads extends VyomSupplyDownloads {
    /**
     * The generated toString and all-args constructor omit the inherited totals, so callers set
     * those through the parent's setters.
     */
    private Integer selfRmToday;
    private Integer fosToday;
    private Integer networkPartnerToday;
    private Integer otherToday;
}
