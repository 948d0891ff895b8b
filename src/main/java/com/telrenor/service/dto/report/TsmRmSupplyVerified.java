/*
 * Extends VyomSupplyVerified, inheriting its today, mtd and ytd totals, with five per-channel
 * Integer counts for the current day.
 */
package com.telrenor.service.dto.report;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class TsmRmSupplyVerified extends VyomSupplyVerified {
    /**
     * The all-args constructor takes only these five values, so inherited totals need the parent's
     * setters.
     */
    private Integer selfRmToday;
    private Integer fosToday;
    private Integer networkPartnerToday;
    private Integer marketingToday;
    private Integer otherToday;
}
