/*
 * Pairs a fos figure with a total as two nullable Integers; TsmReport uses it for its Today, Mtd
 * and Ytd values.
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
public class ValueInr {
    private Integer fos;
    private Integer total;


}
