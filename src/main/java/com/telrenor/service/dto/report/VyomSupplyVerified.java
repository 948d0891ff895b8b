/*
 * Base of TsmRmSupplyVerified, holding today, mtd and ytd Integer counts. When it is built with
 * the no-args constructor, each count stays null until it is set.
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
@NoArgsConstructor
@AllArgsConstructor
public class VyomSupplyVerified {
    private Integer today;
    private Integer mtd;
    private Integer ytd;
}
