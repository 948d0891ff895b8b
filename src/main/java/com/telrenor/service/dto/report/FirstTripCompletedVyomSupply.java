/*
 * A Lombok holder with the same three Integer counts, today, mtd and ytd, as the demand variant.
 */
package com.telrenor.service.dto.report;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class FirstTripCompletedVyomSupply {
    private Integer today;
    private Integer mtd;
    private Integer ytd;
}
