/*
 * Holds today, mtd and ytd as nullable Integer counts. The all-args constructor takes them in that
 * declared order, so reordering the fields silently swaps the arguments of existing callers.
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
public class VyomBookingDownloads {
    private Integer today;
    private Integer mtd;
    private Integer ytd;
}
