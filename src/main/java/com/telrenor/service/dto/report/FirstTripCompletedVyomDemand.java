/*
 * A Lombok data holder for three Integer counts, today, mtd and ytd, with accessors, both
 * constructors and toString.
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
public class FirstTripCompletedVyomDemand {
    private Integer today;
    private Integer mtd;
    private Integer ytd;
}
