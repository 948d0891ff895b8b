/*
 * Base of TsmRmSupplyDownloads, holding today, mtd and ytd Integer counts. The all-args
 * constructor takes them in that declared order.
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
public class VyomSupplyDownloads {
    private Integer today;
    private Integer mtd;
    private Integer ytd;
}
